package info.norvolor.chate.gridadmin;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdminFormsOfflineTest extends AdminJobTest {

    @Test
    public void formsOpenedWithoutAConnectionSaySoAndAskNothing() {
        signInAdmin();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int calls = server.log().size();
        // Thought, notice, holiday, student search, remarks, lecture, view lectures.
        for (int cell : new int[]{0, 1, 2, 3, 4, 5, 12}) {
            ShadowAlertDialog.reset();
            openGrid(cell);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("grid cell " + cell, "You don't have internet connection.", String.valueOf(shadowOf(d).getMessage()));
        }
        assertEquals(calls, server.log().size());
    }
}
