package info.norvolor.chate.adminstudentperformance;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PerformanceTest extends AppTest {

    @Test
    public void studentPerformanceListsTheChildsResultsPerExam() throws Exception {
        assertResultsShown(new StudentPerformance());
    }

    @Test
    public void adminStudentPerformanceListsTheChildsResultsPerExam() throws Exception {
        assertResultsShown(new AdminStudentPerformance());
    }

    /** Hosts the screen for Aarav (as the admin's student search leaves the prefs) and expands the exam. */
    private static void assertResultsShown(Fragment screen) throws Exception {
        signInAdmin();
        prefs().edit().putString("Std", "5th").putString("Div", "A").putString("Batch", "Morning")
                .putString("GrNo", "GR1001").putString("Rollno", "501").commit();
        final MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        admin.getSupportFragmentManager().beginTransaction().replace(R.id.frame, screen).commit();
        shadowOf(Looper.getMainLooper()).idle();
        final ExpandableListView list = (ExpandableListView) admin.findViewById(R.id.lvExp);
        // AsyncTask runs one task at a time: once this one runs, the screen's loading is done.
        final boolean[] loaded = {false};
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                loaded[0] = true;
                return null;
            }
        }.execute();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return loaded[0];
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        layout(admin);
        String shown = texts(list);
        assertTrue(shown.contains("First Term"));
        assertTrue(shown.contains("Mathematics - 78/100"));
        assertTrue(shown.contains("English - 85/100"));
        assertFalse(shown.contains("Science"));
    }

    private static void layout(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                sb.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    sb.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }
}
