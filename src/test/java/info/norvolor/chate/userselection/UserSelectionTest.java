/*
 * Robolectric tests of UserSelectionActivityNew for a parent whose verification is already in
 * prefs. Online, the student list loads and its rows and saved prefs are checked; tapping the
 * second row stores that student's numbers and starts MainActivity, whose drawer header shows the
 * chosen student. Offline, the screen shows a message, sets no adapter and saves nothing.
 */
package info.norvolor.chate.userselection;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;
import info.norvolor.chate.ShellTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose a student (UserSelectionActivityNew: GetStudents, then GetData on a tap). */
public class UserSelectionTest extends ShellTest {

    /** The prefs a parent's verification leaves. */
    private static void verifiedParent() {
        // UserSelection starts at "0"; once a student is chosen it must read "1".
        prefs().edit().putString("UID", "NVS01").putString("Org", "Norvolor Vidya School")
                .putString("Username", "9876543210").putString("Role", "Parent").putString("Status", "1")
                .putString("UserSelection", "0").commit();
    }

    @Test
    public void tappingAChildLoadsItAndOpensTheStudentShell() throws Exception {
        verifiedParent();
        UserSelectionActivityNew activity = Robolectric.buildActivity(UserSelectionActivityNew.class).setup().visible().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.users_recycler_view);
        // Rows can only be checked once the list has an adapter, so the test waits for one.
        waitUntil(() -> list.getAdapter() != null);
        // Gives the list a size and lays it out, because a RecyclerView has child views only for
        // rows it has laid out, and getChildCount below counts those.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);

        assertEquals(2, list.getChildCount());
        List<String> first = texts(list.getChildAt(0));
        List<String> second = texts(list.getChildAt(1));
        assertTrue(first.toString(), first.contains("Aarav Patil") && first.contains("Std: 5th") && first.contains("Batch: Morning"));
        assertTrue(second.toString(), second.contains("Diya Patil") && second.contains("S102") && second.contains("ID: 801"));
        // The list is also saved in prefs as a size plus one key per index, so the second child is
        // Studentnames_1 and Studentids_1.
        assertEquals(2, prefs().getInt("Studentnames_size", 0));
        assertEquals("Diya Patil", prefs().getString("Studentnames_1", ""));
        assertEquals("S102", prefs().getString("Studentids_1", ""));

        // Taps Diya's row; the values checked next come from that student.
        list.getChildAt(1).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // a new task in place of the list's
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("1", prefs().getString("UserSelection", ""));
        assertEquals("S102", prefs().getString("SrNo", ""));
        // GrNo is not shown in the row; the test expects it to be stored after the tap.
        assertEquals("GR1002", prefs().getString("GrNo", ""));

        // Built from the started intent, so the shell sees exactly what the tap sent.
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        NavigationView drawer = (NavigationView) shell.findViewById(R.id.navigationView);
        assertEquals("Diya Patil", ((TextView) drawer.findViewById(R.id.tvstdname)).getText().toString());
        assertEquals("Class: 8th", ((TextView) drawer.findViewById(R.id.tvstdclass)).getText().toString());
        // The header shows the row's ID 801, not GrNo.
        assertEquals("Student ID: 801", ((TextView) drawer.findViewById(R.id.tvstdgrno)).getText().toString());
    }

    @Test
    public void offlineTheListSaysSoAndLoadsNothing() throws Exception {
        verifiedParent();
        goOffline();
        UserSelectionActivityNew activity = Robolectric.buildActivity(UserSelectionActivityNew.class).setup().visible().get();

        assertTrue(texts(activity.getWindow().getDecorView()).contains("No Internet Connection"));
        assertNull(((RecyclerView) activity.findViewById(R.id.users_recycler_view)).getAdapter());
        // 0 is the default, so nothing was saved.
        assertEquals(0, prefs().getInt("Studentnames_size", 0));
    }
}
