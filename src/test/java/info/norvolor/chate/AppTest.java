package info.norvolor.chate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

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
}
