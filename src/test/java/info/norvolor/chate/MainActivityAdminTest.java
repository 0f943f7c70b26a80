/*
 * Tests the admin shell, built visible after signInAdmin. SCREENS gives, in order, what each grid
 * cell and drawer item opens: fragment simple names, some with a word that tells two uses of one
 * class apart, and last the rate item as an intent's action and data. openedFromGrid and
 * openedFromDrawer must both yield exactly this list. Further tests check the validity dialog
 * text, the dial and market intents, the About dialog leading to NorvoLorActivity, and logout
 * clearing every preference before opening IntroActivity.
 */
package info.norvolor.chate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import info.norvolor.chate.gridadmin.AdminGridhomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The admin shell (MainActivityAdmin): header, grid, drawer, validity, call, rate, logout, About. */
public class MainActivityAdminTest extends ShellTest {

    /**
     * There are 15 entries, one per grid cell. Grid and drawer must match it in order. The last
     * item leaves the app, so it is written as an intent's action and data.
     */
    private static final List<String> SCREENS = Arrays.asList("AdminTodFragment", "AdminNoticeFragment",
            "AdminHolidayFragment", "AdminSearchStudent", "AdminRemarksFragment", "AdminLectureFragment",
            "FacultyChatListFragment Details", "FacultyChatListFragment Chat", "FacultyLeaveAction",
            "ViewSuggestionFragment", "EmerCircularNewFragment", "AdminClickShareFragment",
            "ViewLecturesFilterFragment", "SupportFragment",
            "android.intent.action.VIEW market://details?id=info.norvolor.chate&hl=en");

    private static MainActivityAdmin shell() {
        // The admin session is stored before the shell is built, so the shell finds it when it is
        // created.
        signInAdmin();
        return Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
    }

    @Test
    public void theHeaderShowsTheProfileAndTheGridOpensEachScreen() throws Exception {
        MainActivityAdmin activity = shell();
        NavigationView drawer = (NavigationView) activity.findViewById(R.id.navigationView);
        assertEquals("Meera Kulkarni", ((TextView) drawer.findViewById(R.id.tvadminname)).getText().toString());
        assertEquals("Designation: Principal", ((TextView) drawer.findViewById(R.id.tvadmindesignation)).getText().toString());

        // The 15 is the number of grid cells to tap and equals the size of SCREENS.
        assertEquals(SCREENS, openedFromGrid(activity, 15, AdminGridhomeFragment::new));
    }

    @Test
    public void theDrawerOpensEachItem() throws Exception {
        assertEquals(SCREENS, openedFromDrawer(shell()));
    }

    @Test
    public void validityShowsTheSchoolsStartAndEndDates() throws Exception {
        MainActivityAdmin activity = shell();
        activity.findViewById(R.id.app_validity).performClick();
        // The dialog appears only after the server answers, so the test waits for it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // This is an exact match, so the leading spaces, the newlines and the trailing space all
        // count.
        assertEquals(" Norvolor Vidya School\n Start Date: 01/04/2026\n End Date: 31/03/2027 ",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void callRateAndAboutOpenTheirTargets() throws Exception {
        MainActivityAdmin activity = shell();
        activity.findViewById(R.id.call).performClick();
        // The dialled number is read from the masyssupport string resource, so the test follows
        // that resource and not a literal number.
        assertEquals("android.intent.action.DIAL tel:" + activity.getString(R.string.masyssupport), opened(activity));
        activity.findViewById(R.id.rate).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=info.norvolor.chate&hl=en", opened(activity));

        // As the next lines show, the action_sort menu item opens the About dialog.
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // The test uses contains rather than equals: it checks only that the address is followed
        // by the version line.
        assertTrue(shadowOf(about).getMessage().toString().contains(activity.getString(R.string.address) + "\n Version: 1"));
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("NorvoLorActivity", opened(activity));
    }

    @Test
    public void logoutAsksThenClearsThePrefsAndOpensTheLauncher() throws Exception {
        MainActivityAdmin activity = shell();
        // Settling first lets the shell's startup work finish, so none of it is still pending when
        // logout clears the preferences.
        settle();
        activity.findViewById(R.id.logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to Log Out ?", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Every key is gone, not only the session keys.
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals("IntroActivity", opened(activity));
    }
}
