package info.norvolor.chate.adminbarchart;

import android.os.Looper;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdminBarchartTest extends AppTest {

    @Test
    public void barchartShowsItsBarsWhenHosted() throws Exception {
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        admin.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new AdminBarchart()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        Field data = BarChart.class.getDeclaredField("mData");
        data.setAccessible(true);
        BarData bars = (BarData) data.get(admin.findViewById(R.id.chart));
        assertEquals(6, bars.getXValCount());
        assertEquals(2, bars.getDataSetCount());
    }
}
