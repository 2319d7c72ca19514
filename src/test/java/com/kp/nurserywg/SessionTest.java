package com.kp.nurserywg;

import android.app.Activity;
import android.view.KeyEvent;

import com.kp.nurserywg.LoginSplash.Login;
import com.kp.nurserywg.common.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends ServerTest {

    static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static void signOut(Activity screen) {
        assertTrue(shadowOf(screen).clickMenuItem(R.id.sign_out));
        assertTrue(screen.isFinishing());
        assertFalse(new SessionManager(screen).isLoggedIn());
        assertFalse(new SessionManager(screen).hasVal("response"));
        assertEquals(Login.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutFromEachScreenClearsTheSessionAndOpensLogin() {
        String[][] users = {{NURSERY, "nursery1"}, {MASTER, "master5"}, {PANCHAYAT, "panch3"}};
        for (String[] user : users) {
            signOut(login(user[0], user[1]));
        }
        MainActivity main = login(NURSERY, "nursery1");
        main.findViewById(R.id.FabNursery).performClick();
        signOut(next());
    }

    @Test
    public void backStaysOnTheMainScreensAndLeavesRegisterForMain() {
        String[][] users = {{NURSERY, "nursery1"}, {MASTER, "master5"}, {PANCHAYAT, "panch3"}};
        for (String[] user : users) {
            Activity screen = login(user[0], user[1]);
            ShadowToast.reset();
            pressBack(screen);
            assertEquals("Unable to Go Back", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            new SessionManager(screen).logoutUser();
        }
        MainActivity main = login(NURSERY, "nursery1");
        main.findViewById(R.id.Img).performClick();
        Register register = next();
        pressBack(register);
        assertTrue(register.isFinishing());
        assertEquals(MainActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }
}
