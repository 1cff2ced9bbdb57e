package com.zenrolio.wisdombox;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.wisdombox.util.SpUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BoxStandIn;
import standin.CloudServer;
import standin.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: starts the server and box stand-ins once, points the app's two settings at
 * them, and drives screens the way the app joins them (the next activity a screen starts is
 * created from that screen's own intent).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static CloudServer cloud;
    protected static BoxStandIn box;

    @BeforeClass
    public static void startStandIns() throws Exception {
        if (cloud == null) {
            cloud = CloudServer.start(0);
            box = BoxStandIn.start("127.0.0.1");
        }
        System.setProperty("wisdombox.server", cloud.url());
        System.setProperty("wisdombox.box", "127.0.0.1");
    }

    /** Lets what the last click posted run (ButterKnife enables clicks again through the main looper). */
    @After
    public void idleAfterTest() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view as a user does, then runs what the click posted. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 30 s (a slow machine's replies). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 30 s");
    }

    /**
     * Like waitFor, with the app's clock running on, so delayed work that the app posts meanwhile
     * (a reload, a finish after a dialog) runs too.
     */
    protected static void waitForTimed(BooleanSupplier condition) {
        waitFor(() -> {
            advance(100);
            return condition.getAsBoolean();
        });
    }

    /** Lets the app's delayed work (postDelayed, count-downs) run, as that much time passing. */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Creates, starts and resumes the activity for the intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The intent the activity started last, which must be for the given screen. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was not started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return intent;
    }

    /** Follows the screen's own intent to the next screen. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The row at the position, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under this one showing exactly this text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view showing this text in the dialog shown last. */
    protected static View inDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", view);
        return view;
    }

    /** Clicks the view showing this text in the dialog shown last (an action of a QMUI dialog). */
    protected static void clickInDialog(String text) {
        click(inDialog(text));
    }

    /** A registered user with this password, as the server stand-in holds them. */
    protected static Store.User user(String mobile, String password) {
        Store.User user = cloud.store.userByMobile(mobile);
        if (user == null) {
            user = cloud.store.addUser(mobile, com.zenrolio.wisdombox.util.MD5Utils.stringToMD5(password));
        }
        return user;
    }

    /** Stores the session as a password login does, so the app starts logged in as this user. */
    protected static void loggedIn(Store.User user) {
        String token = cloud.login(user);
        SpUtil.putInt(RuntimeEnvironment.getApplication(), "userid", user.id);
        SpUtil.putString(RuntimeEnvironment.getApplication(), "mobile", user.mobile);
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", token);
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "checkLogin", true);
    }
}
