/*
 * Checks where SplashActivity sends the user. A logged-out start waits about two seconds and then
 * opens Login. A logged-in start is routed at once by the stored "nursery_level", and falls back
 * to Login when that key is gone.
 */
package com.kp.nurserywg;

import android.content.Intent;
import android.os.Looper;

import com.kp.nurserywg.LoginSplash.Login;
import com.kp.nurserywg.LoginSplash.SplashActivity;
import com.kp.nurserywg.Master.MasterMain;
import com.kp.nurserywg.common.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends ServerTest {

    @Test
    public void loggedOutSplashOpensLoginAfterItsDelay() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling 1900 ms starts nothing, and another 200 ms does, so the delay lies between 1900
        // and 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(app().peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Login.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInSplashRoutesByStoredLevelAtOnce() throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Each row pairs a stored level with the screen it should open. The null row stands for a
        // session whose level key is missing.
        String[][] routes = {{"1", MainActivity.class.getName()}, {"5", MasterMain.class.getName()},
                {"3", PanchayatCount.class.getName()}, {null, Login.class.getName()}};
        for (String[] route : routes) {
            // createLoginSession needs a "level", so the null row stores "1" here and removes it
            // just below.
            session.createLoginSession(new JSONObject().put("level", route[0] == null ? "1" : route[0]));
            if (route[0] == null) {
                // Only "nursery_level" goes, so IsLoggedIn stays true, and the expected screen is
                // still Login.
                RuntimeEnvironment.getApplication().getSharedPreferences("NurseryWG", 0).edit()
                        .remove("nursery_level").commit();
            }
            // The looper is not idled, so the screen must be started during setup itself, with no
            // delay.
            Robolectric.buildActivity(SplashActivity.class).setup();
            // getNextStartedActivity takes the intent off the queue, so each pass reads only the
            // screen its own splash started.
            Intent next = app().getNextStartedActivity();
            assertEquals(route[1], next.getComponent().getClassName());
        }
    }
}
