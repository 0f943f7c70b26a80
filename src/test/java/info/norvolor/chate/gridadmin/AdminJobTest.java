package info.norvolor.chate.gridadmin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;

import static org.robolectric.Shadows.shadowOf;

/** What the admin job tests share: the admin shell, the form controls, and the readers' screens. */
public abstract class AdminJobTest extends AppTest {

    /** Signs in as the admin, starts the admin shell and taps the grid cell at this position. */
    protected static MainActivityAdmin adminGrid(int position) {
        signInAdmin();
        return openGrid(position);
    }

    /** Starts the admin shell with the prefs as they are and taps the grid cell at this position. */
    protected static MainActivityAdmin openGrid(int position) {
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        GridView grid = (GridView) admin.findViewById(R.id.grid_view_image_text);
        grid.performItemClick(null, position, position);
        idle();
        return admin;
    }

    /** Starts a shell as a notification would, with the "Menu" extra, and lets it draw. */
    protected static <A extends Activity> A shell(Class<A> type, String menu) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), type);
        if (menu != null) {
            in.putExtra("Menu", menu);
        }
        return Robolectric.buildActivity(type, in).setup().visible().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the frame callbacks run (spinner selection, layout). */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until the latest alert dialog says this. */
    protected static void waitForDialog(final String message) throws Exception {
        waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
    }

    /** Every text the screen shows, one a line, after a layout (list items only exist once laid out). */
    protected static String texts(Activity activity) {
        return visibleLines(laidOut(activity));
    }

    /** Every text under this view, one a line, after a layout. */
    protected static String texts(View root) {
        return visibleLines(laidOut(root));
    }
}
