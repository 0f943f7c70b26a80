/*
 * Checks the parent app's fees screen, reached from grid cell 2. It shows total, paid and balance
 * fields, a payment list, and a pie of balance against paid whose tapped slice toasts its amount.
 * Offline, a screen opened before anything is stored still appears with the snackbar. A screen
 * opened offline after an online visit shows the stored copy instead. tapPie turns an angle into a
 * touch point from the chart's own centre and radius, so slices are hit by geometry.
 */
package info.norvolor.chate.fees;

import android.content.Intent;
import android.graphics.PointF;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The child's fees, payments and the pie of paid and balance. */
public class FeesTest extends AppTest {

    @Test
    public void feesShowTotalPaidBalancePaymentsAndATappedSliceTellsItsAmount() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 2);
        final TextView balance = shell.findViewById(R.id.tvbalance);
        // The test waits for the balance field to be filled as its sign that the fees answer has
        // arrived.
        waitUntil(() -> balance.getText().length() > 0);
        assertEquals("30000", ((TextView) shell.findViewById(R.id.tvtotal)).getText().toString());
        assertEquals("20000", ((TextView) shell.findViewById(R.id.tvpaid)).getText().toString());
        assertEquals("10000", balance.getText().toString());
        // visibleLines keeps the line break inside a payment cell, so each amount is matched
        // together with its date.
        String shown = visibleLines(laidOut(shell));
        assertTrue(shown, shown.contains("Payment:  Rs 10000/-\n15/06/2026") && shown.contains("Payment:  Rs 10000/-\n15/10/2026"));
        // Amounts from other fee records must not be listed for this child.
        assertFalse(shown, shown.contains("Rs 36000/-") || shown.contains("Rs 5000/-"));

        PieChart pie = shell.findViewById(R.id.pieChart1);
        // Balance (10000 of 30000) is the first slice, from three o'clock to 120 degrees clockwise.
        tapPie(pie, 60);
        assertEquals("Balance = 10000.0", ShadowToast.getTextOfLatestToast());
        // 240 degrees lies in the paid slice, which runs from 120 to 360 degrees.
        tapPie(pie, 240);
        assertEquals("Paid = 20000.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineFeesShowTheCachedCopyAndTheSnackbar() throws Exception {
        signInParent();
        // The connected NetworkInfo is kept so the connection can be restored further down.
        NetworkInfo connected = connectivity().getActiveNetworkInfo();
        goOffline();
        // Nothing cached yet: the screen still opens, with the snackbar.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(first, 2);
        waitUntil(() -> visibleLines(laidOut(first)).contains("No internet connection!"));

        shadowOf(connectivity()).setActiveNetworkInfo(connected);
        // This visit is online, so the fees answer gets stored for the offline visit below.
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 2);
        final RecyclerView payments = shell.findViewById(R.id.fees_recycler_view);
        waitUntil(() -> payments.getAdapter() != null);

        goOffline();
        // A Menu extra of "Fees" opens the fees screen directly, with no grid tap.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Menu", "Fees");
        MainActivity again = Robolectric.buildActivity(MainActivity.class, push).setup().visible().get();
        waitUntil(() -> visibleLines(laidOut(again)).contains("No internet connection!"));
        assertEquals("30000", ((TextView) again.findViewById(R.id.tvtotal)).getText().toString());
        assertEquals("20000", ((TextView) again.findViewById(R.id.tvpaid)).getText().toString());
        assertEquals("10000", ((TextView) again.findViewById(R.id.tvbalance)).getText().toString());
        String shown = visibleLines(laidOut(again));
        assertTrue(shown, shown.contains("Payment:  Rs 10000/-\n15/10/2026"));
        // The stored copy also feeds the pie, so a tap still toasts the paid amount.
        tapPie((PieChart) again.findViewById(R.id.pieChart1), 240);
        assertEquals("Paid = 20000.0", ShadowToast.getTextOfLatestToast());
    }

    /** A finger down and up on the pie, at the given angle (clockwise from three o'clock). */
    private static void tapPie(PieChart pie, double degrees) throws Exception {
        PointF c = pie.getCenter();
        // 0.8 of the radius keeps the point inside the slice and away from its outer edge.
        float r = pie.getRadius() * 0.8f;
        float x = c.x + (float) (Math.cos(Math.toRadians(degrees)) * r);
        float y = c.y + (float) (Math.sin(Math.toRadians(degrees)) * r);
        long t = SystemClock.uptimeMillis();
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the chart reads the pair as a
        // tap.
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitUntil(() -> true);
    }

    @Test
    public void whenTheServerCantBeReachedFeesSaySo() throws Exception {
        signInParent();
        // The server is down before the screen opens, and the failure text names the fees.
        serverDown();
        tapGridCell(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), 2);
        assertFailureShown("Unable to load the fees.");
    }
}
