package info.norvolor.chate.adminholiday;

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
        assertEquals("30/12/2026", ((EditText) admin.findViewById(R.id.holidaydate)).getText().toString());
        ((EditText) admin.findViewById(R.id.holidaydesc)).setText("Annual day rest");
        admin.findViewById(R.id.btn_submit).performClick();
        waitForDialog("Holiday Published Sucessfully");

        signInParent();
        MainActivity parent = shell(MainActivity.class, "Attendance");
        final CaldroidFragment calendar = calendar(parent);
        waitUntil(() -> marked(calendar).containsKey("30/12/2026"));
        Map<String, Integer> days = marked(calendar);
        int holiday = parent.getResources().getColor(R.color.half_black);
        assertEquals(holiday, (int) days.get("30/12/2026"));
        assertEquals(holiday, (int) days.get("25/12/2026"));
        tapDate(calendar, 2026, 12, 30);
        assertEquals("Annual day rest", dialogMessage());

        // Diya, in the 8th, has the school's holidays but not this one.
        prefs().edit().putString("Std", "8th").putString("SrNo", "S102").putString("Rollno", "801")
                .putString("GrNo", "GR1002").commit();
        final CaldroidFragment hers = calendar(shell(MainActivity.class, "Attendance"));
        waitUntil(() -> marked(hers).containsKey("25/12/2026"));
        assertFalse(marked(hers).containsKey("30/12/2026"));
    }

    @Test
    public void holidayFormNeedsADateAndADescription() throws Exception {
        MainActivityAdmin admin = adminGrid(2);
        EditText date = (EditText) admin.findViewById(R.id.holidaydate);
        EditText desc = (EditText) admin.findViewById(R.id.holidaydesc);
        desc.setText("Rest");
        admin.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select Valid Date", String.valueOf(date.getError()));
        assertEquals("Enter Description More than 5 Characters", String.valueOf(desc.getError()));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }
}
