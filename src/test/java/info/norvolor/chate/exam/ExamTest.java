/*
 * Drives the parent app's three exam screens (syllabus, exam timetable, results) through one
 * two-step flow. examList opens the shell with a Menu extra and waits until the exam list holds
 * two exams. clickExam or tapExam then taps a row and waits for that exam's page to fill.
 * Assertions read the screen as visible texts joined with "|", so each expected string is a run of
 * adjacent cells. Within a test, earlier steps set up later ones: an online visit stores the
 * syllabus the offline steps read back.
 */
package info.norvolor.chate.exam;

import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Menu extras "Syllabus", "Exam Timetable" and "Results": the exam list, then one exam's page. */
public class ExamTest extends AppTest {

    @Test
    public void syllabusListsTheExamsThenTheClassSyllabusOfTheTappedExam() throws Exception {
        signInParent();
        // examList has already checked both exam names, so this test checks only the title and the
        // tapped exam's page.
        MainActivity activity = examList("Syllabus");
        assertEquals("Syllabus", activity.getTitle().toString());
        // Row 0 is the first exam, and its page counts as loaded once the syllabus list holds
        // exactly two entries, one per subject.
        String screen = tapExam(activity, 0, R.id.syll_recycler_view, 2);
        assertTrue(screen, screen.contains("1|Mathematics|Chapters 1 to 4: numbers and fractions|01/07/2026|"));
        assertTrue(screen, screen.contains("2|English|Lessons 1 to 5, grammar: tenses|01/07/2026|"));
        // Texts from other syllabus entries must not appear, since the page shows only the tapped
        // exam's rows for the child's class.
        assertFalse(screen, screen.contains("Force, light and cells"));
        assertFalse(screen, screen.contains("decimals"));
    }

    @Test
    public void examTimetableListsTheExamsThenTheClassTimetableOfTheTappedExam() throws Exception {
        signInParent();
        MainActivity activity = examList("Exam Timetable");
        // The title does not follow the menu extra: the timetable screen calls itself "Exams".
        assertEquals("Exams", activity.getTitle().toString());
        String screen = tapExam(activity, 0, R.id.examtime_recycler_view, 2);
        assertTrue(screen, screen.contains("05/10/2026|Mon|Mathematics|09:00 AM|Duration: 2 hrs|"));
        assertTrue(screen, screen.contains("06/10/2026|Tue|English|09:00 AM|Duration: 2 hrs|"));
        assertFalse(screen, screen.contains("Science"));
    }

    @Test
    public void resultsListTheExamsThenTheChildsMarksInTheTappedExam() throws Exception {
        signInParent();
        MainActivity activity = examList("Results");
        assertEquals("Results", activity.getTitle().toString());
        String screen = tapExam(activity, 0, R.id.recycler_view_result, 2);
        // Each result row reads subject, label, marks, label, total, in that order.
        assertTrue(screen, screen.contains("Mathematics|Marks Obtained|78|Total Marks|100|"));
        assertTrue(screen, screen.contains("English|Marks Obtained|85|Total Marks|100|"));
        assertFalse(screen, screen.contains("Science"));
    }

    @Test
    public void anExamWithoutResultsSaysNoDataAndOfflineTheCachedCopiesShow() throws Exception {
        signInParent();
        MainActivity activity = examList("Results");
        // Row 1 is the second exam, which has no published results, so the screen shows a dialog
        // instead of a list.
        clickExam(activity, 1);
        waitUntil(() -> dialogMessage().equals("The Data Has Not Been Published By School/Classes"));

        MainActivity online = examList("Syllabus");
        // Opening the first exam's syllabus while online is what stores the copy the offline steps
        // below read.
        clickExam(online, 0);
        waitUntil(() -> syllabus(online) != null && syllabus(online).getAdapter() != null
                && syllabus(online).getAdapter().getItemCount() == 2);

        // With no connection, a fresh shell still lists both exams from the stored copy and adds a
        // "No internet connection!" snackbar.
        goOffline();
        MainActivity offline = withMenu("Syllabus");
        String list = visibleTexts(laidOut(offline));
        assertTrue(list, list.contains("First Term|Second Term|"));
        assertTrue(list, list.contains("No internet connection!"));
        clickExam(offline, 0);
        String screen = visibleTexts(laidOut(offline));
        assertTrue(screen, screen.contains("1|Mathematics|Chapters 1 to 4: numbers and fractions|01/07/2026|"));
        assertTrue(screen, screen.contains("No internet connection!"));

        // An exam never opened online has no cached syllabus.
        clickExam(withMenu("Syllabus"), 1);
        // With neither a connection nor a stored syllabus for that exam, a dialog asks for a
        // connection instead.
        assertEquals("Please Turn On Your Internet Connection..", dialogMessage());
    }

    @Test
    public void whenTheServerCantBeReachedTheExamsAndTheTimetableSaySo() throws Exception {
        signInParent();
        MainActivity activity = examList("Exam Timetable");
        // The server goes down only after the exam list has loaded, so the tap on the exam is what
        // meets the failure.
        serverDown();
        clickExam(activity, 0);
        assertFailureShown("Unable to load the timetable.");

        // Reopening the menu with the server still down fails one step earlier, at the exam list
        // itself.
        withMenu("Exam Timetable");
        assertFailureShown("Unable to load the exams.");
    }

    @Test
    public void aPullOnceTheConnectionIsBackFetchesTheExams() throws Exception {
        signInParent();
        // The connected NetworkInfo is kept so the connection can be restored below without
        // building a new one.
        NetworkInfo connected = connectivity().getActiveNetworkInfo();
        goOffline();
        // Opened offline, this list is filled only by the pull below.
        MainActivity activity = withMenu("Syllabus");

        shadowOf(connectivity()).setActiveNetworkInfo(connected);
        final SwipeRefreshLayout swipe = activity.findViewById(R.id.refresh_layout_exam);
        pull(swipe);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.exam_recycler_view);
        // The refresh counts as done only once the spinner has stopped and both exams are listed.
        waitUntil(() -> !swipe.isRefreshing() && list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    // ---------------------------------------------------------------- helpers

    private static RecyclerView syllabus(MainActivity activity) {
        // Returns null until the syllabus page is in the layout, which is why the waits check for
        // null first.
        return (RecyclerView) activity.findViewById(R.id.syll_recycler_view);
    }

    /** Opens the shell with the Menu extra and waits for the two exams of the school. */
    private static MainActivity examList(String menu) throws Exception {
        MainActivity activity = withMenu(menu);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.exam_recycler_view);
        // The wait looks for exactly two items, so it can only be satisfied if the seed has two
        // exams.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        String screen = visibleTexts(laidOut(activity));
        assertTrue(screen, screen.contains("First Term|Second Term|"));
        return activity;
    }

    private static void clickExam(MainActivity activity, int row) {
        // Laying out first makes the RecyclerView create its child views; getChildAt indexes those
        // on screen, so row must be visible.
        laidOut(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.exam_recycler_view);
        list.getChildAt(row).performClick();
        // Idling the main looper runs the work the click posted, such as switching to the exam's
        // page, before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an exam and waits for its page's list to fill; gives the texts the screen shows. */
    private static String tapExam(final MainActivity activity, int row, final int listId, final int rows) throws Exception {
        clickExam(activity, row);
        waitUntil(() -> {
            // The list is looked up on every poll because the exam page's views exist only after
            // the click has been handled.
            RecyclerView list = (RecyclerView) activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        return visibleTexts(laidOut(activity));
    }
}
