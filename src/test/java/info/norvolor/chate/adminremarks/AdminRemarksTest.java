/*
 * Sends remarks from the admin form to one student and checks which parent screens show them. The
 * admin searches by medium, standard and batch (or division for a school) plus a name, taps a
 * result row, types into the prompt dialog and confirms; the success toast marks the send. The
 * second test covers validation, a refused submit from a form opened offline, an empty search
 * result, and the school path where results show the GR number. remarks() opens the parent's
 * remarks screen and returns its text only after a remark already on record has appeared.
 */
package info.norvolor.chate.adminremarks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import info.norvolor.chate.MainActivity;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;
import info.norvolor.chate.gridadmin.AdminJobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdminRemarksTest extends AdminJobTest {

    @Test
    public void remarkSentToAFoundStudentShowsInThatChildsRemarks() throws Exception {
        final MainActivityAdmin admin = adminGrid(4);
        select((Spinner) admin.findViewById(R.id.spmedium), "English");
        select((Spinner) admin.findViewById(R.id.spstd), "5th");
        select((Spinner) admin.findViewById(R.id.spbatch), "Morning");
        ((EditText) admin.findViewById(R.id.remarksstdid)).setText("Aarav");
        admin.findViewById(R.id.btn_submit).performClick();
        idle();
        // The search result row must be shown before it can be tapped.
        waitUntil(() -> texts(admin).contains("Aarav Patil"));
        assertTrue(texts(admin).contains("Student ID : 501"));
        ((RecyclerView) admin.findViewById(R.id.students_recycler_view)).getChildAt(0).performClick();
        // The row click opens an alert dialog with a text input; the latest dialog is that prompt.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText("Neat handwriting this week.");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Remarks Send Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // The remarks form is still on screen after the send.
        assertTrue(admin.findViewById(R.id.remarksstdid) != null);

        signInParent();
        assertTrue(remarks().contains("Neat handwriting this week."));
        // Diya, the same parent's other child, does not get it.
        prefs().edit().putString("Std", "8th").putString("SrNo", "S102").putString("Rollno", "801")
                .putString("GrNo", "GR1002").commit();
        final MainActivity diya = shell(MainActivity.class, "Remarks");
        // The other child's screen is read once its message view is visible, then checked for the
        // absence of the new remark.
        waitUntil(() -> diya.findViewById(R.id.tvmsg).getVisibility() == View.VISIBLE);
        assertFalse(texts(diya).contains("Neat handwriting"));
    }

    @Test
    public void remarksFormChecksItsFieldsAndAnUnknownNameFindsNobody() throws Exception {
        final MainActivityAdmin admin = adminGrid(4);
        final Spinner medium = (Spinner) admin.findViewById(R.id.spmedium);
        // Errors are checked only after the dropdowns have adapters and the view has settled, so
        // each spinner's selected view exists to carry its error.
        waitUntil(() -> medium.getAdapter() != null);
        settle();
        admin.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Student Name", String.valueOf(((EditText) admin.findViewById(R.id.remarksstdid)).getError()));
        assertEquals("Select Medium", String.valueOf(((TextView) medium.getSelectedView()).getError()));
        assertEquals("Select Batch", String.valueOf(((TextView) ((Spinner) admin.findViewById(R.id.spbatch)).getSelectedView()).getError()));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // Opened offline, the lists never load: once online, a submit is refused, not sent.
        NetworkInfo connected = connectivity().getActiveNetworkInfo();
        goOffline();
        // Opened offline, this second form never loads its lists, so its dropdowns stay
        // unselected.
        MainActivityAdmin offline = openGrid(4);
        shadowOf(connectivity()).setActiveNetworkInfo(connected);
        ((EditText) offline.findViewById(R.id.remarksstdid)).setText("Aarav");
        // Cleared so the toast checked below can only come from this submit.
        ShadowToast.reset();
        int requests = server.log().size();
        offline.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // The unchanged request count shows the refused submit sent nothing.
        assertEquals(requests, server.log().size());

        // Back on the first form, whose lists did load; the Marathi evening batch has no student
        // matching the name.
        select(medium, "Marathi");
        select((Spinner) admin.findViewById(R.id.spstd), "5th");
        select((Spinner) admin.findViewById(R.id.spbatch), "Evening");
        ((EditText) admin.findViewById(R.id.remarksstdid)).setText("Aarav");
        admin.findViewById(R.id.btn_submit).performClick();
        idle();
        waitForDialog("No Student Found For Your Search Criteria.");

        // A school finds by division and sends the remark under the GR number.
        signInAdmin();
        prefs().edit().putString("Type", "School").commit();
        final MainActivityAdmin school = openGrid(4);
        assertEquals(View.GONE, school.findViewById(R.id.spbatch).getVisibility());
        select((Spinner) school.findViewById(R.id.spmedium), "English");
        select((Spinner) school.findViewById(R.id.spstd), "5th");
        select((Spinner) school.findViewById(R.id.spdiv), "A");
        ((EditText) school.findViewById(R.id.remarksstdid)).setText("patil");
        school.findViewById(R.id.btn_submit).performClick();
        idle();
        waitUntil(() -> texts(school).contains("GR.No : GR1001"));
        ((RecyclerView) school.findViewById(R.id.students_recycler_view)).getChildAt(0).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText("Helps classmates.");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Remarks Send Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        signInParent();
        // Type is stored again after parent sign-in so remarks are looked up in school mode.
        prefs().edit().putString("Type", "School").commit();
        assertTrue(remarks().contains("Helps classmates."));
    }

    private static String remarks() throws Exception {
        final MainActivity parent = shell(MainActivity.class, "Remarks");
        // Waiting on a remark already on record ensures the list is loaded before its text is
        // returned.
        waitUntil(() -> texts(parent).contains("Good participation in class."));
        return texts(parent);
    }
}
