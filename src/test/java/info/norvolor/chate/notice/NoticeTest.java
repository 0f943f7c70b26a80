package info.norvolor.chate.notice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the class's notices (NoticeNew), pull to refresh, and the cached copy offline. */
public class NoticeTest extends AppTest {

    @Test
    public void noticesShowTheClassNoticesAndAPullFetchesNewOnes() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 1);
        final RecyclerView list = shell.findViewById(R.id.notice_recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        String shown = texts(shell);
        assertTrue(shown, shown.contains("Winter Vacation") && shown.contains("Parent Teacher Meeting"));
        assertTrue(shown, shown.contains("Meeting for Std 5th parents on 19/12/2026 at 10 AM."));
        assertFalse(shown, shown.contains("Evening Batch Picnic"));

        // The admin publishes a notice for 5th A and one for 8th; a pull brings only the first.
        ServiceSetAdmin admin = new ServiceSetAdmin();
        assertEquals("\"Success\"", admin.JSONINSERTNOTICE("NVS01", "B01", "Main Branch", "Classes", "English",
                "Norvolor Vidya School", "Morning", "5th", "A", "Annual Day", "Rehearsal on Monday.", "Meera Kulkarni", "InsertNotice"));
        admin.JSONINSERTNOTICE("NVS01", "B01", "Main Branch", "Classes", "English",
                "Norvolor Vidya School", "Morning", "8th", "A", "Science Exhibition", "Models due Friday.", "Meera Kulkarni", "InsertNotice");
        final SwipeRefreshLayout swipe = shell.findViewById(R.id.refresh_layout_notice);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing() && list.getAdapter().getItemCount() == 3);
        shown = texts(shell);
        assertTrue(shown, shown.contains("Annual Day") && shown.contains("Winter Vacation"));
        assertFalse(shown, shown.contains("Science Exhibition"));
    }

    @Test
    public void offlineNoticesShowTheCachedCopyAndTheSnackbar() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 1);
        final RecyclerView online = shell.findViewById(R.id.notice_recycler_view);
        waitUntil(() -> online.getAdapter() != null && online.getAdapter().getItemCount() == 2);

        offline();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) again.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.notice, 0);
        waitUntil(() -> true);
        waitUntil(() -> texts(again).contains("No internet connection!"));
        String shown = texts(again);
        assertTrue(shown, shown.contains("Winter Vacation") && shown.contains("Parent Teacher Meeting"));
    }

    /** What SwipeRefreshLayout does when the user pulls far enough: refreshing on, listener told. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    private static void tapGridCell(MainActivity shell, int position) throws Exception {
        GridView grid = shell.findViewById(R.id.grid_view_image_text);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        waitUntil(() -> true);
    }

    private static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The texts on screen, after a layout pass so that list rows exist. */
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
