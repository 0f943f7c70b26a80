/*
 * Tests the admin's handling of faculty leave requests and how the faculty side shows the result.
 * openLeaves taps grid cell 8 and waits for the two rows of the leave list. Clicking a pending row
 * opens a dialog with a remarks box, and its negative button rejects the leave. The reply is then
 * checked from the faculty side: openAttendance opens the attendance calendar and waits until a
 * GetFacLeave request has been logged and the queued tasks have run. Other tests cover a leave
 * that already has a status and a server that cannot be reached.
 */
package info.norvolor.chate.adminfacleaveaction;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FacultyLeaveActionTest extends AppTest {

    @Test
    public void rejectingAPendingLeaveShowsTheStatusInThatFacultysAttendance() throws Exception {
        signInAdmin();
        final MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        RecyclerView list = openLeaves(admin);
        // A pending row opens the reply prompt; its negative button sends a rejection with the
        // remarks typed in the box.
        rowWith(list, "Medical check-up").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText("Exams that week");
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "Sucessfully Replied".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The list reloads with the new status.
        final RecyclerView reloaded = (RecyclerView) admin.findViewById(R.id.students_recycler_view);
        // The reloaded list still holds exactly two rows, now with the new status on the rejected
        // leave.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout(admin);
                return reloaded.getChildCount() == 2;
            }
        });
        assertTrue(visibleLines(rowWith(reloaded, "Medical check-up")).contains("Status: Rejected"));

        // Sneha Joshi (F02) sees it on her attendance calendar.
        signInFaculty();
        // Replacing the stored faculty ID, name, username and medium with F02's makes the calendar
        // load that member's leaves.
        prefs().edit().putString("Faculty ID", "F02").putString("Faculty Name", "Sneha Joshi")
                .putString("Username", "9876500202").putString("Medium", "Marathi").commit();
        CaldroidFragment calendar = openAttendance();
        // Tapping a leave day shows that leave's status as the dialog title and the admin's
        // remarks as its message.
        tapDate(calendar, 2026, 12, 21);
        android.app.AlertDialog status = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Status: Rejected", shadowOf(status).getTitle().toString());
        assertEquals("Remarks: Exams that week", shadowOf(status).getMessage().toString());
        // Rahul Deshmukh's (F01) leave days are not on her calendar.
        assertNull(calendar.getBackgroundForDateTimeMap().get(day("07/12/2026")));
    }

    @Test
    public void aLeaveAlreadyAnsweredCannotBeAnsweredAgain() throws Exception {
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        RecyclerView list = openLeaves(admin);
        rowWith(list, "Family wedding").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A leave that already has a status gets only this message, not the reply prompt with its
        // remarks box.
        assertEquals("Status Already Updated For This Leave Application", dialogMessage());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void whenTheServerCantBeReachedTheLeaveListSaysSo() throws Exception {
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The server is cut only after the shell has loaded, so the leave list's own request is
        // the one that fails.
        serverDown();
        ((GridView) admin.findViewById(R.id.grid_view_image_text)).performItemClick(null, 8, 8);
        assertFailureShown("Unable to load the leave applications.");
    }

    private static RecyclerView openLeaves(final Activity admin) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) admin.findViewById(R.id.grid_view_image_text)).performItemClick(null, 8, 8);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = (RecyclerView) admin.findViewById(R.id.students_recycler_view);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout(admin);
                // The wait ends only once both rows of the leave list are bound.
                return list.getChildCount() == 2;
            }
        });
        return list;
    }

    /** Opens the faculty shell's attendance tile and waits for the leave days to be marked. */
    private static CaldroidFragment openAttendance() throws Exception {
        // The log size is taken before the shell is built, so a GetFacLeave request made by this
        // shell or its calendar at any point counts.
        final int calls = server.log().size();
        final MainActivityFaculty faculty = Robolectric.buildActivity(MainActivityFaculty.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) faculty.findViewById(R.id.grid_view_image_text)).performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        // The calendar fragment is taken right after the tap; its leave days are filled in later,
        // which the wait below covers.
        final CaldroidFragment calendar = (CaldroidFragment) faculty.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                java.util.List<String> log = server.log();
                for (int i = calls; i < log.size(); i++) {
                    if (log.get(i).contains("GetFacLeave")) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Once the tasks queued so far have run, the leave days have been read.
        waitForQueuedTasks();
        return calendar;
    }
}
