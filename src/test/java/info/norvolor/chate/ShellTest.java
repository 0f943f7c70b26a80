package info.norvolor.chate;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/** What the shells' tests share: waiting for the screens' web calls, what a tap opened, the texts shown. */
public abstract class ShellTest extends AppTest {

    /** Lets the web calls a test started end before the next test (or the server's stop). */
    @After
    public void settleTasks() throws Exception {
        settle();
    }

    /** Waits until no AsyncTask runs or waits, and what they posted to the main looper has run. */
    protected static void settle() throws Exception {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 3; i++) {
            waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        }
    }

    /**
     * What the last tap opened: the started activity's class name or, for an outside app, its
     * action and data; otherwise the class name of the fragment in R.id.frame.
     */
    protected static String opened(AppCompatActivity activity) throws Exception {
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            return next.getComponent() != null ? next.getComponent().getClassName().replaceAll(".*\\.", "")
                    : next.getAction() + " " + next.getDataString();
        }
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        return (f.getClass().getSimpleName() + " " + (f.getArguments() == null ? "" : f.getArguments().getString("param1", ""))).trim();
    }

    /** Taps the shell's first grid cells in turn, putting a new home screen back after each; gives what each opened. */
    protected static List<String> openedFromGrid(AppCompatActivity activity, int cells, Supplier<Fragment> home)
            throws Exception {
        List<String> seen = new ArrayList<String>();
        for (int i = 0; i < cells; i++) {
            GridView grid = (GridView) activity.findViewById(R.id.grid_view_image_text);
            grid.performItemClick(grid.getChildAt(i), i, i);
            seen.add(opened(activity));
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, home.get()).commitNow();
        }
        return seen;
    }

    /** Opens each item of the shell's drawer in turn; gives what each opened. */
    protected static List<String> openedFromDrawer(AppCompatActivity activity) throws Exception {
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();
        List<String> seen = new ArrayList<String>();
        for (int i = 0; i < menu.size(); i++) {
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            seen.add(opened(activity));
        }
        return seen;
    }

    /** The texts of the TextViews under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Today as the server writes its stamps' dates. */
    protected static String today() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }
}
