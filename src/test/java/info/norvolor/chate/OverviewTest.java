/*
 * Tests that the thought of the day is fetched online and then reused offline. The test opens the
 * overview through grid cell 0 and waits for the fetched text, which must also be stored under
 * Thought. It then goes offline and opens the screen through a "TOD" Menu extra, where the stored
 * text is shown alongside the no-connection notice. With the stored text removed, an offline open
 * shows the tod_default string.
 */
package info.norvolor.chate;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The thought of the day on the Overview screen, kept for offline use. */
public class OverviewTest extends AppTest {

    @Test
    public void overviewShowsTheThoughtOfTheDayAndKeepsItForOffline() throws Exception {
        signInParent();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Grid cell 0 opens the screen holding tvtod.
        tapGridCell(shell, 0);
        final TextView tod = shell.findViewById(R.id.tvtod);
        // The text arrives from the server after the tap, so the test waits for it.
        waitUntil(() -> "Learning never exhausts the mind.".equals(tod.getText().toString()));
        assertEquals("Learning never exhausts the mind.", prefs().getString("Thought", ""));

        goOffline();
        // The Menu extra "TOD" opens the screen directly, as a notification tap would.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Menu", "TOD");
        MainActivity again = Robolectric.buildActivity(MainActivity.class, push).setup().visible().get();
        // The assertion below runs only after the offline notice is visible, so the screen has
        // already handled the failed fetch.
        waitUntil(() -> visibleLines(again.getWindow().getDecorView()).contains("No internet connection!"));
        assertEquals("Learning never exhausts the mind.", ((TextView) again.findViewById(R.id.tvtod)).getText().toString());

        // Removing Thought leaves nothing stored, so only the tod_default fallback remains.
        prefs().edit().remove("Thought").commit();
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapGridCell(fresh, 0);
        waitUntil(() -> visibleLines(fresh.getWindow().getDecorView()).contains("No internet connection!"));
        assertEquals(fresh.getString(R.string.tod_default), ((TextView) fresh.findViewById(R.id.tvtod)).getText().toString());
    }
}
