/*
 * Drives Login's version check by calling CheckVersion.onPostExecute directly. A matching version
 * shows no dialog. After "1.5" is stored under "nurseryver", the same call shows an update dialog
 * that back cannot close. Its confirm button deletes the app's files and opens the store page.
 */
package com.kp.nurserywg.LoginSplash;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.kp.nurserywg.R;
import com.kp.nurserywg.ServerTest;
import com.kp.nurserywg.common.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UpdateCheckTest extends ServerTest {

    @Test
    public void newerStoreVersionShowsAnUpdateThatCannotBeCancelled() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Login's own check against the test server finishes first and reports no version, so its
        // toast cannot land in the middle of the steps below.
        await(() -> "No version received from playstore".equals(ShadowToast.getTextOfLatestToast()));

        login.new CheckVersion().onPostExecute("1.0");
        assertNull(ShadowDialog.getLatestDialog());

        // The dialog depends on this stored value as well as on the argument passed to
        // onPostExecute.
        new SessionManager(login).storeVal("nurseryver", "1.5");
        login.new CheckVersion().onPostExecute("1.5");
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.tv_logout_title)).getText().toString().contains("1.5"));
        // Back leaves the dialog showing, so the user cannot dismiss it.
        update.onBackPressed();
        assertTrue(update.isShowing());

        // This empty file in the files directory shows that confirming wipes local data.
        File data = new File(login.getFilesDir(), "kept");
        assertTrue(data.createNewFile());
        update.findViewById(R.id.logout_yes).performClick();
        assertFalse(update.isShowing());
        assertFalse(data.exists());
        Intent store = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.kp.nurserywg", store.getDataString());
    }
}
