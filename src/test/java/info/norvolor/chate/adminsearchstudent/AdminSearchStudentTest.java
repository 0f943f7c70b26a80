/*
 * Exercises the admin student search and the detail tabs that open from a result. search() fills
 * the form and submits; a tap on the single result stores the student's number in preferences and
 * opens a view pager with tabs for info, test results by month, remarks, attendance with a
 * calendar and pie chart, fees and last seen. The results tab is also run with the server down and
 * with a held reply that arrives after its dialog is closed, using helpers that control the test
 * server. The second test covers GR number search for a school, roll number search for classes, an
 * empty result and the errors shown when nothing is chosen.
 */
package info.norvolor.chate.adminsearchstudent;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;
import info.norvolor.chate.gridadmin.AdminJobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdminSearchStudentTest extends AdminJobTest {

    @Test
    public void findAStudentByNameAndOpenTheDetailsTabs() throws Exception {
        signInAdmin();
        // A lowercase name finds the student, so this search does not depend on letter case.
        final MainActivityAdmin admin = search("English", "5th", "Morning", null, "Name", "aarav");
        waitUntil(() -> texts(admin).contains("Aarav Patil"));
        String found = texts(admin);
        assertTrue(found.contains("Student ID : 501"));
        assertFalse(found.contains("Kabir"));
        RecyclerView list = (RecyclerView) admin.findViewById(R.id.students_recycler_view);
        // Exactly one row: no other student in the batch may match the name.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();

        waitUntil(() -> admin.findViewById(R.id.viewPager) != null);
        final ViewPager tabs = (ViewPager) admin.findViewById(R.id.viewPager);
        // The row tap stores the student's SrNo in preferences, and the detail tabs are loaded
        // after it.
        assertEquals("S101", prefs().getString("SrNo", ""));
        // Info
        waitUntil(() -> "Aarav Patil".equals(text(admin, R.id.tvnamevalue)));
        assertEquals("12 Lake Road, Pune", text(admin, R.id.tvaddressvalue));
        assertEquals("9876543210", text(admin, R.id.tvparentmobile1value));
        // Test results by month: a tap on the month lists that month's results.
        tab(tabs, 1);
        waitUntil(() -> texts(admin).contains("November 2026"));
        RecyclerView months = (RecyclerView) admin.findViewById(R.id.exam_recycler_view);
        // Results that can't be loaded say so; with the server back they load.
        waitForQueuedTasks();
        serverDown();
        months.getChildAt(0).performClick();
        idle();
        // The failed results dialog is found under the "TAG" fragment tag and closed before the
        // next tap.
        assertFailureShown("Unable to load the results.");
        ((android.support.v4.app.DialogFragment) admin.getSupportFragmentManager().findFragmentByTag("TAG")).dismiss();
        idle();
        // No results for December arrive after the dialog was closed: nothing is shown.
        CountDownLatch gate = holdReplies();
        months.getChildAt(1).performClick();
        idle();
        ((android.support.v4.app.DialogFragment) admin.getSupportFragmentManager().findFragmentByTag("TAG")).dismiss();
        idle();
        gate.countDown();
        waitForQueuedTasks();
        // The server comes back only after the held reply has been drained, so the retry below
        // gets a fresh answer.
        serverBackUp();
        months.getChildAt(0).performClick();
        idle();
        // The results dialog reuses the "TAG" tag; its text is read from the root of its view so
        // the whole dialog is covered.
        final Fragment results = admin.getSupportFragmentManager().findFragmentByTag("TAG");
        waitUntil(() -> results.getView() != null && texts(results.getView().getRootView()).contains("Mathematics"));
        String marks = texts(results.getView().getRootView());
        assertTrue(marks, marks.contains("English") && marks.contains("21"));
        ((android.support.v4.app.DialogFragment) results).dismiss();
        idle();
        // Remarks
        tab(tabs, 2);
        waitUntil(() -> texts(admin).contains("Good participation in class."));
        // Attendance: absent days and holidays on the calendar, absent and present in the pie.
        tab(tabs, 3);
        final CaldroidFragment calendar = calendar(admin);
        waitUntil(() -> marked(calendar).containsKey("25/12/2026"));
        Map<String, Integer> days = marked(calendar);
        // Absent days use the primary colour and holidays use half_black.
        assertEquals(admin.getResources().getColor(R.color.primary), (int) days.get("03/12/2026"));
        assertEquals(admin.getResources().getColor(R.color.half_black), (int) days.get("25/12/2026"));
        tapDate(calendar, 2026, 12, 25);
        assertEquals("Christmas", dialogMessage());
        texts(admin); // lays the pie out
        PieChart pie = (PieChart) admin.findViewById(R.id.pieChart1);
        // Two degrees past the starting edge lands on the slice whose toast reports the absent
        // count.
        tapSlice(pie, 2);
        assertEquals("Absent = 2.0", ShadowToast.getTextOfLatestToast());
        // Fees
        tab(tabs, 4);
        // The fees tab is ready once the total field holds the expected sum.
        waitUntil(() -> "30000".equals(text(admin, R.id.tvtotal)));
        // Last seen
        tab(tabs, 5);
        waitUntil(() -> texts(admin).contains("16/12/2026 08:45 PM"));
    }

    @Test
    public void searchByGrNumberForASchoolByRollNumberForClassesAndItsChecks() throws Exception {
        // A school searches a division by GR number.
        signInAdmin();
        prefs().edit().putString("Type", "School").commit();
        // batch is null and a division is given, matching the school form, where the batch choice
        // is hidden.
        final MainActivityAdmin school = search("English", "5th", null, "A", "Gr.No", "GR1001");
        waitUntil(() -> texts(school).contains("GR.No : GR1001"));
        assertTrue(texts(school).contains("Aarav Patil"));

        // Classes search a batch by roll number ("Student ID").
        signInAdmin();
        final MainActivityAdmin classes = search("Marathi", "5th", "Evening", null, "Student ID", "502");
        waitUntil(() -> texts(classes).contains("Kabir Shah"));
        assertTrue(texts(classes).contains("Student ID : 502"));

        // Nobody with that roll number in the English 5th morning batch.
        search("English", "5th", "Morning", null, "Student ID", "502");
        waitForDialog("No Student Found For Your Search Criteria.");

        // Nothing chosen: every field says what it needs.
        final MainActivityAdmin empty = adminGrid(3);
        final Spinner filter = (Spinner) empty.findViewById(R.id.spfilter);
        waitUntil(() -> filter.getAdapter() != null);
        // Errors are checked after the filter adapter exists and the view has settled, so each
        // spinner has a selected view to carry its error.
        settle();
        empty.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Search Value", String.valueOf(((EditText) empty.findViewById(R.id.value)).getError()));
        assertEquals("Select Search By", String.valueOf(((TextView) filter.getSelectedView()).getError()));
        assertEquals("Select Std", String.valueOf(((TextView) ((Spinner) empty.findViewById(R.id.spstd)).getSelectedView()).getError()));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills the search form in this order: medium, standard, then batch or division only when
     * given, then the search-by choice and the value; it then submits and idles so the request has
     * been sent before the activity is returned.
     */
    private static MainActivityAdmin search(String medium, String std, String batch, String div, String by,
                                            String value) throws Exception {
        MainActivityAdmin admin = openGrid(3);
        select((Spinner) admin.findViewById(R.id.spmedium), medium);
        select((Spinner) admin.findViewById(R.id.spstd), std);
        if (batch != null) {
            select((Spinner) admin.findViewById(R.id.spbatch), batch);
        }
        if (div != null) {
            select((Spinner) admin.findViewById(R.id.spdiv), div);
        }
        select((Spinner) admin.findViewById(R.id.spfilter), by);
        ((EditText) admin.findViewById(R.id.value)).setText(value);
        admin.findViewById(R.id.btn_submit).performClick();
        idle();
        return admin;
    }

    private static void tab(ViewPager tabs, int i) {
        // Passing false skips the smooth scroll so the page switches at once, and the idle lets
        // the new tab start loading.
        tabs.setCurrentItem(i, false);
        idle();
    }

    private static String text(MainActivityAdmin admin, int id) {
        View v = admin.findViewById(id);
        // Returns null while the view is not present, so polled conditions such as
        // "x".equals(text(...)) stay false instead of throwing.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** Taps the pie just past its starting edge (3 o'clock), clockwise by a few degrees. */
    private static void tapSlice(PieChart pie, double degrees) {
        // Example: 2 degrees is about 0.035 rad, so the point sits at 0.8 of the radius almost
        // straight right of centre and about 0.028 radii below it, since screen y grows downward;
        // the 0.8 factor keeps the point inside the pie.
        double a = Math.toRadians(degrees);
        float x = pie.getWidth() / 2f + (float) Math.cos(a) * pie.getRadius() * 0.8f;
        float y = pie.getHeight() / 2f + (float) Math.sin(a) * pie.getRadius() * 0.8f;
        long t = SystemClock.uptimeMillis();
        // A down and an up event with the same time and position make a tap rather than a drag.
        pie.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
