package info.norvolor.chate.lecturedaywise;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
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

/** Job 6, day-wise: a calendar of the class's lecture days (LectureDaywise); a tap lists the day's lectures. */
public class LectureDaywiseTest extends AppTest {

    @Test
    public void lectureCalendarMarksTheClassLectureDaysAndATapListsThatDay() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 5);
        final CaldroidFragment cal = (CaldroidFragment) shell.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        waitUntil(() -> cal.getBackgroundForDateTimeMap().containsKey(day("14/12/2026")));
        Map<DateTime, Drawable> marks = cal.getBackgroundForDateTimeMap();
        int lecture = shell.getResources().getColor(R.color.primaryColorDark);
        assertEquals(lecture, ((ColorDrawable) marks.get(day("14/12/2026"))).getColor());
        assertEquals(lecture, ((ColorDrawable) marks.get(day("16/12/2026"))).getColor());
        assertNull(marks.get(day("18/12/2026")));

        tapDate(shell, cal, "14/12/2026");
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LecturelistFragment);
        String shown = texts(shell);
        for (String part : new String[]{"Mathematics - Fractions", "14/12 Mon", "08:00 AM",
                "REMARKS: Bring geometry box", "FACULTY: Rahul Deshmukh"}) {
            assertTrue(shown, shown.contains(part));
        }
        assertFalse(shown, shown.contains("English - Poem recitation") || shown.contains("No Lectures Found"));
    }

    @Test
    public void aDayWithoutLecturesSaysSoAndOfflineTheCachedDaysShow() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 5);
        final CaldroidFragment online = (CaldroidFragment) shell.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        waitUntil(() -> online.getBackgroundForDateTimeMap().containsKey(day("14/12/2026")));
        tapDate(shell, online, "15/12/2026");
        assertTrue(texts(shell).contains("No Lectures Found"));

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Menu", "Lecture-Daywise");
        MainActivity again = Robolectric.buildActivity(MainActivity.class, push).setup().visible().get();
        waitUntil(() -> texts(again).contains("No internet connection!"));
        CaldroidFragment cal = (CaldroidFragment) again.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        assertEquals(2, cal.getBackgroundForDateTimeMap().size());
        tapDate(again, cal, "16/12/2026");
        String shown = texts(again);
        assertTrue(shown, shown.contains("English - Poem recitation") && shown.contains("FACULTY: Sneha Joshi"));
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

    /** The texts on screen, after a layout pass so that list rows exist. */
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
