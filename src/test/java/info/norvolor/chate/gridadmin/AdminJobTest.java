package info.norvolor.chate.gridadmin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import hirondelle.date4j.DateTime;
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

    /** Waits for the spinner's list, then picks the entry with this text, as a user does. */
    protected static void select(final Spinner spinner, String text) throws Exception {
        waitUntil(() -> spinner.getAdapter() != null && spinner.getCount() > 0);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(text)) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    /** Taps a date field and sets that date in the picker it opens (month 1-12). */
    protected static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits until the latest alert dialog says this. */
    protected static void waitForDialog(final String message) throws Exception {
        waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
    }

    /** The latest alert dialog's message. */
    protected static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Every text the screen shows, after a layout (list items only exist once laid out). */
    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every text under this view, after a layout. */
    protected static String texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The Caldroid calendar the shown screen put up. */
    protected static CaldroidFragment calendar(final FragmentActivity activity) throws Exception {
        waitUntil(() -> find(activity.getSupportFragmentManager().getFragments()) != null);
        return find(activity.getSupportFragmentManager().getFragments());
    }

    private static CaldroidFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof CaldroidFragment) {
                return (CaldroidFragment) f;
            }
            CaldroidFragment c = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** The calendar's marked dates, "dd/MM/yyyy" to the colour they are filled with. */
    protected static Map<String, Integer> marked(CaldroidFragment calendar) {
        Map<String, Integer> out = new TreeMap<String, Integer>();
        for (Map.Entry<DateTime, Drawable> e : calendar.getBackgroundForDateTimeMap().entrySet()) {
            out.put(e.getKey().format("DD/MM/YYYY"), ((ColorDrawable) e.getValue()).getColor());
        }
        return out;
    }

    /** Taps a date on the calendar, as the screen's listener gets it: a cell filled as marked. */
    protected static void tapDate(CaldroidFragment calendar, int year, int month, int day) {
        DateTime dt = new DateTime(year, month, day, 0, 0, 0, 0);
        View cell = new View(RuntimeEnvironment.getApplication());
        Drawable fill = calendar.getBackgroundForDateTimeMap().get(dt);
        if (fill != null) {
            cell.setBackground(fill);
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        calendar.getCaldroidListener().onSelectDate(c.getTime(), cell);
        idle();
    }
}
