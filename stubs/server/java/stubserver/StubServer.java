/*
 * Stub server: stands in for the school's web service, which cannot be had. It answers the SOAP 1.1
 * calls that webservice/ServiceSetPara (http://webservice.example/Service.asmx) and
 * webservice/ServiceSetAdmin (http://webservice.example/AdminService.asmx) send, and serves the
 * images behind http://media.example/clickshare/<name>.
 *
 * The app reaches it as an HTTP proxy: set the JVM properties http.proxyHost=127.0.0.1 and
 * http.proxyPort=<port>, and the URLs in the code stay as they are. Requests arrive in absolute form
 * (POST http://webservice.example/Service.asmx) and are routed on the path.
 *
 * Data lives in memory. Each start loads a fresh copy of seed.json (class path resource /seed.json,
 * else the file stubs/server/seed.json below the working directory); what the admin and faculty
 * screens insert is kept and returned by the methods that read it. The OTPs that the real service
 * sends by SMS are written to the log instead ("SMS to <mobile>: OTP <otp>"), which is also printed.
 *
 * Run it on its own (port from args[0], default 8080; stop it with Ctrl-C):
 *   mvn -B -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test -Dexec.arguments=8080
 * In a test:           StubServer s = StubServer.start(0); ... s.getPort() ... s.log() ... s.stop();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.xml.parsers.DocumentBuilderFactory;

public class StubServer implements HttpHandler {

    static final String SUCCESS = "\"Success\"";
    static final String UNSUCCESSFUL = "\"Unsucessful\"";
    static final String PARA = "Service.asmx";
    static final String ADMIN = "AdminService.asmx";

    /** Request values that mean "everyone" (as are null, and a row field left empty). */
    static final Set<String> ALL = new HashSet<String>(Arrays.asList(
            "", "All", "All Std", "All Div", "All Batches", "All Mediums"));

    /**
     * List methods: endpoint, methName, table, filters, reply keys[, "distinct"].
     * A filter "param" or "param:Field" keeps the rows whose Field equals the request's param; either
     * side being empty or an ALL value matches. "!param:Field" needs an exact match on both sides.
     * A reply key "Key" or "Key=Field" is copied from the row ("" when the row lacks it).
     */
    static final String[][] LISTS = {
        {PARA, "Homework", "homework", "B_Code Medium Std Div Batch", "Subject Description Upload_By Date_Issued Submission_Date"},
        {PARA, "Classwork", "classwork", "B_Code Medium Std Div Batch", "Subject Description Upload_By Date_Issued Submission_Date"},
        {PARA, "Assignment", "assignments", "B_Code Medium Std Div Batch", "Subject Description Upload_By Date_Issued Submission_Date"},
        {PARA, "TOD", "tods", "B_Code Medium", "Thoughts_Day Upload_By Date"},
        {PARA, "Notice", "notices", "B_Code Medium", "Sr_No Date Title Desc Upload_By"},
        {PARA, "NoticeNew", "notices", "B_Code Medium Std Div Batch", "Sr_No Date Title Desc Upload_By"},
        {PARA, "Remarks", "remarks", "B_Code !grno:GR_No !rollno:Roll_No", "Remarks Upload_By Uploaded_On"},
        {PARA, "Lecture", "timetable", "B_Code Medium Std Div Batch", "Lect_No Timing Monday Tuesday Wednesday Thursday Friday Saturday"},
        {PARA, "LectureDaywise", "lectures", "B_Code Medium Std Batch", "Sr_No Lecture Date_Text Lect_Day Lect_Timing Remarks Faculty_Name"},
        {PARA, "Exams", "exams", "B_Code", "Exam"},
        {PARA, "Syllabus", "syllabus", "B_Code Medium Std Div Batch !Exam", "Subject Text Uploaded_On"},
        {PARA, "ExamTimetable", "examtimetable", "B_Code Medium Std Div Batch !Exam", "Date Day Subjects Timing Duration"},
        {PARA, "Attendance", "attendance", "B_Code !Grno:GR_No !Rollno:Roll_No Status", "Date_On Lecture Remarks Status"},
        {PARA, "Results", "results", "B_Code !Grno:GR_No !Rollno:Roll_No !Exam", "Subject Marks_Obtained Total_Marks"},
        {PARA, "Holiday", "holidays", "B_Code Medium Batch", "Date_On Holiday"},
        {PARA, "Holiday_New", "holidays", "B_Code Medium Std Div Batch", "Date_On Holiday"},
        {PARA, "GetSharedImage", "images", "B_Code Medium Std Div Batch", "Imagename Sr_No Date Title"},
        {PARA, "Notes", "notes", "B_Code Medium Std Div Batch", "Title Path"},
        {PARA, "Bus", "bus", "B_Code Medium", "Title Path"},
        {PARA, "MealCalendar", "meals", "B_Code Medium", "Month Path"},
        {PARA, "NORVOLORBranch", "branches", "!B_Code", "B_Code B_Name Type"},
        {PARA, "TestMonth", "testschedule", "B_Code Medium Std Div Batch", "Month_Name=Monthname", "distinct"},
        {PARA, "TestSchedule", "testschedule", "B_Code Medium Std Div Batch !Monthname",
                "Date_Text Test_Day Test_Subject Timing Duration Syllabus Total_Marks"},
        {PARA, "TestResults", "tests", "B_Code !Grno:GR_No !Rollno:Roll_No !Monthname",
                "Test_Subject Marks_Obtained Total_Marks Date_Text Result_Remarks Attendance"},
        {PARA, "TestAttendance", "tests", "B_Code !Grno:GR_No !Rollno:Roll_No", "Test_Subject Date_Text Attendance_Remarks Attendance Monthname"},
        {PARA, "GetData", "students", "!ID", "B_Code B_Name Type Medium GR_No Roll_No Batch Std Div"},

        {ADMIN, "GetMedium", "classes", "", "Medium", "distinct"},
        {ADMIN, "GetStd", "classes", "B_Code", "Std", "distinct"},
        {ADMIN, "GetDiv", "classes", "B_Code", "Div", "distinct"},
        {ADMIN, "GetBatch", "classes", "B_Code", "Batch", "distinct"},
        {ADMIN, "GetOrgDetails", "org", "", "Org_name UID Start_Date End_Date"},
        {ADMIN, "GetSuggestions", "suggestions", "B_Code",
                "Sr_No Subject Suggestions Name Mobile Uploaded_On Gr_No Roll_No Std Div Batch Revert_Status"},
        {ADMIN, "StudentDetails", "students", "!Sr_No:ID", "Sr_No=ID First_Name Last_Name B_Code B_Name Type Medium GR_No Roll_No Batch Std Div"
                + " Address DOB Student_Mobile Father_Name Mother_Name Parent_Mobile1 Parent_Mobile2"},
        {ADMIN, "GetAdminList", "admins", "B_Code", "Sr_No Username Name"},
        {ADMIN, "GetFacultyList", "faculty", "B_Code", "FAC_ID Username First_Name Last_Name"},
        {ADMIN, "FacultyDetails", "faculty", "B_Code !FAC_ID",
                "FAC_ID First_Name Last_Name Address DOB Mobile Telephone Email Qualification Lastseen"},
        {ADMIN, "FacAttendance", "facattendance", "B_Code !FAC_ID Status", "Date_On Lecture Remarks"},
        {ADMIN, "FacultyLeaveList", "facleaves", "B_Code FAC_ID Status",
                "Sr_No FAC_ID Name Leave_Reason Applied_On Leave_From Leave_To Status Remarks"},
        {ADMIN, "FacultyLectures", "lectures", "B_Code !Facid:FAC_ID", "Sr_No Std Batch Lecture Date_Text Lect_Day Lect_Timing Remarks"},
        {ADMIN, "ViewCircularNew", "circulars", "B_Code Circular_For Medium Std Div Batch", "Sr_No Date_Uploaded Title Desc Upload_By"},
        {ADMIN, "ViewEmergencyCircular", "circulars", "B_Code Medium For:Circular_For", "Sr_No Date_Uploaded Title Desc Upload_By"},
    };

    /**
     * Inserts: endpoint, methName, table, fields. The row keeps every request parameter under its own
     * name, plus each field "Name=param", "Name=@date" (today), "Name=@now" (date and time) or
     * "Name=:text" (that text). Replies "Success", or "Unsucessful" for an unknown school or branch.
     */
    static final String[][] INSERTS = {
        {PARA, "Suggestion", "suggestions", "Suggestions=Suggestion Gr_No=Grno Roll_No=Rollno Uploaded_On=@now Revert_Status=:Pending"},
        {PARA, "InsertLastseen", "lastseen", "Last_Seen=@now"},
        {ADMIN, "InsertTOD", "tods", "Thoughts_Day=Thought Upload_By=UploadedBy Date=@date"},
        {ADMIN, "InsertNotice", "notices", "Desc=Description Upload_By=UploadedBy Date=@now"},
        {ADMIN, "InsertHoliday", "holidays", "Date_On=Date Upload_By=UploadedBy"},
        {ADMIN, "InsertHolidayNew", "holidays", "Date_On=Date Upload_By=UploadedBy"},
        {ADMIN, "InsertCircular", "circulars", "Desc=Description Upload_By=UploadedBy Date_Uploaded=@now"},
        {ADMIN, "InsertCircularNew", "circulars", "Desc=Description Upload_By=UploadedBy Date_Uploaded=@now"},
        {ADMIN, "InsertMessage", "chats", "Time=@now Read=:0"},
    };

    private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
    private final Map<String, String> otps = new HashMap<String, String>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Random random = new Random();
    private HttpServer server;

    /** Starts a server on the port (0 = a free one) with a fresh copy of the seed data. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        try {
            s.load();
        } catch (JSONException e) {
            throw new IOException("seed.json: " + e.getMessage(), e);
        }
        s.server = HttpServer.create(new InetSocketAddress(port), 0);
        s.server.createContext("/", s);
        s.server.start();
        s.log("Stub server listening on port " + s.getPort());
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The log lines so far (calls received, SMS stand-ins, stored images). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<String>(log);
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        new CountDownLatch(1).await();
    }

    void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    // ---------------------------------------------------------------- seed data

    private void load() throws IOException, JSONException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/seed.json"));
        }
        JSONObject seed = new JSONObject(new String(readAll(in), "UTF-8"));
        Iterator<String> names = seed.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONArray arr = seed.getJSONArray(name);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (int i = 0; i < arr.length(); i++) {
                rows.add(arr.getJSONObject(i));
            }
            tables.put(name, rows);
        }
        // People carry their branch's name and type; a student's Name is "First Last".
        for (String t : new String[]{"students", "admins", "faculty"}) {
            for (JSONObject r : table(t)) {
                JSONObject b = first(table("branches"), "B_Code", str(r, "B_Code"));
                r.put("B_Name", b == null ? "" : str(b, "B_Name"));
                r.put("Type", b == null ? "" : str(b, "Type"));
            }
        }
        for (JSONObject r : table("students")) {
            r.put("Name", str(r, "First_Name") + " " + str(r, "Last_Name"));
        }
    }

    private List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<JSONObject>();
            tables.put(name, t);
        }
        return t;
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/clickshare/")) {
                byte[] img = image(path.substring("/clickshare/".length()));
                send(ex, img == null ? 404 : 200, contentType(path), img == null ? "Not found".getBytes("UTF-8") : img);
            } else if (path.endsWith("/" + PARA) || path.endsWith("/" + ADMIN)) {
                soap(ex, path.endsWith("/" + PARA) ? PARA : ADMIN);
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            log("Error: " + e);
            send(ex, 500, "text/xml; charset=utf-8", fault("soap:Server", String.valueOf(e)).getBytes("UTF-8"));
        }
    }

    private void soap(HttpExchange ex, String endpoint) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(readAll(ex.getRequestBody())));
        Element body = child(doc.getDocumentElement(), "Body");
        Element call = body == null ? null : child(body, null);
        // The method is taken from the local name of the body's first element, and the SOAPAction
        // header is only a fallback. An ASMX service routes on SOAPAction by default, so a request
        // whose header and body name different methods is answered here by the body's method.
        String meth = call != null ? name(call) : ex.getRequestHeaders().getFirst("SOAPAction");
        if (meth == null) {
            meth = "";
        }
        meth = meth.replace("\"", "").replace("http://tempuri.org/", "");
        Map<String, String> p = new LinkedHashMap<String, String>();
        // Each child element of the method element becomes a parameter under its local name,
        // whatever its namespace. An ASMX service binds only elements in the method's namespace
        // and passes null for the rest, so unqualified parameters work here but arrive as null
        // there.
        for (Node n = call == null ? null : call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                p.put(name(n), nil((Element) n) ? null : n.getTextContent());
            }
        }
        log(endpoint + " " + meth + " " + shorten(p));
        String result;
        synchronized (this) {
            result = call(endpoint, meth, p);
        }
        if (result == null) {
            send(ex, 500, "text/xml; charset=utf-8", fault("soap:Client", "Unknown method " + meth + " on " + endpoint).getBytes("UTF-8"));
            return;
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + meth + "Response xmlns=\"http://tempuri.org/\"><" + meth + "Result>" + escape(result)
                + "</" + meth + "Result></" + meth + "Response></soap:Body></soap:Envelope>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
    }

    private static String fault(String code, String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + escape(text) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(name(n)))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String name(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().replaceFirst(".*:", "");
    }

    /** xsi:nil="true" (or ksoap2's null="true") marks a parameter sent as null. */
    private static boolean nil(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            String n = name(attrs.item(i));
            if ((n.equals("nil") || n.equals("null")) && "true".equals(attrs.item(i).getNodeValue())) {
                return true;
            }
        }
        return false;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String shorten(Map<String, String> p) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : p.entrySet()) {
            String v = e.getValue();
            sb.append(sb.length() > 1 ? ", " : "").append(e.getKey()).append('=')
                    .append(v != null && v.length() > 60 ? v.substring(0, 60) + "...(" + v.length() + ")" : v);
        }
        return sb.append('}').toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- images

    private byte[] image(String name) throws IOException {
        if (name.isEmpty() || name.contains("/") || name.contains("\\")) {
            return null;
        }
        synchronized (this) {
            if (uploads.containsKey(name)) {
                return uploads.get(name);
            }
        }
        InputStream in = StubServer.class.getResourceAsStream("/images/" + name);
        File file = new File("stubs/server/images/" + name);
        if (in == null && file.isFile()) {
            in = new FileInputStream(file);
        }
        return in == null ? null : readAll(in);
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.US);
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".gif") ? "image/gif" : "application/octet-stream";
    }

    private static byte[] base64(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        try {
            byte[] b = Base64.getMimeDecoder().decode(s.trim().replaceFirst("^data:[^,]*,", ""));
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- methods

    /** The reply text of a method, or null when the endpoint has no such method. */
    String call(String endpoint, String m, Map<String, String> p) throws JSONException {
        for (String[] l : LISTS) {
            if (l[0].equals(endpoint) && l[1].equals(m)) {
                return list(l[2], p, l[3], l[4], l.length > 5);
            }
        }
        for (String[] i : INSERTS) {
            if (i[0].equals(endpoint) && i[1].equals(m)) {
                return store(i[2], p, i[3]);
            }
        }
        return endpoint.equals(PARA) ? para(m, p) : admin(m, p);
    }

    private String para(String m, Map<String, String> p) throws JSONException {
        String mobile = trim(p.get("Mobile"));
        if (m.equals("GenerateOTP")) {
            if (!knownSchool(p)) {
                return "\"School not registered\"";
            }
            for (String role : new String[]{"Parent", "Student"}) {
                if (registered(mobile, role)) {
                    return sendOtp(mobile, role);
                }
            }
            return "\"Mobile number not registered\"";
        } else if (m.equals("Verification")) {
            String role = trim(p.get("Role"));
            if (role.isEmpty()) {
                return "\"Role not given\"";
            }
            String otp = otps.get(mobile + "|" + role);
            if (otp == null || !otp.equals(trim(p.get("OTP")))) {
                return "\"Invalid OTP\"";
            }
            otps.remove(mobile + "|" + role);
            return "\"Verification Done Successfully\"";
        } else if (m.equals("GetStudents")) {
            String role = trim(p.get("Role"));
            JSONArray out = new JSONArray();
            for (JSONObject s : rows("students", p, "")) {
                if (!mobile.isEmpty() && (role.equals("Parent") && (mobile.equals(str(s, "Parent_Mobile1")) || mobile.equals(str(s, "Parent_Mobile2")))
                        || role.equals("Student") && mobile.equals(str(s, "Student_Mobile")))) {
                    out.put(project(s, "Name ID Std Div Batch GR_No Roll_No"));
                }
            }
            return out.toString();
        } else if (m.equals("Fees")) {
            JSONObject fee = first(rows("fees", p, "B_Code !grno:GR_No !rollno:Roll_No"), null, null);
            JSONArray out = new JSONArray();
            if (fee != null) {
                List<JSONObject> pays = payments(fee);
                long total = num(fee, "Total_Fees"), paid = sum(pays);
                for (JSONObject pay : pays) {
                    JSONObject o = project(pay, "Amount_Paying Payment_On");
                    o.put("Total_Fees", String.valueOf(total));
                    o.put("Paid_Fees", String.valueOf(paid));
                    o.put("Balance_Fees", String.valueOf(total - paid));
                    out.put(o);
                }
            }
            return out.toString();
        }
        return null;
    }

    private String admin(String m, Map<String, String> p) throws JSONException {
        if (m.equals("GenerateOTPByRole")) {
            String mobile = trim(p.get("Mobile")), role = trim(p.get("Role"));
            if (!knownSchool(p)) {
                return "\"School not registered\"";
            } else if (role.isEmpty()) {
                return "\"Please select your role\"";
            } else if (!Arrays.asList("Parent", "Student", "Admin", "Faculty").contains(role)) {
                return "\"Unknown role\"";
            }
            return registered(mobile, role) ? sendOtp(mobile, role) : "\"Mobile number not registered\"";
        } else if (m.equals("GetUserData")) {
            String role = trim(p.get("Role"));
            if (role.equals("Admin")) {
                return list("admins", p, "B_Code !Username", "B_Code B_Name Type Medium Name Username Email Designation", false);
            } else if (role.equals("Faculty")) {
                return list("faculty", p, "B_Code !Username",
                        "B_Code B_Name Type Medium Username Email Qualification FAC_ID First_Name Last_Name", false);
            }
            return "[]";
        } else if (m.equals("SearchStudent")) {
            String criteria = trim(p.get("criteria")), value = trim(p.get("value")).toLowerCase(Locale.US);
            JSONArray out = new JSONArray();
            for (JSONObject s : rows("students", p, "B_Code Medium Std Div Batch")) {
                String field = criteria.equals("Name") ? str(s, "Name") : criteria.equals("Gr.No") ? str(s, "GR_No")
                        : criteria.equals("Roll.No") || criteria.equals("Student ID") ? str(s, "Roll_No") : null;
                if (field != null && (criteria.equals("Name") ? field.toLowerCase(Locale.US).contains(value)
                        : field.equalsIgnoreCase(value))) {
                    out.put(project(s, "Sr_No=ID First_Name Last_Name GR_No Roll_No Medium Std Div Batch"));
                }
            }
            return out.toString();
        } else if (m.equals("InsertRemarks")) {
            if (students(p, "Id").isEmpty()) {
                return knownBranch(p) ? "\"No Student Found\"" : UNSUCCESSFUL;
            }
            JSONObject s = students(p, "Id").get(0);
            p.put("GR_No", str(s, "GR_No"));
            p.put("Roll_No", str(s, "Roll_No"));
            return store("remarks", p, "Upload_By=UploadedBy Uploaded_On=@now");
        } else if (m.equals("OverallFeesReport")) {
            String group = "School".equals(p.get("Type")) ? "Std" : "Batch";
            Map<String, long[]> sums = new LinkedHashMap<String, long[]>();
            for (JSONObject s : rows("students", p, "B_Code Medium")) {
                JSONObject fee = first(table("fees"), "GR_No", str(s, "GR_No"));
                long total = fee == null ? 0 : num(fee, "Total_Fees"), paid = fee == null ? 0 : sum(payments(fee));
                if (!sums.containsKey(str(s, group))) {
                    sums.put(str(s, group), new long[2]);
                }
                sums.get(str(s, group))[0] += paid;
                sums.get(str(s, group))[1] += total - paid;
            }
            JSONArray out = new JSONArray();
            for (Map.Entry<String, long[]> e : sums.entrySet()) {
                JSONObject o = new JSONObject();
                o.put(group, e.getKey());
                o.put("Paid", String.valueOf(e.getValue()[0]));
                o.put("Balance", String.valueOf(e.getValue()[1]));
                out.put(o);
            }
            return out.toString();
        } else if (m.equals("AttendanceGraph")) {
            List<JSONObject> found = students(p, "Id");
            if (found.isEmpty()) {
                return "[]";
            }
            Set<String> days = new HashSet<String>();
            for (JSONObject a : table("attendance")) {
                if (str(a, "GR_No").equals(str(found.get(0), "GR_No")) && str(a, "Status").equals("Absent")) {
                    days.add(str(a, "Date_On"));
                }
            }
            return graph(days.size(), p);
        } else if (m.equals("FacAttendanceGraph")) {
            Set<String> days = new HashSet<String>();
            for (JSONObject a : rows("facattendance", p, "B_Code !FAC_ID")) {
                if (str(a, "Status").equals("Absent")) {
                    days.add(str(a, "Date_On"));
                }
            }
            return graph(days.size(), p);
        } else if (m.equals("GetLastseen")) {
            JSONArray out = new JSONArray();
            for (JSONObject s : rows("students", p, "B_Code !grno:GR_No !rollno:Roll_No")) {
                for (String[] user : new String[][]{{"Parent", str(s, "Parent_Mobile1")}, {"Student", str(s, "Student_Mobile")}}) {
                    if (!user[1].isEmpty()) {
                        JSONObject seen = null;
                        for (JSONObject l : table("lastseen")) {
                            if (seen == null && str(l, "Srno").equals(str(s, "ID")) && str(l, "Role").equals(user[0])) {
                                seen = l;
                            }
                        }
                        JSONObject o = new JSONObject();
                        o.put("Username", user[1]);
                        o.put("Last_Seen", seen == null ? JSONObject.NULL : seen.opt("Last_Seen"));
                        out.put(o);
                    }
                }
            }
            return out.toString();
        } else if (m.equals("InsertLastseen")) {
            List<JSONObject> fac = rows("faculty", p, "B_Code !FAC_ID");
            for (JSONObject f : fac) {
                f.put("Lastseen", now());
            }
            return fac.isEmpty() ? UNSUCCESSFUL : SUCCESS;
        } else if (m.equals("Uploadimg")) {
            String name = trim(p.get("Filename"));
            byte[] bytes = base64(p.get("Fileimage"));
            if (name.isEmpty() || name.contains("/") || bytes == null) {
                return UNSUCCESSFUL;
            }
            uploads.put(name, bytes);
            log("Image stored: " + name + " (" + bytes.length + " bytes)");
            return SUCCESS;
        } else if (m.equals("Shareimage")) {
            String name = trim(p.get("Imagename"));
            byte[] bytes = base64(p.remove("Image"));
            if (name.isEmpty()) {
                return UNSUCCESSFUL;
            }
            if (bytes != null && !uploads.containsKey(name)) {
                uploads.put(name, bytes);
                log("Image stored: " + name + " (" + bytes.length + " bytes)");
            }
            return store("images", p, "Upload_By=UploadedBy Date=@date");
        } else if (m.equals("InsertLectureNew")) {
            Date d = date(p.get("Date"));
            if (d == null || trim(p.get("Lecture")).isEmpty()) {
                return UNSUCCESSFUL;
            }
            p.put("Lect_Day", new SimpleDateFormat("EEEE", Locale.US).format(d));
            return store("lectures", p, "Date_Text=Date Lect_Timing=Timing Faculty_Name=Facname FAC_ID=Facid Upload_By=UploadedBy");
        } else if (m.equals("InsertFacultyleave")) {
            Date from = date(p.get("From")), to = date(p.get("To"));
            if (from == null || to == null || to.before(from) || trim(p.get("FAC_ID")).isEmpty()) {
                return UNSUCCESSFUL;
            }
            return store("facleaves", p, "Leave_From=From Leave_To=To Leave_Reason=LeaveReason Applied_On=@date"
                    + " Status=:Pending Remarks=: Reverted_By=:");
        } else if (m.equals("GetFacLeave")) {
            JSONArray out = new JSONArray();
            for (JSONObject l : rows("facleaves", p, "B_Code !FAC_ID")) {
                Date from = date(str(l, "Leave_From")), to = date(str(l, "Leave_To"));
                if (from == null || to == null) {
                    continue;
                }
                Calendar c = Calendar.getInstance();
                for (c.setTime(from); !c.getTime().after(to); c.add(Calendar.DATE, 1)) {
                    JSONObject o = project(l, "Status Remarks");
                    o.put("Dates", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime()));
                    out.put(o);
                }
            }
            return out.toString();
        } else if (m.equals("Facultyleaveaction")) {
            for (JSONObject l : table("facleaves")) {
                if (str(l, "Sr_No").equals(trim(p.get("Sr_No"))) && str(l, "FAC_ID").equals(trim(p.get("FAC_ID")))) {
                    l.put("Status", trim(p.get("Status")));
                    l.put("Remarks", trim(p.get("Remarks")));
                    l.put("Reverted_By", trim(p.get("Reverted_By")));
                    return SUCCESS;
                }
            }
            return UNSUCCESSFUL;
        } else if (m.equals("SuggestionReply")) {
            for (JSONObject s : rows("suggestions", p, "B_Code !suggestionid:Sr_No")) {
                s.put("Revert_Status", "Replied");
                s.put("Reply", trim(p.get("Remarks")));
                s.put("Replied_By", trim(p.get("UploadedBy")));
                return SUCCESS;
            }
            return UNSUCCESSFUL;
        } else if (m.equals("FacultyChats")) {
            JSONArray out = new JSONArray();
            String fac = trim(p.get("FAC_ID")), adm = trim(p.get("ADMIN_ID"));
            for (JSONObject c : rows("chats", p, "B_Code")) {
                String from = str(c, "Sender_ID"), to = str(c, "Reciever_ID");
                if (from.equals(fac) && to.equals(adm) || from.equals(adm) && to.equals(fac)) {
                    out.put(project(c, "Sr_No Sender_Name Message Time Sender_Role"));
                }
            }
            return out.toString();
        } else if (m.equals("MsgCount") || m.equals("MarkMsgAsRead")) {
            int count = 0;
            for (JSONObject c : rows("chats", p, "B_Code !ID:Reciever_ID")) {
                if (!str(c, "Read").equals("1")) {
                    count++;
                    if (m.equals("MarkMsgAsRead")) {
                        c.put("Read", "1");
                    }
                }
            }
            JSONObject o = new JSONObject();
            o.put("ID", trim(p.get("ID")));
            o.put("Count", String.valueOf(count));
            return m.equals("MsgCount") ? new JSONArray().put(o).toString() : SUCCESS;
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private String list(String table, Map<String, String> p, String filters, String keys, boolean distinct) throws JSONException {
        JSONArray out = new JSONArray();
        Set<String> seen = new HashSet<String>();
        for (JSONObject r : rows(table, p, filters)) {
            JSONObject o = project(r, keys);
            if (!distinct || seen.add(o.toString())) {
                out.put(o);
            }
        }
        return out.toString();
    }

    /** The rows of a table that match the request's filters (none when the request names another school). */
    private List<JSONObject> rows(String table, Map<String, String> p, String filters) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        if (!knownSchool(p)) {
            return out;
        }
        for (JSONObject r : table(table)) {
            boolean match = true;
            for (String f : filters.split(" ")) {
                if (f.isEmpty()) {
                    continue;
                }
                boolean exact = f.startsWith("!");
                String[] pf = f.replace("!", "").split(":");
                String v = p.get(pf[0]), t = str(r, pf[pf.length - 1]);
                v = v == null ? "" : v.trim();
                if (exact ? !v.equals(t) : !ALL.contains(v) && !ALL.contains(t) && !v.equals(t)) {
                    match = false;
                }
            }
            if (match) {
                out.add(r);
            }
        }
        return out;
    }

    /** Stores a new row; see INSERTS. */
    private String store(String table, Map<String, String> p, String fields) throws JSONException {
        if (!knownBranch(p)) {
            return UNSUCCESSFUL;
        }
        JSONObject r = new JSONObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            r.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (String f : fields.split(" ")) {
            String name = f.substring(0, f.indexOf('=')), src = f.substring(f.indexOf('=') + 1);
            r.put(name, src.equals("@date") ? today() : src.equals("@now") ? now() : src.startsWith(":") ? src.substring(1)
                    : p.get(src) == null ? "" : p.get(src));
        }
        int next = 1;
        for (JSONObject o : table(table)) {
            try {
                next = Math.max(next, Integer.parseInt(str(o, "Sr_No")) + 1);
            } catch (NumberFormatException e) {
                // rows without a number
            }
        }
        r.put("Sr_No", String.valueOf(next));
        // Newest first, as the readers show them; a conversation reads oldest first.
        table(table).add(table.equals("chats") ? table(table).size() : 0, r);
        return SUCCESS;
    }

    /** The students of the request's class whose GR_No (Type "School") or Roll_No equals the parameter. */
    private List<JSONObject> students(Map<String, String> p, String idParam) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        String field = "School".equals(p.get("Type")) ? "GR_No" : "Roll_No";
        for (JSONObject s : rows("students", p, "B_Code Medium Std Div Batch")) {
            if (str(s, field).equals(trim(p.get(idParam)))) {
                out.add(s);
            }
        }
        return out;
    }

    private List<JSONObject> payments(JSONObject fee) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject pay : table("payments")) {
            if (str(pay, "GR_No").equals(str(fee, "GR_No")) && str(pay, "B_Code").equals(str(fee, "B_Code"))) {
                out.add(pay);
            }
        }
        return out;
    }

    private String graph(int absent, Map<String, String> p) throws JSONException {
        JSONObject b = first(rows("branches", p, "B_Code"), null, null);
        JSONObject o = new JSONObject();
        o.put("Absent", String.valueOf(absent));
        o.put("Present", String.valueOf(Math.max(0, (b == null ? 0 : num(b, "Working_Days")) - absent)));
        return new JSONArray().put(o).toString();
    }

    private String sendOtp(String mobile, String role) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(mobile + "|" + role, otp);
        log("SMS to " + mobile + ": OTP " + otp);
        return "\"OTP Send Successfully-" + role + "\"";
    }

    private boolean registered(String mobile, String role) {
        if (mobile.isEmpty()) {
            return false;
        }
        String[] fields = role.equals("Parent") ? new String[]{"students", "Parent_Mobile1", "Parent_Mobile2"}
                : role.equals("Student") ? new String[]{"students", "Student_Mobile"}
                : role.equals("Admin") ? new String[]{"admins", "Username"} : new String[]{"faculty", "Mobile"};
        for (int i = 1; i < fields.length; i++) {
            if (first(table(fields[0]), fields[i], mobile) != null) {
                return true;
            }
        }
        return false;
    }

    private boolean knownSchool(Map<String, String> p) {
        String uid = p.containsKey("UID") ? p.get("UID") : p.get("uid");
        return uid == null || uid.trim().isEmpty() || first(table("org"), "UID", uid.trim()) != null;
    }

    private boolean knownBranch(Map<String, String> p) {
        return knownSchool(p) && (!p.containsKey("B_Code") || first(table("branches"), "B_Code", trim(p.get("B_Code"))) != null);
    }

    private static JSONObject first(List<JSONObject> rows, String field, String value) {
        for (JSONObject r : rows) {
            if (field == null || str(r, field).equals(value)) {
                return r;
            }
        }
        return null;
    }

    private static JSONObject project(JSONObject r, String keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys.split(" ")) {
            String[] kf = k.split("=");
            String f = kf[kf.length - 1];
            o.put(kf[0], r.has(f) ? r.opt(f) : "");
        }
        return o;
    }

    /** A row's field as text: "" when missing or null. */
    private static String str(JSONObject r, String field) {
        Object v = r.opt(field);
        return v == null || v == JSONObject.NULL ? "" : String.valueOf(v).trim();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static long num(JSONObject r, String field) {
        try {
            return Long.parseLong(str(r, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long sum(List<JSONObject> pays) {
        long total = 0;
        for (JSONObject pay : pays) {
            total += num(pay, "Amount_Paying");
        }
        return total;
    }

    private static Date date(String s) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        f.setLenient(false);
        try {
            return s == null ? null : f.parse(s.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).format(new Date());
    }
}
