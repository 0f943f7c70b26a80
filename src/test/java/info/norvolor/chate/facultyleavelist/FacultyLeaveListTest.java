/*
 * Follows one leave request across three sign-ins. The faculty member submits it, and the admin
 * rejects it with a remark. Its status then shows both in the admin's faculty details list and as
 * a rejected day on the faculty attendance calendar. Each switch of role builds a new activity, so
 * every screen loads from the server after the previous step. drawer opens an admin screen by its
 * navigation item and idles the main looper, so the fragment is in place before views are looked
 * up.
 */
package info.norvolor.chate.facultyleavelist;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.gridfaculty.FacultyShellTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The faculty member's own leave requests, each with its status. The app joins the leave
 * list (FacultyLeaveList) only into the admin's faculty details; the faculty shell shows each
 * request's decision on its attendance calendar, as the leave form's answer says.
 */
public class FacultyLeaveListTest extends FacultyShellTest {

    @Test
    public void eachOwnRequestShowsWithItsStatus() throws Exception {
        MainActivityFaculty shell = openShell();
        tapTile(shell, 7);
        // Only From is picked; To copies it, so the request covers a single day.
        pickDate((EditText) shell.findViewById(R.id.datefrom), 2027, 1, 11);
        ((EditText) shell.findViewById(R.id.leavedescription)).setText("Attending a maths conference");
        shell.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "SUCCESS".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        // the admin rejects it
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        drawer(admin, R.id.adminfacleave);
        final RecyclerView requests = (RecyclerView) admin.findViewById(R.id.students_recycler_view);
        waitUntil(() -> requests.getAdapter() != null);
        // Tapping the request opens the admin's reply dialog, and the remark typed there is what
        // the faculty calendar shows later.
        rowWith(requests, "Attending a maths conference").performClick();
        android.support.v7.app.AlertDialog action = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) action.findViewById(R.id.editTextDialogUserInput)).setText("Exams that week");
        // The negative button rejects the request, and the "Sucessfully Replied" toast marks that
        // the server has taken the answer.
        action.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> "Sucessfully Replied".equals(ShadowToast.getTextOfLatestToast()));

        // F01's leave list, where the app shows it: every request of F01's with its status, none of F02's
        admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        drawer(admin, R.id.adminfacdetails);
        final RecyclerView faculty = (RecyclerView) admin.findViewById(R.id.adminchatlist_recycler_view);
        waitUntil(() -> faculty.getAdapter() != null);
        rowWith(faculty, "Rahul Deshmukh").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final MainActivityAdmin details = admin;
        // The details page counts as loaded once a leave row with its "Requested On: " label
        // appears.
        waitUntil(() -> texts(details).contains("Requested On: "));
        String leaves = texts(details);
        assertTrue(leaves, leaves.contains("11/01/2027 TO 11/01/2027 | Leave Reason: Attending a maths conference | Status: Rejected"));
        assertTrue(leaves, leaves.contains("07/12/2026 TO 08/12/2026 | Leave Reason: Family wedding | Status: Approved"));
        // The other faculty member's request must not appear in this member's leave list.
        assertFalse(leaves, leaves.contains("Medical check-up"));

        // the faculty member's own attendance calendar tells the decision
        signInFaculty();
        shell = openShell();
        tapTile(shell, 6);
        // The calendar is looked up by its container id in the shell's fragment manager rather
        // than through a helper.
        final CaldroidFragment calendar = (CaldroidFragment) shell.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        Date day = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse("11/01/2027");
        // Caldroid keys its backgrounds by its own DateTime type, so the parsed date is converted
        // with CalendarHelper before the lookup.
        waitUntil(() -> calendar.getBackgroundForDateTimeMap().containsKey(CalendarHelper.convertDateToDateTime(day)));
        ColorDrawable fill = (ColorDrawable) calendar.getBackgroundForDateTimeMap().get(CalendarHelper.convertDateToDateTime(day));
        assertEquals(shell.getResources().getColor(R.color.color_rejected), fill.getColor());
        // Calling the listener directly skips finding the cell in Caldroid's grid, and the view
        // passed in is given the day's fill, as a tapped cell would have.
        View cell = new View(shell);
        cell.setBackground(fill);
        calendar.getCaldroidListener().onSelectDate(day, cell);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's title carries the decision and its message carries the admin's remark.
        assertEquals("Status: Rejected", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Remarks: Exams that week", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static void drawer(MainActivityAdmin admin, int id) {
        ((NavigationView) admin.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
