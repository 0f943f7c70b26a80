/*
 * Opens the parent shell with the Menu extra Lecture-Fixed, the way a notification tap does, and
 * reads the timetable tabs. dayTexts lays out the shell, takes the day's fragment from the pager
 * adapter, waits for its list to hold items and returns the list's visible lines. The offline test
 * loads Monday online first, so the second, offline opening has stored rows to show along with the
 * no-connection banner.
 */
package info.norvolor.chate.lecture;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fixed lectures: the Menu extra "Lecture-Fixed" opens the class's weekly timetable, a tab a day. */
public class LectureFixedTest extends AppTest {

    @Test
    public void lectureFixedShowsTheClassTimetableWithATabADay() throws Exception {
        signInParent();
        MainActivity shell = open();
        TabLayout tabs = shell.findViewById(R.id.tabLayout);
        // Six tabs, Monday to Saturday, with no Sunday.
        assertEquals(6, tabs.getTabCount());
        assertEquals("Monday", tabs.getTabAt(0).getText().toString());
        assertEquals("Saturday", tabs.getTabAt(5).getText().toString());

        String monday = dayTexts(shell, 0);
        // Each row shows the period number, the subject and the time on separate lines.
        assertTrue(monday, monday.contains("1\nMathematics\n08:00 - 08:45") && monday.contains("2\nEnglish\n08:45 - 09:30"));
        assertFalse(monday, monday.contains("Science"));
        // Selects Tuesday as a user would before its rows are read.
        tabs.getTabAt(1).select();
        String tuesday = dayTexts(shell, 1);
        assertTrue(tuesday, tuesday.contains("1\nEnglish\n08:00 - 08:45") && tuesday.contains("2\nScience\n08:45 - 09:30"));
    }

    @Test
    public void offlineTimetableShowsTheCachedDayWithTheSnackbar() throws Exception {
        signInParent();
        // Loading Monday while online gives the offline opening below something stored to show.
        dayTexts(open(), 0);
        goOffline();
        MainActivity again = open();
        String monday = dayTexts(again, 0);
        assertTrue(monday, monday.contains("1\nMathematics\n08:00 - 08:45"));
        assertTrue(visibleLines(again.getWindow().getDecorView()).contains("No internet connection!"));
    }

    /** The shell as a tap on a "Lecture-Fixed" notification opens it. */
    private static MainActivity open() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Menu", "Lecture-Fixed");
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, push).setup().visible().get();
        // Runs work posted up to 10 ms ahead, so the tabs exist when the caller reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return shell;
    }

    /** The rows of one day's tab, once loaded. */
    private static String dayTexts(MainActivity shell, int day) throws Exception {
        laidOut(shell);
        ViewPager pager = shell.findViewById(R.id.viewPager);
        // The fragment must already have a view, or getView() returns null and the next line
        // throws.
        Fragment tab = ((ViewPagerAdapter) pager.getAdapter()).getItem(day);
        final RecyclerView list = tab.getView().findViewById(R.id.lect_recycler_view);
        // Rows arrive asynchronously, so the test waits for at least one item before reading.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A second layout after the items arrive turns them into child views that visibleLines can
        // read.
        laidOut(shell);
        return visibleLines(list);
    }
}
