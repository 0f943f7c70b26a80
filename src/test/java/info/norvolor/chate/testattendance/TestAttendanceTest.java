/*
 * Opens the test attendance list from grid position 7 and checks each test's row and its present
 * or absent icon. Texts are read through a local collector that walks the visible views
 * depth-first: it joins a row's texts with "|" and ends each line at a recycler view row. A child
 * without tests gets the not-published dialog. A copy cached online comes back offline with the
 * snackbar, and going offline with nothing cached asks to turn on the internet.
 */
package info.norvolor.chate.testattendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TestAttendanceTest extends AppTest {

    @Test
    public void testAttendanceListsTheChildsTestsWithPresentAndAbsentMarks() throws Exception {
        signInParent();
        final MainActivity activity = openFromGrid(7);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_result);
        // Exactly two tests exist for the seeded child, so any foreign row would fail this wait.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        assertEquals("Test Attendance", activity.getTitle().toString());
        String rows = texts(laidOut(activity));
        assertTrue(rows, rows.contains("English|16/11/2026|Remarks: -|Present"));
        assertTrue(rows, rows.contains("Mathematics|18/11/2026|Remarks: Sick|Absent"));
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so the present
        // and absent icons are told apart by id.
        assertEquals(R.drawable.present, iconOf(list, 0));
        assertEquals(R.drawable.absent1, iconOf(list, 1));
    }

    @Test
    public void anotherChildWithoutTestsGetsNoDataAndOfflineShowsTheCachedCopy() throws Exception {
        // Diya (S102) has no tests: the server's answer for her roll number is empty.
        signInDiya();
        openFromGrid(7);
        // The dialog message is awaited because the empty reply arrives asynchronously.
        waitUntil(() -> dialogMessage().equals("The Data Has Not Been Published By School/Classes"));

        // Aarav online fills the cache; offline the same rows come back with the snackbar.
        signInParent();
        final MainActivity online = openFromGrid(7);
        final RecyclerView onlineList = (RecyclerView) online.findViewById(R.id.recycler_view_result);
        waitUntil(() -> onlineList.getAdapter() != null && onlineList.getAdapter().getItemCount() == 2);
        goOffline();
        // The online open just before filled the cache that this offline open reads.
        MainActivity offline = openFromGrid(7);
        String screen = texts(laidOut(offline));
        assertTrue(screen, screen.contains("English|16/11/2026|Remarks: -|Present"));
        assertTrue(screen, screen.contains("No internet connection!"));
    }

    @Test
    public void offlineWithoutACachedCopyAsksToTurnOnTheInternet() throws Exception {
        signInParent();
        goOffline();
        openFromGrid(7);
        // With nothing cached, the dialog is checked at once, with no wait.
        assertEquals("Please Turn On Your Internet Connection..", dialogMessage());
    }

    // ---------------------------------------------------------------- helpers

    private static void signInDiya() {
        // Applied after signInParent so that these keys replace the signed-in child's values.
        signInParent();
        prefs().edit().putString("Student Name", "Diya Patil")
                .putString("SrNo", "S102").putString("GrNo", "GR1002").putString("Rollno", "801")
                .putString("Std", "8th").commit();
    }

    private static int iconOf(RecyclerView list, int row) {
        // The same image view holds either icon, so the row index alone decides which test is
        // checked.
        ImageView icon = (ImageView) list.getChildAt(row).findViewById(R.id.imgabsent);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The visible texts under a view, each row's texts joined by "|" and rows by newlines. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view skips its whole subtree, so hidden texts never reach the
        // output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // No separator is added at the very start or right after a newline, and "|" is added
            // otherwise. A row with texts A and B gives "A|B" followed by a newline.
            out.append(out.length() == 0 || out.charAt(out.length() - 1) == '\n' ? "" : "|")
                    .append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
            // A newline follows each direct child of a recycler view, which is a row, and the list
            // itself adds one more after its last row.
            if (view instanceof RecyclerView || view.getParent() instanceof RecyclerView) {
                out.append('\n');
            }
        }
    }
}
