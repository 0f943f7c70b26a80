/*
 * Robolectric tests that sign in as a parent and open grid cell 11, the emergency circular list.
 * Online, exactly one circular, the one meant for students and parents, shows with its title,
 * text, poster and upload time, and the staff circular does not. Offline, the circular loaded by
 * the earlier visit still shows together with the no-connection snackbar.
 */
package info.norvolor.chate.viewemergencycircular;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EmergencyStudentTest extends AppTest {

    @Test
    public void emergencyCircularsShowThoseForStudentsAndParentsOnly() throws Exception {
        signInParent();
        MainActivity activity = openFromGrid(11);
        String screen = openedList(activity);
        // The expected text places the row's texts in order, joined by "|".
        assertTrue(screen, screen.contains("Early Dismissal|School closes at 12 noon on 24/12/2026.|"
                + "Posted By: Meera Kulkarni|Uploaded On: 14/12/2026 09:00 AM"));
        assertFalse(screen, screen.contains("Staff Meeting"));
        assertEquals("Emergency Circular", activity.getTitle().toString());
    }

    @Test
    public void offlineTheCachedCircularsShowWithTheSnackbar() throws Exception {
        signInParent();
        // The online visit loads the circular that the offline visit below must still show.
        openedList(openFromGrid(11));
        goOffline();
        String screen = visibleTexts(laidOut(openFromGrid(11)));
        assertTrue(screen, screen.contains("Early Dismissal|School closes at 12 noon on 24/12/2026.|"
                + "Posted By: Meera Kulkarni|Uploaded On: 14/12/2026 09:00 AM"));
        assertTrue(screen, screen.contains("No internet connection!"));
    }

    // ---------------------------------------------------------------- helpers

    private static String openedList(MainActivity activity) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.notice_recycler_view);
        // Waits for exactly one item, so a second circular in the list keeps this wait from
        // ending.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return visibleTexts(laidOut(activity));
    }
}
