/*
 * Opens the notices list from grid position 1 as a signed-in parent and checks that only the
 * child's class notices show. An admin service call inserts notices on the server, and a pull on
 * the swipe layout must bring in the matching one. Notices fetched online are cached, so a later
 * offline open through the navigation drawer shows them with the snackbar. The last test starts
 * offline with nothing cached, restores the saved network info, pulls to load, then takes the
 * server down to see a failed pull reported.
 */
package info.norvolor.chate.notice;

import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class's notices (NoticeNew), pull to refresh, and the cached copy offline. */
public class NoticeTest extends AppTest {

    @Test
    public void noticesShowTheClassNoticesAndAPullFetchesNewOnes() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 1);
        final RecyclerView list = shell.findViewById(R.id.notice_recycler_view);
        // Two notices are seeded for the child's class, and the count must be exact so the other
        // batch's notice would fail the wait.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        String shown = visibleLines(laidOut(shell));
        assertTrue(shown, shown.contains("Winter Vacation") && shown.contains("Parent Teacher Meeting"));
        assertTrue(shown, shown.contains("Meeting for Std 5th parents on 19/12/2026 at 10 AM."));
        // A notice for another batch must not appear.
        assertFalse(shown, shown.contains("Evening Batch Picnic"));

        // The admin publishes a notice for 5th A and one for 8th; a pull brings only the first.
        ServiceSetAdmin admin = new ServiceSetAdmin();
        // The admin service answers with the quoted JSON string "Success". This notice targets the
        // same medium, batch, standard and division as the signed-in child.
        assertEquals("\"Success\"", admin.JSONINSERTNOTICE("NVS01", "B01", "Main Branch", "Classes", "English",
                "Norvolor Vidya School", "Morning", "5th", "A", "Annual Day", "Rehearsal on Monday.", "Meera Kulkarni", "InsertNotice"));
        // This result is not checked; the 8th-standard notice exists only to show that the pull
        // filters by standard.
        admin.JSONINSERTNOTICE("NVS01", "B01", "Main Branch", "Classes", "English",
                "Norvolor Vidya School", "Morning", "8th", "A", "Science Exhibition", "Models due Friday.", "Meera Kulkarni", "InsertNotice");
        final SwipeRefreshLayout swipe = shell.findViewById(R.id.refresh_layout_notice);
        pull(swipe);
        // Both conditions are needed: the spinner stops, and the count goes from two to three
        // because only the matching notice was added.
        waitUntil(() -> !swipe.isRefreshing() && list.getAdapter().getItemCount() == 3);
        shown = visibleLines(laidOut(shell));
        assertTrue(shown, shown.contains("Annual Day") && shown.contains("Winter Vacation"));
        assertFalse(shown, shown.contains("Science Exhibition"));
    }

    @Test
    public void offlineNoticesShowTheCachedCopyAndTheSnackbar() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 1);
        final RecyclerView online = shell.findViewById(R.id.notice_recycler_view);
        waitUntil(() -> online.getAdapter() != null && online.getAdapter().getItemCount() == 2);

        goOffline();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) again.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.notice, 0);
        waitUntil(() -> true);
        // The snackbar appears only once the offline branch has shown the cached list, so it is
        // awaited before the rows are read.
        waitUntil(() -> visibleLines(laidOut(again)).contains("No internet connection!"));
        String shown = visibleLines(laidOut(again));
        assertTrue(shown, shown.contains("Winter Vacation") && shown.contains("Parent Teacher Meeting"));
    }

    @Test
    public void aPullOnceTheConnectionIsBackFetchesAndAFailedPullSaysSo() throws Exception {
        signInParent();
        NetworkInfo connected = connectivity().getActiveNetworkInfo();
        goOffline();
        final MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 1);

        // Nothing was cached: what a pull shows now comes from the server.
        shadowOf(connectivity()).setActiveNetworkInfo(connected);
        // Nothing was cached and the first open was offline, so the list starts empty and the pull
        // is the first fetch.
        final SwipeRefreshLayout swipe = shell.findViewById(R.id.refresh_layout_notice);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing() && visibleLines(laidOut(shell)).contains("Winter Vacation"));

        serverDown();
        pull(swipe);
        // With the server down, the pull must report the failure and leave no spinner running.
        assertFailureShown("Unable to load the notices.");
        assertFalse(swipe.isRefreshing());
    }
}
