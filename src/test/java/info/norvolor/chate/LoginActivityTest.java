/*
 * Tests the OTP request form reached through the retry link on the verification screen. The helper
 * tap opens a VerificationActivity with a parent mobile, follows the link, checks that the started
 * intent targets LoginActivity, and builds the form from that same intent. It then types the given
 * mobile, clicks the button and runs three seconds of main-looper time. One test follows a valid
 * mobile through to the verification screen. The other checks three refusals: a short mobile, a
 * mobile this form does not accept, and no connection. It then shows that the same form sends the
 * OTP once the connection returns.
 */
package info.norvolor.chate;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent/student OTP form (LoginActivity, GenerateOTP), reached from verification's "try again" link. */
public class LoginActivityTest extends ShellTest {

    /** Opens the form through the link on the verification screen, types the mobile and taps the button. */
    private static LoginActivity tap(String mobile) {
        Intent verify = new Intent().putExtra("Mobile", "9876543210").putExtra("Role", "Parent");
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, verify).setup().get();
        verification.findViewById(R.id.link_tryagain).performClick();
        Intent next = shadowOf(verification).getNextStartedActivity();
        // Checking the target here makes every caller fail at once if the link stops opening the
        // form.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Building from the link's own intent keeps whatever extras the link put on it.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(mobile);
        activity.findViewById(R.id.btn_login).performClick();
        // Advancing the looper's clock by three seconds runs the tasks the click posted, including
        // any delayed within that span, before the caller inspects the form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void tryAgainFormSendsTheOtpAndOpensVerification() throws Exception {
        final LoginActivity activity = tap("9876500002");

        // The form finishes itself once the OTP request succeeds. Waiting for that means the next
        // started intent is read only after the request is done.
        waitUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876500002", next.getStringExtra("Mobile"));
        // The role is Student although the verification screen was opened as Parent, so the role
        // comes from what the form learns about the typed mobile.
        assertEquals("Student", next.getStringExtra("Role"));
        assertEquals("Student", prefs().getString("Role", ""));
        // At this point Status is "0", since the OTP has been sent but not yet verified.
        assertEquals("0", prefs().getString("Status", ""));
        // The OTP issued for this mobile has six characters.
        assertEquals(6, otpFor("9876500002").length());
    }

    @Test
    public void aShortMobileAMobileOfNoParentOrStudentOrNoConnectionIsRefused() throws Exception {
        // Five digits fail the form's own check: the field gets an error and a toast appears right
        // after tap returns, with no wait.
        LoginActivity activity = tap("98765");
        assertEquals("Enter Valid Mobile No",
                String.valueOf(((EditText) activity.findViewById(R.id.username)).getError()));
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());

        // the admin's mobile: this form only knows parents and students
        activity = tap("9876500100");
        // This toast comes only after the server answers, so the test waits for it.
        waitUntil(() -> "Mobile number not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The live network info is kept before going offline so it can be restored later.
        NetworkInfo connected = connectivity().getActiveNetworkInfo();
        goOffline();
        // The form is built without extras here, so it can also be opened directly.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling runs the posted work that shows the no-connection text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("No Internet Connection"));
        // Offline, the click shows an alert dialog and starts nothing.
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("You don't have internet connection.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the connection is back, the same form sends the OTP.
        shadowOf(connectivity()).setActiveNetworkInfo(connected);
        ((EditText) activity.findViewById(R.id.username)).setText("9876500002");
        // The same instance is clicked again, so connectivity is checked on each click and not
        // only when the form is created.
        activity.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A final copy is needed because the lambda below cannot capture the reassigned variable.
        final LoginActivity online = activity;
        waitUntil(() -> online.isFinishing());
    }
}
