/*
 * Drives the day-wise lecture screen through the main activity as a signed-in parent. Grid cell 5
 * opens a calendar that marks lecture days with day backgrounds, and tapping a date replaces the
 * calendar with that day's lecture list. The marks arrive only after the server replies, so each
 * test waits for the background map before reading it. The second test loads online first so the
 * days are cached, then goes offline and reopens the screen through a "Menu" intent extra to check
 * that the cached days still show.
 */
package info.norvolor.chate.lecturedaywise;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import hirondelle.date4j.DateTime;
import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Day-wise lectures: a calendar of the class's lecture days (LectureDaywise); a tap lists the day's lectures. */
public class LectureDaywiseTest extends AppTest {

    /**
     * Lecture days must carry the dark primary colour as a plain ColorDrawable. A day without
     * lectures gets no entry at all, so its lookup is null rather than some other colour.
     */
    @Test
    public void lectureCalendarMarksTheClassLectureDaysAndATapListsThatDay() throws Exception {
        signInParent();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity shell = controller.get();
        tapGridCell(shell, 5);
        final CaldroidFragment cal = calendar(shell);
        // The background map fills only once the reply is handled, so reading it before this wait
        // would see it empty.
        waitUntil(() -> cal.getBackgroundForDateTimeMap().containsKey(day("14/12/2026")));
        Map<DateTime, Drawable> marks = cal.getBackgroundForDateTimeMap();
        // getColor(int) resolves the resource to the packed ARGB int that ColorDrawable.getColor
        // returns, so the two compare directly as ints.
        int lecture = shell.getResources().getColor(R.color.primaryColorDark);
        assertEquals(lecture, ((ColorDrawable) marks.get(day("14/12/2026"))).getColor());
        assertEquals(lecture, ((ColorDrawable) marks.get(day("16/12/2026"))).getColor());
        assertNull(marks.get(day("18/12/2026")));

        // After the tap, the frame holds the list fragment in place of the calendar.
        tapDate(shell, cal, "14/12/2026");
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LecturelistFragment);
        String shown = visibleLines(laidOut(shell));
        // Each piece of the lecture row must appear somewhere in the visible text. The whole
        // screen text is the failure message, so a miss shows what was there instead.
        for (String part : new String[]{"Mathematics - Fractions", "14/12 Mon", "08:00 AM",
                "REMARKS: Bring geometry box", "FACULTY: Rahul Deshmukh"}) {
            assertTrue(shown, shown.contains(part));
        }
        // A lecture from another marked day must not leak into this list, and the empty-day
        // message must not show next to real rows.
        assertFalse(shown, shown.contains("English - Poem recitation") || shown.contains("No Lectures Found"));

        // Recreated (a rotation) on the day's list, the shell comes back without a calendar left over.
        controller.recreate();
        // Lets the recreated activity finish its pending fragment work before the calendar slot is
        // checked.
        waitForQueuedTasks();
        assertNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.calendar1));
    }

    @Test
    public void aDayWithoutLecturesSaysSoAndOfflineTheCachedDaysShow() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 5);
        final CaldroidFragment online = calendar(shell);
        waitUntil(() -> online.getBackgroundForDateTimeMap().containsKey(day("14/12/2026")));
        // This date lies between two marked days and has no lectures of its own, so its list shows
        // the empty message.
        tapDate(shell, online, "15/12/2026");
        assertTrue(visibleLines(laidOut(shell)).contains("No Lectures Found"));

        goOffline();
        // Offline, the "Menu" extra opens the day-wise screen directly, without a grid tap.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Menu", "Lecture-Daywise");
        MainActivity again = Robolectric.buildActivity(MainActivity.class, push).setup().visible().get();
        waitUntil(() -> visibleLines(laidOut(again)).contains("No internet connection!"));
        CaldroidFragment cal = calendar(again);
        // Only the cached days are marked: the two lecture days seen online give exactly two map
        // entries.
        assertEquals(2, cal.getBackgroundForDateTimeMap().size());
        tapDate(again, cal, "16/12/2026");
        String shown = visibleLines(laidOut(again));
        assertTrue(shown, shown.contains("English - Poem recitation") && shown.contains("FACULTY: Sneha Joshi"));
    }
}
