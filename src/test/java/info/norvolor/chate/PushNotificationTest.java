/*
 * Tests push handling by starting PushNotificationService directly with a message and an optional
 * open extra. The helper push delivers one message, keeps each delivery in its own millisecond,
 * and finds the posted notification by its text. tapIntent unwraps the notification's content
 * intent so a shell can be built from it. The tests cover sending the registration id during
 * verification, per-section counters and grid badges, routing to the right screen in the student,
 * admin and faculty shells, including a shell already open on its grid, messages with no section
 * or an unknown one, and the emergency sound.
 */
package info.norvolor.chate;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import info.norvolor.chate.adminviewlectures.LectFacultyFragment;
import info.norvolor.chate.chatadminlist.AdminChatListFragment;
import info.norvolor.chate.chatfacultylist.FacultyChatListFragment;
import info.norvolor.chate.exam.ExamFragment;
import info.norvolor.chate.adminfacleaveaction.FacultyLeaveAction;
import info.norvolor.chate.adminsuggestion.ViewSuggestionFragment;
import info.norvolor.chate.facultyattendance.FacultyAttendance;
import info.norvolor.chate.gridhome.GridhomeFragment;
import info.norvolor.chate.notice.NoticeFragment;
import info.norvolor.chate.userselection.UserSelectionActivityNew;
import info.norvolor.chate.webservice.ServiceSetPara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as the GCM stand-in drives them: registration, counters and badges, the notification. */
public class PushNotificationTest extends AppTest {
    /**
     * This one application instance supplies the intents, resources, registration and notification
     * manager used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void verificationSendsTheIdRegisteredForTheProjectNumber() throws Exception {
        // Requesting an OTP first gives otpFor a code to type for this mobile.
        new ServiceSetPara().JSONGENERATEOTP("9876543210", "Norvolor Vidya School", "NVS01", "GenerateOTP");
        Intent start = new Intent(app, VerificationActivity.class).putExtra("Mobile", "9876543210")
                .putExtra("Role", "Parent");
        final VerificationActivity activity = Robolectric.buildActivity(VerificationActivity.class, start).setup().get();
        // GCMID starts at "ABC" and changes once registration has produced an id. The test waits
        // for that, so the id is present before the verify click.
        waitUntil(() -> !"ABC".equals(activity.GCMID));

        ((EditText) activity.findViewById(R.id.input_otp)).setText(otpFor("9876543210"));
        activity.findViewById(R.id.btn_verify).performClick();
        // Verification sends its request and then starts the next screen. Once a started intent
        // appears, the Verification call is in the server log.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The id is asked for again with the same project number, and it must equal the GCM value
        // the Verification call sent.
        String id = GoogleCloudMessaging.getInstance(app).register(app.getString(R.string.PROJECT_NUMBER));
        assertEquals(id, sentGcm());
        assertEquals(UserSelectionActivityNew.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMessageRaisesItsSectionsBadgeUntilTheSectionIsOpened() throws Exception {
        signInParent();
        push("Sports day on Friday", "Notice");
        push("Bring your kit", "Notice");
        push("Second term fees due", "Fees");
        // Two Notice pushes make Noticecount 2, and the Fees push goes to its own counter.
        assertEquals(2, prefs().getInt("Noticecount", 0));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view_image_text);
        // The Notice badge sits at position 1 and the Fees badge at position 2. Cell 0 got no
        // push, so its badge is hidden.
        assertEquals("2", badge(grid, 1).getText().toString());
        assertEquals(View.VISIBLE, badge(grid, 1).getVisibility());
        assertEquals("1", badge(grid, 2).getText().toString());
        assertEquals(View.INVISIBLE, badge(grid, 0).getVisibility());

        grid.performItemClick(grid.getChildAt(1), 1, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(frame(activity) instanceof NoticeFragment);
        // Opening the section resets its counter to 0. The default of -1 makes a missing key fail
        // rather than pass.
        assertEquals(0, prefs().getInt("Noticecount", -1));
        // Opening the section also fetches its content, which shows up as a NoticeNew request in
        // the server log.
        waitUntil(() -> server.log().toString().contains("NoticeNew"));

        // Going back rebuilds the grid, so the view is looked up again before its badges are read.
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        grid = (GridView) activity.findViewById(R.id.grid_view_image_text);
        assertEquals(View.INVISIBLE, badge(grid, 1).getVisibility());
        // Only the opened section's badge clears; the Fees badge stays visible.
        assertEquals(View.VISIBLE, badge(grid, 2).getVisibility());
    }

    @Test
    public void tappingTheNotificationOpensTheSectionInTheStudentShell() throws Exception {
        signInParent();
        // The open value travels to the shell as the Menu extra.
        Intent tap = tapIntent(push("Exam timetable is out", "Exam Timetable"));
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Exam Timetable", tap.getStringExtra("Menu"));
        Fragment shown = frame(Robolectric.buildActivity(MainActivity.class, tap).setup().get());
        assertTrue(shown instanceof ExamFragment);
        // The exam fragment is given "Examination" as its param1 argument.
        assertEquals("Examination", shown.getArguments().getString("param1"));

        MainActivity shell = Robolectric.buildActivity(MainActivity.class,
                tapIntent(push("New homework", "Homework"))).setup().get();
        // Homework opens DailyActivity on its Homework tab rather than a fragment in the shell.
        Intent daily = shadowOf(shell).getNextStartedActivity();
        assertEquals(DailyActivity.class.getName(), daily.getComponent().getClassName());
        assertEquals("Homework", daily.getStringExtra("Tab"));

        // The Notice case is tapped while a student shell is already open on its grid.
        assertTrue(tappedInOpenShell(MainActivity.class, push("Sports day on Friday", "Notice")) instanceof NoticeFragment);
    }

    @Test
    public void tappingTheNotificationOpensTheSectionInTheAdminAndFacultyShells() throws Exception {
        signInAdmin();
        // An admin session routes the tap to the admin shell.
        Intent tap = tapIntent(push("Leave request from Rahul", "Admin-Faculty Leave"));
        assertEquals(MainActivityAdmin.class.getName(), tap.getComponent().getClassName());
        assertTrue(frame(Robolectric.buildActivity(MainActivityAdmin.class, tap).setup().get())
                instanceof FacultyLeaveAction);
        assertTrue(frame(Robolectric.buildActivity(MainActivityAdmin.class,
                tapIntent(push("New message", "Admin-Chat"))).setup().get()) instanceof FacultyChatListFragment);

        signInFaculty();
        // A faculty session routes the tap to the faculty shell.
        tap = tapIntent(push("Lecture moved", "Faculty-Lecture"));
        assertEquals(MainActivityFaculty.class.getName(), tap.getComponent().getClassName());
        assertTrue(frame(Robolectric.buildActivity(MainActivityFaculty.class, tap).setup().get())
                instanceof LectFacultyFragment);
        assertTrue(frame(Robolectric.buildActivity(MainActivityFaculty.class,
                tapIntent(push("Message from the principal", "Faculty-Chat"))).setup().get()) instanceof AdminChatListFragment);
        assertTrue(tappedInOpenShell(MainActivityFaculty.class, push("Attendance marked", "Faculty-Attendance"))
                instanceof FacultyAttendance);

        // The session is switched back to admin to check the already-open admin shell.
        signInAdmin();
        assertTrue(tappedInOpenShell(MainActivityAdmin.class, push("New suggestion", "Admin-Suggestion"))
                instanceof ViewSuggestionFragment);
    }

    @Test
    public void aMessageWithoutOrWithAnUnknownSectionRaisesNoCounterAndOpensTheGrid() throws Exception {
        signInParent();
        Intent plain = tapIntent(push("School closes early today", null));
        Intent unknown = tapIntent(push("Picnic next week", "Picnic"));
        // Neither message may create any key ending in "count".
        for (String key : prefs().getAll().keySet()) {
            assertFalse(key, key.endsWith("count"));
        }
        // With no open extra the intent has no Menu, and the shell opens on its grid.
        assertNull(plain.getStringExtra("Menu"));
        assertTrue(frame(Robolectric.buildActivity(MainActivity.class, plain).setup().get()) instanceof GridhomeFragment);
        // An unknown section still travels as the Menu value, and the shell falls back to the
        // grid.
        assertEquals("Picnic", unknown.getStringExtra("Menu"));
        assertTrue(frame(Robolectric.buildActivity(MainActivity.class, unknown).setup().get()) instanceof GridhomeFragment);
    }

    @Test
    public void anEmergencyRingsItsOwnSound() {
        signInParent();
        Notification emergency = push("Fire drill at 11", "Emergency");
        assertEquals(1, prefs().getInt("Emergencycount", 0));
        // An emergency uses the raw ring resource as its sound, and that resource must exist in
        // the package.
        assertEquals(Uri.parse("android.resource://info.norvolor.chate/raw/ring"), emergency.sound);
        assertNotEquals(0, app.getResources().getIdentifier("ring", "raw", app.getPackageName()));
        // DEFAULT_SOUND is left out of defaults, so the system default sound does not override the
        // ring.
        assertEquals(0, emergency.defaults & Notification.DEFAULT_SOUND);

        Notification notice = push("Sports day on Friday", "Notice");
        // An ordinary notice keeps the default sound.
        assertEquals(Notification.DEFAULT_SOUND, notice.defaults & Notification.DEFAULT_SOUND);
    }

    /** When the last push was delivered: the service takes its notification's id from the clock. */
    private static long lastPush;

    /**
     * Delivers a message as GCM does, in a millisecond of its own as messages come in use, and
     * answers the notification posted with its text.
     */
    private Notification push(String message, String open) {
        // This waits until the clock passes the last delivery. Without it, two pushes in one
        // millisecond would get the same id, and the later would replace the earlier before it
        // could be found.
        while (System.currentTimeMillis() == lastPush) {
            Thread.yield();
        }
        Intent intent = new Intent(app, PushNotificationService.class).putExtra("message", message);
        // The extra is left out entirely for null, so the service sees a message with no open
        // value at all.
        if (open != null) {
            intent.putExtra("open", open);
        }
        // create then startCommand delivers the message, and the notification is then read back
        // from the manager.
        Robolectric.buildService(PushNotificationService.class, intent).create().startCommand(0, 1);
        // Recording the time after delivery keeps the next push out of this millisecond.
        lastPush = System.currentTimeMillis();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Notifications build up across pushes in one test. The first one whose text equals
            // the message is returned, so the texts within each test are kept distinct.
            if (message.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        throw new AssertionError("no notification with " + message);
    }

    private static Intent tapIntent(Notification notification) {
        // The saved intent is the one the notification would start when tapped.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /**
     * Taps the notification while its shell is open on the grid, as Android treats a standard
     * activity: with SINGLE_TOP the open shell is handed the intent, else it is closed and started anew.
     */
    private static Fragment tappedInOpenShell(Class<? extends AppCompatActivity> shell, Notification notification) {
        ActivityController<? extends AppCompatActivity> open = Robolectric.buildActivity(shell).setup();
        // The open shell must start on its grid, so the tap is what moves it to the section.
        assertTrue(frame(open.get()).getClass().getSimpleName().endsWith("GridhomeFragment"));
        Intent tap = tapIntent(notification);
        // The tap's flags decide the path. With FLAG_ACTIVITY_SINGLE_TOP the open shell gets the
        // intent through newIntent; otherwise it is torn down and a new one is built from the tap.
        if ((tap.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            open.newIntent(tap);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return frame(open.get());
        }
        // The open shell is fully destroyed before the new one is built, as when Android replaces
        // it.
        open.pause().stop().destroy();
        return frame(Robolectric.buildActivity(shell, tap).setup().get());
    }

    private static Fragment frame(AppCompatActivity activity) {
        // The fragment in the shell's frame container is the screen the shell currently shows.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static TextView badge(GridView grid, int position) {
        // Each grid cell holds its own tvcount view, the badge for that section.
        return (TextView) grid.getChildAt(position).findViewById(R.id.tvcount);
    }

    /** The GCM parameter of the last Verification call in the server's log. */
    private static String sentGcm() {
        String sent = null;
        for (String line : server.log()) {
            if (line.contains(" Verification {")) {
                // The regex keeps what follows "GCM=" after a brace or space, up to the next comma
                // or brace; for example "... Verification {Mobile=1, GCM=x9}" gives "x9". Later
                // matching lines overwrite earlier ones, so the last call wins, and the method
                // returns null if there is none.
                sent = line.replaceAll(".*[{ ]GCM=([^,}]*).*", "$1");
            }
        }
        return sent;
    }
}
