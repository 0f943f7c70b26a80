/*
 * Hosts the fees report fragment in the admin activity's frame and checks the choices its medium
 * and batch dropdowns load. The test waits only for the batch dropdown's adapter, then expects
 * three entries in each list with a given entry at index 2.
 */
package info.norvolor.chate.adminfeesreport;

import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdminFeesReportTest extends AppTest {

    @Test
    public void feesReportFormLoadsItsChoicesWhenHosted() throws Exception {
        signInAdmin();
        final MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        // The replacement only takes effect once the main looper is idled on the next line.
        admin.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new AdminFeesReportFragment()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((Spinner) admin.findViewById(R.id.spbatch)).getAdapter() != null;
            }
        });
        Spinner medium = (Spinner) admin.findViewById(R.id.spmedium);
        Spinner batch = (Spinner) admin.findViewById(R.id.spbatch);
        // Three items with "Marathi" at index 2 means two other entries come before it in the
        // medium list.
        assertEquals(3, medium.getAdapter().getCount());
        assertEquals("Marathi", medium.getAdapter().getItem(2));
        assertEquals(3, batch.getAdapter().getCount());
        assertEquals("Evening", batch.getAdapter().getItem(2));
    }
}
