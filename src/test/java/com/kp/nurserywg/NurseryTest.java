/*
 * Drives the nursery account's screens. MainActivity lists a nursery's stock, and Register records
 * a delivery to a panchayat. Register checks its fields and takes a photo, which is compressed and
 * uploaded. The static helpers fake the picker taps, the camera and free storage, and query the
 * test server directly. MasterPanchayatTest reuses them too.
 */
package com.kp.nurserywg;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kp.nurserywg.common.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NurseryTest extends ServerTest {

    /** Picks an item in the list dialog that the app shows last, and taps its Ok. */
    static void pick(String item) {
        // The list dialog may open only after a network reply, so this waits for a showing
        // MaterialDialog that has items.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems() != null
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The item must match a listed entry exactly, because the index comes from indexOf.
        dialog.setSelectedIndex(dialog.getItems().indexOf(item));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The names and counts that the list shows, as "name=count" a row. */
    static String row(Activity screen, int position) {
        // Lays the list out 480 by 10000 pixels so that every row gets a view holder. Without a
        // layout, findViewHolderForAdapterPosition finds none.
        RecyclerView list = screen.findViewById(R.id.RecyclerviewNursery);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10000);
        View view = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) view.findViewById(R.id.TvPlantName)).getText() + "="
                + ((TextView) view.findViewById(R.id.TvPlantNo)).getText();
    }

    static int count(RecyclerView list) {
        // The adapter is set only once the first reply arrives, so a list still loading counts 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Asks the stand-in server directly, as the app would. */
    static JSONObject ask(String query) throws Exception {
        // The query is passed as it is, without encoding, so its values must already be URL-safe.
        try (InputStream in = new URL("http://localhost:18086/nursery?" + query).openStream()) {
            // The "\\A" delimiter makes the whole body one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    static MainActivity main() {
        MainActivity main = login(NURSERY, "nursery1");
        // Twenty rows mean the first nursery's stock has loaded.
        await(() -> count(main.findViewById(R.id.RecyclerviewNursery)) == 20);
        return main;
    }

    /** Opens Register from MainActivity and picks the nursery, a mandal and a panchayat. */
    static Register register(MainActivity main) {
        main.findViewById(R.id.Img).performClick();
        Register register = next();
        register.findViewById(R.id.TvNurseryPanchayat).performClick();
        pick("Bhimavaram Nursery");
        // The nursery's stock must load before the mandal is picked.
        await(() -> text(register, R.id.TvSimabadham1).equals("50"));
        register.findViewById(R.id.TvDeliveryMandal).performClick();
        pick("Bhimavaram");
        register.findViewById(R.id.TvDeliveryPanchayat).performClick();
        pick("Gollavanitippa");
        // The delivery form shows only once all three picks are made.
        assertEquals(View.VISIBLE, register.findViewById(R.id.LineraLForm).getVisibility());
        return register;
    }

    /** Plays the camera app's part: writes a JPEG where Register asked and returns RESULT_OK. */
    static File takePhoto(Register register) throws Exception {
        register.findViewById(R.id.ImgCamera).performClick();
        Intent camera = app().getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the photo to the path that Register passed in EXTRA_OUTPUT, as a camera app
        // would.
        File shot = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A plain 1600 by 1200 image, large enough to exercise the compression.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadowOf(register).receiveResult(camera, Activity.RESULT_OK, null);
        return shot;
    }

    static void freeSpace(long megabytes) {
        // Sets 256 free blocks per megabyte, which assumes 4096-byte blocks. For example,
        // freeSpace(9) gives 2304 blocks, which is 9 MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, (int) megabytes * 256,
                (int) megabytes * 256);
    }

    @Test
    public void mainShowsTheFirstNurserysStockAndKeepsTheMandals() throws Exception {
        MainActivity main = main();
        assertEquals("Bhimavaram Nursery", text(main, R.id.TvPanchayatSelection));
        assertEquals("సీమబాధం(1 అడుగు)=50", row(main, 0));
        assertEquals("ఇతరములు(2 అడుగులు ఆ పైన)=8", row(main, 19));
        SessionManager session = new SessionManager(main);
        // The mandal list is stored under "WG_Mandal" after the screen opens. Its first uid is
        // "M1".
        await(() -> session.hasVal("WG_Mandal"));
        assertEquals("M1", new JSONObject(session.getStrVal("WG_Mandal")).getJSONArray("mandals")
                .getJSONObject(0).getString("uid"));
    }

    @Test
    public void selectorSwitchesToAnotherNurserysStock() {
        long threads = volleyThreads();
        MainActivity main = main();
        main.findViewById(R.id.TvPanchayatSelection).performClick();
        pick("Tanuku Nursery");
        await(() -> row(main, 0).equals("సీమబాధం(1 అడుగు)=5"));
        // Row 18 is others at 1 foot, one row before others at 2 feet.
        assertEquals("ఇతరములు(1 అడుగు)=0", row(main, 18));
        assertEquals("Tanuku Nursery", text(main, R.id.TvPanchayatSelection));
        // As in the master test, switching nurseries adds one queue's four threads and no more.
        assertEquals(4, volleyThreads() - threads);
    }

    @Test
    public void deliveryIsRecordedAndTakenOffTheNurserysStock() throws Exception {
        // 100 MB is well above the ten the camera needs.
        freeSpace(100);
        Register register = register(main());
        type(register, R.id.EtSimabadham1, "3");
        type(register, R.id.EtOther2, "2");
        takePhoto(register);
        type(register, R.id.EtName, "Ramu");
        type(register, R.id.EtMobile, "9876543210");
        register.findViewById(R.id.BtnSubmit).performClick();
        await(() -> "Record submitted Online successfully".equals(ShadowToast.getTextOfLatestToast()));
        // On success Register finishes itself and starts MainActivity again.
        assertTrue(register.isFinishing());
        assertEquals(MainActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());

        JSONObject stock = ask("getData=true&panchayat=N101").getJSONObject("data");
        // The nursery's stock drops by what was given: 50 - 3 = 47 for sbaadam at 1 foot and 8 - 2
        // = 6 for others at 2 feet. The panchayat P201 gains the same 3 and 2.
        assertEquals("47", stock.getString("sbaadam_1_feet"));
        assertEquals("6", stock.getString("others_2_feet"));
        JSONObject received = ask("getPanchayatData=true&panchayat=P201").getJSONObject("data");
        assertEquals("3", received.getString("sbaadam_1_feet"));
        assertEquals("2", received.getString("others_2_feet"));
    }

    @Test
    public void mandalsFetchedByRegisterAreKeptForThePanchayatPicker() {
        MainActivity main = main();
        SessionManager session = new SessionManager(main);
        await(() -> session.hasVal("WG_Mandal"));
        // Removing the stored list makes Register fetch the mandals itself, and it stores them
        // back under the same key.
        main.getSharedPreferences("NurseryWG", 0).edit().remove("WG_Mandal").commit();
        main.findViewById(R.id.Img).performClick();
        Register register = next();
        register.findViewById(R.id.TvDeliveryMandal).performClick();
        pick("Tanuku");
        assertTrue(session.hasVal("WG_Mandal"));
        register.findViewById(R.id.TvDeliveryPanchayat).performClick();
        // Velpuru belongs to Tanuku, so the panchayat list follows the mandal picked.
        pick("Velpuru");
        assertEquals("Velpuru", text(register, R.id.TvDeliveryPanchayat));
        assertEquals(View.VISIBLE, register.findViewById(R.id.LineraLForm).getVisibility());
    }

    /** Taps Submit and reads the error that the form's dialog shows. */
    static String submit(Register register) {
        register.findViewById(R.id.BtnSubmit).performClick();
        // Each failed check shows its message in popAlert and sends nothing.
        assertTrue(register.popAlert.isShowing());
        return register.popAlert.getContentView().getText().toString();
    }

    @Test
    public void validateReportsEachRuleInTurn() throws Exception {
        freeSpace(100);
        main().findViewById(R.id.Img).performClick();
        Register register = next();
        String none = "దయచేసి ఒక్క మొక్కనైన ఎంచుకోండి";
        // The checks run in a fixed order, and each submit reports only the first rule that fails:
        // a plant count, the nursery, the panchayat, the stock limit, the photo, the name, then
        // the mobile.
        assertEquals(none, submit(register));
        // "x" is not a number, so it does not count as a chosen plant.
        type(register, R.id.EtJama1, "x");
        assertEquals(none, submit(register));
        type(register, R.id.EtJama1, "4");
        assertEquals("దయచేసి నర్సరీ ని ఎంచుకోండి", submit(register));

        register.findViewById(R.id.TvNurseryPanchayat).performClick();
        pick("Bhimavaram Nursery");
        await(() -> text(register, R.id.TvJama1).equals("25"));
        assertEquals("దయచేసి పంచాయత్ ఎంచుకోండి", submit(register));

        register.findViewById(R.id.TvDeliveryMandal).performClick();
        pick("Bhimavaram");
        register.findViewById(R.id.TvDeliveryPanchayat).performClick();
        pick("Rayalam");
        // 26 is one more than the nursery's 25 jaama plants at 1 foot, while 25 passes.
        type(register, R.id.EtJama1, "26");
        assertEquals("అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు", submit(register));
        type(register, R.id.EtJama1, "25");
        assertEquals("ఫోటో తప్పనిసరిగా తీయవలెను.", submit(register));
        takePhoto(register);
        assertEquals("పంచాయతీ వ్యక్తి పేరు నమోదు చేయండి", submit(register));
        type(register, R.id.EtName, "Ramu");
        assertEquals("పంచాయితీ వ్యక్తి మొబైల్ సంఖ్యను నమోదు చేయండి", submit(register));
        // This ten-digit number is rejected, while 9876543210 is accepted in the delivery test.
        type(register, R.id.EtMobile, "5876543210");
        assertEquals("చెల్లుబాటు అయ్యే మొబైల్ నంబర్ను నమోదు చేయండి", submit(register));
        // Failed submits left the server's stock unchanged.
        assertEquals("25", ask("getData=true&panchayat=N101").getJSONObject("data").getString("jaama_1_feet"));
    }

    @Test
    public void photoIsCompressedShownUploadedAndItsLocalCopiesDeleted() throws Exception {
        freeSpace(100);
        Register register = register(main());
        File shot = takePhoto(register);
        // The compressed copy is kept under "nursery/" in external storage, with the photo's name.
        File compressed = new File(Environment.getExternalStorageDirectory(), "nursery/" + shot.getName());
        assertTrue(register.ImgCamera.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        File uploaded = new File(uploads.getRoot(), shot.getName());
        // After the upload, the server holds the file, and both local copies are deleted.
        await(() -> uploaded.exists() && !shot.exists() && !compressed.exists());
        assertEquals("Image Uploaded!", ShadowToast.getTextOfLatestToast());
        assertTrue(uploaded.length() > 0);
        // The photo's name begins with the user's division, "WG01".
        assertEquals(new SessionManager(register).getStrVal("division"), shot.getName().substring(0, 4));

        server.stop();
        takePhoto(register);
        await(() -> "Image upload failed. Please take the photo again".equals(ShadowToast.getTextOfLatestToast()));
        // A failed upload clears both the field and the stored "nursery_file_name", so the form
        // asks for a photo again.
        assertEquals("", register.file_name);
        assertEquals("", new SessionManager(register).getStrVal("nursery_file_name"));
    }

    @Test
    public void cameraNeedsTenMegabytesAndACancelledShotClearsThePhoto() throws Exception {
        // 9 MB is below the ten the camera needs, so no camera is started and a toast shows
        // instead.
        freeSpace(9);
        Register register = register(main());
        register.findViewById(R.id.ImgCamera).performClick();
        assertNull(app().getNextStartedActivity());
        assertEquals("జ్ఞాపకశక్తి పూర్తి దయచేసి కొంత ఖాళీని ఖాళీ చేయండి", ShadowToast.getTextOfLatestToast());

        // Exactly 10 MB is enough.
        freeSpace(10);
        register.findViewById(R.id.ImgCamera).performClick();
        Intent camera = app().getNextStartedActivity();
        shadowOf(register).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals("Image Capturing cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("", new SessionManager(register).getStrVal("nursery_file_name"));
        assertEquals("", register.file_name);
    }

    @Test
    public void mainsVersionCheckOffersANewerVersion() {
        MainActivity main = main();
        await(() -> "No version received from playstore".equals(ShadowToast.getTextOfLatestToast()));
        // "2.0" is newer than the installed version, so the update dialog with its confirm button
        // appears.
        main.new CheckVersion().onPostExecute("2.0");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.logout_yes) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
