/*
 * Drives the admin screen through Robolectric to check the faculty list reached from the admin
 * grid. The first test taps a faculty row and waits for that faculty's details, leave entries and
 * attendance calendar marks. The second takes the device offline first and checks that the same
 * grid tap shows only a no-connection dialog and sends nothing to the test server. Where the
 * checked text depends on drawn views, layout is run again inside the polled condition.
 */
package info.norvolor.chate.adminfacultydetails;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import android.graphics.drawable.Drawable;

import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        // Runs the tasks queued on the main looper so the activity's start-up work is finished
        // before the grid is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) activity.findViewById(R.id.grid_view_image_text)).performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.adminchatlist_recycler_view);
        // The recycler's adapter is only present once the list has been filled, so its presence is
        // the signal that the rows can be read.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        layout(activity);
        assertTrue(visibleLines(list).contains("Rahul Deshmukh"));
        assertTrue(visibleLines(list).contains("Sneha Joshi"));
        // The details check below must follow this click, because the frame only holds the tapped
        // faculty's details after it.
        rowWith(list, "Rahul Deshmukh").performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout(activity);
                String shown = visibleLines(activity.findViewById(R.id.frame));
                return shown.contains("M.Sc. Mathematics") && shown.contains("Family wedding");
            }
        });
        // Snapshot of the details text taken now; the last two assertions use this snapshot, not a
        // fresh read after the calendar settles.
        String shown = visibleLines(activity.findViewById(R.id.frame));
        // Attendance tab: F01's absent day and approved leave days are marked, F02's absence is not.
        final CaldroidFragment calendar = (CaldroidFragment) activity.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        // Calendar marks can arrive later than the details text, so the map is read only once one
        // expected day key is in it; reading it sooner could miss marks and fail the key checks.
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
        // A leave description that does not belong on this faculty's details must be absent from
        // the same snapshot.
        assertFalse(shown.contains("Medical check-up"));
    }

    @Test
    public void facultyListWithoutConnectionSaysSo() {
        signInAdmin();
        MainActivityAdmin activity = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        goOffline();
        // Request count before the tap; an equal count afterwards shows the offline tap sent
        // nothing.
        int calls = server.log().size();
        ((GridView) activity.findViewById(R.id.grid_view_image_text)).performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You don't have internet connection.", dialogMessage());
        assertEquals(calls, server.log().size());
    }
}
