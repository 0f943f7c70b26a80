package info.norvolor.chate;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the thought of the day on the Overview screen, kept for offline use. */
public class OverviewTest extends AppTest {

    @Test
    public void overviewShowsTheThoughtOfTheDayAndKeepsItForOffline() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(shell, 0);
        final TextView tod = shell.findViewById(R.id.tvtod);
        waitUntil(() -> "Learning never exhausts the mind.".equals(tod.getText().toString()));
        assertEquals("Learning never exhausts the mind.", prefs().getString("Thought", ""));

        offline();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Menu", "TOD");
        MainActivity again = Robolectric.buildActivity(MainActivity.class, push).setup().visible().get();
        waitUntil(() -> texts(again).contains("No internet connection!"));
        assertEquals("Learning never exhausts the mind.", ((TextView) again.findViewById(R.id.tvtod)).getText().toString());

        prefs().edit().remove("Thought").commit();
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(fresh, 0);
        waitUntil(() -> texts(fresh).contains("No internet connection!"));
        assertEquals(fresh.getString(R.string.tod_default), ((TextView) fresh.findViewById(R.id.tvtod)).getText().toString());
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

    private static String texts(MainActivity shell) {
        StringBuilder sb = new StringBuilder();
        collect(shell.getWindow().getDecorView(), sb);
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
