/*
 * Follows one message from the faculty shell to the admin shell. Grid tile 8 lists the admins, and
 * a tap opens the conversation, where the other side's messages show on the left and the faculty
 * member's own on the right. After a send, the test waits for a new adapter with one more item. It
 * then signs in as admin, opens the chat list through the "Menu" extra and finds the same message
 * there. The second test checks that offline the list shows a dialog and gets no adapter.
 */
package info.norvolor.chate.chatdisplay;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.chatadminlist.AdminChatListFragment;
import info.norvolor.chate.gridfaculty.FacultyShellTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the faculty shell, messages between the faculty member and an admin. */
public class FacultyChatTest extends FacultyShellTest {

    @Test
    public void theFacultyMessagesAnAdminAndTheAdminSeesIt() throws Exception {
        MainActivityFaculty shell = openShell();
        tapTile(shell, 8);
        assertTrue(shown(shell) instanceof AdminChatListFragment);
        final RecyclerView admins = (RecyclerView) shell.findViewById(R.id.adminchatlist_recycler_view);
        // The adapter is set only once the list has loaded, so its presence marks the end of
        // loading.
        waitUntil(() -> admins.getAdapter() != null);
        List<String> list = items(admins);
        assertEquals(1, list.size());
        assertTrue(list.get(0), list.get(0).contains("Meera Kulkarni | 9876500100"));

        // Clicking the first row opens the conversation, and idling commits the fragment change.
        admins.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(shell) instanceof FacultychatsFragment);
        final RecyclerView chat = (RecyclerView) shell.findViewById(R.id.facmsg_recycler_view);
        waitUntil(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 2);
        list = items(chat);
        // oldest first; the admin's message on the left, the faculty member's own on the right
        assertTrue(list.get(0), list.get(0).startsWith("Please share the unit test marks by Friday."));
        assertEquals(View.VISIBLE, chat.getChildAt(0).findViewById(R.id.leftmessage).getVisibility());
        assertTrue(list.get(1), list.get(1).startsWith("Sure, I will send them on Thursday."));
        assertEquals(View.VISIBLE, chat.getChildAt(1).findViewById(R.id.rightmessage).getVisibility());

        EditText text = (EditText) shell.findViewById(R.id.messageEditText);
        text.setText("The marks are in the staff room.");
        // The current adapter is kept so that the wait can tell a reload apart from the list
        // already shown.
        final RecyclerView.Adapter before = chat.getAdapter();
        shell.findViewById(R.id.sendMessageButton).performClick();
        // the reload fills a new adapter once all the messages are read
        waitUntil(() -> chat.getAdapter() != before && chat.getAdapter().getItemCount() == 3);
        // A successful send clears the input field.
        assertEquals("", text.getText().toString());
        list = items(chat);
        assertTrue(list.get(2), list.get(2).startsWith("The marks are in the staff room."));
        assertEquals(View.VISIBLE, chat.getChildAt(2).findViewById(R.id.rightmessage).getVisibility());

        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class,
                new Intent().putExtra("Menu", "Admin-Chat")).setup().visible().get();
        final RecyclerView faculty = (RecyclerView) admin.findViewById(R.id.adminchatlist_recycler_view);
        waitUntil(() -> faculty.getAdapter() != null);
        List<String> names = items(faculty);
        // The admin's list is not assumed to have a fixed order. The row is picked by name,
        // looking only at the first two rows.
        int rahul = names.get(0).contains("Rahul Deshmukh") ? 0 : 1;
        assertTrue(names.toString(), names.get(rahul).contains("Rahul Deshmukh"));
        faculty.getChildAt(rahul).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView seen = (RecyclerView) admin.findViewById(R.id.facmsg_recycler_view);
        // Three items means the two earlier messages plus the one just sent by the faculty member.
        waitUntil(() -> seen.getAdapter() != null && seen.getAdapter().getItemCount() == 3);
        assertTrue(items(seen).get(2).startsWith("The marks are in the staff room."));
    }

    @Test
    public void withoutConnectionTheAdminListSaysSo() throws Exception {
        // The connection is dropped before sign-in and before the shell is built, so the very
        // first load sees no network.
        goOffline();
        signInFaculty();
        MainActivityFaculty shell = Robolectric.buildActivity(MainActivityFaculty.class,
                new Intent().putExtra("Menu", "Faculty-Chat")).setup().visible().get();
        assertTrue(shown(shell) instanceof AdminChatListFragment);
        assertEquals("You don't have internet connection.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No adapter means the list was never filled.
        assertEquals(null, ((RecyclerView) shell.findViewById(R.id.adminchatlist_recycler_view)).getAdapter());
    }
}
