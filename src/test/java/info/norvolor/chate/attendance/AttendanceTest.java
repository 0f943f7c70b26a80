package info.norvolor.chate.attendance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.DateGridFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import hirondelle.date4j.DateTime;
import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the month calendar of the child's absences and the class's holidays; a tap tells why. */
public class AttendanceTest extends AppTest {

    @Test
    public void attendanceMarksTheChildsAbsencesAndHolidaysAndATapTellsWhy() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 4);
        final CaldroidFragment cal = (CaldroidFragment) shell.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        waitUntil(() -> cal.getBackgroundForDateTimeMap().containsKey(day("25/12/2026")));
        Map<DateTime, Drawable> marks = cal.getBackgroundForDateTimeMap();
        int absent = shell.getResources().getColor(R.color.absent);
        int holiday = shell.getResources().getColor(R.color.half_black);
        assertEquals(absent, ((ColorDrawable) marks.get(day("03/12/2026"))).getColor());
        assertEquals(absent, ((ColorDrawable) marks.get(day("09/12/2026"))).getColor());
        assertEquals(holiday, ((ColorDrawable) marks.get(day("25/12/2026"))).getColor());
        assertEquals(holiday, ((ColorDrawable) marks.get(day("02/10/2026"))).getColor());
        assertNull(marks.get(day("08/12/2026")));
        assertNull(marks.get(day("18/12/2026")));

        tapDate(shell, cal, "03/12/2026");
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Date: 03 Dec 2026", shadowOf(why).getTitle().toString());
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

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Menu", "Attendance");
        MainActivity again = Robolectric.buildActivity(MainActivity.class, push).setup().visible().get();
        final CaldroidFragment cal = (CaldroidFragment) again.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        waitUntil(() -> texts(again).contains("No internet connection!"));
        Map<DateTime, Drawable> marks = cal.getBackgroundForDateTimeMap();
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
        prefs().edit().putString("Type", "School").commit();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) shell.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.attendance, 0);
        waitUntil(() -> true);
        final CaldroidFragment cal = (CaldroidFragment) shell.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        waitUntil(() -> cal.getBackgroundForDateTimeMap().containsKey(day("03/12/2026")));
        tapDate(shell, cal, "03/12/2026");
        assertEquals("Status: Absent", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static DateTime day(String ddMMyyyy) throws Exception {
        return CalendarHelper.convertDateToDateTime(new SimpleDateFormat("dd/MM/yyyy").parse(ddMMyyyy));
    }

    /** Shows the date's month, as the user's swipes would, and taps the date's cell. */
    private static void tapDate(MainActivity shell, CaldroidFragment cal, String ddMMyyyy) throws Exception {
        Date date = new SimpleDateFormat("dd/MM/yyyy").parse(ddMMyyyy);
        cal.moveToDate(date);
        waitUntil(() -> true);
        texts(shell);
        DateGridFragment page = cal.getFragments().get(cal.getCurrentVirtualPosition());
        CaldroidGridAdapter cells = page.getGridAdapter();
        int position = cells.getDatetimeList().indexOf(CalendarHelper.convertDateToDateTime(date));
        GridView grid = page.getGridView();
        grid.performItemClick(cells.getView(position, null, grid), position, position);
        waitUntil(() -> true);
    }

    private static void tapGridCell(MainActivity shell, int position) throws Exception {
        GridView grid = shell.findViewById(R.id.grid_view_image_text);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        waitUntil(() -> true);
    }

    /** The texts on screen, after a layout pass. */
    private static String texts(MainActivity shell) {
        View root = shell.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
