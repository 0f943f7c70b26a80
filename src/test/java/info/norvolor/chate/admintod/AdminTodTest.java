/*
 * Publishes a thought of the day from the first admin grid tile and reads it back on the parent
 * overview. overviewThought opens the parent shell on the TOD menu and waits for the thought text
 * to fill. The second test walks the form through a too-short text, an unknown branch code and a
 * lost connection.
 */
package info.norvolor.chate.admintod;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import info.norvolor.chate.MainActivity;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;
import info.norvolor.chate.gridadmin.AdminJobTest;

import static org.junit.Assert.assertEquals;

public class AdminTodTest extends AdminJobTest {

    @Test
    public void thoughtOfTheDayForAMediumShowsOnThatMediumsOverview() throws Exception {
        MainActivityAdmin admin = adminGrid(0);
        select((Spinner) admin.findViewById(R.id.spmedium), "English");
        ((EditText) admin.findViewById(R.id.tvthoughts)).setText("Practice makes perfect.");
        admin.findViewById(R.id.btn_submit).performClick();
        // The publish runs in the background, so the test waits for its result dialog before
        // switching to the parent.
        waitForDialog("Thought of the Day Published Sucessfully");

        signInParent();
        assertEquals("Practice makes perfect.", overviewThought());
        // Kabir learns in the Marathi medium: he keeps the thought meant for his medium.
        prefs().edit().putString("Medium", "Marathi").putString("SrNo", "S103").commit();
        assertEquals("Vachal tar vachal.", overviewThought());
    }

    @Test
    public void thoughtFormRefusesShortTextUnknownBranchAndNoConnection() throws Exception {
        MainActivityAdmin admin = adminGrid(0);
        EditText thought = (EditText) admin.findViewById(R.id.tvthoughts);
        select((Spinner) admin.findViewById(R.id.spmedium), "All Mediums");
        thought.setText("ok");
        admin.findViewById(R.id.btn_submit).performClick();
        // getError can be null. String.valueOf turns a missing error into the text "null", so the
        // comparison fails with a readable message instead of throwing.
        assertEquals("Enter Valid Thoughts", String.valueOf(thought.getError()));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // The server refuses a branch it does not know.
        prefs().edit().putString("BCode", "B99").commit();
        admin = openGrid(0);
        select((Spinner) admin.findViewById(R.id.spmedium), "All Mediums");
        ((EditText) admin.findViewById(R.id.tvthoughts)).setText("Never sent anywhere.");
        admin.findViewById(R.id.btn_submit).performClick();
        waitForDialog("Please Try Again");

        // No text is set again. The form keeps the previous text, so the only thing that changes
        // between the two submits is the connection.
        goOffline();
        admin.findViewById(R.id.btn_submit).performClick();
        waitForDialog("You don't have internet connection.");
    }

    private String overviewThought() throws Exception {
        MainActivity parent = shell(MainActivity.class, "TOD");
        final TextView tod = (TextView) parent.findViewById(R.id.tvtod);
        // The thought arrives after a background load, so the wait ends only once the view holds
        // some text.
        waitUntil(() -> tod.getText().length() > 0);
        return tod.getText().toString();
    }
}
