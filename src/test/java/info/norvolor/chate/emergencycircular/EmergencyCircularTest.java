/*
 * Covers emergency circulars from publishing to reading. Admins fill the form behind grid tile 10
 * and send circulars to a class or to the faculty, and the readers in the parent and faculty
 * shells see only those meant for them. publish sets the spinners and texts, submits, and waits
 * for the result dialog. readerScreen opens a reader's drawer item and waits for the list to fill
 * after a ViewCircularNew request appears in the server log. The other tests cover validation,
 * spinner visibility by audience and institution type, offline refusal, failure messages, the
 * older form fragment, and pull-to-refresh after the connection returns.
 */
package info.norvolor.chate.emergencycircular;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmergencyCircularTest extends AppTest {

    @Test
    public void circularsReachTheClassOrTheFacultyTheyAreFor() throws Exception {
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) admin.findViewById(R.id.grid_view_image_text)).performItemClick(null, 10, 10);
        // The spinners fill from a server load. The batch spinner having an adapter is taken as
        // the sign that the form is ready.
        waitForSpinners(admin);
        publish(admin, "Students/Parents", "English", "5th", "Morning", "Bus delay", "Buses run 30 minutes late today.");
        // The faculty circular uses the all-mediums, all-standards and all-batches choices.
        publish(admin, "Faculty", "All Mediums", "All Std", "All Batches", "Staff parking", "Use the back gate for parking.");

        // Aarav (English 5th Morning) sees the class circular, not the faculty one.
        signInParent();
        // The parent shell is built after signInParent, so its list loads with the parent's
        // preferences.
        String shown = readerScreen(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), R.id.emergency);
        assertTrue(shown.contains("Bus delay"));
        assertTrue(shown.contains("Buses run 30 minutes late today."));
        assertFalse(shown.contains("Staff parking"));

        // Kabir (Marathi 5th Evening) is in another class.
        prefs().edit().putString("Student Name", "Kabir Shah").putString("SrNo", "S103").putString("GrNo", "GR1003")
                .putString("Rollno", "502").putString("Medium", "Marathi").putString("Batch", "Evening").putString("Div", "B").commit();
        shown = readerScreen(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), R.id.emergency);
        assertFalse(shown.contains("Bus delay"));
        // This child still gets a circular meant for its own class, so an empty list cannot pass
        // the previous check.
        assertTrue(shown.contains("Early Dismissal"));

        // Faculty see the faculty circular only.
        signInFaculty();
        shown = readerScreen(Robolectric.buildActivity(MainActivityFaculty.class).setup().visible().get(), R.id.fac_emergency);
        assertTrue(shown.contains("Staff parking"));
        assertFalse(shown.contains("Bus delay"));
    }

    @Test
    public void circularFormRefusesShortTextsAndWorksOnlyOnline() throws Exception {
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) admin.findViewById(R.id.grid_view_image_text)).performItemClick(null, 10, 10);
        waitForSpinners(admin);
        EditText title = (EditText) admin.findViewById(R.id.noticetitle);
        EditText desc = (EditText) admin.findViewById(R.id.noticedescription);
        title.setText("Hi");
        desc.setText("Too short");
        // The request count is taken now so that the offline submit at the end can be shown to
        // have made no server call.
        int calls = server.log().size();
        admin.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title "Hi" and the nine-character description "Too short" both fail. Each field gets
        // its own error, and a single toast reports the refusal.
        assertEquals("Enter Valid Title", title.getError().toString());
        assertEquals("Enter Description More than 10 Characters", desc.getError().toString());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // Choosing Faculty hides the class spinners; School forms hide batch, Classes forms hide div.
        assertEquals(View.GONE, admin.findViewById(R.id.spdiv).getVisibility());
        // Switching the audience to Faculty hides the class spinners, and switching back restores
        // them.
        choose(admin, R.id.spcircularfor, "Faculty");
        assertEquals(View.GONE, admin.findViewById(R.id.spstd).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.spbatch).getVisibility());
        choose(admin, R.id.spcircularfor, "Students/Parents");
        assertEquals(View.VISIBLE, admin.findViewById(R.id.spstd).getVisibility());
        assertEquals(View.VISIBLE, admin.findViewById(R.id.spbatch).getVisibility());

        // Both texts are now valid, so only the missing connection can stop this submit.
        goOffline();
        title.setText("Staff parking");
        desc.setText("Use the back gate for parking.");
        admin.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You don't have internet connection.", dialogMessage());
        // An unchanged count shows that the request never reached the server.
        assertEquals(calls, server.log().size());
    }

    @Test
    public void aSchoolCircularTargetsADivision() throws Exception {
        signInAdmin();
        // The School type is set before the shell is built, so the form shows the division spinner
        // and hides the batch one.
        prefs().edit().putString("Type", "School").commit();
        final MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) admin.findViewById(R.id.grid_view_image_text)).performItemClick(null, 10, 10);
        // For a School, the test waits on the division spinner instead of the batch spinner,
        // because that is the one that gets filled.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((Spinner) admin.findViewById(R.id.spdiv)).getAdapter() != null;
            }
        });
        assertEquals(View.VISIBLE, admin.findViewById(R.id.spdiv).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.spbatch).getVisibility());
        // publish never touches the division spinner, so the division chosen here is the one sent
        // with the circular. A null batch skips the hidden batch spinner.
        choose(admin, R.id.spdiv, "B");
        publish(admin, "Students/Parents", "All Mediums", "5th", null, "Division B trip", "Division B visits the museum.");
        choose(admin, R.id.spdiv, "A");
        publish(admin, "Students/Parents", "All Mediums", "5th", null, "Division A trip", "Division A visits the zoo today.");

        signInParent();
        // The reader also needs the School type, so that its list is matched by division.
        prefs().edit().putString("Type", "School").commit();
        String shown = readerScreen(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), R.id.emergency);
        assertTrue(shown.contains("Division A trip"));
        assertFalse(shown.contains("Division B trip"));
    }

    @Test
    public void oldCircularFormLoadsTheMediumsWhenHosted() throws Exception {
        signInAdmin();
        final MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        // The form fragment is hosted directly in the frame instead of being reached through the
        // grid.
        admin.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new EmergencyCircularFragment()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Spinner medium = (Spinner) admin.findViewById(R.id.spmedium);
                // Three entries, with the two mediums at positions 1 and 2, show that the list
                // arrived from the server.
                return medium.getAdapter() != null && medium.getAdapter().getCount() == 3;
            }
        });
        Spinner medium = (Spinner) admin.findViewById(R.id.spmedium);
        assertEquals("English", medium.getAdapter().getItem(1));
        assertEquals("Marathi", medium.getAdapter().getItem(2));
        assertEquals(3, ((Spinner) admin.findViewById(R.id.spcircularfor)).getAdapter().getCount());
    }

    @Test
    public void whenTheServerCantBeReachedTheFacultyCircularsSaySo() throws Exception {
        signInFaculty();
        serverDown();
        MainActivityFaculty faculty = Robolectric.buildActivity(MainActivityFaculty.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationView) faculty.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.fac_emergency, 0);
        assertFailureShown("Unable to load the circulars.");
    }

    @Test
    public void whenTheListsCantBeLoadedTheCircularFormSaysSo() throws Exception {
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The server goes down only after the shell has started, so only the form's own list load
        // fails.
        serverDown();
        ((GridView) admin.findViewById(R.id.grid_view_image_text)).performItemClick(null, 10, 10);
        assertFailureShown("Unable to load the lists. Please Try Again");
    }

    @Test
    public void aPullOnceTheConnectionIsBackFetchesTheFacultyCirculars() throws Exception {
        signInFaculty();
        // The current network info is kept so that the connection can be restored after goOffline
        // replaces it.
        NetworkInfo connected = connectivity().getActiveNetworkInfo();
        goOffline();
        final MainActivityFaculty faculty = Robolectric.buildActivity(MainActivityFaculty.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationView) faculty.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.fac_emergency, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The connection is restored without reopening the screen, so only the pull can trigger
        // the new load.
        shadowOf(connectivity()).setActiveNetworkInfo(connected);
        final SwipeRefreshLayout swipe = faculty.findViewById(R.id.refresh_layout_notice);
        pull(swipe);
        // The wait ends only when the refresh indicator has stopped and the list shows a circular
        // that the offline open could not have fetched.
        waitUntil(() -> !swipe.isRefreshing()
                && visibleLines(laidOut(faculty).findViewById(R.id.notice_recycler_view)).contains("Staff Meeting"));
    }

    /**
     * Chooses the audience, medium, standard and, unless batch is null, the batch, then fills the
     * title and description and submits. A null batch is used for School forms, where that spinner
     * is hidden. The method fails unless the result dialog says the circular was published, and it
     * dismisses that dialog so the next publish starts with nothing in front.
     */
    private static void publish(final Activity admin, String to, String medium, String std, String batch,
                                String title, String desc) throws Exception {
        choose(admin, R.id.spcircularfor, to);
        choose(admin, R.id.spmedium, medium);
        choose(admin, R.id.spstd, std);
        if (batch != null) {
            choose(admin, R.id.spbatch, batch);
        }
        ((EditText) admin.findViewById(R.id.noticetitle)).setText(title);
        ((EditText) admin.findViewById(R.id.noticedescription)).setText(desc);
        // The number of dialogs shown so far is taken before the click, so the wait ignores
        // dialogs from earlier publishes.
        final int dialogs = ShadowAlertDialog.getShownDialogs().size();
        admin.findViewById(R.id.btn_submit).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A ProgressDialog is also an AlertDialog, so the progress shown during sending
                // would otherwise end the wait before the result dialog appears.
                return ShadowAlertDialog.getShownDialogs().size() > dialogs
                        && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
            }
        });
        assertEquals("Circular Published Sucessfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    /**
     * Blocks until the batch spinner has an adapter, which this file takes as the circular form
     * having loaded its lists.
     */
    private static void waitForSpinners(final Activity admin) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((Spinner) admin.findViewById(R.id.spbatch)).getAdapter() != null;
            }
        });
    }

    /** Opens the drawer item of a reader's shell and returns the texts of its circular list. */
    private static String readerScreen(final Activity shell, int item) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationView) shell.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        // The log position is taken here so that only requests made after opening the item count.
        // A circular request from an earlier screen cannot end the wait.
        final int calls = server.log().size();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A layout on each poll makes the RecyclerView create its rows, so visibleLines
                // can read them.
                layout(shell);
                for (String line : server.log().subList(calls, server.log().size())) {
                    // The list is read only once this screen's circular request has appeared, and
                    // the wait ends only when some text is visible.
                    if (line.contains("ViewCircularNew")) {
                        return visibleLines(shell.findViewById(R.id.notice_recycler_view)).length() > 0;
                    }
                }
                return false;
            }
        });
        return visibleLines(shell.findViewById(R.id.notice_recycler_view));
    }
}
