/*
 * Checks the admin–faculty chat across both shells. tapRow opens a grid cell, polls until the
 * people list shows a name, optionally cuts the connection, and clicks the matching row. shows()
 * builds the poll that waits for a text in the message list. A message the admin sends is then
 * looked for in the faculty member's chat opened from the faculty grid, so both sides read one
 * server conversation. The offline test checks that opening a chat and sending both report no
 * connection and add nothing.
 */
package info.norvolor.chate.adminchatdisplay;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdminChatTest extends AppTest {

    @Test
    public void adminMessageToAFacultyMemberShowsInThatFacultysChat() throws Exception {
        signInAdmin();
        final MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        openTappedRow(admin, 7, "Rahul Deshmukh");
        // Waiting for an earlier message from the conversation's history proves the chat loaded
        // before anything is sent.
        waitUntil(shows(admin, "Sure, I will send them on Thursday."));
        ((EditText) admin.findViewById(R.id.messageEditText)).setText("Staff photo on Monday at 9");
        admin.findViewById(R.id.sendMessageButton).performClick();
        waitUntil(shows(admin, "Staff photo on Monday at 9"));
        // The input box is expected to be empty once the message has been posted.
        assertEquals("", ((EditText) admin.findViewById(R.id.messageEditText)).getText().toString());

        // The faculty member opens the chat with that admin from the faculty grid.
        signInFaculty();
        MainActivityFaculty faculty = Robolectric.buildActivity(MainActivityFaculty.class).setup().visible().get();
        openTappedRow(faculty, 8, "Meera Kulkarni");
        waitUntil(shows(faculty, "Staff photo on Monday at 9"));
        // The faculty view lists the new message and also still shows the conversation's earlier
        // message.
        assertTrue(visibleLines(faculty.findViewById(R.id.facmsg_recycler_view)).contains("Please share the unit test marks by Friday."));
    }

    @Test
    public void chatWithoutConnectionSaysSo() throws Exception {
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        // With offline true the connection is cut after the people list loads but before the row
        // is clicked, so the chat screen opens without a connection.
        tapRow(admin, 7, "Sneha Joshi", true);
        assertEquals("You don't have internet connection.", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) admin.findViewById(R.id.messageEditText)).setText("Hello");
        admin.findViewById(R.id.sendMessageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You don't have internet connection.", dialogMessage());
        // No child views means the unsent message was not added to the list on the device.
        assertEquals(0, ((RecyclerView) admin.findViewById(R.id.facmsg_recycler_view)).getChildCount());
    }

    /** Taps the grid cell, waits for the list of people and taps the row that shows the name. */
    private void openTappedRow(Activity activity, int cell, String name) throws Exception {
        tapRow(activity, cell, name, false);
    }

    /**
     * Rows are matched by their visible text and every row showing the name is clicked; a name
     * that never appears leaves the poll unsatisfied.
     */
    private void tapRow(final Activity activity, int cell, final String name, boolean offline) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) activity.findViewById(R.id.grid_view_image_text)).performItemClick(null, cell, cell);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.adminchatlist_recycler_view);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout(activity);
                return visibleLines(list).contains(name);
            }
        });
        if (offline) {
            goOffline();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleLines(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                layout(activity);
                View list = activity.findViewById(R.id.facmsg_recycler_view);
                // The null check covers polls made before the chat screen has replaced the people
                // list.
                return list != null && visibleLines(list).contains(text);
            }
        };
    }
}
