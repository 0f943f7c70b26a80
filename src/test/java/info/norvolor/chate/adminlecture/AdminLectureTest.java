/*
 * Schedules lectures from the admin form and checks where they appear: on the lecture calendar of
 * parents whose child matches the medium, standard and batch, and on the chosen faculty member's
 * lecture calendar. After each submit the test waits for the success dialog, then switches
 * identity through sign-in helpers and preference edits and rebuilds the screen so the new
 * identity is read. Absence is asserted only after an existing lecture date has shown up on the
 * same calendar, which proves the calendar has loaded.
 */
package info.norvolor.chate.adminlecture;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import info.norvolor.chate.MainActivity;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.gridadmin.AdminJobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdminLectureTest extends AdminJobTest {

    @Test
    public void lectureScheduledForAFacultyAndClassShowsInTheirLectures() throws Exception {
        MainActivityAdmin admin = adminGrid(5);
        select((Spinner) admin.findViewById(R.id.spmedium), "English");
        select((Spinner) admin.findViewById(R.id.spfaculty), "Rahul Deshmukh");
        select((Spinner) admin.findViewById(R.id.spbatch), "Morning");
        select((Spinner) admin.findViewById(R.id.spstd), "5th");
        pickDate(admin.findViewById(R.id.lectdate), 2026, 12, 23);
        ((EditText) admin.findViewById(R.id.lecture)).setText("Mathematics - Decimals");
        ((EditText) admin.findViewById(R.id.lecttiming)).setText("11:00 AM");
        ((EditText) admin.findViewById(R.id.lectremarks)).setText("Bring a ruler");
        admin.findViewById(R.id.btn_submit).performClick();
        // The parent checks below depend on this dialog, which confirms the lecture was saved.
        waitForDialog("Lecture Scheduled Sucessfully");

        // The students of English 5th Morning: the day is marked, a tap lists the lecture.
        signInParent();
        final MainActivity parent = shell(MainActivity.class, "Lecture-Daywise");
        final CaldroidFragment days = calendar(parent);
        waitUntil(() -> marked(days).containsKey("23/12/2026"));
        // Lecture days are painted with primaryColorDark.
        assertEquals(parent.getResources().getColor(R.color.primaryColorDark), (int) marked(days).get("23/12/2026"));
        // A tap on the marked day lists that day's lectures, including the lecture text and the
        // faculty name.
        tapDate(days, 2026, 12, 23);
        waitUntil(() -> texts(parent).contains("Mathematics - Decimals"));
        assertTrue(texts(parent).contains("Rahul Deshmukh"));
        // Diya's 8th class does not have it.
        prefs().edit().putString("Std", "8th").putString("SrNo", "S102").commit();
        final CaldroidFragment hers = calendar(shell(MainActivity.class, "Lecture-Daywise"));
        // An older lecture date shows this calendar has loaded before the new date's absence is
        // checked.
        waitUntil(() -> marked(hers).containsKey("18/12/2026"));
        assertFalse(marked(hers).containsKey("23/12/2026"));

        // The faculty member's lecture calendar has it; another faculty member's does not.
        signInFaculty();
        final CaldroidFragment his = calendar(shell(MainActivityFaculty.class, "Faculty-Lecture"));
        waitUntil(() -> marked(his).containsKey("23/12/2026"));
        // Swapping the stored faculty ID shows the lecture is tied to the selected faculty member,
        // not placed on every faculty calendar.
        prefs().edit().putString("Faculty ID", "F02").commit();
        final CaldroidFragment other = calendar(shell(MainActivityFaculty.class, "Faculty-Lecture"));
        waitUntil(() -> marked(other).containsKey("16/12/2026"));
        assertFalse(marked(other).containsKey("23/12/2026"));
    }

    @Test
    public void lectureFormNeedsADateAndALectureAndASchoolPicksAStdWithoutBatch() throws Exception {
        MainActivityAdmin admin = adminGrid(5);
        // Nothing is filled in: the date and lecture fields each get their error, and a generic
        // toast follows.
        admin.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select Valid Date", String.valueOf(((EditText) admin.findViewById(R.id.lectdate)).getError()));
        assertEquals("Enter Lecture or Subject Name", String.valueOf(((EditText) admin.findViewById(R.id.lecture)).getError()));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // A school has no batches: the lecture goes to the chosen std and reaches its students.
        prefs().edit().putString("Type", "School").commit();
        // Reopened after Type becomes School so the form hides the batch choice.
        admin = openGrid(5);
        assertEquals(View.GONE, admin.findViewById(R.id.spbatch).getVisibility());
        select((Spinner) admin.findViewById(R.id.spmedium), "English");
        select((Spinner) admin.findViewById(R.id.spfaculty), "Sneha Joshi");
        select((Spinner) admin.findViewById(R.id.spstd), "5th");
        pickDate(admin.findViewById(R.id.lectdate), 2026, 12, 24);
        ((EditText) admin.findViewById(R.id.lecture)).setText("English - Story telling");
        // Timing and remarks are left empty here, and the lecture is still accepted.
        admin.findViewById(R.id.btn_submit).performClick();
        waitForDialog("Lecture Scheduled Sucessfully");
        signInParent();
        // The school Type is stored again after parent sign-in so the parent side filters without
        // a batch.
        prefs().edit().putString("Type", "School").commit();
        final CaldroidFragment days = calendar(shell(MainActivity.class, "Lecture-Daywise"));
        waitUntil(() -> marked(days).containsKey("24/12/2026"));
        prefs().edit().putString("Std", "8th").putString("SrNo", "S102").commit();
        final CaldroidFragment eighth = calendar(shell(MainActivity.class, "Lecture-Daywise"));
        // Same ordering as above: an older date first, then the check that the new date is absent.
        waitUntil(() -> marked(eighth).containsKey("18/12/2026"));
        assertFalse(marked(eighth).containsKey("24/12/2026"));
    }
}
