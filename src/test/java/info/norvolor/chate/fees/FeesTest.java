package info.norvolor.chate.fees;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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

/** Job 5: the child's fees, payments and the pie of paid and balance. */
public class FeesTest extends AppTest {

    @Test
    public void feesShowTotalPaidBalancePaymentsAndATappedSliceTellsItsAmount() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 2);
        final TextView balance = shell.findViewById(R.id.tvbalance);
        waitUntil(() -> balance.getText().length() > 0);
        assertEquals("30000", ((TextView) shell.findViewById(R.id.tvtotal)).getText().toString());
        assertEquals("20000", ((TextView) shell.findViewById(R.id.tvpaid)).getText().toString());
        assertEquals("10000", balance.getText().toString());
        String shown = texts(shell);
        assertTrue(shown, shown.contains("Payment:  Rs 10000/-\n15/06/2026") && shown.contains("Payment:  Rs 10000/-\n15/10/2026"));
        assertFalse(shown, shown.contains("Rs 36000/-") || shown.contains("Rs 5000/-"));

        PieChart pie = shell.findViewById(R.id.pieChart1);
        // Balance (10000 of 30000) is the first slice, from three o'clock to 120 degrees clockwise.
        tapPie(pie, 60);
        assertEquals("Balance = 10000.0", ShadowToast.getTextOfLatestToast());
        tapPie(pie, 240);
        assertEquals("Paid = 20000.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineFeesShowTheCachedCopyAndTheSnackbar() throws Exception {
        signInParent();
        NetworkInfo connected = connectivity().getActiveNetworkInfo();
        offline();
        // Nothing cached yet: the screen still opens, with the snackbar.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(first, 2);
        waitUntil(() -> texts(first).contains("No internet connection!"));

        shadowOf(connectivity()).setActiveNetworkInfo(connected);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 2);
        final RecyclerView payments = shell.findViewById(R.id.fees_recycler_view);
        waitUntil(() -> payments.getAdapter() != null);

        offline();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Menu", "Fees");
        MainActivity again = Robolectric.buildActivity(MainActivity.class, push).setup().visible().get();
        waitUntil(() -> texts(again).contains("No internet connection!"));
        assertEquals("30000", ((TextView) again.findViewById(R.id.tvtotal)).getText().toString());
        assertEquals("20000", ((TextView) again.findViewById(R.id.tvpaid)).getText().toString());
        assertEquals("10000", ((TextView) again.findViewById(R.id.tvbalance)).getText().toString());
        String shown = texts(again);
        assertTrue(shown, shown.contains("Payment:  Rs 10000/-\n15/10/2026"));
        tapPie((PieChart) again.findViewById(R.id.pieChart1), 240);
        assertEquals("Paid = 20000.0", ShadowToast.getTextOfLatestToast());
    }

    /** A finger down and up on the pie, at the given angle (clockwise from three o'clock). */
    private static void tapPie(PieChart pie, double degrees) throws Exception {
        PointF c = pie.getCenter();
        float r = pie.getRadius() * 0.8f;
        float x = c.x + (float) (Math.cos(Math.toRadians(degrees)) * r);
        float y = c.y + (float) (Math.sin(Math.toRadians(degrees)) * r);
        long t = SystemClock.uptimeMillis();
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitUntil(() -> true);
    }

    private static void tapGridCell(MainActivity shell, int position) throws Exception {
        GridView grid = shell.findViewById(R.id.grid_view_image_text);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        waitUntil(() -> true);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void offline() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    /** The texts on screen, after a layout pass so that list rows and the chart have a size. */
    private static String texts(MainActivity shell) {
        View root = shell.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
