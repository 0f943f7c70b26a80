/*
 * Calls the two SOAP clients, ServiceSetPara and ServiceSetAdmin, directly against the test
 * server, with no activity involved. The tests cover sending an OTP, verifying it, an admin notice
 * that reaches only its class, and a failed call answering null. Replies are compared as raw
 * strings, so a plain answer keeps its surrounding JSON quotes.
 */
package info.norvolor.chate.webservice;

import org.json.JSONArray;
import org.junit.Test;

import info.norvolor.chate.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The two SOAP clients against the stub server. */
public class ServiceSetTest extends AppTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets fresh clients.
     */
    private final ServiceSetPara para = new ServiceSetPara();
    private final ServiceSetAdmin admin = new ServiceSetAdmin();

    @Test
    public void otpIsSentOnlyToAKnownParent() {
        assertEquals("\"OTP Send Successfully-Parent\"",
                para.JSONGENERATEOTP("9876543210", "Norvolor Vidya School", "NVS01", "GenerateOTP"));
        String refusal = para.JSONGENERATEOTP("9000000000", "Norvolor Vidya School", "NVS01", "GenerateOTP");
        // The refusal must still be a quoted string, just not a success message.
        assertTrue(refusal, refusal.startsWith("\"") && !refusal.contains("OTP Send Successfully"));
    }

    @Test
    public void verificationTakesOnlyTheOtpTheServerSent() {
        para.JSONGENERATEOTP("9876543210", "Norvolor Vidya School", "NVS01", "GenerateOTP");
        // Reads the OTP the server issued, so the test never guesses it.
        String otp = otpFor("9876543210");
        // Picks a code sure to differ from the real one.
        String wrong = otp.equals("000000") ? "111111" : "000000";
        assertNotEquals("\"Verification Done Successfully\"",
                para.JSONVERIFICATION("9876543210", wrong, "NVS01", "ABC", "Parent", "Verification"));
        assertEquals("\"Verification Done Successfully\"",
                para.JSONVERIFICATION("9876543210", otp, "NVS01", "ABC", "Parent", "Verification"));
    }

    @Test
    public void aNoticeReachesOnlyItsClass() throws Exception {
        assertEquals("\"Success\"", admin.JSONINSERTNOTICE("NVS01", "B01", "Main Branch", "Classes", "English",
                "Norvolor Vidya School", "Morning", "5th", "", "Sports day", "Bring your kit", "Meera Kulkarni",
                "InsertNotice"));
        assertTrue(para.JSONGETNOTICENEW("NVS01", "B01", "Classes", "English", "5th", "A", "Morning", "NoticeNew")
                .contains("Bring your kit"));
        // The other class's reply must still parse as a JSON array, and only lacks the notice.
        JSONArray other = new JSONArray(
                para.JSONGETNOTICENEW("NVS01", "B01", "Classes", "Marathi", "5th", "B", "Evening", "NoticeNew"));
        assertTrue(!other.toString().contains("Bring your kit"));
    }

    @Test
    public void aFailedCallAnswersNothingRatherThanTheLastReply() throws Exception {
        // Both clients first succeed, so the nulls below cannot be replies left over from these
        // calls.
        assertEquals("\"OTP Send Successfully-Parent\"",
                para.JSONGENERATEOTP("9876543210", "Norvolor Vidya School", "NVS01", "GenerateOTP"));
        assertTrue(admin.JSONGETMEDIUM("NVS01", "GetMedium").startsWith("["));
        serverDown();
        assertNull(para.JSONGETEXAM("NVS01", "B01", "GetExam"));
        assertNull(admin.JSONGETSTD("NVS01", "B01", "GetStd"));
    }
}
