/*
 * Exercises OTP sign-in against the test server. verify() has the server generate an OTP for a
 * mobile and role, starts VerificationActivity with the Mobile and Role extras the login form
 * passes, types the OTP and taps verify. Each test then waits for the activity to finish and
 * checks the next activity and the values written to preferences. For a wrong OTP or no network,
 * it checks instead that the screen stays and nothing is stored. The settle step inherited from
 * ShellTest drains AsyncTasks after each test.
 */
package info.norvolor.chate;

import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import info.norvolor.chate.userselection.UserSelectionActivityNew;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verify the OTP (VerificationActivity: Verification, then GetUserData for admin and faculty). */
public class VerificationActivityTest extends ShellTest {

    /** Has the server send an OTP, then opens the screen as the login form does and types the OTP. */
    private static VerificationActivity verify(String mobile, String role, String otp) {
        // Generating the OTP through the app's own web-service class means the server holds a code
        // for this mobile before the screen opens; a null otp argument types that code via otpFor,
        // any other value is typed as given.
        new ServiceSetAdmin().JSONGENERATEOTPBYROLE(mobile, "Norvolor Vidya School", "NVS01", role, "GenerateOTPByRole");
        Intent intent = new Intent().putExtra("Mobile", mobile).putExtra("Role", role);
        // setup() takes the activity through create, start and resume, so the Mobile extra is
        // already copied into the input field checked on the next line.
        VerificationActivity activity = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        assertEquals(mobile, ((EditText) activity.findViewById(R.id.input_mobile)).getText().toString());
        ((EditText) activity.findViewById(R.id.input_otp)).setText(otp == null ? otpFor(mobile) : otp);
        activity.findViewById(R.id.btn_verify).performClick();
        return activity;
    }

    @Test
    public void parentOtpSignsInAndOpensTheStudentChoice() throws Exception {
        final VerificationActivity activity = verify("9876543210", "Parent", null);

        // Verification completes off the main thread, so the test polls until the activity is
        // finishing after starting its next screen.
        waitUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserSelectionActivityNew.class.getName(), next.getComponent().getClassName());
        // Status 1 is what a successful sign-in stores, and a parent's sign-in also stores
        // UserSelection as 0.
        assertEquals("1", prefs().getString("Status", ""));
        assertEquals("0", prefs().getString("UserSelection", ""));
    }

    @Test
    public void adminAndFacultyOtpStoreTheProfileAndOpenTheirShell() throws Exception {
        final VerificationActivity admin = verify("9876500100", "Admin", null);
        waitUntil(() -> admin.isFinishing());
        assertEquals(MainActivityAdmin.class.getName(),
                shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        // The progress dialog shown while the profile is fetched must be dismissed by the time the
        // shell opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", prefs().getString("Status", ""));
        assertEquals("Meera Kulkarni", prefs().getString("Admin Name", ""));
        assertEquals("Principal", prefs().getString("Designation", ""));
        assertEquals("B01", prefs().getString("BCode", ""));

        // The faculty run writes to the same preferences as the admin run, so its own profile keys
        // are read after it.
        final VerificationActivity faculty = verify("9876500201", "Faculty", null);
        waitUntil(() -> faculty.isFinishing());
        assertEquals(MainActivityFaculty.class.getName(),
                shadowOf(faculty).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Rahul Deshmukh", prefs().getString("Faculty Name", ""));
        assertEquals("F01", prefs().getString("Faculty ID", ""));
        assertEquals("M.Sc. Mathematics", prefs().getString("Qualification", ""));
    }

    @Test
    public void aWrongOtpOrNoConnectionKeepsTheScreen() throws Exception {
        final VerificationActivity activity = verify("9876543210", "Parent", "000000");

        // The toast marks the server's rejection; the progress dialog is taken only after it, then
        // waited on until it is dismissed.
        waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty Status shows the rejected OTP left the sign-in state unset.
        assertEquals("", prefs().getString("Status", ""));

        // The live network info is kept so the connection can be restored later in this same test.
        NetworkInfo connected = connectivity().getActiveNetworkInfo();
        goOffline();
        // A new activity built from the same intent has the mobile filled but no OTP typed;
        // offline, the tap must show the no-connection view and alert and start no activity.
        VerificationActivity offline = Robolectric.buildActivity(VerificationActivity.class, activity.getIntent()).setup().get();
        offline.findViewById(R.id.btn_verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(offline.getWindow().getDecorView()).contains("No Internet Connection"));
        assertEquals("You don't have internet connection.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(offline).getNextStartedActivity());

        // Once the connection is back, the same screen verifies.
        shadowOf(connectivity()).setActiveNetworkInfo(connected);
        ((EditText) offline.findViewById(R.id.input_otp)).setText(otpFor("9876543210"));
        offline.findViewById(R.id.btn_verify).performClick();
        // Finishing here shows the connection is checked again on each tap, not only when the
        // screen is created.
        waitUntil(() -> offline.isFinishing());
    }
}
