/*
 * Tests the faculty shell the same way the admin shell is tested, with its own 12-entry SCREENS
 * list for grid and drawer. The helper signs in as faculty, adds a Qualification that the header
 * shows in the designation line, and returns the controller rather than the activity, so one test
 * can pause it. The validity test also checks the dialog that appears offline. The last-seen test
 * pauses the faculty shell, switches the session to admin, and reads the stamp on the admin's
 * faculty info screen. The call, rate, About and logout checks mirror the admin ones.
 */
package info.norvolor.chate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import info.norvolor.chate.facultyinfo.AdminFacultyInfo;
import info.norvolor.chate.gridfaculty.FacultyGridhomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The faculty shell (MainActivityFaculty): header, grid, drawer, validity, actions, last seen. */
public class MainActivityFacultyTest extends ShellTest {

    private static final List<String> SCREENS = Arrays.asList("AdminTodFragment", "AdminNoticeFragment",
            "AdminClickShareFragment", "AdminRemarksFragment", "AdminSearchStudent", "LectFacultyFragment",
            "FacultyAttendance", "FacultyLeaveFragment", "AdminChatListFragment", "ViewEmergencyFragment",
            "SupportFragment", "android.intent.action.VIEW market://details?id=info.norvolor.chate&hl=en");

    private static ActivityController<MainActivityFaculty> shell() {
        signInFaculty();
        // Qualification is written after signInFaculty, so the header line reads "Qualification: "
        // followed by this value.
        prefs().edit().putString("Qualification", "M.Sc. Mathematics").commit();
        // Returning the controller lets the last-seen test pause the shell without a second build.
        return Robolectric.buildActivity(MainActivityFaculty.class).setup().visible();
    }

    @Test
    public void theHeaderShowsTheProfileAndTheGridOpensEachScreen() throws Exception {
        MainActivityFaculty activity = shell().get();
        NavigationView drawer = (NavigationView) activity.findViewById(R.id.navigationView);
        assertEquals("Rahul Deshmukh", ((TextView) drawer.findViewById(R.id.tvadminname)).getText().toString());
        // The designation view shows the qualification with its label.
        assertEquals("Qualification: M.Sc. Mathematics", ((TextView) drawer.findViewById(R.id.tvadmindesignation)).getText().toString());

        assertEquals(SCREENS, openedFromGrid(activity, 12, FacultyGridhomeFragment::new));
    }

    @Test
    public void theDrawerOpensEachItem() throws Exception {
        assertEquals(SCREENS, openedFromDrawer(shell().get()));
    }

    @Test
    public void validityShowsTheSchoolsDatesOrSaysThereIsNoConnection() throws Exception {
        MainActivityFaculty activity = shell().get();
        activity.findViewById(R.id.app_validity).performClick();
        // The dialog depends on the server's answer, so the test waits for it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(" Norvolor Vidya School\n Start Date: 01/04/2026\n End Date: 31/03/2027 ",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Offline, the second click needs no wait: the no-connection dialog is shown as soon as
        // the button is clicked.
        goOffline();
        activity.findViewById(R.id.app_validity).performClick();
        assertEquals("You don't have internet connection.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void callRateAndAboutOpenTheirTargets() throws Exception {
        MainActivityFaculty activity = shell().get();
        activity.findViewById(R.id.call).performClick();
        assertEquals("android.intent.action.DIAL tel:" + activity.getString(R.string.masyssupport), opened(activity));
        activity.findViewById(R.id.rate).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=info.norvolor.chate&hl=en", opened(activity));

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(about).getMessage().toString().contains(activity.getString(R.string.address) + "\n Version: 1"));
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("NorvoLorActivity", opened(activity));
    }

    @Test
    public void logoutAsksThenClearsThePrefsAndOpensTheLauncher() throws Exception {
        MainActivityFaculty activity = shell().get();
        // Settling lets startup work finish before logout, so nothing pending can write
        // preferences after they are cleared.
        settle();
        activity.findViewById(R.id.logout).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to Log Out ?", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getAll().isEmpty());
        // Confirming logout finishes the shell as well as clearing the preferences.
        assertTrue(activity.isFinishing());
        assertEquals("IntroActivity", opened(activity));
    }

    @Test
    public void leavingTheShellStampsTheLastSeenThatTheAdminSees() throws Exception {
        // Pausing the shell is the leaving step under test. Settling afterwards lets the work it
        // started reach the server.
        shell().pause();
        settle();

        // The admin sign-in replaces the faculty session in the same preferences, so the stamp
        // must come from the server side.
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        settle();
        // commitNow creates the fragment's views at once. "F01" is the id of the faculty whose
        // profile is opened.
        admin.getSupportFragmentManager().beginTransaction().replace(R.id.frame, AdminFacultyInfo.newInstance("F01")).commitNow();
        // Settling lets the fragment's fetch complete before its fields are read.
        settle();
        assertEquals("Rahul Deshmukh", ((TextView) admin.findViewById(R.id.tvnamevalue)).getText().toString());
        String lastSeen = ((TextView) admin.findViewById(R.id.tvlastseen)).getText().toString();
        // Only the date and the following space are checked, because the time of the stamp cannot
        // be known. The full text is passed as the failure message.
        assertTrue(lastSeen, lastSeen.startsWith(today() + " "));
    }
}
