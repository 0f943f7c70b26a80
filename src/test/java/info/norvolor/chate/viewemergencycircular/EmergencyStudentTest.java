package info.norvolor.chate.viewemergencycircular;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmergencyStudentTest extends AppTest {

    @Test
    public void emergencyCircularsShowThoseForStudentsAndParentsOnly() throws Exception {
        signInParent();
        MainActivity activity = openFromGrid(11);
        String screen = openedList(activity);
        assertTrue(screen, screen.contains("Early Dismissal|School closes at 12 noon on 24/12/2026.|"
                + "Posted By: Meera Kulkarni|Uploaded On: 14/12/2026 09:00 AM"));
        assertFalse(screen, screen.contains("Staff Meeting"));
        assertEquals("Emergency Circular", activity.getTitle().toString());
    }

    @Test
    public void offlineTheCachedCircularsShowWithTheSnackbar() throws Exception {
        signInParent();
        openedList(openFromGrid(11));
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String screen = texts(layOut(openFromGrid(11)));
        assertTrue(screen, screen.contains("Early Dismissal|School closes at 12 noon on 24/12/2026.|"
                + "Posted By: Meera Kulkarni|Uploaded On: 14/12/2026 09:00 AM"));
        assertTrue(screen, screen.contains("No internet connection!"));
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity openFromGrid(int position) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((GridView) activity.findViewById(R.id.grid_view_image_text)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String openedList(MainActivity activity) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.notice_recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return texts(layOut(activity));
    }

    private static View layOut(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
        return root;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
