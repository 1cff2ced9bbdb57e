/*
 * Drives the app's main screen under Robolectric against a test HTTP server whose data each test
 * seeds through cloud.store, then checks views, values read back with SpUtil, and the intents that
 * taps start. Each test logs in a user and opens MainActivity. It then waits with waitFor before
 * asserting, because the screens fill themselves from network replies. The private helpers at the
 * end support the tests: shown finds the visible tab fragment, tile taps a grid tile and returns
 * the intent it started, pull fakes a pull-to-refresh drag, and text and background read a view's
 * text and colour.
 */
package com.zenrolio.wisdombox;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.zenrolio.wisdombox.ui.AboutActivity;
import com.zenrolio.wisdombox.ui.AddDeviceActivity;
import com.zenrolio.wisdombox.ui.ChangeThemeActivity;
import com.zenrolio.wisdombox.ui.DeviceActivity;
import com.zenrolio.wisdombox.ui.DeviceAllActivity;
import com.zenrolio.wisdombox.ui.GasActivity;
import com.zenrolio.wisdombox.ui.HelpCentActivity;
import com.zenrolio.wisdombox.ui.IndexFragment;
import com.zenrolio.wisdombox.ui.LoginPsdActivity;
import com.zenrolio.wisdombox.ui.MainActivity;
import com.zenrolio.wisdombox.ui.MyFragment;
import com.zenrolio.wisdombox.ui.SaftCentActivity;
import com.zenrolio.wisdombox.ui.ShowDeviceActivity;
import com.zenrolio.wisdombox.ui.VideoListActivity;
import com.zenrolio.wisdombox.util.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Map;
import okhttp3.Request;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: its tabs, the home grid of own and shared devices, the theme, the camera apps
 * and the "my" page with its version check and sign-out.
 */
public class HomeTest extends AppTest {

    @Test
    public void tabsSwitchKeepingEachFragmentStoreGestureAndBackGoesHome() {
        // The gesture lock is enabled on the server's user record before login, so the app can
        // only learn of it from the server.
        Store.User user = user("13900006001", "abc123");
        user.startGesture = true;
        user.gesturePwd = "0258";
        loggedIn(user);
        MainActivity main = open(MainActivity.class);
        // The gesture settings reach preferences only after a reply, so the test waits for the
        // flag before it checks the stored password.
        waitFor(() -> SpUtil.getBoolean(main, "isIsStartGesture"));
        assertEquals("0258", SpUtil.getString(main, "gesturePassword"));
        // The first tab's fragment is placed in main_content as soon as the activity starts.
        Fragment index = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(index instanceof IndexFragment);

        // Switching tabs hides the previous fragment rather than replacing it, so the earlier
        // references stay valid and their isHidden state can be checked.
        click(main.findViewById(R.id.main_radiobutton4));
        Fragment my = shown(main);
        assertTrue(my instanceof MyFragment);
        assertTrue(index.isHidden());
        click(main.findViewById(R.id.main_radiobutton2));
        assertTrue(my.isHidden());
        click(main.findViewById(R.id.main_radiobutton1));
        // Returning to the first tab shows the same fragment instance, not a new one.
        assertSame(index, shown(main));
        // Tabs 1, 4 and 2 were visited, so three fragments sit in main_content. A fourth would
        // mean a tab had been created again instead of reused.
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.main_content).count());

        // Back on this screen starts the launcher's home intent instead of finishing, so the
        // activity stays alive under it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeGridShowsOwnAndSharedDevicesAndOpensEachScreen() {
        Store.User user = user("13900006002", "abc123");
        Store.User friend = user("13900006102", "abc123");
        // The box is created first, so it becomes tile 0; the socket, the gas device and the
        // friend's box follow in that order as tiles 1 to 3.
        Store.Device box = cloud.store.addBox(user.id, "Hall box", "AABBCCDD6001", 2);
        Store.Device socket = cloud.store.addDevice(user.id, "socket", 0, "Desk socket");
        socket.on = true;
        // The socket is on and has iconUrl "3". Both values reappear as extras when its tile is
        // tapped.
        socket.props.put("iconUrl", "3");
        Store.Device gas = cloud.store.addDevice(user.id, "gas", 0, "Kitchen gas");
        // The online flag is false only for the gas device, so only its tile should read offline.
        gas.props.put("online", false);
        Store.Device shared = cloud.store.addBox(friend.id, "Friend box", "AABBCCDD6002", 1);
        // The friend's box reaches this user's grid only through sharedWith.
        shared.sharedWith.add(user.id);
        loggedIn(user);
        MainActivity main = open(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.index_equipment_recycler);
        // The grid fills after the device list arrives, so the test waits for all four tiles
        // before reading any row.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);

        // The header counts are the boxinfo2 and otherinfo2 formats filled with (2, 2) and (1, 2),
        // built here the same way the screen builds them.
        assertEquals(main.getString(R.string.boxinfo2, 2, 2), text(main.findViewById(R.id.index_boxinfo)));
        assertEquals(main.getString(R.string.otherinfo2, 1, 2), text(main.findViewById(R.id.index_other)));
        assertEquals("Kitchen gas", text(row(grid, 2).findViewById(R.id.item_index_equipment_name)));
        // The gas tile reads offline because of its online=false prop; the socket has no such prop
        // and reads online.
        assertEquals(main.getString(R.string.offline), text(row(grid, 2).findViewById(R.id.item_index_equipment_info)));
        assertEquals(main.getString(R.string.online), text(row(grid, 1).findViewById(R.id.item_index_equipment_info)));
        // The item_index_show marker is hidden on the user's own box and visible on the shared
        // one.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.item_index_show).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 3).findViewById(R.id.item_index_show).getVisibility());

        // A box tile opens DeviceAllActivity with the box id and its MAC.
        Intent intent = tile(main, grid, 0, DeviceAllActivity.class);
        assertEquals(box.id, intent.getIntExtra("id", 0));
        assertEquals("AABBCCDD6001", intent.getStringExtra("mac"));
        // The socket tile opens DeviceActivity with type 3, switchstate 1 because socket.on is
        // true, and iconId copied from its iconUrl prop.
        intent = tile(main, grid, 1, DeviceActivity.class);
        assertEquals(socket.id, intent.getIntExtra("id", 0));
        assertEquals(3, intent.getIntExtra("type", 0));
        assertEquals(1, intent.getIntExtra("switchstate", 0));
        assertEquals("3", intent.getStringExtra("iconId"));
        // A gas tile opens its own GasActivity instead of DeviceActivity.
        intent = tile(main, grid, 2, GasActivity.class);
        assertEquals(gas.id, intent.getIntExtra("id", 0));
        intent = tile(main, grid, 3, DeviceAllActivity.class);
        assertEquals(shared.id, intent.getIntExtra("id", 0));
        // The shared box's intent adds share=true, so the dashboard knows the box belongs to
        // someone else.
        assertTrue(intent.getBooleanExtra("share", false));

        // The tabs filter the grid; a pull reloads it from the server, keeping the tab.
        click(main.findViewById(R.id.index_radio3));
        // index_radio3 narrows the four tiles to two.
        assertEquals(2, grid.getAdapter().getItemCount());
        // This device is added on the server after the first load. It appears only after the pull,
        // and the count going from 2 to 3 shows the tab filter still applies.
        cloud.store.addDevice(user.id, "socket", 0, "Bed socket");
        pull(main.findViewById(R.id.refreshLayout));
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        advance(1000);

        // index_equipment_more opens the add-device screen.
        click(main.findViewById(R.id.index_equipment_more));
        started(main, AddDeviceActivity.class);
    }

    @Test
    public void emptyAccountShowsAddLayoutAndStaleTokenGoesToLogin() {
        loggedIn(user("13900006003", "abc123"));
        MainActivity main = open(MainActivity.class);
        View add = main.findViewById(R.id.index_add_layout);
        // A user with no devices gets the add layout, shown once the empty list reply arrives, and
        // the grid is hidden.
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.index_equipment_recycler).getVisibility());
        click(add);
        started(main, AddDeviceActivity.class);

        Store.User stale = user("13900006004", "abc123");
        loggedIn(stale);
        // The server-side token changes after loggedIn, so the token the app holds no longer
        // matches.
        stale.token = "expired";
        MainActivity again = open(MainActivity.class);
        // A refused token clears the stored token and sends the user to the password login screen.
        waitFor(() -> SpUtil.getString(again, "token").isEmpty());
        started(again, LoginPsdActivity.class);
    }

    @Test
    public void pickedThemeColoursScreensCreatedAfterwards() {
        loggedIn(user("13900006005", "abc123"));
        MainActivity main = open(MainActivity.class);
        // right_menu on the main screen opens the theme picker.
        click(main.findViewById(R.id.right_menu));
        ChangeThemeActivity theme = next(main, ChangeThemeActivity.class);
        // Choosing morecolor stores theme 1 and shows that option's marker view.
        click(theme.findViewById(R.id.changetheme_morecolor));
        assertEquals(1, SpUtil.getInt(theme, "theme"));
        assertEquals(View.VISIBLE, theme.findViewById(R.id.morecolor).getVisibility());
        int themeColor = ContextCompat.getColor(theme, R.color.theme_1);
        int white = ContextCompat.getColor(theme, R.color.white);
        // The picker's own title bar takes theme_1 at once.
        assertEquals(themeColor, background(theme.findViewById(R.id.title_theme)));

        // Screens built after the choice, such as the my tab and the about page, use theme_1 for
        // title backgrounds and white for their text.
        click(main.findViewById(R.id.main_radiobutton4));
        assertEquals(white, ((TextView) main.findViewById(R.id.show_device_info)).getCurrentTextColor());
        click(main.findViewById(R.id.about_us_layout));
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals(themeColor, background(about.findViewById(R.id.title_theme)));
        assertEquals(white, ((TextView) about.findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void cameraRowLaunchesInstalledAppElseOffersStorePage() {
        // Installs one package with a MAIN/LAUNCHER activity, so the app's lookup for a launchable
        // component of that package finds this one.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.mm.android.lc";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        packages.installPackage(info);
        ComponentName launcher = new ComponentName(info.packageName, info.packageName + ".Start");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);

        loggedIn(user("13900006006", "abc123"));
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.index_equipment_video));
        VideoListActivity videos = next(main, VideoListActivity.class);
        click(videos.findViewById(R.id.dahua_layout));
        // The dahua_layout row starts the installed package's launcher component directly.
        assertEquals(launcher, shadowOf(videos).getNextStartedActivity().getComponent());

        // The xiaoyi_layout package is not installed, so nothing starts until the dialog is
        // confirmed. Confirming starts a VIEW intent on that package's market details URI.
        click(videos.findViewById(R.id.xiaoyi_layout));
        assertNull(shadowOf(videos).getNextStartedActivity());
        click(inDialog(videos.getString(R.string.confirm)));
        Intent store = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ants360.yicamera", store.getDataString());
    }

    @Test
    public void myPageShowsAccountOpensLinksAndSignsOut() throws Exception {
        Store.User user = user("13900006007", "abc123");
        loggedIn(user);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.main_radiobutton4));
        // The my tab shows the account's phone number and the build's version name.
        assertEquals("13900006007", text(main.findViewById(R.id.my_name)));
        assertEquals(BuildConfig.VERSION_NAME, text(main.findViewById(R.id.my_version)));

        click(main.findViewById(R.id.about_us_layout));
        AboutActivity about = next(main, AboutActivity.class);
        WebView page = about.findViewById(R.id.webview);
        // The about page loads a URL ending in the about document's path. The request below checks
        // that the server really answers 200 for it, using OkGo's own client.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/download/about/aboutme.html"));
        try (okhttp3.Response served = OkGo.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(shadowOf(page).getLastLoadedUrl()).build()).execute()) {
            assertEquals(200, served.code());
        }
        // Each row of the my tab starts its screen directly; no reply is awaited.
        click(main.findViewById(R.id.document_center_layout));
        started(main, HelpCentActivity.class);
        click(main.findViewById(R.id.safety_center_layout));
        started(main, SaftCentActivity.class);
        click(main.findViewById(R.id.show_device_layout));
        started(main, ShowDeviceActivity.class);

        click(main.findViewById(R.id.my_quit_layout));
        // Sign-out asks for confirmation first.
        click(inDialog(main.getString(R.string.confirm)));
        // The login screen starts only after the sign-out reply, so the test waits for an intent
        // to be queued.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The login screen starts a new task, so back there does not return to this account.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, started(main, LoginPsdActivity.class).getFlags() & newTask);
        // Signing out clears the stored token and the checkLogin flag and nulls the token on the
        // server's record, so the old token is dead everywhere.
        assertEquals("", SpUtil.getString(main, "token"));
        assertFalse(SpUtil.getBoolean(main, "checkLogin"));
        assertNull(user.token);
    }

    @Test
    public void versionCheckOffersUpdateOnlyWhenServerListsAnother() {
        loggedIn(user("13900006008", "abc123"));
        MainActivity same = open(MainActivity.class);
        click(same.findViewById(R.id.main_radiobutton4));
        // The version reply is waited for through the log, because nothing visible changes while
        // the server lists only the running version.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("{\"list\":[{")));
        assertEquals(View.GONE, same.findViewById(R.id.my_version_updata).getVisibility());

        // appVersions is a shared table on the server, so the finally block puts the build's
        // version back for the tests that follow.
        Map<String, String> versions = cloud.store.table("appVersions", java.util.HashMap::new);
        versions.put("android_box", "9.9.9");
        try {
            // Registers an activity for http VIEW intents, so the app has something to offer in a
            // chooser for the download link.
            ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Open");
            ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            packages.addActivityIfNotPresent(browser);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("http");
            packages.addIntentFilterForActivity(browser, filter);

            MainActivity main = open(MainActivity.class);
            click(main.findViewById(R.id.main_radiobutton4));
            View update = main.findViewById(R.id.my_version_updata);
            // Once the server lists another version, the update marker becomes visible.
            waitFor(() -> update.getVisibility() == View.VISIBLE);
            click(update);
            click(inDialog(main.getString(R.string.confirm)));
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // The download URL is the server URL + "/download/apk/" + key + "-" + version +
            // ".apk", here android_box-9.9.9.apk.
            assertEquals(cloud.url() + "/download/apk/android_box-9.9.9.apk", view.getDataString());
        } finally {
            versions.put("android_box", BuildConfig.VERSION_NAME);
        }
    }

    /** The tab fragment that is shown. */
    private static Fragment shown(MainActivity main) {
        // Returns the first fragment in main_content that is not hidden, or null when none is
        // visible; this relies on tab switching hiding the others.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_content && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** Taps the grid's tile at the position; the intent of the screen it opens. */
    private static Intent tile(MainActivity main, RecyclerView grid, int position, Class<? extends android.app.Activity> type) {
        click(row(grid, position).findViewById(R.id.item_index_equipment_layout));
        return started(main, type);
    }

    /** Pulls the layout down by 600 px and lets go, as a finger does. */
    private static void pull(View layout) {
        // All four events share down time t and are 50 ms apart (t, t+50, t+100, t+150). y goes
        // 10, 60, 610, 610: a 600 px drag that lets go where it ended.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 60, 610, 610};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(event);
            // Each obtained event is recycled once it has been dispatched.
            event.recycle();
        }
    }

    private static String text(View view) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static int background(View view) {
        // Only works while the view's background is a plain ColorDrawable, as themed title bars
        // are here.
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
