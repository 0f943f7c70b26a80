/*
 * Tests the role login on IntroActivity. The tap helper builds a fresh activity, optionally picks
 * a role, types a mobile number and presses login, then advances the main looper by three seconds.
 * A valid faculty login must finish the activity, start verification with the mobile and role
 * extras, store Role and Status, and leave a six-character OTP for that number. The refusal test
 * then checks a short number, a missing role, an unregistered number and a missing connection, one
 * after another.
 */
package info.norvolor.chate.intro;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import info.norvolor.chate.R;
import info.norvolor.chate.ShellTest;
import info.norvolor.chate.VerificationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Role login on the launcher: IntroActivity hosting LoginFragment, GenerateOTPByRole. */
public class LoginFragmentTest extends ShellTest {

    /** Picks the role (-1: none), types the mobile and taps the button; runs the 3 s wait. */
    private static IntroActivity tap(int role, String mobile) {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().visible().get();
        // A role of -1 skips the spinner, so its default selection stays.
        if (role >= 0) {
            ((Spinner) activity.findViewById(R.id.spinnerrole)).setSelection(role);
            // Lets the selection listener run before the number is typed.
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) activity.findViewById(R.id.username)).setText(mobile);
        activity.findViewById(R.id.btn_login).performClick();
        // Advancing the clock three seconds runs every delayed post due within that time after the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void pickingARoleSendsTheOtpAndOpensVerification() throws Exception {
        // Role position 3 is the one the assertions below expect to read as Faculty.
        final IntroActivity activity = tap(3, "9876500201");

        // Finishing may follow background work, so the test waits instead of checking at once.
        waitUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876500201", next.getStringExtra("Mobile"));
        assertEquals("Faculty", next.getStringExtra("Role"));
        assertEquals("Faculty", prefs().getString("Role", ""));
        assertEquals("0", prefs().getString("Status", ""));
        assertEquals(6, otpFor("9876500201").length());
    }

    @Test
    public void aShortMobileNoRoleAnUnknownMobileOrNoConnectionIsRefused() throws Exception {
        // Five digits is too short, so the field shows an error and a failure toast appears.
        IntroActivity activity = tap(1, "98765");
        assertEquals("Enter Valid Mobile No",
                String.valueOf(((EditText) activity.findViewById(R.id.username)).getError()));
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());

        // A full number with no role picked is refused with a toast of its own.
        tap(-1, "9876543210");
        waitUntil(() -> "Please select your role".equals(ShadowToast.getTextOfLatestToast()));

        activity = tap(0, "9876543219");
        waitUntil(() -> "Mobile number not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An absent Status reads as the default empty string, so this proves nothing was stored.
        assertTrue(prefs().getString("Status", "").isEmpty());

        goOffline();
        // A new activity built offline shows the banner straight away. A login tap then gets the
        // alert and starts nothing.
        activity = Robolectric.buildActivity(IntroActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("No internet connection!"));
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("You don't have internet connection.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
