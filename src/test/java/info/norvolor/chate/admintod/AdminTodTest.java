package info.norvolor.chate.admintod;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdminTodTest extends AppTest {

    @Test
    public void thoughtOfTheDayForAMediumShowsOnThatMediumsOverview() throws Exception {
        signInAdmin();
        final MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        GridView grid = (GridView) admin.findViewById(R.id.grid_view_image_text);
        grid.performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final Spinner medium = (Spinner) admin.findViewById(R.id.spmedium);
        waitUntil(() -> medium.getAdapter() != null);
        select(medium, "English");
        ((EditText) admin.findViewById(R.id.tvthoughts)).setText("Practice makes perfect.");
        ((Button) admin.findViewById(R.id.btn_submit)).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Thought of the Day Published Sucessfully".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        signInParent();
        assertEquals("Practice makes perfect.", overviewThought());
        // Kabir learns in the Marathi medium: he keeps the thought for every medium.
        prefs().edit().putString("Medium", "Marathi").putString("SrNo", "S103").commit();
        assertEquals("Learning never exhausts the mind.", overviewThought());
    }

    private String overviewThought() throws Exception {
        android.content.Intent in = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        in.putExtra("Menu", "TOD");
        final MainActivity parent = Robolectric.buildActivity(MainActivity.class, in).setup().get();
        final TextView tod = (TextView) parent.findViewById(R.id.tvtod);
        waitUntil(() -> tod.getText().length() > 0);
        return tod.getText().toString();
    }

    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(text)) {
                spinner.setSelection(i);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError(text + " not in the spinner");
    }
}
