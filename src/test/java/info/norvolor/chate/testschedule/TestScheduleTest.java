/*
 * Robolectric tests that sign in as a parent and open grid cell 6 of MainActivity, where a list of
 * test months appears and tapping a month replaces the frame with TestScheduleFragment listing
 * that month's class tests. Further tests cover offline use, a server that cannot be reached, and
 * a reply that arrives after the activity is destroyed. Offline steps call goOffline and later put
 * back a NetworkInfo saved while still connected.
 */
package info.norvolor.chate.testschedule;

import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.CountDownLatch;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The test months (TestMonth), then one month's tests of the class (TestSchedule). */
public class TestScheduleTest extends AppTest {

    @Test
    public void testScheduleListsTheMonthsThenTheClassTestsOfOneMonth() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 6);
        // Both months must be in the month list before the test taps one of them.
        String months = rows(shell, R.id.exam_recycler_view, 2);
        assertTrue(months, months.contains("November 2026") && months.contains("December 2026"));

        tapRow(shell, R.id.exam_recycler_view, "December 2026");
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof TestScheduleFragment);
        // December holds one test, and each part of its row is checked as text: date, weekday,
        // subject, time, duration, marks and syllabus.
        String tests = rows(shell, R.id.examtime_recycler_view, 1);
        for (String part : new String[]{"21/12/2026", "Mon", "Mathematics", "09:00 AM", "(1 hr)", "25", "Syllabus: Fractions"}) {
            assertTrue(tests, tests.contains(part));
        }
        // Text from other tests known to the server must not show, so the list holds only this
        // month's test for this class.
        assertFalse(tests, tests.contains("Science") || tests.contains("Light"));
    }

    @Test
    public void offlineTheCachedMonthsAndTestsShowOrTheAskToGoOnline() throws Exception {
        signInParent();
        // Saved before going offline so that the next step can restore the same connection.
        NetworkInfo connected = connectivity().getActiveNetworkInfo();
        goOffline();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(first, 6);
        // Nothing has been loaded yet, so opening offline brings only the dialog asking for a
        // connection.
        assertEquals("Please Turn On Your Internet Connection..",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Clears the recorded dialog so it cannot carry into the later checks.
        ShadowAlertDialog.reset();

        shadowOf(connectivity()).setActiveNetworkInfo(connected);
        // This online visit loads both months and November's two tests, which the offline visit
        // below must then show.
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 6);
        rows(shell, R.id.exam_recycler_view, 2);
        tapRow(shell, R.id.exam_recycler_view, "November 2026");
        rows(shell, R.id.examtime_recycler_view, 2);

        goOffline();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) again.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.testschedule, 0);
        rows(again, R.id.exam_recycler_view, 2);
        assertTrue(visibleLines(again.getWindow().getDecorView()).contains("No internet connection!"));
        tapRow(again, R.id.exam_recycler_view, "November 2026");
        String tests = rows(again, R.id.examtime_recycler_view, 2);
        assertTrue(tests, tests.contains("16/11/2026") && tests.contains("Syllabus: Lessons 1 to 3") && tests.contains("(1 hr)"));
        assertTrue(visibleLines(again.getWindow().getDecorView()).contains("No internet connection!"));
    }

    @Test
    public void whenTheServerCantBeReachedTheTestMonthsSaySo() throws Exception {
        signInParent();
        serverDown();
        tapGridCell(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), 6);
        assertFailureShown("Unable to load the tests.");
    }

    @Test
    public void noTestMonthsArrivingAfterTheScreenClosedShowNothing() throws Exception {
        // Kabir's class (Marathi 5th B) has no tests.
        signInParent();
        prefs().edit().putString("Medium", "Marathi").putString("Div", "B").putString("Batch", "Evening").commit();
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // Calls made before this point are left out of the check at the end.
        int calls = server.log().size();
        CountDownLatch gate = holdReplies();
        tapGridCell(shell.get(), 6);
        // The activity is torn down while the month request is still held.
        shell.pause().stop().destroy();
        gate.countDown();
        // The reply's work runs with the screen gone, and fails nothing.
        waitForQueuedTasks();
        // The TestMonth call was still made, and its late reply threw nothing.
        assertTrue(server.log().subList(calls, server.log().size()).toString().contains("TestMonth"));
    }
}
