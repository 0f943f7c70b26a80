/*
 * Checks the faculty leave form, opened from tile 7. A valid request is posted, the form is
 * cleared, and the request then appears as pending in the admin shell's leave-action list. Invalid
 * fields, a refused date range, or a missing connection each leave the request unsent. Whether a
 * request went out is read from the test server's log: sent scans the lines added after a saved
 * size for an InsertFacultyleave call.
 */
package info.norvolor.chate.facultyleave;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.adminfacleaveaction.FacultyLeaveAction;
import info.norvolor.chate.gridfaculty.FacultyShellTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the faculty shell, applying for leave. */
public class FacultyLeaveTest extends FacultyShellTest {

    @Test
    public void aLeaveRequestIsSentTheFormClearsAndTheAdminSeesItPending() throws Exception {
        MainActivityFaculty shell = openShell();
        tapTile(shell, 7);
        assertTrue(shown(shell) instanceof FacultyLeaveFragment);
        EditText from = (EditText) shell.findViewById(R.id.datefrom);
        EditText to = (EditText) shell.findViewById(R.id.dateto);
        EditText reason = (EditText) shell.findViewById(R.id.leavedescription);
        // Picking a From date also copies that day into To, so a one-day leave needs no second
        // pick.
        pickDate(from, 2027, 1, 11);
        assertEquals("11/01/2027", to.getText().toString());
        pickDate(to, 2027, 1, 12);
        reason.setText("Attending a maths conference");
        shell.findViewById(R.id.btn_submit).performClick();
        // The result dialog appears only after the server answers, so the test polls until it
        // carries the SUCCESS title.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "SUCCESS".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("Leave Application Sent Sucessfully,Check Your Attendance Section For Status",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Joining the three fields into one string checks in a single assertion that all of them
        // were cleared.
        assertEquals("", from.getText().toString() + to.getText() + reason.getText());

        // Signing in as admin and building a new admin activity reads the request back through the
        // server, not from the faculty screen.
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        ((NavigationView) admin.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.adminfacleave, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer action places FacultyLeaveAction in the frame container, and its list uses
        // the students_recycler_view id.
        final FacultyLeaveAction leaves = (FacultyLeaveAction) admin.getSupportFragmentManager().findFragmentById(R.id.frame);
        final RecyclerView list = (RecyclerView) leaves.getView().findViewById(R.id.students_recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        String request = null;
        // If more than one item mentions the reason, the last one found is the one checked.
        for (String item : items(list)) {
            if (item.contains("Attending a maths conference")) {
                request = item;
            }
        }
        // An item starts with the requester's name and a " | " separator, and a new request shows
        // Pending until an admin answers it.
        assertTrue(String.valueOf(request), request != null && request.startsWith("Rahul Deshmukh | ")
                && request.contains("Duration : 11/01/2027 TO 12/01/2027") && request.contains("Status: Pending"));
    }

    @Test
    public void missingDatesAShortReasonOrNoConnectionSendNothingAndTheServerRefusesAnEarlierToDate() throws Exception {
        // The log size is taken before this test sends anything, so sent(start) looks only at its
        // own requests.
        int start = server.log().size();
        MainActivityFaculty shell = openShell();
        tapTile(shell, 7);
        EditText from = (EditText) shell.findViewById(R.id.datefrom);
        EditText reason = (EditText) shell.findViewById(R.id.leavedescription);
        // Four characters is too short for the form, so the reason gets an error together with the
        // missing From date.
        reason.setText("Sick");
        shell.findViewById(R.id.btn_submit).performClick();
        // A failed check shows a generic "Error" toast and sets an error on each bad field.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("Select Valid From Date", from.getError().toString());
        assertEquals("Enter Leave Reason More than 5 Characters", reason.getError().toString());

        pickDate(from, 2027, 1, 11);
        shell.findViewById(R.id.btn_submit).performClick();
        // The From error clears once a date is picked, but the short reason still blocks sending.
        assertEquals(null, from.getError());
        assertEquals("Enter Leave Reason More than 5 Characters", reason.getError().toString());
        assertFalse(sent(start));

        // a To date before the From date: the server refuses it and the form keeps its values
        pickDate((EditText) shell.findViewById(R.id.dateto), 2027, 1, 10);
        reason.setText("Attending a maths conference");
        shell.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "UNSUCCESSFULL".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // After the refusal the form keeps the values that were entered.
        assertEquals("11/01/2027", from.getText().toString());
        // The log size after the refusal, so the offline check below ignores the request that was
        // just refused.
        int refused = server.log().size();

        // Offline, a fresh form reached from the drawer shows a No Internet Connection dialog on
        // submit, and no leave call appears in the log.
        goOffline();
        ((NavigationView) shell.findViewById(R.id.navigationView)).getMenu()
                .performIdentifierAction(R.id.fac_leaveapplication, 0);
        shadowOf(Looper.getMainLooper()).idle();
        pickDate((EditText) shell.findViewById(R.id.datefrom), 2027, 1, 11);
        ((EditText) shell.findViewById(R.id.leavedescription)).setText("Attending a maths conference");
        shell.findViewById(R.id.btn_submit).performClick();
        assertEquals("No Internet Connection", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertFalse(sent(refused));
    }

    private static boolean sent(int since) {
        // subList(since, size) holds only the lines logged after since, which must lie between 0
        // and the log's size.
        for (String line : server.log().subList(since, server.log().size())) {
            if (line.contains("InsertFacultyleave")) {
                return true;
            }
        }
        return false;
    }
}
