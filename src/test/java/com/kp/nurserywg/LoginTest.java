/*
 * Logs in through the Login screen against the test server. Each account's level opens its own
 * screen and fills the session. Empty fields, a wrong password, an unreachable server and denied
 * permissions each leave the user on Login. A forgotten password is reset by the server, after
 * which the old one fails.
 */
package com.kp.nurserywg;

import android.app.Dialog;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kp.nurserywg.LoginSplash.Login;
import com.kp.nurserywg.Master.MasterMain;
import com.kp.nurserywg.common.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends ServerTest {

    @Test
    public void rightPasswordStoresSessionAndOpensTheLevelsScreen() throws Exception {
        // The nursery account has level "1", which opens MainActivity.
        MainActivity main = login(NURSERY, "nursery1");
        SessionManager session = new SessionManager(main);
        assertTrue(session.isLoggedIn());
        assertEquals("1", session.getStrVal("nursery_level"));
        assertEquals("WG01", session.getStrVal("division"));
        // "response" keeps the whole reply, so nested values such as data[0].panchayat stay
        // readable.
        assertEquals("N101", new JSONObject(session.getStrVal("response")).getJSONArray("data")
                .getJSONObject(0).getString("panchayat"));

        // Logging out between accounts clears the keys that the next reply might not overwrite.
        session.logoutUser();
        assertTrue(login(MASTER, "master5") instanceof MasterMain);
        session.logoutUser();
        PanchayatCount panchayat = login(PANCHAYAT, "panch3");
        assertEquals("P201", new SessionManager(panchayat).getStrVal("panchayat"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheErrorDialog() {
        // A single space counts as empty, so the mobile is trimmed before the check.
        Login login = typeLogin(" ", "nursery1");
        assertTrue(login.popAlert.isShowing());
        assertEquals("Mobile number Cannot be empty", login.popAlert.getContentView().getText().toString());

        login = typeLogin(NURSERY, "");
        assertEquals("పాస్వర్డ్ ఖాళీగా ఉండకూడదు", login.popAlert.getContentView().getText().toString());

        Login wrong = typeLogin(NURSERY, "wrong");
        // The reply comes back on the main looper after the network call, so the message only
        // appears while await idles it.
        await(() -> wrong.popAlert.getContentView().getText().toString().equals("Invalid mobile number or password"));
        assertTrue(wrong.popAlert.isShowing());
        assertFalse(new SessionManager(wrong).isLoggedIn());
        // Nothing was started, so a rejected login keeps the user on Login.
        assertNull(app().getNextStartedActivity());

        // With the server stopped, the request fails to connect and the dialog shows the
        // connection message instead.
        server.stop();
        Login offline = typeLogin(NURSERY, "nursery1");
        await(() -> offline.popAlert.isShowing());
        assertEquals("Could not reach the server. Please try again.",
                offline.popAlert.getContentView().getText().toString());
    }

    @Test
    public void missingPermissionsAreAskedForAndNothingIsSent() {
        app().denyPermissions(PERMISSIONS);
        Login login = typeLogin(NURSERY, "nursery1");
        assertEquals("దయచేసి అనువర్తనం అనుమతులను మంజూరు చేయండి!!", ShadowToast.getTextOfLatestToast());
        // Login asks for the missing permissions with request code 111 instead of sending the
        // form.
        assertEquals(111, org.robolectric.Shadows.shadowOf(login).getLastRequestedPermission().requestCode);
        await(() -> true);
        assertFalse(login.popAlert.isShowing());
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetOnTheServer() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getInputEditText().setText(PANCHAYAT);
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // The question dialog must close and a new dialog must show the reset message. This
        // happens only after the server's reply.
        await(() -> !ask.isShowing() && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .startsWith("మీ పాస్వర్డ్ ఇప్పుడు రీసెట్ చేయబడింది"));

        // The password used before the reset is now rejected.
        Login old = typeLogin(PANCHAYAT, "panch3");
        await(() -> old.popAlert.isShowing());
        assertEquals("Invalid mobile number or password", old.popAlert.getContentView().getText().toString());
    }

    @Test
    public void unknownNumberShowsTheServersError() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        // This number is not registered. The server's error is shown in Login's own popAlert, not
        // in a new dialog.
        ask.getInputEditText().setText("9999999999");
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> login.popAlert.isShowing());
        assertEquals("Mobile number is not registered", login.popAlert.getContentView().getText().toString());
    }
}
