/*
 * Checks the faculty shell's attendance screen, opened from tile 6. A Caldroid calendar colours
 * each absent or leave day, and tapping a marked day opens a dialog with the reason or the leave
 * status. A pie splits the branch's working days into absent and present. The helpers here drive
 * the chart with taps and read the latest dialog. Offline, the screen is expected to show the
 * absence but not the leave days.
 */
package info.norvolor.chate.facultyattendance;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.gridfaculty.FacultyShellTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the faculty shell, own absences and leave days on a calendar, and the pie. */
public class FacultyAttendanceTest extends FacultyShellTest {

    @Test
    public void absencesAndLeaveDaysAreMarkedATapTellsWhyAndThePieCounts() throws Exception {
        MainActivityFaculty shell = openShell();
        tapTile(shell, 6);
        assertTrue(shown(shell) instanceof FacultyAttendance);
        final CaldroidFragment calendar = calendar(shell);
        // Waiting for a leave day to be marked ensures the server's answer has been applied before
        // the map is read.
        waitUntil(() -> marked(calendar).containsKey("07/12/2026"));

        // F01: absent 04/12, approved leave 07/12-08/12 (seed); F02's absence 10/12 is not shown
        Map<String, Integer> marked = marked(calendar);
        // Comparing the whole map's text also proves that no other day is marked, including the
        // other faculty member's absence.
        assertEquals("{04/12/2026=" + color(R.color.primary) + ", 07/12/2026=" + color(R.color.color_approved)
                + ", 08/12/2026=" + color(R.color.color_approved) + "}", marked.toString());

        tapDate(calendar, 2026, 12, 4);
        assertDialog("Date: 04 Dec 2026", "Absent: Medical leave");
        tapDate(calendar, 2026, 12, 8);
        assertDialog("Status: Approved", "Remarks: Enjoy the wedding");

        // the pie: 1 absent day of the branch's 60 working days
        PieChart pie = (PieChart) shown(shell).getView().findViewById(R.id.pieChart1);
        // Measuring and laying out the chart at 400 by 400 puts its centre at (200, 200), so touch
        // points can be worked out from angles.
        pie.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 400, 400);
        // One absent day of 60 is 360/60 = 6 degrees, so a point 120 px out at 3 degrees clockwise
        // from three o'clock lies in the middle of that slice.
        touch(pie, 200 + 120 * (float) Math.cos(Math.toRadians(3)), 200 + 120 * (float) Math.sin(Math.toRadians(3)));
        assertEquals("Absent = 1.0", ShadowToast.getTextOfLatestToast());
        // (80, 200) is 120 px left of the centre, at 180 degrees, well inside the present slice
        // that covers the other 354 degrees.
        touch(pie, 80, 200);
        assertEquals("Present = 59.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutConnectionOnlyTheStoredAbsencesShowAndOkGoesBack() throws Exception {
        MainActivityFaculty shell = openShell();
        tapTile(shell, 6);
        final CaldroidFragment online = calendar(shell);
        waitUntil(() -> marked(online).containsKey("07/12/2026"));

        // Going offline and reopening the screen from the drawer builds a new fragment, so the
        // calendar read next is a fresh instance.
        goOffline();
        ((NavigationView) shell.findViewById(R.id.navigationView)).getMenu()
                .performIdentifierAction(R.id.fac_attendance, 0);
        shadowOf(Looper.getMainLooper()).idle();
        CaldroidFragment offline = calendar(shell);
        assertTrue(offline != online);
        // Only the stored absence is marked offline; the leave days are not among the stored data.
        assertEquals("[04/12/2026]", marked(offline).keySet().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You don't have internet connection.", shadowOf(dialog).getMessage());
        // The dialog's positive button leaves the screen and returns to the faculty grid home.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(shell) instanceof info.norvolor.chate.gridfaculty.FacultyGridhomeFragment);
    }

    private static int color(int id) {
        // The colour is resolved through the app's own resources, so the expected value matches
        // what the calendar was given.
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    private static void assertDialog(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // Dismissing the dialog means the next tap's dialog is the only one showing when it is
        // checked.
        dialog.dismiss();
    }

    private static void touch(View view, float x, float y) {
        // A down and an up at the same point, with no movement between them, register as a tap on
        // the chart.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}
