package info.norvolor.chate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.DateGridFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import hirondelle.date4j.DateTime;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stub server, started in-process on a free port; the
 * app's URLs stay as they are and reach it through the JVM's http.proxyHost/http.proxyPort.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Points the app back at the server after a test that made it unreachable. */
    @After
    public void serverBackUp() {
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Every call to the server fails from now on, as when it can't be reached (until the test ends). */
    protected static void serverDown() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
    }

    /**
     * Calls wait for the server until the returned gate opens, as on a slow line (until the test
     * ends): what the user does meanwhile happens before any reply arrives.
     */
    protected static CountDownLatch holdReplies() throws IOException {
        final CountDownLatch gate = new CountDownLatch(1);
        final ServerSocket relay = new ServerSocket(0);
        Thread accepting = new Thread(() -> {
            try {
                gate.await();
                while (true) {
                    Socket app = relay.accept();
                    Socket real = new Socket("127.0.0.1", server.getPort());
                    pipe(app, real);
                    pipe(real, app);
                }
            } catch (Exception e) {
                // The relay stops with the test run.
            }
        });
        accepting.setDaemon(true);
        accepting.start();
        System.setProperty("http.proxyPort", String.valueOf(relay.getLocalPort()));
        return gate;
    }

    private static void pipe(final Socket from, final Socket to) {
        Thread copy = new Thread(() -> {
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                to.shutdownOutput();
            } catch (IOException e) {
                // One side closed the connection.
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    /** Waits for the queued tasks, then checks no progress dialog is left up. */
    protected static void assertNoProgressLeft() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        waitForQueuedTasks();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a progress dialog is still up", dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /** As assertNoProgressLeft, and the last alert or toast says this. */
    protected static void assertFailureShown(String message) throws Exception {
        assertNoProgressLeft();
        String shown = dialogMessage().isEmpty() ? ShadowToast.getTextOfLatestToast() : dialogMessage();
        assertEquals(message, shown);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app's preferences, as every screen reads them. */
    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** The prefs that sign-in leaves for every role (seed: school NVS01, branch B01, Type Classes). */
    private static SharedPreferences.Editor signedIn(String role, String mobile) {
        return prefs().edit().putString("UID", "NVS01").putString("Org", "Norvolor Vidya School")
                .putString("Username", mobile).putString("Role", role).putString("Status", "1")
                .putString("UserSelection", "1").putString("BCode", "B01").putString("BName", "Main Branch")
                .putString("Type", "Classes").putString("Medium", "English");
    }

    /** Signed in as the seed's parent, with Aarav (S101, English 5th A, Morning) chosen. */
    protected static void signInParent() {
        signedIn("Parent", "9876543210").putString("Student Name", "Aarav Patil").putString("SrNo", "S101")
                .putString("GrNo", "GR1001").putString("Rollno", "501").putString("Batch", "Morning")
                .putString("Std", "5th").putString("Div", "A").commit();
    }

    /** Signed in as the seed's admin. */
    protected static void signInAdmin() {
        signedIn("Admin", "9876500100").putString("Admin Name", "Meera Kulkarni")
                .putString("Designation", "Principal").commit();
    }

    /** Signed in as the seed's faculty member F01. */
    protected static void signInFaculty() {
        signedIn("Faculty", "9876500201").putString("Faculty Name", "Rahul Deshmukh")
                .putString("Faculty ID", "F01").commit();
    }

    /** The last OTP that the server's SMS log shows for this mobile. */
    protected static String otpFor(String mobile) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            String line = log.get(i);
            if (line.startsWith("SMS to " + mobile + ": OTP ")) {
                return line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no OTP sent to " + mobile);
    }

    /** Runs the main looper while background work goes on, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** The app's ConnectivityManager; its shadow sets the active network. */
    protected static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** No active network, as the app's connection checks then see it. */
    protected static void goOffline() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    /** Starts the parent shell with the prefs as they are and taps the grid cell at this position. */
    protected static MainActivity openFromGrid(int position) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((GridView) activity.findViewById(R.id.grid_view_image_text)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the shell's grid cell at this position, with the cell's view, and lets the tap's work start. */
    protected static void tapGridCell(MainActivity shell, int position) throws Exception {
        GridView grid = shell.findViewById(R.id.grid_view_image_text);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        waitUntil(() -> true);
    }

    /** Starts the parent shell as a notification does, with this "Menu" extra. */
    protected static MainActivity withMenu(String menu) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Menu", menu);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The parent's notices, as the parent shell opened with the "Notice" extra shows them, texts split by " | ". */
    protected static String notices() throws Exception {
        final MainActivity parent = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("Menu", "Notice")).setup().visible().get();
        waitUntil(() -> visibleTexts(laidOut(parent), " | ", true).contains("Winter Vacation"));
        return visibleTexts(laidOut(parent), " | ", true);
    }

    /** The message of the alert dialog shown last, "" when none is showing. */
    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** What SwipeRefreshLayout does when the user pulls far enough: refreshing on, listener told. */
    protected static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Waits for the spinner's list, then picks the entry with this text, as a user does. */
    protected static void select(final Spinner spinner, String text) throws Exception {
        waitUntil(() -> spinner.getAdapter() != null && spinner.getCount() > 0);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(text)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    /** Picks the spinner entry with that text, lets the selection reach the form and checks it took. */
    protected static void choose(Activity activity, int id, String value) {
        Spinner spinner = (Spinner) activity.findViewById(id);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (value.equals(spinner.getAdapter().getItem(i).toString())) {
                spinner.setSelection(i);
            }
        }
        layout(activity);
        assertEquals(value, spinner.getSelectedItem().toString());
    }

    /** Waits until the AsyncTasks queued so far have run (AsyncTask runs one at a time) and what they posted. */
    protected static void waitForQueuedTasks() throws Exception {
        final boolean[] ran = {false};
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                ran[0] = true;
                return null;
            }
        }.execute();
        waitUntil(() -> ran[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a date field and sets that date in the picker it opens (month 1-12). */
    protected static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the shell's list to hold that many rows and gives their texts, one a line. */
    protected static String rows(MainActivity shell, int listId, final int count) throws Exception {
        waitUntil(() -> true);
        laidOut(shell);
        final RecyclerView list = shell.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        laidOut(shell);
        return visibleLines(list);
    }

    /** The row of the shell's list that shows this text, after a layout. */
    protected static View row(MainActivity shell, int listId, String text) {
        laidOut(shell);
        RecyclerView list = shell.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleLines(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        fail("no row " + text);
        return null;
    }

    /** Taps the row of the shell's list that shows this text and lets the tap's work start. */
    protected static void tapRow(MainActivity shell, int listId, String text) throws Exception {
        row(shell, listId, text).performClick();
        waitUntil(() -> true);
    }

    /** The item view of the (laid out) list that shows this text. */
    protected static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleLines(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Runs the main looper, lays the activity out as laidOut does and runs the looper again (selections, rows). */
    protected static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the activity's window out on a 1080 x 4000 screen (list rows only exist once laid out); gives its root. */
    protected static View laidOut(Activity activity) {
        return laidOut(activity.getWindow().getDecorView());
    }

    /** Lays the view out as the root of a 1080 x 4000 screen; gives it back. */
    protected static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    /** The texts of the visible TextViews under the view, each followed by a line break (empty ones too). */
    protected static String visibleLines(View view) {
        return visibleTexts(view, "\n", true);
    }

    /** The non-empty texts of the visible TextViews under the view, each followed by "|". */
    protected static String visibleTexts(View view) {
        return visibleTexts(view, "|", false);
    }

    /** The texts of the visible TextViews under the view, each followed by the separator; empty ones where asked. */
    protected static String visibleTexts(View view, String separator, boolean withEmpty) {
        StringBuilder out = new StringBuilder();
        collect(view, out, separator, withEmpty);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out, String separator, boolean withEmpty) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && (withEmpty || ((TextView) view).getText().length() > 0)) {
            out.append(((TextView) view).getText()).append(separator);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, separator, withEmpty);
            }
        }
    }

    /** The calendar's day for a "dd/MM/yyyy" date, as its maps key it. */
    protected static DateTime day(String ddMMyyyy) throws Exception {
        return CalendarHelper.convertDateToDateTime(new SimpleDateFormat("dd/MM/yyyy").parse(ddMMyyyy));
    }

    /** The Caldroid calendar the shown screen put up (waits for it). */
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

    /** Shows the date's month, as the user's swipes would, and clicks the date's cell in the calendar's grid. */
    protected static void tapDate(Activity shell, CaldroidFragment cal, String ddMMyyyy) throws Exception {
        Date date = new SimpleDateFormat("dd/MM/yyyy").parse(ddMMyyyy);
        cal.moveToDate(date);
        waitUntil(() -> true);
        laidOut(shell);
        DateGridFragment page = cal.getFragments().get(cal.getCurrentVirtualPosition());
        CaldroidGridAdapter cells = page.getGridAdapter();
        int position = cells.getDatetimeList().indexOf(CalendarHelper.convertDateToDateTime(date));
        GridView grid = page.getGridView();
        grid.performItemClick(cells.getView(position, null, grid), position, position);
        waitUntil(() -> true);
    }

    /** Taps a date on the calendar as the screen's listener gets it: a stand-in cell filled as marked (month 1-12). */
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
