/*
 * Checks the faculty lecture calendar, opened from the faculty grid. A filled background map on
 * the calendar marks the end of loading. The first test compares the marked days, then calls the
 * calendar's listener with a date and reads the day list fragment found under the tag "TAG". The
 * second test loads once online, then goes offline and reopens the screen from the drawer. It
 * expects a new calendar with the same marked days and a snackbar text, which the recursive helper
 * shows finds.
 */
package info.norvolor.chate.adminviewlectures;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.gridfaculty.FacultyShellTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the faculty shell, the calendar of the faculty member's own lecture days. */
public class FacultyLecturesTest extends FacultyShellTest {

    @Test
    public void ownLectureDaysAreMarkedAndATapListsThatDaysLectures() throws Exception {
        MainActivityFaculty shell = openShell();
        // Tile index 5 of the faculty grid opens the lecture calendar.
        tapTile(shell, 5);
        assertTrue(shown(shell) instanceof LectFacultyFragment);
        final CaldroidFragment calendar = calendar(shell);
        // The background map stays empty until the lectures arrive, so a non-empty map means the
        // marks are in place.
        waitUntil(() -> !calendar.getBackgroundForDateTimeMap().isEmpty());
        // F01's lectures (seed), not F02's on 16/12/2026
        assertEquals("[14/12/2026, 18/12/2026]", marked(calendar).keySet().toString());

        // The listener is called directly with a date parsed by the same day/month/year pattern
        // the marked keys use, together with a fresh view that is not attached to anything.
        calendar.getCaldroidListener().onSelectDate(
                new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse("14/12/2026"), new View(shell));
        // Idling lets the fragment transaction started by the listener commit before the lookup by
        // tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The day list lives in the framework fragment manager, not the support one, so the tag
        // lookup must use getFragmentManager.
        LecturelistFragment day = (LecturelistFragment) shell.getFragmentManager().findFragmentByTag("TAG");
        assertEquals("Lectures on 14/12/2026", ((TextView) day.getView().findViewById(R.id.tvdatelect)).getText());
        List<String> lectures = items((RecyclerView) day.getView().findViewById(R.id.lect_recycler_view));
        assertEquals(1, lectures.size());
        assertTrue(lectures.get(0), lectures.get(0).contains("Mathematics - Fractions")
                && lectures.get(0).contains("CLASS: 5th Morning") && lectures.get(0).contains("08:00 AM"));
    }

    @Test
    public void withoutConnectionTheStoredDaysShowWithTheSnackbar() throws Exception {
        MainActivityFaculty shell = openShell();
        tapTile(shell, 5);
        final CaldroidFragment online = calendar(shell);
        waitUntil(() -> !online.getBackgroundForDateTimeMap().isEmpty());

        goOffline();
        NavigationView drawer = (NavigationView) shell.findViewById(R.id.navigationView);
        drawer.getMenu().performIdentifierAction(R.id.Lecture, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CaldroidFragment offline = calendar(shell);
        // A different instance shows that the screen was rebuilt, so the marks checked next come
        // from the offline load and not from the online one.
        assertTrue(offline != online);
        assertEquals("[14/12/2026, 18/12/2026]", marked(offline).keySet().toString());
        assertTrue(shows(shell.findViewById(R.id.coordinatorLayout), "No internet connection!"));
    }

    /**
     * Searches the view tree depth first and returns true as soon as this view or any descendant
     * is a TextView whose text equals the given text exactly. A text that only contains it does
     * not match. It returns false for a leaf that does not match and for an empty group.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
