/*
 * Robolectric tests of the parent's gallery screen. Each test signs in as a parent and opens grid
 * cell 9, whose screen holds the gallery grid. The tests then check the grid online, offline after
 * an online load, and with the server down. The online test reads each cell's image URL from its
 * tag, taps a cell with real touch events, and inspects the detail fragment's pager, caption and
 * loaded image. The offline test opens the gallery online first in the same test, so the second,
 * offline opening has stored images to show.
 */
package info.norvolor.chate.gallery;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTest {

    @Test
    public void galleryShowsTheClassImagesInAGridAndATapShowsOneLarge() throws Exception {
        signInParent();
        MainActivity activity = openFromGrid(9);
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gallery_recycler_view);
        // The list loads asynchronously, so the test waits for an adapter with exactly two items
        // before reading any child. laidOut then lays the list out, since its rows only exist as
        // child views after layout.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        laidOut(activity);

        // Aarav's class gets the two images for everyone, not the Marathi class's own image.
        assertEquals("http://media.example/clickshare/science_fair.png", grid.getChildAt(0).getTag());
        assertEquals("http://media.example/clickshare/sports_day.png", grid.getChildAt(1).getTag());
        // Waits for the second cell's image to arrive before tapping that cell.
        waitUntil(() -> ((ImageView) grid.getChildAt(1)).getDrawable() != null);

        // Tapping cell index 1 should select pager item 1. The caption counts from one, so it
        // reads 2 / 2.
        tap(grid, grid.getChildAt(1));

        GalleryDetailFragment detail = (GalleryDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame);
        View page = detail.getView();
        final ViewPager pager = (ViewPager) page.findViewById(R.id.gallery_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Image 1  (2 / 2)", ((TextView) page.findViewById(R.id.tvcaption)).getText().toString());
        assertEquals("Gallery", activity.getTitle().toString());
        // The tapped image is loaded full size into its page.
        laidOut(activity);
        // Lays the activity out again so the pager's pages exist. The page is then found by the
        // same URL tag the grid cell carried.
        final ImageView large = (ImageView) pager.findViewWithTag("http://media.example/clickshare/sports_day.png");
        waitUntil(() -> large.getDrawable() != null);
        // Full size means the page's image view is as wide as the pager itself.
        assertEquals(pager.getWidth(), large.getWidth());
    }

    @Test
    public void offlineTheGalleryShowsTheCachedImages() throws Exception {
        signInParent();
        MainActivity online = openFromGrid(9);
        final RecyclerView onlineGrid = (RecyclerView) online.findViewById(R.id.gallery_recycler_view);
        waitUntil(() -> onlineGrid.getAdapter() != null && onlineGrid.getAdapter().getItemCount() == 2);

        goOffline();
        // A second shell opened after going offline can only show what the first, online opening
        // left behind.
        MainActivity activity = openFromGrid(9);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gallery_recycler_view);
        laidOut(activity);
        // Both cells are still present without a connection.
        assertEquals(2, grid.getChildCount());
        tap(grid, grid.getChildAt(0));

        View page = activity.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        assertEquals("Image Science Fair  (1 / 2)", ((TextView) page.findViewById(R.id.tvcaption)).getText().toString());
    }

    @Test
    public void whenTheServerCantBeReachedTheGallerySaysNoData() throws Exception {
        signInParent();
        serverDown();
        openFromGrid(9);
        // With the server unreachable, the screen must show the no-data failure instead of an
        // empty grid.
        assertFailureShown("No Data Found..");
    }

    // ---------------------------------------------------------------- helpers

    /** A finger down and up on the middle of a cell, as the touch screen sends it. */
    private static void tap(RecyclerView list, View cell) {
        // getLeft and getTop are relative to the list, so this gives the cell's centre in the
        // list's coordinates. For example, a cell 200 wide at left 200 gives x = 300.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, at the same point, so the list reads it as a
        // tap rather than a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Running the main looper's queued work lets the click's fragment change finish before the
        // caller looks up the detail fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
