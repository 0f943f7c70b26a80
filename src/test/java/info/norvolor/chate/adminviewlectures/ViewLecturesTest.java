/*
 * Checks the admin lecture calendar, opened from grid tile 12, in two modes: lectures for a class
 * chosen by medium, standard and batch, and lectures for one faculty member. After the submit,
 * each test waits for one expected marked day and then checks which other days are marked or left
 * unmarked. Tapping a day then lists only that day's lectures.
 */
package info.norvolor.chate.adminviewlectures;

import android.app.Fragment;
import android.widget.Spinner;

import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;

import java.util.Map;

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;
import info.norvolor.chate.gridadmin.AdminJobTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ViewLecturesTest extends AdminJobTest {

    @Test
    public void lecturesOfAClassOnACalendarATapListsThatDay() throws Exception {
        final MainActivityAdmin admin = adminGrid(12);
        select((Spinner) admin.findViewById(R.id.spcircularfor), "Students");
        select((Spinner) admin.findViewById(R.id.spmedium), "English");
        select((Spinner) admin.findViewById(R.id.spstd), "5th");
        select((Spinner) admin.findViewById(R.id.spbatch), "Morning");
        admin.findViewById(R.id.btn_submit).performClick();
        // Idling lets the submit's click handling run, so that calendar finds the calendar it
        // shows.
        idle();
        final CaldroidFragment calendar = calendar(admin);
        // Marks arrive after a background load. Waiting for one known day keeps the checks on the
        // other days from running against a half-filled map.
        waitUntil(() -> marked(calendar).containsKey("14/12/2026"));
        Map<String, Integer> days = marked(calendar);
        assertTrue(days.containsKey("16/12/2026"));
        assertFalse(days.containsKey("18/12/2026"));
        tapDate(calendar, 2026, 12, 16);
        // The day's list loads separately, so the test waits for its text. The lecture that must
        // be absent belongs to another day.
        waitUntil(() -> texts(admin).contains("English - Poem recitation"));
        assertFalse(texts(admin).contains("Mathematics - Fractions"));
    }

    @Test
    public void lecturesOfAFacultyMemberOnACalendarATapListsThatDay() throws Exception {
        MainActivityAdmin admin = adminGrid(12);
        select((Spinner) admin.findViewById(R.id.spcircularfor), "Faculty");
        select((Spinner) admin.findViewById(R.id.spfaculty), "Rahul Deshmukh");
        admin.findViewById(R.id.btn_submit).performClick();
        idle();
        final CaldroidFragment calendar = calendar(admin);
        waitUntil(() -> marked(calendar).containsKey("18/12/2026"));
        assertTrue(marked(calendar).containsKey("14/12/2026"));
        assertFalse(marked(calendar).containsKey("16/12/2026"));
        tapDate(calendar, 2026, 12, 18);
        // This tag lookup also goes through the framework fragment manager. Searching from the
        // root view covers every text in the window, not only the fragment's own views.
        Fragment list = admin.getFragmentManager().findFragmentByTag("TAG");
        String lectures = texts(list.getView().getRootView());
        assertTrue(lectures, lectures.contains("Science - Light") && lectures.contains("CLASS: 8th Morning"));
        assertFalse(lectures.contains("Mathematics - Fractions"));
    }
}
