/*
 * Runs the admin screens that the faculty shell reuses, opened as a faculty member. The first test
 * pairs three parallel arrays by index: a grid tile, a drawer item and the expected fragment
 * class. It opens each screen by both routes, starts the shell with Menu extras for emergency
 * circulars and suggestions, and searches a student to check the detail tabs. The second test
 * publishes two notices from the notice form, then signs in as a parent. It checks that the
 * notices reached that class signed with the faculty name and did not reach a student of another
 * class. Shell creation, tile taps and screen texts come from FacultyShellTest.
 */
package info.norvolor.chate.gridfaculty;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.SupportFragment;
import info.norvolor.chate.adminclickshare.AdminClickShareFragment;
import info.norvolor.chate.adminnotice.AdminNoticeFragment;
import info.norvolor.chate.adminremarks.AdminRemarksFragment;
import info.norvolor.chate.adminsearchstudent.AdminSearchStudent;
import info.norvolor.chate.adminsuggestion.ViewSuggestionFragment;
import info.norvolor.chate.admintod.AdminTodFragment;
import info.norvolor.chate.viewemergencycircular.ViewEmergencyFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the faculty shell, the admin screens it shares, opened as a faculty member. */
public class FacultyGridTest extends FacultyShellTest {

    /**
     * TILES, DRAWER and SCREENS must keep the same length and order, because index i of each
     * describes one screen. For example, tile 9 and R.id.fac_emergency both expect
     * ViewEmergencyFragment.
     */
    private static final int[] TILES = {0, 1, 2, 3, 4, 9, 10};
    private static final int[] DRAWER = {R.id.factod, R.id.facnotice, R.id.fac_clickshare, R.id.facstdremarks,
            R.id.facstddetails, R.id.fac_emergency, R.id.Support};
    private static final Class<?>[] SCREENS = {AdminTodFragment.class, AdminNoticeFragment.class,
            AdminClickShareFragment.class, AdminRemarksFragment.class, AdminSearchStudent.class,
            ViewEmergencyFragment.class, SupportFragment.class};

    @Test
    public void theGridDrawerAndMenuOpenTheSharedScreensAsAFacultyMember() throws Exception {
        // a shell of its own for each, so that no screen is left while it still loads
        for (int i = 0; i < TILES.length; i++) {
            MainActivityFaculty shell = openShell();
            tapTile(shell, TILES[i]);
            assertEquals(SCREENS[i], shown(shell).getClass());
            // A second fresh shell for the drawer route, so the drawer is tested where the tile
            // was never tapped.
            shell = openShell();
            ((NavigationView) shell.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(DRAWER[i], 0);
            // Runs the drawer's fragment transaction before shown() reads the frame.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(SCREENS[i], shown(shell).getClass());
        }

        // emergency circulars: the ones for faculty only
        final MainActivityFaculty emergency = facultyWithMenu("Faculty-Emergency");
        assertTrue(shown(emergency) instanceof ViewEmergencyFragment);
        // Waits for the loaded list first, so the absence check below runs on real rows, not on an
        // empty screen.
        waitUntil(() -> texts(emergency).contains("Staff Meeting"));
        assertFalse(texts(emergency).contains("Early Dismissal"));

        final MainActivityFaculty suggestions = facultyWithMenu("Faculty-Suggestion");
        assertTrue(shown(suggestions) instanceof ViewSuggestionFragment);
        waitUntil(() -> texts(suggestions).contains("More library periods please"));

        // student details for a faculty member: every tab but fees
        final MainActivityFaculty search = openShell();
        // Tile 4 opens AdminSearchStudent, as the arrays above also expect.
        tapTile(search, 4);
        select((Spinner) search.findViewById(R.id.spmedium), "English");
        select((Spinner) search.findViewById(R.id.spstd), "5th");
        select((Spinner) search.findViewById(R.id.spbatch), "Morning");
        select((Spinner) search.findViewById(R.id.spfilter), "Name");
        ((EditText) search.findViewById(R.id.value)).setText("aarav");
        search.findViewById(R.id.btn_submit).performClick();
        // Lets the submit's work start before the wait for the matching student row.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> texts(search).contains("Aarav Patil"));
        ((RecyclerView) search.findViewById(R.id.students_recycler_view)).getChildAt(0).performClick();
        // The detail pager appears only after the row click changes the screen, so the test waits
        // for it.
        waitUntil(() -> search.findViewById(R.id.viewPager) != null);
        ViewPager tabs = (ViewPager) search.findViewById(R.id.viewPager);
        StringBuilder titles = new StringBuilder();
        // Each page title is followed by a comma, so the expected string ends with one too.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            titles.append(tabs.getAdapter().getPageTitle(i)).append(',');
        }
        // studenttab5 is left out of the expected titles, so if that tab appears the test fails.
        assertEquals(search.getString(R.string.studenttab1) + "," + search.getString(R.string.studenttab2) + ","
                + search.getString(R.string.studenttab3) + "," + search.getString(R.string.studenttab4) + ","
                + search.getString(R.string.studenttab6) + ",", titles.toString());
    }

    @Test
    public void aNoticeTheFacultyPublishesReachesTheStudentsOfThatClassOnly() throws Exception {
        MainActivityFaculty shell = openShell();
        // Tile 1 opens AdminNoticeFragment.
        tapTile(shell, 1);
        select((Spinner) shell.findViewById(R.id.spmedium), "English");
        select((Spinner) shell.findViewById(R.id.spstd), "5th");
        select((Spinner) shell.findViewById(R.id.spbatch), "Morning");
        ((EditText) shell.findViewById(R.id.noticetitle)).setText("Maths olympiad");
        ((EditText) shell.findViewById(R.id.noticedescription)).setText("Olympiad practice after school on Monday.");
        shell.findViewById(R.id.btn_submit).performClick();
        // Publishing is asynchronous, so the test waits for the success alert with the exact text
        // the form shows.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Notice Published Sucessfully".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // A second notice in the same session is signed with the faculty name too.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shell.findViewById(R.id.noticetitle)).setText("Olympiad results");
        ((EditText) shell.findViewById(R.id.noticedescription)).setText("Olympiad results go up on Friday.");
        shell.findViewById(R.id.btn_submit).performClick();
        // The second submission is confirmed only by a new dialog object appearing, whatever its
        // text.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first);

        // Switches the stored session to the parent, so notices() reads what that student sees.
        signInParent();
        String aarav = notices();
        assertTrue(aarav, aarav.contains("Olympiad practice after school on Monday. | Posted By: Rahul Deshmukh"));
        assertTrue(aarav, aarav.contains("Olympiad results go up on Friday. | Posted By: Rahul Deshmukh"));
        // Rewrites the student fields to another class. commit writes them synchronously, so the
        // next notices() call reads as that student.
        prefs().edit().putString("Std", "8th").putString("SrNo", "S102").putString("Rollno", "801")
                .putString("GrNo", "GR1002").commit();
        // The other class must not see the notice, so this checks that publishing stays within the
        // chosen class.
        assertFalse(notices().contains("Maths olympiad"));
    }

    /**
     * Signs in as faculty, then starts the shell as a notification tap would, with the Menu extra
     * naming the screen.
     */
    private static MainActivityFaculty facultyWithMenu(String menu) {
        signInFaculty();
        return Robolectric.buildActivity(MainActivityFaculty.class, new Intent().putExtra("Menu", menu)).setup().visible().get();
    }
}
