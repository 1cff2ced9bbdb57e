package com.zenrolio.wisdombox;

import android.app.Activity;
import android.content.Intent;

import com.zenrolio.wisdombox.ui.LoginPsdActivity;
import com.zenrolio.wisdombox.ui.MainActivity;
import com.zenrolio.wisdombox.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as the app joins it: the launcher intent opens SplashActivity, which after its delay
 * opens the login screen, or the main screen when a token is stored. Run on its own
 * (README), it prints the screen that the launcher reaches.
 */
public class StartTest extends AppTest {

    private Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Activity splash = open(SplashActivity.class, launcher);
        advance(2000);
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void launcherWithoutTokenReachesLogin() {
        Activity login = next(launch(), LoginPsdActivity.class);
        System.out.println("The launcher reached " + login.getClass().getSimpleName()
                + " (" + login.getTitle() + ") against " + cloud.url());
    }

    @Test
    public void launcherWithTokenReachesMain() {
        loggedIn(user("13800000001", "abc123"));
        Activity main = next(launch(), MainActivity.class);
        assertTrue(main.getWindow().getDecorView().isShown() || !main.isFinishing());
        shadowOf(main).getNextStartedActivity();
    }
}
