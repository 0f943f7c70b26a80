package info.norvolor.chate;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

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
