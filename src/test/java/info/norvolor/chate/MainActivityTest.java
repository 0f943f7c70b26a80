/*
 * Tests the student shell as used by a parent with two children. The helper signs in as the parent
 * and stores the child names and ids in the size-plus-index form the shell reads, so the spinner
 * has two entries. The grid and drawer tests compare what each cell and item opens against fixed
 * lists; the drawer list is one longer because it ends with the rate intent. Other tests cover
 * switching children, switching account online and offline, the call, rate and About targets, and
 * logout. The last test pauses the shell and then, signed in as admin, reads the parent's
 * last-seen row for the first child.
 */
package info.norvolor.chate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import info.norvolor.chate.adminstudentlastseen.StudentlastseenFragment;
import info.norvolor.chate.gridhome.GridhomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student shell (MainActivity): grid, drawer, student spinner, action buttons, About, last seen. */
public class MainActivityTest extends ShellTest {

    /** Signed in as the parent, with both children listed as the student choice stored them. */
    private static MainActivity shell() {
        // Lists are kept as a count key plus one key per index: Studentnames_size is 2 with
        // Studentnames_0 and Studentnames_1, and the ids use the same form. Spinner position 1
        // therefore pairs "Diya Patil" with S102.
        signInParent();
        prefs().edit().putInt("Studentnames_size", 2).putString("Studentnames_0", "Aarav Patil")
                .putString("Studentnames_1", "Diya Patil").putInt("Studentids_size", 2)
                .putString("Studentids_0", "S101").putString("Studentids_1", "S102").commit();
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    @Test
    public void theGridOpensEachScreen() throws Exception {
        MainActivity activity = shell();
        // The grid's header shows the child at index 0, the first stored name.
        assertEquals("Aarav Patil", ((TextView) activity.findViewById(R.id.frame).findViewById(R.id.tvstdname)).getText().toString());
        // The two TestsFragment entries are one class used twice; the word after the name tells
        // the schedule use from the results use.
        assertEquals(Arrays.asList("OverviewFragment", "NoticeFragment", "FeesFragment", "DailyActivity",
                "AttendanceFragment", "LectdaywiseFragment", "TestsFragment Schedule", "TestAttendanceFragment",
                "TestsFragment Results", "GalleryFragment", "NotesFragment", "ViewEmergencyStudentFragment",
                "RemarksFragment", "SuggestionFragment", "SupportFragment"),
                openedFromGrid(activity, 15, GridhomeFragment::new));
    }

    @Test
    public void theDrawerOpensEachItem() throws Exception {
        // This is the grid's list plus the rate intent, 16 items in all.
        assertEquals(Arrays.asList("OverviewFragment", "NoticeFragment", "FeesFragment", "DailyActivity",
                "AttendanceFragment", "LectdaywiseFragment", "TestsFragment Schedule", "TestAttendanceFragment",
                "TestsFragment Results", "GalleryFragment", "NotesFragment", "ViewEmergencyStudentFragment",
                "RemarksFragment", "SuggestionFragment", "SupportFragment",
                "android.intent.action.VIEW market://details?id=info.norvolor.chate&hl=en"),
                openedFromDrawer(shell()));
    }

    @Test
    public void theStudentSpinnerSwitchesToTheOtherChild() throws Exception {
        MainActivity activity = shell();
        // Settling lets the spinner's selection made at start be handled first, so it cannot
        // overwrite the switch made next.
        settle();
        ((Spinner) activity.findViewById(R.id.spusername)).setSelection(1);
        settle();
        // Switching the child starts a fetch, so the test waits until the new name is stored.
        waitUntil(() -> "Diya Patil".equals(prefs().getString("Student Name", "")));

        assertEquals("S102", ((TextView) activity.findViewById(R.id.tvid)).getText().toString());
        assertEquals("Diya Patil", prefs().getString("Student Name", ""));
        assertEquals("S102", prefs().getString("SrNo", ""));
        // Std, GrNo and Rollno were not stored by shell(), so these values come from what the
        // switch fetched for S102.
        assertEquals("8th", prefs().getString("Std", ""));
        assertEquals("GR1002", prefs().getString("GrNo", ""));
        assertEquals("801", prefs().getString("Rollno", ""));
    }

    @Test
    public void switchAccountReopensTheStudentChoiceButNotOffline() throws Exception {
        MainActivity activity = shell();
        activity.findViewById(R.id.switch_user).performClick();
        // The account switch sets UserSelection to "0" before opening the student choice screen.
        assertEquals("0", prefs().getString("UserSelection", ""));
        assertTrue(activity.isFinishing());
        assertEquals("UserSelectionActivityNew", opened(activity));

        // A fresh shell is built, and signInParent resets the session first.
        activity = shell();
        goOffline();
        activity.findViewById(R.id.switch_user).performClick();
        assertEquals("No Internet Connection - Can't Switch Accounts", ShadowToast.getTextOfLatestToast());
        // Offline, UserSelection keeps "1", the value it held before the click.
        assertEquals("1", prefs().getString("UserSelection", ""));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void callRateAndAboutOpenTheirTargets() throws Exception {
        MainActivity activity = shell();
        activity.findViewById(R.id.call).performClick();
        // The student shell dials the phonecall resource, not the number used by the staff shells.
        assertEquals("android.intent.action.DIAL tel:" + activity.getString(R.string.phonecall), opened(activity));
        activity.findViewById(R.id.rate).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=info.norvolor.chate&hl=en", opened(activity));

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // Only this shell's About test also checks the title, which is the app name.
        assertEquals(activity.getString(R.string.app_name), shadowOf(about).getTitle().toString());
        assertTrue(shadowOf(about).getMessage().toString().contains(activity.getString(R.string.address) + "\n Version: 1"));
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("NorvoLorActivity", opened(activity));
    }

    @Test
    public void logoutAsksThenClearsThePrefsAndOpensTheLauncher() throws Exception {
        MainActivity activity = shell();
        settle();
        activity.findViewById(R.id.logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to Log Out ?", shadowOf(dialog).getMessage().toString());
        // Just showing the dialog changes nothing: Status is still "1" from sign-in.
        assertEquals("1", prefs().getString("Status", ""));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals("IntroActivity", opened(activity));
    }

    @Test
    public void leavingTheShellStampsTheLastSeenThatTheAdminSees() throws Exception {
        signInParent();
        // The controller is kept so the shell can be paused later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Pausing is the leaving step; settling lets the stamp it triggers be sent.
        controller.pause();
        settle();

        // the admin, with Aarav chosen in the student search (as adminsearchstudent/RecyclerAdapter stores him)
        signInAdmin();
        // These keys put the admin's preferences in the state they would be in after picking the
        // first child in the student search.
        prefs().edit().putString("SrNo", "S101").putString("GrNo", "GR1001").putString("Rollno", "501")
                .putString("Std", "5th").putString("Div", "A").putString("Batch", "Morning").commit();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        settle();
        FragmentTransaction t = admin.getSupportFragmentManager().beginTransaction();
        // "S101" selects the first child's last-seen list.
        t.replace(R.id.frame, StudentlastseenFragment.newInstance("S101")).commitNow();
        settle();

        RecyclerView list = (RecyclerView) admin.findViewById(R.id.lastseen_recycler_view);
        // Measuring and laying out at 480 by 1600 makes the list bind its first rows, so
        // getChildAt(0) has a row to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> parent = texts(list.getChildAt(0));
        // The first row belongs to the parent signed in above and is keyed by the parent's mobile.
        assertEquals("9876543210", parent.get(0));
        // Only the date prefix is checked, because the time of the stamp is unknown.
        assertTrue(parent.get(1), parent.get(1).startsWith("Last Seen: " + today() + " "));
    }
}
