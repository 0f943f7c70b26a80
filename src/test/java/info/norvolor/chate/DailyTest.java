/*
 * Drives the parent's Daily screen under Robolectric against the stub server that AppTest starts.
 * Each test signs in as the seeded parent, builds DailyActivity from an intent that the shell or
 * the test makes, and reads the three lists through listTexts, which waits for each adapter to
 * fill. The later two tests first load the lists online and then open the screen again offline or
 * with the server down, so they depend on that earlier load having left something for the screen
 * to show.
 */
package info.norvolor.chate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily, with the class's homework, classwork and assignments, one tab each. */
public class DailyTest extends AppTest {

    @Test
    public void dailyShowsHomeworkClassworkAndAssignmentsOfTheClassInTabs() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        GridView grid = shell.findViewById(R.id.grid_view_image_text);
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        // Robolectric records the activity a tap starts rather than launching it, so the started
        // intent is read back and the activity is built from it by hand.
        Intent started = shadowOf(shell).getNextStartedActivity();
        assertEquals(DailyActivity.class.getName(), started.getComponent().getClassName());
        final DailyActivity daily = Robolectric.buildActivity(DailyActivity.class, started).setup().visible().get();

        TabLayout tabs = daily.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Homework", tabs.getTabAt(0).getText().toString());
        assertEquals("Classwork", tabs.getTabAt(1).getText().toString());
        assertEquals("Assignment", tabs.getTabAt(2).getText().toString());
        // With no Tab extra the pager opens on Homework, page 0.
        assertEquals(0, ((ViewPager) daily.findViewById(R.id.viewPager)).getCurrentItem());

        String homework = listTexts(daily, R.id.hw_recycler_view);
        assertTrue(homework, homework.contains("Mathematics") && homework.contains("Exercise 4.2, questions 1 to 10."));
        // Each assertFalse takes a text that belongs to a different list and checks that this list
        // leaves it out, so the lists are not all showing the same entries.
        assertFalse(homework, homework.contains("Draw the reflection of light diagram."));
        String classwork = listTexts(daily, R.id.cw_recycler_view);
        assertTrue(classwork, classwork.contains("Read lesson 6 aloud and answer questions 1 to 4."));
        assertFalse(classwork, classwork.contains("Exercise 4.2"));
        String assignments = listTexts(daily, R.id.assign_recycler_view);
        assertTrue(assignments, assignments.contains("Make a chart of five local birds."));
        assertFalse(assignments, assignments.contains("Exercise 4.2"));
    }

    @Test
    public void theTabExtraOpensTheNamedTabAndOfflineTheCachedCopyShows() throws Exception {
        signInParent();
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Menu", "Assignment");
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, menu).setup().visible().get();
        // A notification-style Menu extra of Assignment makes the shell pass it on as the Tab
        // extra, and that extra selects page 2 in both the pager and the tabs.
        Intent started = shadowOf(shell).getNextStartedActivity();
        assertEquals("Assignment", started.getStringExtra("Tab"));
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class, started).setup().visible().get();
        assertEquals(2, ((ViewPager) daily.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(2, ((TabLayout) daily.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        // Loading every list while online comes first because the offline check below relies on
        // these loads having already happened.
        listTexts(daily, R.id.hw_recycler_view);
        listTexts(daily, R.id.cw_recycler_view);
        listTexts(daily, R.id.assign_recycler_view);

        // Unlike serverDown, this leaves the server reachable and only removes the active network
        // that the app checks.
        goOffline();
        Intent classwork = new Intent(RuntimeEnvironment.getApplication(), DailyActivity.class).putExtra("Tab", "Classwork");
        DailyActivity again = Robolectric.buildActivity(DailyActivity.class, classwork).setup().visible().get();
        assertEquals(1, ((ViewPager) again.findViewById(R.id.viewPager)).getCurrentItem());
        String homework = listTexts(again, R.id.hw_recycler_view);
        assertTrue(homework, homework.contains("Exercise 4.2, questions 1 to 10."));
        String cw = listTexts(again, R.id.cw_recycler_view);
        assertTrue(cw, cw.contains("Read lesson 6 aloud and answer questions 1 to 4."));
    }

    @Test
    public void whenTheServerCantBeReachedHomeworkAndClassworkShowTheCachedCopyAndSaySo() throws Exception {
        signInParent();
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), DailyActivity.class).putExtra("Tab", "Classwork");
        DailyActivity online = Robolectric.buildActivity(DailyActivity.class, tab).setup().visible().get();
        listTexts(online, R.id.hw_recycler_view);
        listTexts(online, R.id.cw_recycler_view);

        // serverDown points the proxy at a port that was just closed, so each request fails; the
        // @After in AppTest restores the port.
        serverDown();
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class, tab).setup().visible().get();
        // Waiting for queued tasks first ensures both failed loads have finished and shown their
        // alerts before the alerts are gathered.
        assertNoProgressLeft();
        StringBuilder alerts = new StringBuilder();
        // Each showing alert's message is joined with a trailing '|', so the contains checks match
        // whole messages and both alerts must be up at the same time.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                alerts.append(shadowOf((AlertDialog) dialog).getMessage()).append('|');
            }
        }
        assertTrue(alerts.toString(), alerts.toString().contains("Unable to load the homework.|"));
        assertTrue(alerts.toString(), alerts.toString().contains("Unable to load the classwork.|"));
        assertTrue(listTexts(daily, R.id.hw_recycler_view).contains("Exercise 4.2, questions 1 to 10."));
        assertTrue(listTexts(daily, R.id.cw_recycler_view).contains("Read lesson 6 aloud and answer questions 1 to 4."));
    }

    /** Waits for the list to be filled, lays the screen out and gives the texts of its rows. */
    private static String listTexts(DailyActivity daily, int listId) throws Exception {
        laidOut(daily);
        final RecyclerView list = daily.findViewById(listId);
        // Rows exist only after layout, so the screen is laid out before the wait and again after
        // the adapter has items; the wait fails after 20 seconds if a list stays empty.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        laidOut(daily);
        StringBuilder sb = new StringBuilder();
        collect(list, sb);
        return sb.toString();
    }

    /**
     * Unlike the collect in AppTest, this takes every TextView regardless of visibility or empty
     * text and ends each one with a newline.
     */
    private static void collect(View v, StringBuilder sb) {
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
