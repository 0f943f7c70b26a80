package info.norvolor.chate.testschedule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the test months (TestMonth), then one month's tests of the class (TestSchedule). */
public class TestScheduleTest extends AppTest {

    @Test
    public void testScheduleListsTheMonthsThenTheClassTestsOfOneMonth() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 6);
        String months = rows(shell, R.id.exam_recycler_view, 2);
        assertTrue(months, months.contains("November 2026") && months.contains("December 2026"));

        tapRow(shell, R.id.exam_recycler_view, "December 2026");
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof TestScheduleFragment);
        String tests = rows(shell, R.id.examtime_recycler_view, 1);
        for (String part : new String[]{"21/12/2026", "Mon", "Mathematics", "09:00 AM", "(1 hr)", "25", "Syllabus: Fractions"}) {
            assertTrue(tests, tests.contains(part));
        }
        assertFalse(tests, tests.contains("Science") || tests.contains("Light"));
    }

    @Test
    public void offlineTheCachedMonthsAndTestsShowOrTheAskToGoOnline() throws Exception {
        signInParent();
        NetworkInfo connected = connectivity().getActiveNetworkInfo();
        offline();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(first, 6);
        assertEquals("Please Turn On Your Internet Connection..",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.reset();

        shadowOf(connectivity()).setActiveNetworkInfo(connected);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 6);
        rows(shell, R.id.exam_recycler_view, 2);
        tapRow(shell, R.id.exam_recycler_view, "November 2026");
        rows(shell, R.id.examtime_recycler_view, 2);

        offline();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) again.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.testschedule, 0);
        rows(again, R.id.exam_recycler_view, 2);
        assertTrue(texts(again.getWindow().getDecorView()).contains("No internet connection!"));
        tapRow(again, R.id.exam_recycler_view, "November 2026");
        String tests = rows(again, R.id.examtime_recycler_view, 2);
        assertTrue(tests, tests.contains("16/11/2026") && tests.contains("Syllabus: Lessons 1 to 3") && tests.contains("(1 hr)"));
        assertTrue(texts(again.getWindow().getDecorView()).contains("No internet connection!"));
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void offline() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    private static void tapGridCell(MainActivity shell, int position) throws Exception {
        GridView grid = shell.findViewById(R.id.grid_view_image_text);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        waitUntil(() -> true);
    }

    /** Waits for the list to hold that many rows and gives their texts. */
    private static String rows(MainActivity shell, int listId, final int count) throws Exception {
        waitUntil(() -> true);
        layout(shell);
        final RecyclerView list = shell.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        layout(shell);
        return texts(list);
    }

    private static void tapRow(MainActivity shell, int listId, String text) throws Exception {
        layout(shell);
        RecyclerView list = shell.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                waitUntil(() -> true);
                return;
            }
        }
        fail("no row " + text);
    }

    private static void layout(MainActivity shell) {
        View root = shell.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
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
