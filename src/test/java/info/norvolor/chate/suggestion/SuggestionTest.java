/*
 * Sends a parent's suggestion from the form at grid position 13, then signs in as admin and reads
 * it in the admin suggestions list at grid position 9. Other tests cover validation errors on each
 * field, a blocked offline send, a failed send and a send whose activity closes before the reply.
 * suggestionsSent counts the suggestion requests in the server log, which builds up across this
 * class's tests, so every expected total is taken relative to a count read earlier. dialogTitle
 * reads the latest alert dialog only while it is showing.
 */
package info.norvolor.chate.suggestion;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SuggestionTest extends AppTest {

    @Test
    public void aGoodSuggestionIsSentAndThenShowsInTheAdminsSuggestions() throws Exception {
        signInParent();
        MainActivity activity = openFromGrid(13);
        // Name and mobile come filled in from the signed-in child and parent.
        assertEquals("Aarav Patil", field(activity, R.id.tvname).getText().toString());
        assertEquals("9876543210", field(activity, R.id.tvmobile).getText().toString());
        field(activity, R.id.tvsubject).setText("Sports day timing");
        field(activity, R.id.tvthoughts).setText("Please start sports day after 10 AM.");
        activity.findViewById(R.id.btn_submit).performClick();

        // The success dialog is awaited by title because the send completes asynchronously.
        waitUntil(() -> "SUCCESS".equals(dialogTitle()));
        assertEquals("Submitted Sucessfully", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // After a successful send, the subject and suggestion fields are cleared for the next
        // entry.
        assertEquals("", field(activity, R.id.tvsubject).getText().toString());
        assertEquals("", field(activity, R.id.tvthoughts).getText().toString());

        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        ((GridView) admin.findViewById(R.id.grid_view_image_text)).performItemClick(null, 9, 9);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = (RecyclerView) admin.findViewById(R.id.viewsuggestion_recycler_view);
        // The seed's one, and each that the tests of this class got to the server.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 + suggestionsSent());
        String screen = visibleTexts(laidOut(admin.getWindow().getDecorView()));
        // The new row's texts joined by "|": subject, suggestion, a "By: " label, then the child's
        // name.
        assertTrue(screen, screen.contains("Sports day timing|Please start sports day after 10 AM.|By: |Aarav Patil|"));
        // The seeded suggestion's row shows the identifier labels and a Pending status, followed
        // directly by the next row's subject.
        assertTrue(screen, screen.contains("GR No: |GR1001|  Roll No: |501|Std: |5th|  Div/Batch: |Morning|Status: Pending|"
                + "More library periods please"));
    }

    @Test
    public void badFieldsAreMarkedAndNothingIsSentAndOfflineSaysSo() throws Exception {
        signInParent();
        MainActivity activity = openFromGrid(13);
        // Read before any attempt, so the offline send can be proven to add nothing.
        int sent = suggestionsSent();
        // Each value breaks one rule: a two-letter name, a five-digit mobile number, a
        // nine-character subject and a three-character suggestion.
        field(activity, R.id.tvname).setText("Aa");
        field(activity, R.id.tvmobile).setText("12345");
        field(activity, R.id.tvsubject).setText("Too short");
        field(activity, R.id.tvthoughts).setText("Hm.");
        activity.findViewById(R.id.btn_submit).performClick();

        assertEquals("Enter Valid Name", String.valueOf(field(activity, R.id.tvname).getError()));
        assertEquals("Enter Valid Mobile No", String.valueOf(field(activity, R.id.tvmobile).getError()));
        assertEquals("Enter Subject More than 10 Characters", String.valueOf(field(activity, R.id.tvsubject).getError()));
        assertEquals("Enter Suggesstion More than 50 Characters", String.valueOf(field(activity, R.id.tvthoughts).getError()));
        // Besides the per-field errors, a failed validation shows an "Error" toast.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // Fixing the fields clears their marks; offline the form is not sent.
        field(activity, R.id.tvname).setText("Aarav Patil");
        field(activity, R.id.tvmobile).setText("9876543210");
        field(activity, R.id.tvsubject).setText("Sports day timing");
        field(activity, R.id.tvthoughts).setText("After 10 AM please.");
        goOffline();
        activity.findViewById(R.id.btn_submit).performClick();
        // Offline, the submit stops at the no-connection dialog.
        assertEquals("No Internet Connection", dialogTitle());
        assertTrue(((SuggestionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame)).validate());
        assertNull(field(activity, R.id.tvname).getError());
        // No suggestion request reached the server log while offline.
        assertEquals(sent, suggestionsSent());
    }

    @Test
    public void aSuggestionTheServerDoesNotGetSaysSoAndOneSentAsTheUserLeavesStillGoes() throws Exception {
        signInParent();
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = shell.get();
        ((GridView) activity.findViewById(R.id.grid_view_image_text)).performItemClick(null, 13, 13);
        // Runs the fragment transaction queued by the grid tap so the form's fields exist.
        shadowOf(Looper.getMainLooper()).idle();
        field(activity, R.id.tvsubject).setText("Sports day timing");
        field(activity, R.id.tvthoughts).setText("Please start sports day after 10 AM.");
        serverDown();
        activity.findViewById(R.id.btn_submit).performClick();
        // With the server down, the send fails and asks the user to try again.
        assertFailureShown("Please Try Again");

        // The screen closes before the reply: the suggestion still goes, and nothing is shown.
        int sent = suggestionsSent();
        CountDownLatch gate = holdReplies();
        activity.findViewById(R.id.btn_submit).performClick();
        shell.pause().stop().destroy();
        gate.countDown();
        // The count rises by one after the latch opens, showing that the request was made although
        // the activity was destroyed. The queued work the reply leaves must then run without
        // failing.
        waitUntil(() -> suggestionsSent() == sent + 1);
        waitForQueuedTasks();
    }

    // ---------------------------------------------------------------- helpers

    private static int suggestionsSent() {
        int count = 0;
        for (String line : server.log()) {
            // Only log lines starting with this exact prefix count, so other service calls in the
            // shared log are ignored.
            count += line.startsWith("Service.asmx Suggestion ") ? 1 : 0;
        }
        return count;
    }

    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed or absent dialog counts as an empty title, so an older dialog cannot match a
        // later check.
        return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getTitle());
    }

    private static EditText field(MainActivity activity, int id) {
        return (EditText) activity.findViewById(id);
    }
}
