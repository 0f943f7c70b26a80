/*
 * Signs in as a parent and opens attendance from the grid, from the drawer, or through a "Menu"
 * intent extra. It then reads the calendar's background map, keyed by date4j DateTime, and tells
 * absences from holidays by their colour. tapDate opens the explanation dialog, which is read as
 * the latest alert dialog. The online, offline and School-type cases differ in which marks come
 * back and in the dialog wording.
 */
package info.norvolor.chate.attendance;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.NavigationView;

import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import hirondelle.date4j.DateTime;
import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The month calendar of the child's absences and the class's holidays; a tap tells why. */
public class AttendanceTest extends AppTest {

    @Test
    public void attendanceMarksTheChildsAbsencesAndHolidaysAndATapTellsWhy() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Grid cell 4 opens the attendance calendar.
        tapGridCell(shell, 4);
        final CaldroidFragment cal = (CaldroidFragment) shell.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        // The wait keys on one known holiday mark, and the checks after it assume the whole load
        // is in the map by then.
        waitUntil(() -> cal.getBackgroundForDateTimeMap().containsKey(day("25/12/2026")));
        Map<DateTime, Drawable> marks = cal.getBackgroundForDateTimeMap();
        // Both colours are resolved from the app's resources and compared with each
        // ColorDrawable's colour, so the checks follow whatever values those resources hold.
        int absent = shell.getResources().getColor(R.color.absent);
        int holiday = shell.getResources().getColor(R.color.half_black);
        assertEquals(absent, ((ColorDrawable) marks.get(day("03/12/2026"))).getColor());
        assertEquals(absent, ((ColorDrawable) marks.get(day("09/12/2026"))).getColor());
        assertEquals(holiday, ((ColorDrawable) marks.get(day("25/12/2026"))).getColor());
        assertEquals(holiday, ((ColorDrawable) marks.get(day("02/10/2026"))).getColor());
        // A day with no absence and no holiday has no entry, so get returns null instead of a
        // drawable.
        assertNull(marks.get(day("08/12/2026")));
        assertNull(marks.get(day("18/12/2026")));

        tapDate(shell, cal, "03/12/2026");
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Date: 03 Dec 2026", shadowOf(why).getTitle().toString());
        // An absent day's message lists the missed lectures and their remarks as two bracketed
        // lists in matching order. A holiday's message is just its name.
        assertEquals("Absent Lectures  : [Mathematics, English]\nRemarks: [Sick, Sick]", shadowOf(why).getMessage().toString());
        tapDate(shell, cal, "25/12/2026");
        why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Date: 25 Dec 2026", shadowOf(why).getTitle().toString());
        assertEquals("Christmas", shadowOf(why).getMessage().toString());
    }

    @Test
    public void offlineAttendanceMarksTheCachedDaysWithTheSnackbar() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 4);
        final CaldroidFragment online = (CaldroidFragment) shell.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        waitUntil(() -> online.getBackgroundForDateTimeMap().containsKey(day("25/12/2026")));

        goOffline();
        // The "Menu" extra with the value "Attendance" opens the new shell straight on the
        // calendar. Building a new activity forces a load while offline.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Menu", "Attendance");
        MainActivity again = Robolectric.buildActivity(MainActivity.class, push).setup().visible().get();
        final CaldroidFragment cal = (CaldroidFragment) again.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        // The snackbar text means the offline path has run. laidOut is applied first so that its
        // text is measured and visible.
        waitUntil(() -> visibleLines(laidOut(again)).contains("No internet connection!"));
        Map<DateTime, Drawable> marks = cal.getBackgroundForDateTimeMap();
        // The offline calendar holds exactly four marks, including an absence and a holiday that
        // were also seen online.
        assertEquals(4, marks.size());
        assertTrue(marks.containsKey(day("09/12/2026")) && marks.containsKey(day("02/10/2026")));
        tapDate(again, cal, "09/12/2026");
        assertEquals("Absent Lectures  : [Science]\nRemarks: [Family function]",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tapDate(again, cal, "02/10/2026");
        assertEquals("Gandhi Jayanti", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void forASchoolAnAbsentDaySaysAbsent() throws Exception {
        signInParent();
        // With the Type preference set to School, an absent day's dialog gives a plain status
        // instead of lectures and remarks.
        prefs().edit().putString("Type", "School").commit();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) shell.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.attendance, 0);
        waitUntil(() -> true);
        final CaldroidFragment cal = (CaldroidFragment) shell.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        waitUntil(() -> cal.getBackgroundForDateTimeMap().containsKey(day("03/12/2026")));
        tapDate(shell, cal, "03/12/2026");
        assertEquals("Status: Absent", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
