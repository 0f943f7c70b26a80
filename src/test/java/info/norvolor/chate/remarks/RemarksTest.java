/*
 * Opens the remarks list from grid position 12 for different children by overwriting the stored
 * student preferences after the parent signs in. The seeded child has one remark. Another child
 * has none, so the empty message view turns visible instead of rows. A third child starts empty,
 * and after an admin service call adds a remark for that child's roll and class, a pull shows it.
 * An online open caches the rows, so reopening offline shows the same row with the snackbar.
 */
package info.norvolor.chate.remarks;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RemarksTest extends AppTest {

    /**
     * The row text as the visible-text helper joins it with "|": the remark, its poster label and
     * its upload label.
     */
    private static final String AARAVS_REMARK =
            "Good participation in class.|Posted By: Rahul Deshmukh|Uploaded On: 11/12/2026 02:15 PM";

    @Test
    public void remarksShowTheRemarksAboutTheChild() throws Exception {
        signInParent();
        MainActivity activity = openFromGrid(12);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.remarks_recycler_view);
        // An exact count of one means the remark of no other child appears.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        String screen = visibleTexts(laidOut(activity));
        assertTrue(screen, screen.contains(AARAVS_REMARK));
        assertFalse(screen, screen.contains("No Remarks Found"));
        assertEquals("Remarks", activity.getTitle().toString());
    }

    @Test
    public void aChildWithoutRemarksSeesTheEmptyMessage() throws Exception {
        // Kabir (S103, GR1003, roll 502) has no remarks; Aarav's are not his.
        signInKabir();
        MainActivity activity = openFromGrid(12);
        final View message = activity.findViewById(R.id.tvmsg);
        // The empty message becomes visible only once the empty reply is handled, so it is awaited
        // before the screen is read.
        waitUntil(() -> message.getVisibility() == View.VISIBLE);
        String screen = visibleTexts(laidOut(activity));
        assertTrue(screen, screen.contains("No Remarks Found"));
        assertFalse(screen, screen.contains("Good participation"));
    }

    @Test
    public void pullToRefreshStopsItsSpinnerAndANewRemarkReplacesTheEmptyMessage() throws Exception {
        // Diya (S102, English 8th A Morning, roll 801) has no remarks yet.
        signInParent();
        // Overwriting name, numbers, roll and standard after sign-in points the request at a child
        // with no remarks. Medium, division and batch stay as the sign-in left them.
        prefs().edit().putString("Student Name", "Diya Patil").putString("SrNo", "S102").putString("GrNo", "GR1002")
                .putString("Rollno", "801").putString("Std", "8th").commit();
        MainActivity activity = openFromGrid(12);
        final View message = activity.findViewById(R.id.tvmsg);
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout_remarks);
        waitUntil(() -> message.getVisibility() == View.VISIBLE);

        // A pull that again finds nothing must stop its spinner and keep the empty message
        // showing.
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(View.VISIBLE, message.getVisibility());

        // The admin remarks on Diya (roll 801 of English 8th A Morning); the next pull shows it.
        assertEquals("\"Success\"", new ServiceSetAdmin().JSONINSERTREMARKS("NVS01", "B01", "Main Branch", "Classes",
                "English", "Norvolor Vidya School", "Morning", "8th", "A", "801", "Keeps her desk tidy.",
                "Meera Kulkarni", "InsertRemarks"));
        pull(swipe);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.remarks_recycler_view);
        // The spinner, adapter and count are awaited together, since the adapter may still be
        // unset when the pull ends.
        waitUntil(() -> !swipe.isRefreshing() && list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        String screen = visibleTexts(laidOut(activity));
        // Only the remark and poster are matched, because the upload label's time is set by the
        // server at insert.
        assertTrue(screen, screen.contains("Keeps her desk tidy.|Posted By: Meera Kulkarni|"));
        assertFalse(screen, screen.contains("No Remarks Found"));
    }

    @Test
    public void offlineTheCachedRemarksShowWithTheSnackbar() throws Exception {
        signInParent();
        MainActivity online = openFromGrid(12);
        final RecyclerView list = (RecyclerView) online.findViewById(R.id.remarks_recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The online open above filled the cache, so this offline reopen has rows to show.
        goOffline();
        String screen = visibleTexts(laidOut(openFromGrid(12)));
        assertTrue(screen, screen.contains(AARAVS_REMARK));
        assertTrue(screen, screen.contains("No internet connection!"));
    }

    // ---------------------------------------------------------------- helpers

    private static void signInKabir() {
        // Applied after signInParent, so these keys replace the signed-in child's values while the
        // other preferences remain.
        signInParent();
        prefs().edit().putString("Student Name", "Kabir Shah").putString("SrNo", "S103").putString("GrNo", "GR1003")
                .putString("Rollno", "502").putString("Medium", "Marathi").putString("Div", "B")
                .putString("Batch", "Evening").commit();
    }
}
