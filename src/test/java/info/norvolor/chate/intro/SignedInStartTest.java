/*
 * Follows a signed-in launch through its steps. IntroActivity forwards to SplashActivity, which
 * starts LoginActivity only after its delay. LoginActivity then forwards to the shell of the role
 * stored in the prefs. Each step is built from the intent the previous step started, and next()
 * checks the target class and that the previous activity finished.
 */
package info.norvolor.chate.intro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.LoginActivity;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signed-in start: launcher, splash (3 s), LoginActivity, then the shell of the stored role. */
public class SignedInStartTest extends AppTest {

    private static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call reports the next
        // start not yet checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void aSignedInLauncherGoesThroughTheSplashToTheShellOfItsRole() {
        signInFaculty();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("info.norvolor.chate");
        Activity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        Intent splash = next(intro, SplashActivity.class);

        Activity splashScreen = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Nothing has started at 2.5 s, and another 0.6 s (3.1 s in all) crosses the splash delay.
        // This pins the delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splashScreen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent login = next(splashScreen, LoginActivity.class);

        // The intent the splash started carries the stored faculty role through to the faculty
        // shell.
        next(Robolectric.buildActivity(LoginActivity.class, login).setup().get(), MainActivityFaculty.class);

        signInAdmin();
        // Built without an intent, LoginActivity routes by whichever role was signed in last.
        next(Robolectric.buildActivity(LoginActivity.class).setup().get(), MainActivityAdmin.class);
        signInParent();
        next(Robolectric.buildActivity(LoginActivity.class).setup().get(), MainActivity.class);
    }
}
