package info.norvolor.chate.adminfacultydetails;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import android.graphics.drawable.Drawable;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import hirondelle.date4j.DateTime;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FacultyDetailsTest extends AppTest {

    @Test
    public void facultyDetailsOpensInfoAttendanceAndLeavesOfTheTappedFaculty() throws Exception {
        signInAdmin();
        final MainActivityAdmin activity = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) activity.findViewById(R.id.grid_view_image_text)).performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.adminchatlist_recycler_view);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        layout(activity);
        assertTrue(texts(list).contains("Rahul Deshmukh"));
        assertTrue(texts(list).contains("Sneha Joshi"));
        rowWith(list, "Rahul Deshmukh").performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout(activity);
                String shown = texts(activity.findViewById(R.id.frame));
                return shown.contains("M.Sc. Mathematics") && shown.contains("Family wedding");
            }
        });
        String shown = texts(activity.findViewById(R.id.frame));
        // Attendance tab: F01's absent day and approved leave days are marked, F02's absence is not.
        final CaldroidFragment calendar = (CaldroidFragment) activity.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return calendar.getBackgroundForDateTimeMap().containsKey(day("07/12/2026"));
            }
        });
        Map<DateTime, Drawable> marked = calendar.getBackgroundForDateTimeMap();
        assertTrue(marked.containsKey(day("04/12/2026")));
        assertTrue(marked.containsKey(day("08/12/2026")));
        assertFalse(marked.containsKey(day("10/12/2026")));
        assertTrue(shown.contains("Rahul Deshmukh"));
        assertFalse(shown.contains("Medical check-up"));
    }

    @Test
    public void facultyListWithoutConnectionSaysSo() {
        signInAdmin();
        MainActivityAdmin activity = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int calls = server.log().size();
        ((GridView) activity.findViewById(R.id.grid_view_image_text)).performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You don't have internet connection.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(calls, server.log().size());
    }

    static void layout(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                sb.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    sb.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }
}
