/*
 * Drives the admin's suggestion list, opened from the home grid. waitForCard polls until the first
 * card is laid out, and the tests read that card's text. The main test replies to a pending
 * suggestion and then checks the status change, the refusal of a second reply and the copy shown
 * offline. The other test checks the failure message when the server is down.
 */
package info.norvolor.chate.adminsuggestion;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SuggestionTest extends AppTest {

    @Test
    public void replyingToAPendingSuggestionChangesItsStatus() throws Exception {
        signInAdmin();
        final MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) admin.findViewById(R.id.grid_view_image_text)).performItemClick(null, 9, 9);
        View card = waitForCard(admin);
        String shown = visibleLines(card);
        assertTrue(shown.contains("More library periods please"));
        assertTrue(shown.contains("Aarav Patil"));
        assertTrue(shown.contains("Status: Pending"));

        // The reply icon opens an input dialog. The looper has to idle before that dialog can be
        // fetched as the latest one.
        card.findViewById(R.id.imgsendmsg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText("One more period from January.");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reply is sent in the background, so the test polls for the success toast instead of
        // checking straight after the click.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "Sucessfully Replied".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The card is looked up again because the earlier reference may belong to rows that were
        // redrawn after the reply.
        card = waitForCard(admin);
        assertTrue(visibleLines(card).contains("Status: Replied"));

        // Answered once: the reply icon now only says so.
        card.findViewById(R.id.imgsendmsg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Already Reverted For This Suggestion", dialogMessage());

        // Offline, the screen shows the copy it saved.
        goOffline();
        // Replacing the fragment forces a fresh load. While offline, that load can be served only
        // from the saved copy.
        admin.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new ViewSuggestionFragment()).commit();
        card = waitForCard(admin);
        assertTrue(visibleLines(card).contains("Status: Replied"));
    }

    @Test
    public void whenTheServerCantBeReachedTheSuggestionsSaySo() throws Exception {
        signInAdmin();
        serverDown();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) admin.findViewById(R.id.grid_view_image_text)).performItemClick(null, 9, 9);
        assertFailureShown("Unable to load the suggestions.");
    }

    /**
     * Polls until the suggestion RecyclerView has at least one child and returns the first one.
     * layout runs on every poll because a RecyclerView creates its children only during layout.
     * The one-element array lets the anonymous Callable hand the view back, since it can capture
     * only final locals.
     */
    private static View waitForCard(final Activity admin) throws Exception {
        final View[] card = new View[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout(admin);
                RecyclerView list = (RecyclerView) admin.findViewById(R.id.viewsuggestion_recycler_view);
                // Null covers two cases: the list is not in the hierarchy yet, or its adapter has
                // added no rows yet.
                card[0] = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
                return card[0] != null;
            }
        });
        return card[0];
    }
}
