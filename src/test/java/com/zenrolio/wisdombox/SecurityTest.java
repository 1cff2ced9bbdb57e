/*
 * Drives the security centre end to end through Robolectric: each test puts a user in the shared
 * Store, logs in, and walks from the main screen's fourth tab into SaftCentActivity and then into
 * the password, phone or gesture screens. Each test checks what the screens show and also what
 * ends up on the Store user and in SpUtil preferences. SMS codes are read back with cloud.lastSms
 * only after the screen reports send_success, so every code request is waited for before the code
 * is typed. Helpers such as tap, tip, logsIn, newPhone, enter and check wrap the clicks the tests
 * repeat.
 */
package com.zenrolio.wisdombox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.zenrolio.wisdombox.ui.ChangeMobileActivity;
import com.zenrolio.wisdombox.ui.ChangePsdActivity;
import com.zenrolio.wisdombox.ui.GestureLoginActivity;
import com.zenrolio.wisdombox.ui.LoginPsdActivity;
import com.zenrolio.wisdombox.ui.MainActivity;
import com.zenrolio.wisdombox.ui.OldMobileActivity;
import com.zenrolio.wisdombox.ui.SaftCentActivity;
import com.zenrolio.wisdombox.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Security centre (MyFragment → SaftCentActivity): a new password, a new phone number and the
 * gesture lock, against the server stand-in.
 */
public class SecurityTest extends AppTest {

    /** The security centre, reached from the "my" tab of the main screen, logged in as the user. */
    static SaftCentActivity saftCent(Store.User user) {
        // loggedIn runs before MainActivity is opened so the screen starts with this user's
        // session; the fourth radio button is tapped first so the tab holding safety_center_layout
        // is in front before that layout is clicked.
        loggedIn(user);
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.main_radiobutton4);
        tap(main, R.id.safety_center_layout);
        return next(main, SaftCentActivity.class);
    }

    /** Clicks the activity's view with that id. */
    static void tap(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The words of the tip dialog shown last. */
    static String tip() {
        // Only the most recent dialog is read, so a caller checks the tip right after the action
        // that showed it; with no dialog, or one without a window, the result is the empty string.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder words = new StringBuilder();
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), words);
        }
        return words.toString();
    }

    /**
     * Walks the view tree depth-first and appends the text of every TextView in child order with
     * no separator, so a title and a message come back run together; buttons count too, since
     * Button extends TextView.
     */
    private static void collect(View view, StringBuilder words) {
        if (view instanceof TextView) {
            words.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }

    /** Logs in on the password screen; true when it opens the main screen. */
    private static boolean logsIn(String mobile, String password) {
        LoginPsdActivity login = open(LoginPsdActivity.class);
        type(login, R.id.login_phone, mobile);
        type(login, R.id.login_psd, password);
        // The error line is blanked first so the wait below only ends on a message this submit
        // produces.
        type(login, R.id.login_error, "");
        tap(login, R.id.login_submit);
        // The wait ends when the screen either finishes or shows an error; only a finish that also
        // started MainActivity counts as success, so a refused password returns false.
        waitFor(() -> login.isFinishing() || !text(login, R.id.login_error).isEmpty());
        return login.isFinishing() && started(login, MainActivity.class) != null;
    }

    @Test
    public void newPasswordReplacesTheOldOne() {
        Store.User user = user("13800150001", "abc123");
        SaftCentActivity saft = saftCent(user);
        tap(saft, R.id.change_psd_layout);
        ChangePsdActivity psd = next(saft, ChangePsdActivity.class);
        tap(psd, R.id.changepsd_verification);
        // The screen has to report send_success before lastSms is read, so the code taken belongs
        // to this request.
        waitFor(() -> text(psd, R.id.changepsd_error).equals(psd.getString(R.string.send_success)));
        String code = cloud.lastSms(user.mobile);

        type(psd, R.id.changepsd_msg, code);
        // A seven-letter password with no digit is refused with psd_match; the assert follows
        // without waitFor, so the submit click has to set that message synchronously.
        type(psd, R.id.changepsd_psd, "abcdefg");
        tap(psd, R.id.changepsd_submit);
        assertEquals(psd.getString(R.string.psd_match), text(psd, R.id.changepsd_error));

        type(psd, R.id.changepsd_psd, "new456");
        // Picks a six-digit code that always differs from the real one: 111111 if the sent code is
        // 000000, otherwise 000000.
        type(psd, R.id.changepsd_msg, code.equals("000000") ? "111111" : "000000");
        tap(psd, R.id.changepsd_submit);
        waitFor(() -> text(psd, R.id.changepsd_error).equals("验证码错误"));

        type(psd, R.id.changepsd_msg, code);
        tap(psd, R.id.changepsd_submit);
        // A correct code leads to the login screen and an emptied token, so the session ends once
        // the password changes.
        waitFor(() -> shadowOf(psd).peekNextStartedActivity() != null);
        started(psd, LoginPsdActivity.class);
        assertEquals("", SpUtil.getString(psd, "token"));

        // Fresh logins prove the store accepts only the new password.
        assertFalse(logsIn(user.mobile, "abc123"));
        assertTrue(logsIn(user.mobile, "new456"));
    }

    /** Asks a code for the number, types it and submits; the line shown then. */
    private static String newPhone(ChangeMobileActivity change, String number) {
        // The error line is cleared before asking for a code so the send_success wait cannot match
        // a message left from the previous call; the final wait ends on the first message other
        // than send_success, which is the verdict on this number and code.
        type(change, R.id.changemobile_mobile, number);
        type(change, R.id.changemobile_error, "");
        tap(change, R.id.changemobile_verification);
        waitFor(() -> text(change, R.id.changemobile_error).equals(change.getString(R.string.send_success)));
        type(change, R.id.changemobile_msg, cloud.lastSms(number));
        // On this screen the submit button uses the login_submit id.
        tap(change, R.id.login_submit);
        waitFor(() -> !text(change, R.id.changemobile_error).equals(change.getString(R.string.send_success)));
        return text(change, R.id.changemobile_error);
    }

    @Test
    public void newPhoneNumberNeedsBothCodesAndAFreeNumber() {
        Store.User user = user("13800150011", "abc123");
        Store.User other = user("13800150012", "abc123");
        SaftCentActivity saft = saftCent(user);
        tap(saft, R.id.change_mobile_layout);
        OldMobileActivity old = next(saft, OldMobileActivity.class);
        tap(old, R.id.register_verification);
        waitFor(() -> text(old, R.id.register_error).equals(old.getString(R.string.send_success)));
        type(old, R.id.register_msg, cloud.lastSms(user.mobile));
        tap(old, R.id.login_next);
        // The intent is peeked before next() is called so it can later be handed to receiveResult
        // when the change screen's result is delivered back.
        Intent toChange = shadowOf(old).peekNextStartedActivity();
        ChangeMobileActivity change = next(old, ChangeMobileActivity.class);

        // Ten digits, one short of a mobile number, fail the format check, and input_right_phone
        // shows at once with no wait.
        type(change, R.id.changemobile_mobile, "1380015001");
        tap(change, R.id.changemobile_verification);
        assertEquals(change.getString(R.string.input_right_phone), text(change, R.id.changemobile_error));

        // A number already registered to another user is refused; a free number succeeds.
        assertEquals("该手机号已被注册", newPhone(change, other.mobile));
        assertEquals(change.getString(R.string.change_phone_success), newPhone(change, "13800150013"));
        // After success the change screen finishes with result 121 once two seconds pass;
        // OldMobileActivity closes only when that result is delivered to it.
        advance(2000);
        assertTrue(change.isFinishing());
        assertEquals(121, shadowOf(change).getResultCode());
        shadowOf(old).receiveResult(toChange, 121, null);
        assertTrue(old.isFinishing());

        // The new number lands in preferences and on the Store user, the other user keeps theirs,
        // and login works with the new number and the unchanged password.
        assertEquals("13800150013", SpUtil.getString(change, "mobile"));
        assertEquals("13800150013", user.mobile);
        assertEquals("13800150012", other.mobile);
        assertTrue(logsIn("13800150013", "abc123"));
    }

    /** Taps the dots in order and confirms. */
    private static GestureLoginActivity enter(GestureLoginActivity gesture, int... dots) {
        // Dot n maps to ids[n - 1], so each dot must be 1 to 9 or the lookup throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.gesture_dot1, R.id.gesture_dot2, R.id.gesture_dot3, R.id.gesture_dot4,
                R.id.gesture_dot5, R.id.gesture_dot6, R.id.gesture_dot7, R.id.gesture_dot8, R.id.gesture_dot9};
        for (int dot : dots) {
            tap(gesture, ids[dot - 1]);
        }
        tap(gesture, R.id.gesture_confirm);
        return gesture;
    }

    /** The "result" a gesture check hands back to its caller (DeviceActivity starts it so). */
    private static int check(int... dots) {
        // The gesture screen is opened with no extras; it must finish with RESULT_GESTURE, and the
        // result extra is read with -1 as the value for a missing extra.
        GestureLoginActivity gesture = enter(open(GestureLoginActivity.class), dots);
        waitFor(gesture::isFinishing);
        assertEquals(GestureLoginActivity.RESULT_GESTURE, shadowOf(gesture).getResultCode());
        return shadowOf(gesture).getResultIntent().getIntExtra("result", -1);
    }

    @Test
    public void gestureLockIsSetSwitchedAndChecked() {
        Store.User user = user("13800150021", "abc123");
        SaftCentActivity saft = saftCent(user);
        Switch lock = saft.findViewById(R.id.set_gesture_switch);
        // Turning the lock on before any gesture is set is refused: the switch stays off and the
        // gesture_set_first tip shows.
        lock.performClick();
        assertFalse(lock.isChecked());
        assertEquals(saft.getString(R.string.gesture_set_first), tip());

        tap(saft, R.id.set_gesture_info);
        GestureLoginActivity set = enter(next(saft, GestureLoginActivity.class), 1, 5, 9, 3);
        // The pattern 1, 5, 9, 3 is saved as the string 1593 in preferences and on the Store user,
        // and the screen finishes one second later.
        waitFor(() -> "1593".equals(SpUtil.getString(set, "gesturePassword")));
        advance(1000);
        assertTrue(set.isFinishing());
        assertEquals("1593", user.gesturePwd);

        lock.performClick();
        // With a gesture saved, the same switch now turns the lock on, both in the
        // isIsStartGesture preference and on the Store user.
        waitFor(() -> SpUtil.getBoolean(saft, "isIsStartGesture", false));
        assertTrue(lock.isChecked() && user.startGesture);

        // The saved pattern passes with result 1; its prefix 1, 5, 9 fails with 0.
        assertEquals(1, check(1, 5, 9, 3));
        assertEquals(0, check(1, 5, 9));

        // A third click turns the lock off again in both places.
        lock.performClick();
        waitFor(() -> !SpUtil.getBoolean(saft, "isIsStartGesture", true));
        assertFalse(lock.isChecked() || user.startGesture);
    }
}
