/*
 * Checks the list screens that share the notes recycler view. Notes open from grid position 10,
 * and bus routes, the meal calendar and notes also open through "Menu" intent extras. Each list
 * fills from the server, and a tap on its first card starts an ACTION_VIEW intent for that item's
 * file. openedList drains the main looper, waits for an exact row count and returns the visible
 * text, so assertOpens must come after it, once rows are laid out. Other tests cover a class
 * without notes, offline with and without a cached copy, a pull once the connection returns, an
 * unreachable server, and a reply that arrives after the activity is destroyed.
 */
package info.norvolor.chate.notes;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notes (grid), bus routes and the meal calendar (Menu extras): lists whose tap opens the item's file. */
public class NotesBusMealTest extends AppTest {

    @Test
    public void notesListTheClassNotesAndATapOpensTheNote() throws Exception {
        signInParent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((GridView) activity.findViewById(R.id.grid_view_image_text)).performItemClick(null, 10, 10);

        // Exactly one row is expected because the note for another class is filtered out, as the
        // next-but-one assertion checks.
        String screen = openedList(activity, R.id.notes_recycler_view, 1);
        assertTrue(screen, screen.contains("Fractions - summary"));
        assertFalse(screen, screen.contains("Light - diagrams"));
        assertEquals("Notes", activity.getTitle().toString());
        // The first card's tap must start a view intent whose data is the note's file address.
        assertOpens(activity, R.id.notes_recycler_view, "http://media.example/clickshare/notes_fractions.png");
    }

    @Test
    public void busRouteFromTheMenuExtraListsRoutesAndATapOpensTheRoute() throws Exception {
        signInParent();
        MainActivity activity = withMenu("Bus Route");
        String screen = openedList(activity, R.id.notes_recycler_view, 1);
        assertTrue(screen, screen.contains("Route 1 - Kothrud"));
        assertEquals("Bus Route", activity.getTitle().toString());
        assertOpens(activity, R.id.notes_recycler_view, "http://media.example/clickshare/bus_route1.png");
    }

    @Test
    public void mealCalendarFromTheMenuExtraListsMonthsAndATapOpensTheMonth() throws Exception {
        signInParent();
        MainActivity activity = withMenu("Meal Calendar");
        String screen = openedList(activity, R.id.notes_recycler_view, 1);
        assertTrue(screen, screen.contains("December 2026"));
        assertEquals("Meal Calendar", activity.getTitle().toString());
        assertOpens(activity, R.id.notes_recycler_view, "http://media.example/clickshare/meal_december.png");
    }

    @Test
    public void notesForAClassWithoutNotesSayNoDataAndOfflineShowTheCachedCopy() throws Exception {
        // Kabir's class (Marathi 5th B) has no notes.
        signInParent();
        // Changing medium, division and batch in the stored preferences after sign-in points the
        // request at a class the server has no notes for. The reply is empty, and the
        // not-published dialog shows.
        prefs().edit().putString("Medium", "Marathi").putString("Div", "B").putString("Batch", "Evening").commit();
        withMenu("Notes");
        waitUntil(() -> dialogMessage().equals("The Data Has Not Been Published By School/Classes"));

        // Offline with nothing cached yet.
        ConnectivityManager cm = connectivity();
        // The live network info is kept before going offline so the shadow connectivity manager
        // can restore it later.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        goOffline();
        withMenu("Notes");
        // With nothing cached, going offline shows only the turn-on-internet dialog and no list.
        assertEquals("Please Turn On Your Internet Connection..", dialogMessage());

        // Aarav online fills the cache; offline the same list comes back with the snackbar.
        shadowOf(cm).setActiveNetworkInfo(network);
        signInParent();
        openedList(withMenu("Notes"), R.id.notes_recycler_view, 1);
        goOffline();
        MainActivity offline = withMenu("Notes");
        // Offline, the cached rows are read straight from the laid-out screen, together with the
        // snackbar text.
        String screen = visibleTexts(laidOut(offline));
        assertTrue(screen, screen.contains("Fractions - summary"));
        assertTrue(screen, screen.contains("No internet connection!"));
    }

    @Test
    public void aPullOnceTheConnectionIsBackFetchesTheNotes() throws Exception {
        signInParent();
        // Saved before going offline so that the pull below runs with the connection back.
        android.net.NetworkInfo connected = connectivity().getActiveNetworkInfo();
        goOffline();
        MainActivity activity = withMenu("Notes");
        assertEquals("Please Turn On Your Internet Connection..", dialogMessage());

        shadowOf(connectivity()).setActiveNetworkInfo(connected);
        final SwipeRefreshLayout swipe = activity.findViewById(R.id.refresh_layout_notes);
        // The pull must do the fetch the offline open skipped. Its rows are awaited, and then the
        // spinner must have stopped.
        pull(swipe);
        String screen = openedList(activity, R.id.notes_recycler_view, 1);
        assertTrue(screen, screen.contains("Fractions - summary"));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void whenTheServerCantBeReachedTheNotesShowTheCachedCopyAndSaySo() throws Exception {
        signInParent();
        openedList(withMenu("Notes"), R.id.notes_recycler_view, 1);
        // The server goes down only after one online load has cached the list. The second open
        // therefore shows the cached rows along with the load-failure text.
        serverDown();
        String screen = openedList(withMenu("Notes"), R.id.notes_recycler_view, 1);
        assertTrue(screen, screen.contains("Fractions - summary"));
        assertTrue(screen, screen.contains("Unable to load the list."));
        // A failed load must not leave a progress dialog behind.
        assertNoProgressLeft();
    }

    @Test
    public void noNotesArrivingAfterTheScreenClosedShowNothing() throws Exception {
        // Kabir's class (Marathi 5th B) has no notes.
        signInParent();
        prefs().edit().putString("Medium", "Marathi").putString("Div", "B").putString("Batch", "Evening").commit();
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // The log size before the tap marks where this screen's requests begin in the shared
        // server log.
        int calls = server.log().size();
        // Replies are held on this latch. Destroying the activity before counting it down makes
        // the reply land with no screen left.
        CountDownLatch gate = holdReplies();
        tapGridCell(shell.get(), 10);
        shell.pause().stop().destroy();
        gate.countDown();
        // The reply's work runs with the screen gone, and fails nothing.
        waitForQueuedTasks();
        // Only the entries logged after the tap are searched, so a Notes request from earlier
        // cannot satisfy the check.
        assertTrue(server.log().subList(calls, server.log().size()).toString().contains("Notes"));
    }

    // ---------------------------------------------------------------- helpers

    /** Waits for the list to fill, then gives the texts the screen shows. */
    private static String openedList(MainActivity activity, int listId, final int rows) throws Exception {
        // Idling the main looper first runs the queued fragment transaction, so the list view can
        // be found.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // The adapter is checked for null before its count is read. An exact count, rather than a
        // nonzero one, catches extra rows from other classes.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return visibleTexts(laidOut(activity));
    }

    /** A tap on the first card asks the phone to show its file. */
    private static void assertOpens(MainActivity activity, int listId, String path) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // getChildAt(0) is the first laid-out row, which exists only after openedList has waited
        // for the rows and laid the screen out.
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        // The shadow returns the next intent the activity started, here the one fired by the card
        // click.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(path, opened.getDataString());
    }
}
