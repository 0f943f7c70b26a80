/*
 * Checks the student performance screen, in its student and admin variants, against the exam
 * results loaded for the child described in the shared preferences. Each test signs in as admin,
 * writes the preference keys, hosts the screen in the admin shell through host, and then reads the
 * expandable list, where each group is one exam.
 */
package info.norvolor.chate.adminstudentperformance;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.robolectric.Robolectric;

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

    @Test
    public void studentPerformanceWaitsForTheLaterExamsBeforeSayingNoData() throws Exception {
        // Kabir has no First Term results, only Second Term ones.
        signInAdmin();
        // The preferences are written before the screen is hosted, so that its loading sees this
        // second child's medium, division and batch.
        prefs().edit().putString("Medium", "Marathi").putString("Std", "5th").putString("Div", "B")
                .putString("Batch", "Evening").putString("GrNo", "GR1003").putString("Rollno", "502").commit();
        ExpandableListView list = host(new StudentPerformance());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Second Term", list.getExpandableListAdapter().getGroup(0));
        // An empty dialog message after loading has ended shows that the screen raised no
        // missing-data dialog, even though the child has results for only one exam.
        assertNoProgressLeft();
        assertEquals("", dialogMessage());
    }

    /** Hosts the screen for Aarav (as the admin's student search leaves the prefs) and expands the exam. */
    private static void assertResultsShown(Fragment screen) throws Exception {
        signInAdmin();
        prefs().edit().putString("Std", "5th").putString("Div", "A").putString("Batch", "Morning")
                .putString("GrNo", "GR1001").putString("Rollno", "501").commit();
        final ExpandableListView list = host(screen);
        final MainActivityAdmin admin = (MainActivityAdmin) screen.getActivity();
        assertNoProgressLeft();
        assertEquals("", dialogMessage());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // A group's child rows are created only after it is expanded and the activity is laid out
        // again, so visibleLines can see the subject lines only after both steps.
        list.expandGroup(0);
        layout(admin);
        String shown = visibleLines(list);
        assertTrue(shown.contains("First Term"));
        assertTrue(shown.contains("Mathematics - 78/100"));
        assertTrue(shown.contains("English - 85/100"));
        // A subject that has no mark for this exam must not appear under the group.
        assertFalse(shown.contains("Science"));
    }

    /** Shows the screen in the admin shell and waits for its loading to end. */
    private static ExpandableListView host(Fragment screen) throws Exception {
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        // Idling the main looper commits this transaction. waitForQueuedTasks then lets the
        // background loading finish before the list is looked up.
        admin.getSupportFragmentManager().beginTransaction().replace(R.id.frame, screen).commit();
        shadowOf(Looper.getMainLooper()).idle();
        waitForQueuedTasks();
        return (ExpandableListView) admin.findViewById(R.id.lvExp);
    }
}
