/*
 * Covers the master screen, which reloads and edits the stock of the nursery chosen in its
 * selector. It also covers the panchayat screen, which lists what a panchayat has received from
 * all nurseries. Deliveries are seeded straight into the test server with delivery(), and results
 * are read back with NurseryTest's helpers.
 */
package com.kp.nurserywg;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kp.nurserywg.Master.MasterMain;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.kp.nurserywg.NurseryTest.ask;
import static com.kp.nurserywg.NurseryTest.count;
import static com.kp.nurserywg.NurseryTest.pick;
import static com.kp.nurserywg.NurseryTest.row;
import static com.kp.nurserywg.NurseryTest.text;
import static com.kp.nurserywg.NurseryTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MasterPanchayatTest extends ServerTest {

    /**
     * The twenty count fields in form order, two per plant: one up to 1 foot and one at 2 feet or
     * above.
     */
    static final int[] COUNTS = {R.id.EtSimabadham1, R.id.EtSimabadham2, R.id.EtSithapalam1, R.id.EtSithapalam2,
            R.id.EtDhanimma1, R.id.EtDhanimma2, R.id.EtJama1, R.id.EtJama2, R.id.EtUsiri1, R.id.EtUsiri2,
            R.id.EtSuvarna1, R.id.EtSuvarna2, R.id.EtGanuga1, R.id.EtGanuga2, R.id.EtNimma1, R.id.EtNimma2,
            R.id.EtNeredu1, R.id.EtNeredu2, R.id.EtOther1, R.id.EtOther2};

    /**
     * Builds a submitData query carrying all twenty counts. Only sbaadam_1_feet and others_2_feet
     * take the given numbers, and every other count is 0. For example, ("P201", "N101", 4, 1)
     * sends sbaadam_1_feet=4 and others_2_feet=1.
     */
    static String delivery(String panchayat, String nursery, int sbaadam1, int others2) {
        StringBuilder query = new StringBuilder("submitData=true&panchayat=" + panchayat + "&panchayat_nursery=" + nursery);
        String[] keys = {"sbaadam", "seetha", "danimma", "jaama", "usiri", "sganneru", "gaanuga", "nimma", "neredu", "others"};
        for (String key : keys) {
            query.append("&").append(key).append("_1_feet=").append(key.equals("sbaadam") ? sbaadam1 : 0);
            query.append("&").append(key).append("_2_feet=").append(key.equals("others") ? others2 : 0);
        }
        return query.toString();
    }

    @Test
    public void masterEditsANurserysStock() throws Exception {
        // Counted before login so that the difference covers every request this test makes.
        long threads = volleyThreads();
        MasterMain master = login(MASTER, "master5");
        // The master screen loads the first nursery's stock on open. Its 1-foot sbaadam count is
        // 50.
        await(() -> text(master, R.id.EtSimabadham1).equals("50"));
        assertEquals("8", text(master, R.id.EtOther2));
        master.findViewById(R.id.TvPanchayatSelection).performClick();
        pick("Tanuku Nursery");
        await(() -> text(master, R.id.EtSimabadham1).equals("5"));

        // With every field at 0, submit finds no plant chosen and shows the alert without sending.
        for (int id : COUNTS) {
            type(master, id, "0");
        }
        master.findViewById(R.id.BtnSubmit).performClick();
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("దయచేసి ఒక్క మొక్కనైన ఎంచుకోండి", alert.getContentView().getText().toString());

        // A single non-zero field would be enough to pass the check. Two are set so that both
        // reach the server.
        type(master, R.id.EtJama2, "12");
        type(master, R.id.EtNeredu1, "7");
        master.findViewById(R.id.BtnSubmit).performClick();
        await(() -> "Record Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, master.findViewById(R.id.LineraLForm).getVisibility());
        // Only N102, the nursery now selected, takes the new counts, and its untyped fields are
        // saved as 0. N101 keeps its 50.
        org.json.JSONObject stock = ask("getData=true&panchayat=N102").getJSONObject("data");
        assertEquals("12", stock.getString("jaama_2_feet"));
        assertEquals("7", stock.getString("neredu_1_feet"));
        assertEquals("0", stock.getString("sbaadam_1_feet"));
        assertEquals("50", ask("getData=true&panchayat=N101").getJSONObject("data").getString("sbaadam_1_feet"));
        // The count grows by exactly four over login, two loads and a submit. That is one queue's
        // worth at Volley's default of four network threads.
        assertEquals(4, volleyThreads() - threads);

        server.stop();
        int toasts = ShadowToast.shownToastCount();
        master.findViewById(R.id.TvPanchayatSelection).performClick();
        pick("Bhimavaram Nursery");
        // A failed load is reported by a toast, and the form stays hidden.
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(View.GONE, master.findViewById(R.id.LineraLForm).getVisibility());
    }

    @Test
    public void panchayatSeesWhatItReceivedAndFabReloads() throws Exception {
        assertEquals("success", ask(delivery("P201", "N101", 4, 1)).getString("result"));
        PanchayatCount screen = login(PANCHAYAT, "panch3");
        // The list appears only after the reply, with all twenty rows.
        await(() -> count(screen.findViewById(R.id.RecyclerviewNursery)) == 20);
        // Rows follow the query's key order, two rows per plant. So row 0 is sbaadam at 1 foot
        // (4), row 19 is others at 2 feet (1), and row 6 is jaama at 1 foot (0).
        assertEquals("సీమబాధం(1 అడుగు)=4", row(screen, 0));
        assertEquals("ఇతరములు(2 అడుగులు ఆ పైన)=1", row(screen, 19));
        assertEquals("జామ(1 అడుగు)=0", row(screen, 6));

        assertEquals("success", ask(delivery("P201", "N102", 2, 0)).getString("result"));
        screen.findViewById(R.id.FabNursery).performClick();
        // The button finishes this screen and starts a fresh one, which loads again.
        assertTrue(screen.isFinishing());
        PanchayatCount reloaded = next();
        await(() -> count(reloaded.findViewById(R.id.RecyclerviewNursery)) == 20);
        // 6 is the 4 from N101 plus the 2 from N102, so the counts are summed over every nursery
        // that delivered.
        assertEquals("సీమబాధం(1 అడుగు)=6", row(reloaded, 0));
    }
}
