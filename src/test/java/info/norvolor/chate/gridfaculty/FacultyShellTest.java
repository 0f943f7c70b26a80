package info.norvolor.chate.gridfaculty;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;

import static org.robolectric.Shadows.shadowOf;

/** What the faculty tests share: the faculty shell, its grid, and the texts a list shows. */
public abstract class FacultyShellTest extends AppTest {

    /** Signed in as faculty member F01, the faculty shell as the sign-in opens it (the grid). */
    protected static MainActivityFaculty openShell() {
        signInFaculty();
        return Robolectric.buildActivity(MainActivityFaculty.class).setup().visible().get();
    }

    /** Taps the grid's tile at that position, as the user does. */
    protected static void tapTile(MainActivityFaculty shell, int position) {
        GridView grid = (GridView) shell.findViewById(R.id.grid_view_image_text);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The screen in the shell's frame. */
    protected static Fragment shown(MainActivityFaculty shell) {
        return shell.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The texts of each item view a RecyclerView shows, one string per item. */
    protected static List<String> items(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            out.add(visibleTexts(recycler.getChildAt(i), " | ", true));
        }
        return out;
    }

    /** The item view of a RecyclerView that shows this text (items() laid it out). */
    protected static View rowWith(RecyclerView recycler, String text) {
        List<String> shown = items(recycler);
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).contains(text)) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no item shows " + text + ": " + shown);
    }

    /** Every text the activity shows, after a layout (list items only exist once laid out). */
    protected static String texts(android.app.Activity activity) {
        return visibleTexts(laidOut(activity), " | ", true);
    }
}
