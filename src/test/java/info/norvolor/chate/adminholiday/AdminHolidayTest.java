/*
 * Publishes holidays from the admin form and checks which parents' attendance calendars mark them.
 * The admin fills the form, submits and waits for the success dialog. The test then signs in as a
 * parent, rewrites the stored child or school keys in preferences and rebuilds the attendance
 * screen so its calendar loads for that child. Absence is only asserted after an older holiday has
 * appeared on the same calendar, so an unloaded calendar cannot pass for a filtered one.
 */
package info.norvolor.chate.adminholiday;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import info.norvolor.chate.MainActivity;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;
import info.norvolor.chate.gridadmin.AdminJobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AdminHolidayTest extends AdminJobTest {

    @Test
    public void holidayOnAPickedDateShowsOnThoseStudentsAttendanceCalendars() throws Exception {
        MainActivityAdmin admin = adminGrid(2);
        select((Spinner) admin.findViewById(R.id.spmedium), "English");
        select((Spinner) admin.findViewById(R.id.spstd), "5th");
        select((Spinner) admin.findViewById(R.id.spbatch), "Morning");
        pickDate(admin.findViewById(R.id.holidaydate), 2026, 12, 30);
        // The picker's year, month and day come back as day/month/year text, the same form the
        // calendar keys below use.
        assertEquals("30/12/2026", ((EditText) admin.findViewById(R.id.holidaydate)).getText().toString());
        ((EditText) admin.findViewById(R.id.holidaydesc)).setText("Annual day rest");
        admin.findViewById(R.id.btn_submit).performClick();
        waitForDialog("Holiday Published Sucessfully");

        signInParent();
        MainActivity parent = shell(MainActivity.class, "Attendance");
        final CaldroidFragment calendar = calendar(parent);
        waitUntil(() -> marked(calendar).containsKey("30/12/2026"));
        Map<String, Integer> days = marked(calendar);
        // Holidays are painted with the half_black colour; both the new date and a holiday already
        // on record must carry it.
        int holiday = parent.getResources().getColor(R.color.half_black);
        assertEquals(holiday, (int) days.get("30/12/2026"));
        assertEquals(holiday, (int) days.get("25/12/2026"));
        // Tapping a holiday shows its description as the dialog message.
        tapDate(calendar, 2026, 12, 30);
        assertEquals("Annual day rest", dialogMessage());

        // Diya, in the 8th, has the school's holidays but not this one.
        prefs().edit().putString("Std", "8th").putString("SrNo", "S102").putString("Rollno", "801")
                .putString("GrNo", "GR1002").commit();
        // The shell is rebuilt after the preference edit so the calendar loads with the second
        // child's standard and numbers.
        final CaldroidFragment hers = calendar(shell(MainActivity.class, "Attendance"));
        waitUntil(() -> marked(hers).containsKey("25/12/2026"));
        assertFalse(marked(hers).containsKey("30/12/2026"));
    }

    @Test
    public void holidayFormNeedsADateAndADescriptionAndASchoolPicksADivision() throws Exception {
        MainActivityAdmin admin = adminGrid(2);
        EditText date = (EditText) admin.findViewById(R.id.holidaydate);
        EditText desc = (EditText) admin.findViewById(R.id.holidaydesc);
        desc.setText("Rest");
        admin.findViewById(R.id.btn_submit).performClick();
        // The date was never picked, and the description has four characters, fewer than the
        // message asks for.
        assertEquals("Select Valid Date", String.valueOf(date.getError()));
        assertEquals("Enter Description More than 5 Characters", String.valueOf(desc.getError()));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // A school picks a division: a holiday for every std of division B misses Aarav (5th A).
        prefs().edit().putString("Type", "School").commit();
        // Reopened so the form is built with the school Type; the batch dropdown is then hidden.
        admin = openGrid(2);
        assertEquals(View.GONE, admin.findViewById(R.id.spbatch).getVisibility());
        select((Spinner) admin.findViewById(R.id.spmedium), "All Mediums");
        select((Spinner) admin.findViewById(R.id.spstd), "All Std");
        select((Spinner) admin.findViewById(R.id.spdiv), "B");
        pickDate(admin.findViewById(R.id.holidaydate), 2026, 12, 29);
        ((EditText) admin.findViewById(R.id.holidaydesc)).setText("Division B outing");
        admin.findViewById(R.id.btn_submit).performClick();
        waitForDialog("Holiday Published Sucessfully");
        signInParent();
        // Type is stored again after the parent sign-in so the parent's attendance screen also
        // runs as a school.
        prefs().edit().putString("Type", "School").commit();
        final CaldroidFragment aarav = calendar(shell(MainActivity.class, "Attendance"));
        waitUntil(() -> marked(aarav).containsKey("25/12/2026"));
        assertFalse(marked(aarav).containsKey("29/12/2026"));
        // Moving the stored child to division B makes the rebuilt calendar show the division-wide
        // holiday.
        prefs().edit().putString("Div", "B").commit();
        final CaldroidFragment divB = calendar(shell(MainActivity.class, "Attendance"));
        waitUntil(() -> marked(divB).containsKey("29/12/2026"));
    }
}
