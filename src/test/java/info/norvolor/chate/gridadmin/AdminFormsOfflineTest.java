/*
 * Checks the admin forms when there is no network. Each form, opened from the admin grid or from
 * the drawer, must show the no-internet alert and make no server call. With the server down, the
 * holiday and remarks forms must report that their lists could not load. Resetting
 * ShadowAlertDialog before each opening makes each check read only the dialog that this opening
 * produced.
 */
package info.norvolor.chate.gridadmin;

import android.app.AlertDialog;
import android.support.design.widget.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdminFormsOfflineTest extends AdminJobTest {

    @Test
    public void formsOpenedWithoutAConnectionSaySoAndAskNothing() {
        signInAdmin();
        goOffline();
        // The server's call count before any form opens is compared at the end, so one offline
        // request from any form fails the test.
        int calls = server.log().size();
        // Thought, notice, holiday, student search, remarks, lecture, view lectures: from the grid...
        for (int cell : new int[]{0, 1, 2, 3, 4, 5, 12}) {
            // Clears the latest dialog, so an alert left from the previous cell cannot satisfy
            // this cell's check.
            ShadowAlertDialog.reset();
            openGrid(cell);
            assertNoInternet("grid cell " + cell);
        }
        // ...and from the drawer.
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        NavigationView drawer = (NavigationView) admin.findViewById(R.id.navigationView);
        for (int item : new int[]{R.id.admintod, R.id.adminnotice, R.id.adminholiday, R.id.adminstddetails,
                R.id.adminstdremarks, R.id.Lecture, R.id.adminviewlecture}) {
            ShadowAlertDialog.reset();
            // performIdentifierAction runs the item's handler as a drawer tap would, and idle then
            // runs the work it queued.
            drawer.getMenu().performIdentifierAction(item, 0);
            idle();
            // The item's resource entry name labels a failure, so the message says which drawer
            // item broke.
            assertNoInternet(admin.getResources().getResourceEntryName(item));
        }
        assertEquals(calls, server.log().size());
    }

    @Test
    public void holidayAndRemarksFormsSayWhenTheirListsCantBeLoaded() throws Exception {
        signInAdmin();
        serverDown();
        openGrid(2);
        assertFailureShown("Unable to load the lists. Please Try Again");
        ShadowAlertDialog.reset();
        openGrid(4);
        assertFailureShown("Unable to load the lists. Please Try Again");
    }

    private static void assertNoInternet(String where) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // When no dialog is shown, the actual value is null, so the assertion fails with the cell
        // or item name rather than a NullPointerException.
        assertEquals(where, "You don't have internet connection.", d == null ? null : String.valueOf(shadowOf(d).getMessage()));
    }
}
