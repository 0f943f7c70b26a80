/*
 * Opens test results from grid position 8: a list of test months, then the chosen month's result
 * rows in the result fragment. Each subject row shows marks, maximum, date, remarks and
 * attendance, and the absent icon is visible only for an absent row. A month without results shows
 * the no-data dialog, and a pull there must stop its spinner. A month loaded online is cached, so
 * an offline reopen through a "Menu" intent extra shows the same marks with the snackbar.
 */
package info.norvolor.chate.testresults;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The test months, then one month's marks, remarks and attendance of the child (TestResults). */
public class TestResultTest extends AppTest {

    @Test
    public void testResultsListTheMonthsThenTheChildsMarksRemarksAndAttendance() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 8);
        // Both months must be listed before one is tapped.
        String months = rows(shell, R.id.exam_recycler_view, 2);
        assertTrue(months, months.contains("November 2026") && months.contains("December 2026"));

        tapRow(shell, R.id.exam_recycler_view, "November 2026");
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof TestResultFragment);
        rows(shell, R.id.recycler_view_result, 2);
        View english = row(shell, R.id.recycler_view_result, "English");
        View maths = row(shell, R.id.recycler_view_result, "Mathematics");
        for (String part : new String[]{"21", "25", "16/11/2026", "Remarks: Very good", "Present"}) {
            // Appending a newline means each part must end one of the row's lines, so "25" is not
            // matched merely because it appears inside another text.
            assertTrue(visibleLines(english), visibleLines(english).contains(part + "\n"));
        }
        // A remarks label with nothing after it must not show for a row that has remarks.
        assertFalse(visibleLines(english), visibleLines(english).contains("Remarks: \n"));
        for (String part : new String[]{"0", "25", "18/11/2026", "Remarks: -", "Absent"}) {
            assertTrue(visibleLines(maths), visibleLines(maths).contains(part + "\n"));
        }
        // The absent icon is gone for the present row and visible for the absent one.
        assertEquals(View.GONE, english.findViewById(R.id.imgabsent).getVisibility());
        assertEquals(View.VISIBLE, maths.findViewById(R.id.imgabsent).getVisibility());
        // A subject without a result this month must not appear in the list.
        assertFalse(visibleLines(shell.findViewById(R.id.recycler_view_result)).contains("Marathi"));
    }

    @Test
    public void aMonthWithoutResultsSaysSoAndOfflineTheCachedMarksShow() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 8);
        rows(shell, R.id.exam_recycler_view, 2);
        tapRow(shell, R.id.exam_recycler_view, "December 2026");
        // The "Please Wait..." dialog is an AlertDialog too: wait for the one after it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No Data Found".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        // The no-data dialog carries the not-published message.
        assertEquals("The Data Has Not Been Published By School/Classes", shadowOf(none).getMessage().toString());
        // A pull that finds nothing again stops its spinner.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) shell.findViewById(R.id.refresh_layout_results);
        pull(swipe);
        waitForQueuedTasks();
        // The queued work is drained first, so the spinner is read after the empty reply is
        // handled.
        assertFalse(swipe.isRefreshing());

        // A fresh activity opened through the drawer loads the month with results online, so it is
        // cached for the offline open below.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) next.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.testresults, 0);
        rows(next, R.id.exam_recycler_view, 2);
        tapRow(next, R.id.exam_recycler_view, "November 2026");
        rows(next, R.id.recycler_view_result, 2);

        goOffline();
        // Offline, the "Menu" extra opens the test results directly.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Menu", "Test Result");
        MainActivity again = Robolectric.buildActivity(MainActivity.class, push).setup().visible().get();
        rows(again, R.id.exam_recycler_view, 2);
        tapRow(again, R.id.exam_recycler_view, "November 2026");
        // The months and the month's marks both come from the cache, with the same row counts as
        // online.
        String marks = rows(again, R.id.recycler_view_result, 2);
        assertTrue(marks, marks.contains("Remarks: Very good") && marks.contains("Absent"));
        // The snackbar is read from the whole window, since it is not inside the result list.
        assertTrue(visibleLines(again.getWindow().getDecorView()).contains("No internet connection!"));
    }
}
