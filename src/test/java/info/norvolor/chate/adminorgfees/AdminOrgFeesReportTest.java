/*
 * Charts the organisation fees report for a chosen medium and checks how many bars the chart
 * receives. report() selects a medium, clears the chart's data by reflection, submits, and polls
 * until a new request is logged and the data is filled again; it also checks that this request
 * named the medium. All mediums give two x values and a single medium gives one.
 */
package info.norvolor.chate.adminorgfees;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdminOrgFeesReportTest extends AppTest {

    @Test
    public void feesReportChartsTheChosenMediumsBatches() throws Exception {
        signInAdmin();
        final MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        admin.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new AdminOrgFeesReport()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((Spinner) admin.findViewById(R.id.spmedium)).getAdapter() != null;
            }
        });
        assertEquals(2, report(admin, "All Mediums").getXValCount());
        assertEquals(1, report(admin, "Marathi").getXValCount());
    }

    /** Chooses the medium, asks for the report and returns what the chart was given. */
    private static BarData report(final Activity admin, String medium) throws Exception {
        final Spinner spinner = (Spinner) admin.findViewById(R.id.spmedium);
        // The loop does not stop at a match; if the medium is missing, no selection is made and
        // the report runs with whatever is already chosen.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (medium.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
            }
        }
        layout(admin);
        final BarChart chart = (BarChart) admin.findViewById(R.id.chart);
        // The chart's data is read through its private mData field; setting it to null first means
        // a non-null value later can only come from this submit.
        final Field data = BarChart.class.getDeclaredField("mData");
        data.setAccessible(true);
        data.set(chart, null);
        // Requests logged before the click; the first new entry, at this index, is the report
        // request checked below.
        final int calls = server.log().size();
        admin.findViewById(R.id.btn_submit).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Idling inside the poll lets the main-thread reply handling run and hand the data
                // to the chart.
                shadowOf(Looper.getMainLooper()).idle();
                return server.log().size() > calls && data.get(chart) != null;
            }
        });
        assertEquals(true, server.log().get(calls).contains("Medium=" + medium));
        return (BarData) data.get(chart);
    }
}
