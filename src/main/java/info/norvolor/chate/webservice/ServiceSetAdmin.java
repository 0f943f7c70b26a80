/*
 * Calls a SOAP web service: each public JSON method puts its String arguments into a ksoap2
 * request as named String properties, wraps it in a SOAP 1.1 envelope in .NET mode, posts it over
 * HTTP to URL, and returns the reply's text, which callers parse as JSON. The operation is not
 * fixed by the method but passed in as the last argument, methName. It is used both as the request
 * element's name and as the suffix of the SOAPAction header. Every method writes its result into
 * the one static field responseJSON, clearing it to null before the network call, so afterwards it
 * holds either that call's reply or null. main calls each method once in turn with literal
 * arguments and tries to parse each reply with org.json.
 */
package info.norvolor.chate.webservice;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds the namespace, endpoint and action prefix as per-instance constants, plus one static
 * result slot shared by every instance. Each request method builds all of its ksoap2 objects from
 * scratch, so an instance keeps no other state between calls and can be created just for one call,
 * as main does.
 */
public class ServiceSetAdmin {

    /**
     * XML namespace of the request element: new SoapObject(NAMESPACE, methName) makes the
     * operation element, for example GetMedium, belong to this namespace, and the service matches
     * the operation by that qualified name.
     */
    final String NAMESPACE = "http://tempuri.org/";
    /**
     * Endpoint posted to by every method; each call builds a new HttpTransportSE bound to this
     * address, so changing it redirects every operation at once.
     */
    final String URL = "http://webservice.example/AdminService.asmx";
    final String SOAP_ACTION ="http://tempuri.org/";
    /**
     * Static, so every instance reads and writes the same slot: main calls a method on a new
     * instance and then reads this field directly. Each request method sets it to null before
     * calling the service and to the reply text on success, so it only ever reflects the latest
     * call.
     */
    private static String responseJSON;
    /**
     * Runs every request method once, in a fixed order, each time on a new instance, and after
     * each one builds a JSONObject from the shared responseJSON. The parsed object is never used,
     * so each step only checks whether the reply text parses as a JSON object. A JSONException is
     * printed and the run moves on to the next operation.
     */
    public static void main(String args[]){
    	
        // The first argument names are passed through unchanged as property values; the last one,
        // "GenerateOTPByRole", is the operation the request is sent to.
        new ServiceSetAdmin().JSONGENERATEOTPBYROLE("Mobile", "orgname", "uid", "Role", "GenerateOTPByRole");
        try{
        	// responseJSON is null when the call threw or its reply could not be read as a
        	// primitive, and in that case parsing is skipped.
        	if (responseJSON != null) {
        		// JSONObject accepts only text that starts with an object; an array or a plain
        		// value in the reply leads to a JSONException instead.
        		JSONObject jo = new JSONObject(responseJSON);
        	}
        }catch(JSONException e){
        	// The exception is printed, and because the block swallows it, the remaining calls
        	// still run.
        	e.printStackTrace();
        }
        // The OTP reply in responseJSON has now been replaced: this call clears the field and
        // stores only the GetMedium result.
        new ServiceSetAdmin().JSONGETMEDIUM("UID", "GetMedium");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // The Std, Div and Batch lookups all send the same two properties, UID and B_Code, and
        // differ only in the operation name passed last.
        new ServiceSetAdmin().JSONGETSTD("UID", "B_Code", "GetStd");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONGETDIV("UID", "B_Code", "GetDiv");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONGETBATCH("UID", "B_Code", "GetBatch");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // Username and Role travel as plain String properties next to UID; the service decides
        // what to return for that combination.
        new ServiceSetAdmin().JSONGETUSERDATA("UID", "Username", "Role", "GetUserData");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // An insert operation: its reply is parsed the same way as the lookups, so the service is
        // expected to answer with a JSON object here too.
        new ServiceSetAdmin().JSONINSERTTOD("UID", "B_Code", "B_Name", "Type", "Medium", "Org_name", "Thought", "UploadedBy", "InsertTOD");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONINSERTNOTICE("UID", "B_Code", "B_Name", "Type", "Medium", "Org_name", "Batch", "Std", "Div", "Title", "Description", "UploadedBy", "InsertNotice");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONGETSUGGESTION("UID", "B_Code", "GetSuggestions");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONINSERTHOLIDAY("UID", "B_Code", "B_Name", "Type", "Medium", "Org_name", "Batch", "Date", "Holiday", "UploadedBy", "InsertHoliday");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONINSERTREMARKS("UID", "B_Code", "B_Name", "Type", "Medium", "Org_name", "Batch", "Std", "Div", "Id", "Remarks", "UploadedBy", "InsertRemarks");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // The Java method is JSONGETFEESREPORT but the operation actually invoked is
        // "OverallFeesReport", because the name on the wire always comes from the last argument.
        new ServiceSetAdmin().JSONGETFEESREPORT("UID", "B_Code", "Type", "Medium", "OverallFeesReport");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // The "criteria" and "value" arguments are forwarded as two separate properties; how they
        // are matched against student records is decided by the service.
        new ServiceSetAdmin().JSONSEARCHSTUDENT("UID", "B_Code", "Type", "Medium", "Batch", "Std", "Div", "criteria", "value", "SearchStudent");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // The only argument besides the operation is Sr_No, so this request carries neither UID
        // nor B_Code.
        new ServiceSetAdmin().JSONGETSTUDENTDETAILS("Sr_No", "StudentDetails");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONATTENDANCEGRAPH("UID", "B_Code", "Type", "Medium", "Batch", "Std", "Div", "Id", "AttendanceGraph");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // The argument order of this method starts with Type, unlike most others, which start with
        // UID; the literals here follow that order.
        new ServiceSetAdmin().JSONGETLASTSEEN("Type", "UID", "B_Code", "Medium", "Std", "Div", "Batch", "rollno", "grno", "GetLastseen");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONINSERTCIRCULAR("UID", "B_Code", "B_Name", "Type", "Medium", "Org_name", "Circular_For", "Title", "Description", "UploadedBy", "InsertCircular");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONGETORGDETAILS("UID", "GetOrgDetails");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // The image content is passed as a String, so it has to be in text form already when it
        // reaches this call.
        new ServiceSetAdmin().JSONUPLOADIMAGE("Filename", "Fileimage", "Uploadimg");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // Sends both the image text and its name, together with the class and organisation fields,
        // to the "Shareimage" operation.
        new ServiceSetAdmin().JSONSHAREIMAGE("UID", "B_Code", "B_Name", "Type", "Medium", "Org_name", "Batch", "Std", "Div", "Title", "Image", "Imagename", "UploadedBy", "Shareimage");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONGETFACULTYATTENDANCE("UID", "B_Code", "Medium", "FAC_ID", "Status", "FacAttendance");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONFACULTYATTENDANCEGRAPH("UID", "B_Code", "Medium", "FAC_ID", "FacAttendanceGraph");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // Same UID and B_Code pair as the faculty list further down; only the operation name,
        // "GetAdminList", differs.
        new ServiceSetAdmin().JSONGETADMIN("UID", "B_Code", "GetAdminList");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONFACULTYCHATS("UID", "B_Code", "Medium", "FAC_ID", "ADMIN_ID", "FacultyChats");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // The longest chat call: six sender and receiver fields follow the six organisation
        // fields, and then the message text.
        new ServiceSetAdmin().JSONINSERTCHAT("UID", "B_Code", "B_Name", "Type", "Medium", "Org_name", "Sender_Role", "Sender_ID", "Sender_Name", "Reciever_Role", "Reciever_ID", "Reciever_Name", "Message", "InsertMessage");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONGETFACULTY("UID", "B_Code", "GetFacultyList");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // The From and To literals are sent unchanged as text; no date parsing or checking happens
        // on this side.
        new ServiceSetAdmin().JSONFACULTYLEAVE("UID", "B_Code", "B_Name", "Type", "Medium", "Org_name", "FAC_ID", "Name", "From", "To", "LeaveReason", "InsertFacultyleave");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONGETFACULTYLEAVE("UID", "B_Code", "FAC_ID", "GetFacLeave");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONFACULTYLEAVELIST("UID", "B_Code", "FAC_ID", "Status", "FacultyLeaveList");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // A leave action is identified by Sr_No and FAC_ID; UID and B_Code are not part of this
        // request.
        new ServiceSetAdmin().JSONLEAVEACTION("Sr_No", "FAC_ID", "Reverted_By", "Remarks", "Status", "Facultyleaveaction");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONFACULTYDETAILS("UID", "B_Code", "FAC_ID", "FacultyDetails");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // JSONFACULTYLASTSEEN takes FAC_ID first and sends to "InsertLastseen", while the
        // similarly named JSONGETLASTSEEN above reads from "GetLastseen".
        new ServiceSetAdmin().JSONFACULTYLASTSEEN("FAC_ID", "UID", "B_Code", "InsertLastseen");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // The method is named for emergencies, but it invokes the operation named here,
        // "ViewEmergencyCircular"; "For" is sent as a property called For.
        new ServiceSetAdmin().JSONGETEMERGENCY("UID", "B_Code", "Medium", "For", "ViewEmergencyCircular");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // The message count and mark-as-read calls take identical parameter lists, UID, B_Code and
        // ID, and are told apart only by the operation name.
        new ServiceSetAdmin().JSONMSGCOUNT("UID", "B_Code", "ID","MsgCount");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONMARKMSGREAD("UID", "B_Code", "ID","MarkMsgAsRead");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // Invokes "InsertLectureNew"; this request carries Facid and Facname rather than the
        // FAC_ID property used by the faculty calls.
        new ServiceSetAdmin().JSONINSERTLECTURE("UID", "B_Code", "B_Name", "Medium", "Org_name", "Std", "Batch", "Lecture", "Date", "Timing", "Remarks", "UploadedBy", "Facid", "Facname", "InsertLectureNew");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        new ServiceSetAdmin().JSONFACULTYLECTURES("UID", "B_Code", "Facid", "FacultyLectures");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // Invokes "InsertCircularNew", which adds Batch, Std and Div to the fields of the earlier
        // "InsertCircular" call.
        new ServiceSetAdmin().JSONINSERTCIRCULARNEW("UID", "B_Code", "B_Name", "Type", "Medium", "Org_name", "Circular_For", "Batch", "Std", "Div", "Title", "Description", "UploadedBy", "InsertCircularNew");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // Invokes "ViewCircularNew" with Type, Circular_For and class filters, compared with the
        // four properties of the "ViewEmergencyCircular" call.
        new ServiceSetAdmin().JSONGETEMERGENCYNEW("UID", "B_Code", "Type", "Circular_For", "Medium", "Std", "Div", "Batch", "ViewCircularNew");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // Replies to a suggestion identified by "suggestionid", sending the student's grno and
        // rollno with the reply remarks.
        new ServiceSetAdmin().JSONSUGGESTIONREPLY("UID", "B_Code", "B_Name", "Type", "Medium","Org_name", "Batch", "Std", "Div", "grno", "rollno", "Remarks", "UploadedBy", "suggestionid", "SuggestionReply");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // The last call in the run; its reply is left in responseJSON when main returns.
        new ServiceSetAdmin().JSONINSERTHOLIDAYNEW("UID", "B_Code", "B_Name", "Type", "Medium", "Org_name", "Std", "Batch", "Div", "Date", "Holiday", "UploadedBy", "InsertHolidayNew");
        try{
        	JSONObject jo = new JSONObject(responseJSON);
        }catch(JSONException e){
        	e.printStackTrace();
        }
    }
    
    /**
     * Sends Mobile, orgname, uid and Role to operation methName and returns the reply text, or
     * null when any step of the call throws. Unlike the other methods, the wire names here are
     * lower-case orgname and uid. The service binds values by these exact names, so they must not
     * be changed to match the other methods.
     */
    public String JSONGENERATEOTPBYROLE(String Mobile, String orgname, String uid, String Role, String methName){

    	// The request element takes its name from methName in NAMESPACE; with the value passed in
    	// main it becomes GenerateOTPByRole.
    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	// One PropertyInfo per argument. Each one is given a wire name, a value and String as its
    	// type, so ksoap2 writes it as a simple text element.
    	PropertyInfo parammobile = new PropertyInfo();
    	PropertyInfo paramorg = new PropertyInfo();
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo paramrole = new PropertyInfo();
    	
    	// setName sets the XML element name the service reads the value from; the Java variable
    	// name plays no part in it.
    	parammobile.setName("Mobile");
    	parammobile.setValue(Mobile);
    	parammobile.setType(String.class);
    	
    	paramorg.setName("orgname");
    	paramorg.setValue(orgname);
    	paramorg.setType(String.class);
    	
    	paramuid.setName("uid");
    	paramuid.setValue(uid);
    	paramuid.setType(String.class);
    	
    	paramrole.setName("Role");
    	paramrole.setValue(Role);
    	paramrole.setType(String.class);
    	
    	// Properties appear in the body in the order they are added: Mobile, orgname, uid, Role.
    	request.addProperty(parammobile);
    	request.addProperty(paramorg);
    	request.addProperty(paramuid);
    	request.addProperty(paramrole);
    	// Cleared before the call, so a failed call returns null rather than the reply of whatever
    	// method ran before.
    	responseJSON = null;
    	
    	// A SOAP 1.1 envelope. Setting dotNet to true switches ksoap2 to the encoding style that
    	// .NET ASMX services expect.
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        // Puts the request object into the envelope's body; without this the envelope would carry
        // no operation.
        envelope.setOutputSoapObject(request);
        // A new transport is built for each call and bound to URL; nothing is kept or reused
        // between calls.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            // getResponse yields the first value in the reply body. The cast assumes the operation
            // returns a single simple value. A complex reply throws ClassCastException, and a
            // missing one makes toString throw NullPointerException. Both end in the catch below
            // and leave responseJSON null.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            // Writes the raw reply to standard output before it is returned; this is the only
            // trace of a successful call.
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the static field, which at this point holds either this call's reply or the null
        // set before the call.
        return responseJSON;
    }
    
    /**
     * Sends a single UID property to methName and returns the reply text or null; main uses it
     * with the operation "GetMedium".
     */
    public String JSONGETMEDIUM(String UID, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	// The only property in this request; the wire name "UID" is upper-case, unlike the uid
    	// sent by the OTP method.
    	PropertyInfo paramuid = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	// A request with one child element, UID, inside the operation element.
    	request.addProperty(paramuid);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The reset here comes after the envelope is built, but it still comes before the network
        // call, which is the only order that matters for the null-on-failure rule.
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            // A reply that is not a simple value fails the cast, and the catch then leaves the
            // null result in place.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID and B_Code to methName and returns the reply text or null; main calls it with the
     * operation "GetStd".
     */
    public String JSONGETSTD(String UID, String B_Code, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	// B_Code is the second property of this pair and is written after UID in the body.
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	// Two child elements, UID then B_Code. JSONGETDIV, JSONGETBATCH and several others build
    	// exactly the same body under a different operation name.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            // The operation name alone picks what the service returns, since the parameters are
            // identical to those of the Div and Batch lookups.
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Same two-property request as JSONGETSTD; main points it at "GetDiv".
     */
    public String JSONGETDIV(String UID, String B_Code, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	// Body order: UID, then B_Code.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Same two-property request again; main points it at "GetBatch".
     */
    public String JSONGETBATCH(String UID, String B_Code, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	// Body order: UID, then B_Code.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            // Sent with SOAPAction NAMESPACE plus methName; any exception leaves the null set
            // above as the result.
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID, Username and Role to methName and returns the reply text or null; main uses the
     * operation "GetUserData".
     */
    public String JSONGETUSERDATA(String UID, String Username, String Role, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo paramusername = new PropertyInfo();
    	PropertyInfo paramrole = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	// The wire name is "Username", with only the first letter upper-case, and it must match
    	// the service's parameter name.
    	paramusername.setName("Username");
    	paramusername.setValue(Username);
    	paramusername.setType(String.class);
    	
    	paramrole.setName("Role");
    	paramrole.setValue(Role);
    	paramrole.setType(String.class);
    	
    	// Body order follows the argument order: UID, Username, Role.
    	request.addProperty(paramuid);
    	request.addProperty(paramusername);
    	request.addProperty(paramrole);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            // A reply that is not a simple value fails the cast here and leaves the result null.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends eight properties to an insert operation, "InsertTOD" in main, and returns the reply
     * text or null. The properties are the organisation fields UID, B_Code, B_Name, Type, Medium
     * and Org_name, plus Thought and UploadedBy.
     */
    public String JSONINSERTTOD(String UID, String B_Code, String B_Name, String Type, String Medium, String Org_name, String Thought, String UploadedBy, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parambname = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramorgname = new PropertyInfo();
    	PropertyInfo paramthought = new PropertyInfo();
    	PropertyInfo paramuploadedby = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);

    	parambname.setName("B_Name");
    	parambname.setValue(B_Name);
    	parambname.setType(String.class);
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramorgname.setName("Org_name");
    	paramorgname.setValue(Org_name);
    	paramorgname.setType(String.class);
    	
    	// The wire name is "Thought"; its value is sent unchanged as text.
    	paramthought.setName("Thought");
    	paramthought.setValue(Thought);
    	paramthought.setType(String.class);
    	
    	paramuploadedby.setName("UploadedBy");
    	paramuploadedby.setValue(UploadedBy);
    	paramuploadedby.setType(String.class);
    	
    	// Type is added first even though it is the fourth argument, so the body order is Type,
    	// UID, B_Code, B_Name, Medium, Org_name, Thought, UploadedBy; most of the insert methods
    	// below start with Type in the same way.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parambname);
    	request.addProperty(parammedium);
    	request.addProperty(paramorgname);
    	request.addProperty(paramthought);
    	request.addProperty(paramuploadedby);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends twelve properties to an insert operation, "InsertNotice" in main: the six organisation
     * fields, then the class fields Std, Div and Batch, then Title, Description and UploadedBy.
     * Returns the reply text or null.
     */
    public String JSONINSERTNOTICE(String UID, String B_Code, String B_Name, String Type, String Medium, String Org_name, String Batch, String Std, String Div, String Title, String Description, String UploadedBy, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parambname = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramorgname = new PropertyInfo();
    	PropertyInfo parambatch = new PropertyInfo();
    	PropertyInfo paramstd = new PropertyInfo();
    	PropertyInfo paramdiv = new PropertyInfo();
		// These three locals differ only in indentation from the ones above; each one still
		// becomes its own property.
		PropertyInfo paramtitle = new PropertyInfo();
		PropertyInfo paramdescription = new PropertyInfo();
		PropertyInfo paramuploadedby = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);

    	parambname.setName("B_Name");
    	parambname.setValue(B_Name);
    	parambname.setType(String.class);
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramorgname.setName("Org_name");
    	paramorgname.setValue(Org_name);
    	paramorgname.setType(String.class);
    	
    	// Std and Div are set up before Batch here, although Batch comes first among the method's
    	// arguments.
    	paramstd.setName("Std");
    	paramstd.setValue(Std);
    	paramstd.setType(String.class);
    	
    	paramdiv.setName("Div");
    	paramdiv.setValue(Div);
    	paramdiv.setType(String.class);
    	
    	parambatch.setName("Batch");
    	parambatch.setValue(Batch);
    	parambatch.setType(String.class);
    	
    	paramtitle.setName("Title");
    	paramtitle.setValue(Title);
    	paramtitle.setType(String.class);
    	
    	paramdescription.setName("Description");
    	paramdescription.setValue(Description);
    	paramdescription.setType(String.class);
    	
    	paramuploadedby.setName("UploadedBy");
    	paramuploadedby.setValue(UploadedBy);
    	paramuploadedby.setType(String.class);
    	
    	// Body order: Type, UID, B_Code, B_Name, Medium, Org_name, Std, Div, Batch, Title,
    	// Description, UploadedBy. It differs from the argument order in two places: Type first,
    	// and Batch after Div.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parambname);
    	request.addProperty(parammedium);
    	request.addProperty(paramorgname);
    	request.addProperty(paramstd);
    	request.addProperty(paramdiv);
    	request.addProperty(parambatch);
    	request.addProperty(paramtitle);
    	request.addProperty(paramdescription);
    	request.addProperty(paramuploadedby);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID and B_Code to methName and returns the reply text or null; main uses the operation
     * "GetSuggestions", plural on the wire although the method name is singular.
     */
    public String JSONGETSUGGESTION(String UID, String B_Code, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	// Body order: UID, then B_Code.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends ten properties to an insert operation, "InsertHoliday" in main: the six organisation
     * fields, Batch, Date, Holiday and UploadedBy. There is no Std or Div, which
     * JSONINSERTHOLIDAYNEW adds.
     */
    public String JSONINSERTHOLIDAY(String UID, String B_Code, String B_Name, String Type, String Medium, String Org_name, String Batch, String Date, String Holiday, String UploadedBy, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parambname = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramorgname = new PropertyInfo();
    	PropertyInfo parambatch = new PropertyInfo();
    	PropertyInfo paramdate = new PropertyInfo();
    	PropertyInfo paramholiday = new PropertyInfo();
    	PropertyInfo paramuploadedby = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);

    	parambname.setName("B_Name");
    	parambname.setValue(B_Name);
    	parambname.setType(String.class);
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramorgname.setName("Org_name");
    	paramorgname.setValue(Org_name);
    	paramorgname.setType(String.class);
    	
    	parambatch.setName("Batch");
    	parambatch.setValue(Batch);
    	parambatch.setType(String.class);
    	
    	// Date is sent as plain text, so its format is whatever the caller supplies; no parsing or
    	// checking happens here.
    	paramdate.setName("Date");
    	paramdate.setValue(Date);
    	paramdate.setType(String.class);
    	
    	paramholiday.setName("Holiday");
    	paramholiday.setValue(Holiday);
    	paramholiday.setType(String.class);
    	
    	paramuploadedby.setName("UploadedBy");
    	paramuploadedby.setValue(UploadedBy);
    	paramuploadedby.setType(String.class);
    	
    	// Body order: Type, UID, B_Code, B_Name, Medium, Org_name, Batch, Date, Holiday,
    	// UploadedBy.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parambname);
    	request.addProperty(parammedium);
    	request.addProperty(paramorgname);
    	request.addProperty(parambatch);
    	request.addProperty(paramdate);
    	request.addProperty(paramholiday);
    	request.addProperty(paramuploadedby);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            // Any failure in the insert call leaves the result null, which is all the caller can
            // see of it.
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends twelve properties to an insert operation, "InsertRemarks" in main: the six
     * organisation fields, Batch, Std and Div, then Id, Remarks and UploadedBy. Returns the reply
     * text or null.
     */
    public String JSONINSERTREMARKS(String UID, String B_Code, String B_Name, String Type, String Medium, String Org_name, String Batch, String Std, String Div, String Id, String Remarks, String UploadedBy, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parambname = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramorgname = new PropertyInfo();
    	PropertyInfo parambatch = new PropertyInfo();
    	PropertyInfo paramstd = new PropertyInfo();
    	PropertyInfo paramdiv = new PropertyInfo();
    	PropertyInfo paramid = new PropertyInfo();
    	PropertyInfo paramremarks = new PropertyInfo();
    	PropertyInfo paramuploadedby = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);

    	parambname.setName("B_Name");
    	parambname.setValue(B_Name);
    	parambname.setType(String.class);
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramorgname.setName("Org_name");
    	paramorgname.setValue(Org_name);
    	paramorgname.setType(String.class);
    	
    	parambatch.setName("Batch");
    	parambatch.setValue(Batch);
    	parambatch.setType(String.class);
    	
    	paramstd.setName("Std");
    	paramstd.setValue(Std);
    	paramstd.setType(String.class);
    	
    	paramdiv.setName("Div");
    	paramdiv.setValue(Div);
    	paramdiv.setType(String.class);
    	
    	// The wire name is "Id", mixed case, unlike the upper-case "ID" used by the message count
    	// and mark-read methods.
    	paramid.setName("Id");
    	paramid.setValue(Id);
    	paramid.setType(String.class);
    	
    	paramremarks.setName("Remarks");
    	paramremarks.setValue(Remarks);
    	paramremarks.setType(String.class);
    	
    	paramuploadedby.setName("UploadedBy");
    	paramuploadedby.setValue(UploadedBy);
    	paramuploadedby.setType(String.class);
    	
    	// Body order: Type, UID, B_Code, B_Name, Medium, Org_name, Batch, Std, Div, Id, Remarks,
    	// UploadedBy. Here Batch stays ahead of Std and Div, as in the argument list.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parambname);
    	request.addProperty(parammedium);
    	request.addProperty(paramorgname);
    	request.addProperty(parambatch);
    	request.addProperty(paramstd);
    	request.addProperty(paramdiv);
    	request.addProperty(paramid);
    	request.addProperty(paramremarks);
    	request.addProperty(paramuploadedby);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID, B_Code, Type and Medium to methName and returns the reply text or null. main
     * points it at "OverallFeesReport", so the method name and the operation name need not match.
     */
    public String JSONGETFEESREPORT(String UID, String B_Code, String Type, String Medium, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);

    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	// The properties are added in argument order, so unlike the insert methods Type comes
    	// third here, after B_Code.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(paramtype);
    	request.addProperty(parammedium);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends nine properties to methName and returns the reply text or null: the filters UID,
     * B_Code, Type, Medium, Batch, Std and Div, then criteria and value. main uses the operation
     * "SearchStudent".
     */
    public String JSONSEARCHSTUDENT(String UID, String B_Code, String Type, String Medium, String Batch, String Std, String Div, String criteria, String value, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo parambatch = new PropertyInfo();
    	PropertyInfo paramstd = new PropertyInfo();
    	PropertyInfo paramdiv = new PropertyInfo();
    	PropertyInfo paramcriteria = new PropertyInfo();
    	PropertyInfo paramvalue = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);

    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	parambatch.setName("Batch");
    	parambatch.setValue(Batch);
    	parambatch.setType(String.class);
    	
    	paramstd.setName("Std");
    	paramstd.setValue(Std);
    	paramstd.setType(String.class);
    	
    	paramdiv.setName("Div");
    	paramdiv.setValue(Div);
    	paramdiv.setType(String.class);
    	
    	// The wire names "criteria" and "value" are all lower-case, unlike the capitalised names
    	// around them, and must stay that way to bind on the service.
    	paramcriteria.setName("criteria");
    	paramcriteria.setValue(criteria);
    	paramcriteria.setType(String.class);
    	
    	paramvalue.setName("value");
    	paramvalue.setValue(value);
    	paramvalue.setType(String.class);
    	
    	// Properties are added in argument order: UID, B_Code, Type, Medium, Batch, Std, Div,
    	// criteria, value.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(paramtype);
    	request.addProperty(parammedium);
    	request.addProperty(parambatch);
    	request.addProperty(paramstd);
    	request.addProperty(paramdiv);
    	request.addProperty(paramcriteria);
    	request.addProperty(paramvalue);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends a single Sr_No property to methName and returns the reply text or null; main uses the
     * operation "StudentDetails".
     */
    public String JSONGETSTUDENTDETAILS(String Sr_No, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramsrno = new PropertyInfo();
    	
    	// Sr_No is sent as text even though its name suggests a number; no numeric conversion
    	// happens on this side.
    	paramsrno.setName("Sr_No");
    	paramsrno.setValue(Sr_No);
    	paramsrno.setType(String.class);
    	
    	request.addProperty(paramsrno);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends eight properties to methName and returns the reply text or null: Type, UID, B_Code,
     * Medium, Batch, Std, Div and Id. main uses the operation "AttendanceGraph".
     */
    public String JSONATTENDANCEGRAPH(String UID, String B_Code, String Type, String Medium, String Batch, String Std, String Div, String Id, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo parambatch = new PropertyInfo();
    	PropertyInfo paramstd = new PropertyInfo();
    	PropertyInfo paramdiv = new PropertyInfo();
    	PropertyInfo paramid = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);

    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	parambatch.setName("Batch");
    	parambatch.setValue(Batch);
    	parambatch.setType(String.class);
    	
    	paramstd.setName("Std");
    	paramstd.setValue(Std);
    	paramstd.setType(String.class);
    	
    	paramdiv.setName("Div");
    	paramdiv.setValue(Div);
    	paramdiv.setType(String.class);
    	
    	paramid.setName("Id");
    	paramid.setValue(Id);
    	paramid.setType(String.class);
    	
    	// Type is added first here too, so the body order is Type, UID, B_Code, Medium, Batch,
    	// Std, Div, Id.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parammedium);
    	request.addProperty(parambatch);
    	request.addProperty(paramstd);
    	request.addProperty(paramdiv);
    	request.addProperty(paramid);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    
    /**
     * Sends nine properties to methName and returns the reply text or null. The argument list
     * starts with Type and ends with rollno and grno. main uses the operation "GetLastseen".
     */
    public String JSONGETLASTSEEN(String Type, String UID, String B_Code, String Medium, String Std, String Div, String Batch, String rollno, String grno, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	// These two declarations carry extra spacing only; they are ordinary PropertyInfo locals
    	// like the rest.
    	PropertyInfo  paramstd = new PropertyInfo();
    	PropertyInfo  paramdiv = new PropertyInfo();
    	PropertyInfo parambatch = new PropertyInfo();
    	PropertyInfo paramrollno = new PropertyInfo();
    	PropertyInfo paramgrno = new PropertyInfo();
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramstd.setName("Std");
    	paramstd.setValue(Std);
    	paramstd.setType(String.class);
    	
    	paramdiv.setName("Div");
    	paramdiv.setValue(Div);
    	paramdiv.setType(String.class);
    	
    	parambatch.setName("Batch");
    	parambatch.setValue(Batch);
    	parambatch.setType(String.class);
    	
    	// rollno and grno are all lower-case wire names, unlike most other parameters.
    	paramrollno.setName("rollno");
    	paramrollno.setValue(rollno);
    	paramrollno.setType(String.class);
    	
    	paramgrno.setName("grno");
    	paramgrno.setValue(grno);
    	paramgrno.setType(String.class);
    	
    	// Body order: Type, UID, B_Code, Medium, Batch, Std, Div, rollno, grno. Batch moves ahead
    	// of Std and Div compared with the argument order.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parammedium);
    	request.addProperty(parambatch);
    	request.addProperty(paramstd);
    	request.addProperty(paramdiv);
    	request.addProperty(paramrollno);
    	request.addProperty(paramgrno);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends ten properties to an insert operation, "InsertCircular" in main: the six organisation
     * fields, Circular_For, Title, Description and UploadedBy, with no class fields.
     * JSONINSERTCIRCULARNEW adds Batch, Std and Div to this list.
     */
    public String JSONINSERTCIRCULAR(String UID, String B_Code, String B_Name, String Type, String Medium, String Org_name, String Circular_For, String Title, String Description, String UploadedBy, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parambname = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramorgname = new PropertyInfo();
    	PropertyInfo paramcircularfor = new PropertyInfo();
    	PropertyInfo paramtitle = new PropertyInfo();
    	PropertyInfo paramdescription = new PropertyInfo();
    	PropertyInfo paramuploadedby = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	parambname.setName("B_Name");
    	parambname.setValue(B_Name);
    	parambname.setType(String.class);
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramorgname.setName("Org_name");
    	paramorgname.setValue(Org_name);
    	paramorgname.setType(String.class);
    	
    	// The wire name is "Circular_For", with an underscore and a capital F, and the value is
    	// sent unchanged.
    	paramcircularfor.setName("Circular_For");
    	paramcircularfor.setValue(Circular_For);
    	paramcircularfor.setType(String.class);
    	
    	paramtitle.setName("Title");
    	paramtitle.setValue(Title);
    	paramtitle.setType(String.class);
    	
    	paramdescription.setName("Description");
    	paramdescription.setValue(Description);
    	paramdescription.setType(String.class);
    	
    	paramuploadedby.setName("UploadedBy");
    	paramuploadedby.setValue(UploadedBy);
    	paramuploadedby.setType(String.class);
    	
    	// Body order: Type, UID, B_Code, B_Name, Medium, Org_name, Circular_For, Title,
    	// Description, UploadedBy.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parambname);
    	request.addProperty(parammedium);
    	request.addProperty(paramorgname);
    	request.addProperty(paramcircularfor);
    	request.addProperty(paramtitle);
    	request.addProperty(paramdescription);
    	request.addProperty(paramuploadedby);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends a single UID property to methName and returns the reply text or null; main uses the
     * operation "GetOrgDetails".
     */
    public String JSONGETORGDETAILS(String UID, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	// The same one-element body as JSONGETMEDIUM, told apart only by the operation name.
    	request.addProperty(paramuid);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends Filename and Fileimage to methName and returns the reply text or null; main uses the
     * operation "Uploadimg". This is one of the few requests with no UID at all.
     */
    public String JSONUPLOADIMAGE(String Filename, String Fileimage, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramname = new PropertyInfo();
    	PropertyInfo paramimage = new PropertyInfo();
    	
    	paramname.setName("Filename");
    	paramname.setValue(Filename);
    	paramname.setType(String.class);
    	
    	// The image is a String typed as String, so it is written as element text; the caller has
    	// to turn image bytes into text before calling.
    	paramimage.setName("Fileimage");
    	paramimage.setValue(Fileimage);
    	paramimage.setType(String.class);
    	
    	// Body order: Filename, then Fileimage.
    	request.addProperty(paramname);
    	request.addProperty(paramimage);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            // A large Fileimage value makes a large request body, and every part of it goes
            // through this single HTTP call.
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends thirteen properties to methName, "Shareimage" in main, and returns the reply text or
     * null. They are the six organisation fields, Std, Div and Batch, then Title, Image, Imagename
     * and UploadedBy.
     */
    public String JSONSHAREIMAGE(String UID, String B_Code, String B_Name, String Type, String Medium, String Org_name, String Batch, String Std, String Div, String Title, String Image, String Imagename, String UploadedBy, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parambname = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramorgname = new PropertyInfo();
    	PropertyInfo parambatch = new PropertyInfo();
    	PropertyInfo paramstd = new PropertyInfo();
    	PropertyInfo paramdiv = new PropertyInfo();
    	PropertyInfo paramtitle = new PropertyInfo();
    	PropertyInfo paramimage = new PropertyInfo();
    	PropertyInfo paramimagename = new PropertyInfo();
    	PropertyInfo paramuploadedby = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	parambname.setName("B_Name");
    	parambname.setValue(B_Name);
    	parambname.setType(String.class);
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramorgname.setName("Org_name");
    	paramorgname.setValue(Org_name);
    	paramorgname.setType(String.class);
    	
    	paramstd.setName("Std");
    	paramstd.setValue(Std);
    	paramstd.setType(String.class);
    	
    	paramdiv.setName("Div");
    	paramdiv.setValue(Div);
    	paramdiv.setType(String.class);
    	
    	parambatch.setName("Batch");
    	parambatch.setValue(Batch);
    	parambatch.setType(String.class);
    	
    	paramtitle.setName("Title");
    	paramtitle.setValue(Title);
    	paramtitle.setType(String.class);
    	
    	// The image content travels as text in the "Image" element, next to its name in
    	// "Imagename".
    	paramimage.setName("Image");
    	paramimage.setValue(Image);
    	paramimage.setType(String.class);
    	
    	paramimagename.setName("Imagename");
    	paramimagename.setValue(Imagename);
    	paramimagename.setType(String.class);
    	
    	paramuploadedby.setName("UploadedBy");
    	paramuploadedby.setValue(UploadedBy);
    	paramuploadedby.setType(String.class);
    	
    	// Body order: Type, UID, B_Code, B_Name, Medium, Org_name, Std, Div, Batch, Title, Image,
    	// Imagename, UploadedBy.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parambname);
    	request.addProperty(parammedium);
    	request.addProperty(paramorgname);
    	request.addProperty(paramstd);
    	request.addProperty(paramdiv);
    	request.addProperty(parambatch);
    	request.addProperty(paramtitle);
    	request.addProperty(paramimage);
    	request.addProperty(paramimagename);
    	request.addProperty(paramuploadedby);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends fourteen properties to an insert operation, "InsertLectureNew" in main, and returns
     * the reply text or null. This is one of the few insert methods without a Type parameter. The
     * faculty is identified by Facid and Facname rather than by FAC_ID.
     */
    public String JSONINSERTLECTURE(String UID, String B_Code, String B_Name, String Medium, String Org_name, String Std, String Batch, String Lecture, String Date, String Timing, String Remarks, String UploadedBy, String Facid, String Facname, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parambname = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramorgname = new PropertyInfo();
    	PropertyInfo paramstd = new PropertyInfo();
    	PropertyInfo parambatch = new PropertyInfo();
    	PropertyInfo paramlecture = new PropertyInfo();
    	PropertyInfo paramdate = new PropertyInfo();
    	PropertyInfo paramtiming = new PropertyInfo();
    	PropertyInfo paramremarks = new PropertyInfo();
    	PropertyInfo paramuploadedby = new PropertyInfo();
    	PropertyInfo paramfacid = new PropertyInfo();
    	PropertyInfo paramfacname = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	parambname.setName("B_Name");
    	parambname.setValue(B_Name);
    	parambname.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramorgname.setName("Org_name");
    	paramorgname.setValue(Org_name);
    	paramorgname.setType(String.class);
    	
    	paramstd.setName("Std");
    	paramstd.setValue(Std);
    	paramstd.setType(String.class);
    	
    	parambatch.setName("Batch");
    	parambatch.setValue(Batch);
    	parambatch.setType(String.class);
    	
    	paramlecture.setName("Lecture");
    	paramlecture.setValue(Lecture);
    	paramlecture.setType(String.class);
    	
    	paramdate.setName("Date");
    	paramdate.setValue(Date);
    	paramdate.setType(String.class);
    	
    	paramtiming.setName("Timing");
    	paramtiming.setValue(Timing);
    	paramtiming.setType(String.class);
    	
    	paramremarks.setName("Remarks");
    	paramremarks.setValue(Remarks);
    	paramremarks.setType(String.class);
    	
    	paramuploadedby.setName("UploadedBy");
    	paramuploadedby.setValue(UploadedBy);
    	paramuploadedby.setType(String.class);
    	
    	// The wire names are "Facid" and "Facname", different from the "FAC_ID" used by the
    	// faculty lookups, and each must match its own operation.
    	paramfacid.setName("Facid");
    	paramfacid.setValue(Facid);
    	paramfacid.setType(String.class);
    	
    	paramfacname.setName("Facname");
    	paramfacname.setValue(Facname);
    	paramfacname.setType(String.class);
    	
    	// Properties are added in argument order: UID, B_Code, B_Name, Medium, Org_name, Std,
    	// Batch, Lecture, Date, Timing, Remarks, UploadedBy, Facid, Facname.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parambname);
    	request.addProperty(parammedium);
    	request.addProperty(paramorgname);
    	request.addProperty(paramstd);
    	request.addProperty(parambatch);
    	request.addProperty(paramlecture);
    	request.addProperty(paramdate);
    	request.addProperty(paramtiming);
    	request.addProperty(paramremarks);
    	request.addProperty(paramuploadedby);
    	request.addProperty(paramfacid);
    	request.addProperty(paramfacname);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID, B_Code, Medium, FAC_ID and Status to methName and returns the reply text or null;
     * main uses the operation "FacAttendance".
     */
    public String JSONGETFACULTYATTENDANCE(String UID, String B_Code, String Medium, String FAC_ID, String Status, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramfacid = new PropertyInfo();
    	PropertyInfo paramstatus = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramfacid.setName("FAC_ID");
    	paramfacid.setValue(FAC_ID);
    	paramfacid.setType(String.class);
    	
    	// Status is passed through as text; which values the service accepts is not checked here.
    	paramstatus.setName("Status");
    	paramstatus.setValue(Status);
    	paramstatus.setType(String.class);
    	
    	// Properties are added in argument order: UID, B_Code, Medium, FAC_ID, Status.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parammedium);
    	request.addProperty(paramfacid);
    	request.addProperty(paramstatus);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID, B_Code, Medium and FAC_ID to methName and returns the reply text or null; main
     * uses the operation "FacAttendanceGraph". This is the attendance request without Status.
     */
    public String JSONFACULTYATTENDANCEGRAPH(String UID, String B_Code, String Medium, String FAC_ID, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramfacid = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramfacid.setName("FAC_ID");
    	paramfacid.setValue(FAC_ID);
    	paramfacid.setType(String.class);
    	
    	// Body order: UID, B_Code, Medium, FAC_ID.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parammedium);
    	request.addProperty(paramfacid);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID and B_Code to methName and returns the reply text or null; main uses the operation
     * "GetAdminList".
     */
    public String JSONGETADMIN(String UID, String B_Code, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	// Body order: UID, then B_Code, the same as JSONGETFACULTY.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID, B_Code, Medium, FAC_ID and ADMIN_ID to methName and returns the reply text or
     * null; main uses the operation "FacultyChats".
     */
    public String JSONFACULTYCHATS(String UID, String B_Code, String Medium, String FAC_ID, String ADMIN_ID, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramfacid = new PropertyInfo();
    	PropertyInfo paramadminid = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramfacid.setName("FAC_ID");
    	paramfacid.setValue(FAC_ID);
    	paramfacid.setType(String.class);
    	
    	// ADMIN_ID is all upper-case with an underscore, like FAC_ID, and is sent as text.
    	paramadminid.setName("ADMIN_ID");
    	paramadminid.setValue(ADMIN_ID);
    	paramadminid.setType(String.class);
    	
    	// Body order: UID, B_Code, Medium, FAC_ID, ADMIN_ID.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parammedium);
    	request.addProperty(paramfacid);
    	request.addProperty(paramadminid);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    /**
     * Sends thirteen properties to methName, "InsertMessage" in main, and returns the reply text
     * or null. They are the six organisation fields, then the sender's role, id and name, the
     * receiver's role, id and name, and the message.
     */
    public String JSONINSERTCHAT(String UID, String B_Code, String B_Name, String Type, String Medium, String Org_name, String Sender_Role, String Sender_ID, String Sender_Name, String Reciever_Role, String Reciever_ID, String Reciever_Name, String Message, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parambname = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramorgname = new PropertyInfo();
    	PropertyInfo paramsrole = new PropertyInfo();
    	PropertyInfo paramsid = new PropertyInfo();
    	PropertyInfo paramsname = new PropertyInfo();
    	PropertyInfo paramrrole = new PropertyInfo();
    	PropertyInfo paramrid = new PropertyInfo();
    	PropertyInfo paramrname = new PropertyInfo();
    	PropertyInfo parammessage = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);

    	parambname.setName("B_Name");
    	parambname.setValue(B_Name);
    	parambname.setType(String.class);
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramorgname.setName("Org_name");
    	paramorgname.setValue(Org_name);
    	paramorgname.setType(String.class);
    	
    	paramsrole.setName("Sender_Role");
    	paramsrole.setValue(Sender_Role);
    	paramsrole.setType(String.class);
    	
    	paramsid.setName("Sender_ID");
    	paramsid.setValue(Sender_ID);
    	paramsid.setType(String.class);
    	
    	paramsname.setName("Sender_Name");
    	paramsname.setValue(Sender_Name);
    	paramsname.setType(String.class);
    	
    	// The receiver wire names are spelled "Reciever_Role", "Reciever_ID" and "Reciever_Name",
    	// and the values bind on the service only under these exact spellings.
    	paramrrole.setName("Reciever_Role");
    	paramrrole.setValue(Reciever_Role);
    	paramrrole.setType(String.class);
    	
    	paramrid.setName("Reciever_ID");
    	paramrid.setValue(Reciever_ID);
    	paramrid.setType(String.class);
    	
    	paramrname.setName("Reciever_Name");
    	paramrname.setValue(Reciever_Name);
    	paramrname.setType(String.class);
    	
    	parammessage.setName("Message");
    	parammessage.setValue(Message);
    	parammessage.setType(String.class);
    	
    	// Body order: Type, UID, B_Code, B_Name, Medium, Org_name, Sender_Role, Sender_ID,
    	// Sender_Name, Reciever_Role, Reciever_ID, Reciever_Name, Message.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parambname);
    	request.addProperty(parammedium);
    	request.addProperty(paramorgname);
    	request.addProperty(paramsrole);
    	request.addProperty(paramsid);
    	request.addProperty(paramsname);
    	request.addProperty(paramrrole);
    	request.addProperty(paramrid);
    	request.addProperty(paramrname);
    	request.addProperty(parammessage);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID and B_Code to methName and returns the reply text or null; main uses the operation
     * "GetFacultyList".
     */
    public String JSONGETFACULTY(String UID, String B_Code, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	// Body order: UID, then B_Code.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends eleven properties to methName, "InsertFacultyleave" in main, and returns the reply
     * text or null. They are the six organisation fields, then FAC_ID, Name, From, To and
     * LeaveReason.
     */
    public String JSONFACULTYLEAVE(String UID, String B_Code, String B_Name, String Type, String Medium, String Org_name, String FAC_ID, String Name, String From, String To, String LeaveReason, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parambname = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramorgname = new PropertyInfo();
    	PropertyInfo paramfacid = new PropertyInfo();
    	PropertyInfo paramname = new PropertyInfo();
    	PropertyInfo paramfrom = new PropertyInfo();
    	PropertyInfo paramto = new PropertyInfo();
    	PropertyInfo paramleavereason = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	parambname.setName("B_Name");
    	parambname.setValue(B_Name);
    	parambname.setType(String.class);
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramorgname.setName("Org_name");
    	paramorgname.setValue(Org_name);
    	paramorgname.setType(String.class);
    	
    	paramfacid.setName("FAC_ID");
    	paramfacid.setValue(FAC_ID);
    	paramfacid.setType(String.class);
    	
    	paramname.setName("Name");
    	paramname.setValue(Name);
    	paramname.setType(String.class);
    	
    	// The wire names "From" and "To" carry the leave period as plain text; no dates are parsed
    	// or compared before sending.
    	paramfrom.setName("From");
    	paramfrom.setValue(From);
    	paramfrom.setType(String.class);
    	
    	paramto.setName("To");
    	paramto.setValue(To);
    	paramto.setType(String.class);
    	
    	paramleavereason.setName("LeaveReason");
    	paramleavereason.setValue(LeaveReason);
    	paramleavereason.setType(String.class);
    	
    	// Body order: Type, UID, B_Code, B_Name, Medium, Org_name, FAC_ID, Name, From, To,
    	// LeaveReason.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parambname);
    	request.addProperty(parammedium);
    	request.addProperty(paramorgname);
    	request.addProperty(paramfacid);
    	request.addProperty(paramname);
    	request.addProperty(paramfrom);
    	request.addProperty(paramto);
    	request.addProperty(paramleavereason);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID, B_Code and FAC_ID to methName and returns the reply text or null; main uses the
     * operation "GetFacLeave".
     */
    public String JSONGETFACULTYLEAVE(String UID, String B_Code, String FAC_ID, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo paramfacid = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	paramfacid.setName("FAC_ID");
    	paramfacid.setValue(FAC_ID);
    	paramfacid.setType(String.class);
    	
    	// Body order: UID, B_Code, FAC_ID. JSONFACULTYDETAILS sends the same three properties.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(paramfacid);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID, B_Code, FAC_ID and Status to methName and returns the reply text or null; main
     * uses the operation "FacultyLeaveList".
     */
    public String JSONFACULTYLEAVELIST(String UID, String B_Code, String FAC_ID, String Status, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo paramfacid = new PropertyInfo();
    	PropertyInfo paramstatus = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	paramfacid.setName("FAC_ID");
    	paramfacid.setValue(FAC_ID);
    	paramfacid.setType(String.class);
    	
    	paramstatus.setName("Status");
    	paramstatus.setValue(Status);
    	paramstatus.setType(String.class);
    	
    	// Body order: UID, B_Code, FAC_ID, Status.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(paramfacid);
    	request.addProperty(paramstatus);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends Sr_No, FAC_ID, Reverted_By, Remarks and Status to methName and returns the reply text
     * or null; main uses the operation "Facultyleaveaction". The leave entry is picked by Sr_No
     * and FAC_ID, with no UID or B_Code in the request.
     */
    public String JSONLEAVEACTION(String Sr_No, String FAC_ID, String Reverted_By, String Remarks, String Status, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramsrno = new PropertyInfo();
    	PropertyInfo paramfacid = new PropertyInfo();
    	PropertyInfo paramrevertedby = new PropertyInfo();
    	PropertyInfo paramremarks = new PropertyInfo();
    	PropertyInfo paramstatus = new PropertyInfo();
    	
    	paramsrno.setName("Sr_No");
    	paramsrno.setValue(Sr_No);
    	paramsrno.setType(String.class);
    	
    	paramfacid.setName("FAC_ID");
    	paramfacid.setValue(FAC_ID);
    	paramfacid.setType(String.class);
    	
    	// The wire name is "Reverted_By"; its value is passed through unchanged.
    	paramrevertedby.setName("Reverted_By");
    	paramrevertedby.setValue(Reverted_By);
    	paramrevertedby.setType(String.class);
    	
    	paramremarks.setName("Remarks");
    	paramremarks.setValue(Remarks);
    	paramremarks.setType(String.class);
    	
    	paramstatus.setName("Status");
    	paramstatus.setValue(Status);
    	paramstatus.setType(String.class);
    	
    	// Properties are added in argument order: Sr_No, FAC_ID, Reverted_By, Remarks, Status.
    	request.addProperty(paramsrno);
    	request.addProperty(paramfacid);
    	request.addProperty(paramrevertedby);
    	request.addProperty(paramremarks);
    	request.addProperty(paramstatus);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID, B_Code and FAC_ID to methName and returns the reply text or null; main uses the
     * operation "FacultyDetails".
     */
    public String JSONFACULTYDETAILS(String UID, String B_Code, String FAC_ID, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo paramfacid = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	paramfacid.setName("FAC_ID");
    	paramfacid.setValue(FAC_ID);
    	paramfacid.setType(String.class);
    	
    	// Body order: UID, B_Code, FAC_ID.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(paramfacid);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends FAC_ID, UID and B_Code to methName and returns the reply text or null; main uses the
     * operation "InsertLastseen". Unlike most methods, FAC_ID is the first argument.
     */
    public String JSONFACULTYLASTSEEN(String FAC_ID, String UID, String B_Code, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo paramfacid = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	paramfacid.setName("FAC_ID");
    	paramfacid.setValue(FAC_ID);
    	paramfacid.setType(String.class);
    	
    	// FAC_ID is added first, matching the argument order, even though its PropertyInfo was set
    	// up last; the body reads FAC_ID, UID, B_Code.
    	request.addProperty(paramfacid);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID, B_Code, Medium and For to methName and returns the reply text or null; main uses
     * the operation "ViewEmergencyCircular".
     */
    public String JSONGETEMERGENCY(String UID, String B_Code, String Medium, String For, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramfor = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	// "For" is used as the wire name as it stands; only the Java parameter needs a capital
    	// letter to avoid the keyword.
    	paramfor.setName("For");
    	paramfor.setValue(For);
    	paramfor.setType(String.class);
    	
    	// Body order: UID, B_Code, Medium, For.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parammedium);
    	request.addProperty(paramfor);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID, B_Code and ID to methName and returns the reply text or null; main uses the
     * operation "MsgCount".
     */
    public String JSONMSGCOUNT(String UID, String B_Code, String ID, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo paramid = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	// The wire name is "ID", fully upper-case, unlike the "Id" used by the remarks and
    	// attendance methods.
    	paramid.setName("ID");
    	paramid.setValue(ID);
    	paramid.setType(String.class);
    	
    	// Body order: UID, B_Code, ID.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(paramid);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID, B_Code and ID to methName and returns the reply text or null; main uses the
     * operation "MarkMsgAsRead". The body is the same as JSONMSGCOUNT's.
     */
    public String JSONMARKMSGREAD(String UID, String B_Code, String ID, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo paramid = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	paramid.setName("ID");
    	paramid.setValue(ID);
    	paramid.setType(String.class);
    	
    	// Body order: UID, B_Code, ID.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(paramid);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends UID, B_Code and Facid to methName and returns the reply text or null; main uses the
     * operation "FacultyLectures".
     */
    public String JSONFACULTYLECTURES(String UID, String B_Code, String Facid, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo paramfacid = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	// The wire name is "Facid", matching the lecture insert rather than the FAC_ID used by the
    	// other faculty lookups.
    	paramfacid.setName("Facid");
    	paramfacid.setValue(Facid);
    	paramfacid.setType(String.class);
    	
    	// Body order: UID, B_Code, Facid.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(paramfacid);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends thirteen properties to methName, "InsertCircularNew" in main, and returns the reply
     * text or null. This is the circular insert extended with Batch, Std and Div between
     * Circular_For and Title.
     */
    public String JSONINSERTCIRCULARNEW(String UID, String B_Code, String B_Name, String Type, String Medium, String Org_name, String Circular_For, String Batch, String Std, String Div, String Title, String Description, String UploadedBy, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parambname = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramorgname = new PropertyInfo();
    	PropertyInfo paramcircularfor = new PropertyInfo();
    	PropertyInfo parambatch = new PropertyInfo();
    	PropertyInfo paramstd = new PropertyInfo();
    	PropertyInfo paramdiv = new PropertyInfo();
    	PropertyInfo paramtitle = new PropertyInfo();
    	PropertyInfo paramdescription = new PropertyInfo();
    	PropertyInfo paramuploadedby = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	parambname.setName("B_Name");
    	parambname.setValue(B_Name);
    	parambname.setType(String.class);
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramorgname.setName("Org_name");
    	paramorgname.setValue(Org_name);
    	paramorgname.setType(String.class);
    	
    	paramcircularfor.setName("Circular_For");
    	paramcircularfor.setValue(Circular_For);
    	paramcircularfor.setType(String.class);
    	
    	// Std and Div are set up before Batch, although Batch comes first among the arguments.
    	paramstd.setName("Std");
    	paramstd.setValue(Std);
    	paramstd.setType(String.class);
    	
    	paramdiv.setName("Div");
    	paramdiv.setValue(Div);
    	paramdiv.setType(String.class);
    	
    	parambatch.setName("Batch");
    	parambatch.setValue(Batch);
    	parambatch.setType(String.class);
    	
    	paramtitle.setName("Title");
    	paramtitle.setValue(Title);
    	paramtitle.setType(String.class);
    	
    	paramdescription.setName("Description");
    	paramdescription.setValue(Description);
    	paramdescription.setType(String.class);
    	
    	paramuploadedby.setName("UploadedBy");
    	paramuploadedby.setValue(UploadedBy);
    	paramuploadedby.setType(String.class);
    	
    	// Body order: Type, UID, B_Code, B_Name, Medium, Org_name, Circular_For, Std, Div, Batch,
    	// Title, Description, UploadedBy.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parambname);
    	request.addProperty(parammedium);
    	request.addProperty(paramorgname);
    	request.addProperty(paramcircularfor);
    	request.addProperty(paramstd);
    	request.addProperty(paramdiv);
    	request.addProperty(parambatch);
    	request.addProperty(paramtitle);
    	request.addProperty(paramdescription);
    	request.addProperty(paramuploadedby);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends eight filters to methName and returns the reply text or null: UID, B_Code, Type,
     * Circular_For, Medium, Std, Div and Batch. main uses the operation "ViewCircularNew".
     */
    public String JSONGETEMERGENCYNEW(String UID, String B_Code, String Type, String Circular_For, String Medium, String Std, String Div, String Batch, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo paramcircularfor = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	// The local is named patamstd but carries the "Std" property like the others; only the
    	// wire name set below reaches the service.
    	PropertyInfo patamstd = new PropertyInfo();
    	PropertyInfo paramdiv = new PropertyInfo();
    	PropertyInfo parambatch = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	paramcircularfor.setName("Circular_For");
    	paramcircularfor.setValue(Circular_For);
    	paramcircularfor.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	patamstd.setName("Std");
    	patamstd.setValue(Std);
    	patamstd.setType(String.class);
    	
    	paramdiv.setName("Div");
    	paramdiv.setValue(Div);
    	paramdiv.setType(String.class);
    	
    	parambatch.setName("Batch");
    	parambatch.setValue(Batch);
    	parambatch.setType(String.class);
    	
    	// Properties are added in argument order: UID, B_Code, Type, Circular_For, Medium, Std,
    	// Div, Batch.
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(paramtype);
    	request.addProperty(paramcircularfor);
    	request.addProperty(parammedium);
    	request.addProperty(patamstd);
    	request.addProperty(paramdiv);
    	request.addProperty(parambatch);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends fourteen properties to methName, "SuggestionReply" in main, and returns the reply text
     * or null. They are the six organisation fields, Batch, Std and Div, the student's grno and
     * rollno, then Remarks, UploadedBy and suggestionid.
     */
    public String JSONSUGGESTIONREPLY(String UID, String B_Code, String B_Name, String Type, String Medium, String Org_name, String Batch, String Std, String Div, String grno, String rollno, String Remarks, String UploadedBy, String suggestionid, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parambname = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramorgname = new PropertyInfo();
    	PropertyInfo parambatch = new PropertyInfo();
    	PropertyInfo paramstd = new PropertyInfo();
    	PropertyInfo paramdiv = new PropertyInfo();
    	PropertyInfo paramgrno = new PropertyInfo();
    	PropertyInfo paramrollno = new PropertyInfo();
    	PropertyInfo paramremarks = new PropertyInfo();
    	PropertyInfo paramuploadedby = new PropertyInfo();
    	PropertyInfo paramsuggid = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	parambname.setName("B_Name");
    	parambname.setValue(B_Name);
    	parambname.setType(String.class);
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramorgname.setName("Org_name");
    	paramorgname.setValue(Org_name);
    	paramorgname.setType(String.class);
    	
    	parambatch.setName("Batch");
    	parambatch.setValue(Batch);
    	parambatch.setType(String.class);
    	
    	paramstd.setName("Std");
    	paramstd.setValue(Std);
    	paramstd.setType(String.class);
    	
    	paramdiv.setName("Div");
    	paramdiv.setValue(Div);
    	paramdiv.setType(String.class);
    	
    	paramgrno.setName("grno");
    	paramgrno.setValue(grno);
    	paramgrno.setType(String.class);
    	
    	paramrollno.setName("rollno");
    	paramrollno.setValue(rollno);
    	paramrollno.setType(String.class);
    	
    	paramremarks.setName("Remarks");
    	paramremarks.setValue(Remarks);
    	paramremarks.setType(String.class);
    	
    	paramuploadedby.setName("UploadedBy");
    	paramuploadedby.setValue(UploadedBy);
    	paramuploadedby.setType(String.class);
    	
    	// The wire name is "suggestionid", all lower-case; it ties the reply to a suggestion on
    	// the service side.
    	paramsuggid.setName("suggestionid");
    	paramsuggid.setValue(suggestionid);
    	paramsuggid.setType(String.class);
    	
    	// Body order: Type, UID, B_Code, B_Name, Medium, Org_name, Batch, Std, Div, grno, rollno,
    	// Remarks, UploadedBy, suggestionid. grno comes before rollno, as in the arguments.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parambname);
    	request.addProperty(parammedium);
    	request.addProperty(paramorgname);
    	request.addProperty(parambatch);
    	request.addProperty(paramstd);
    	request.addProperty(paramdiv);
    	request.addProperty(paramgrno);
    	request.addProperty(paramrollno);
    	request.addProperty(paramremarks);
    	request.addProperty(paramuploadedby);
    	request.addProperty(paramsuggid);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
    /**
     * Sends twelve properties to methName, "InsertHolidayNew" in main, and returns the reply text
     * or null. This is the holiday insert extended with Std and Div, sent in the order Std, Batch,
     * Div.
     */
    public String JSONINSERTHOLIDAYNEW(String UID, String B_Code, String B_Name, String Type, String Medium, String Org_name, String Std, String Batch, String Div, String Date, String Holiday, String UploadedBy, String methName){

    	SoapObject request = new SoapObject(NAMESPACE, methName);
    	
    	PropertyInfo paramuid = new PropertyInfo();
    	PropertyInfo parambcode = new PropertyInfo();
    	PropertyInfo parambname = new PropertyInfo();
    	PropertyInfo paramtype = new PropertyInfo();
    	PropertyInfo parammedium = new PropertyInfo();
    	PropertyInfo paramorgname = new PropertyInfo();
    	PropertyInfo paramstd = new PropertyInfo();
    	PropertyInfo parambatch = new PropertyInfo();
    	PropertyInfo paramdiv = new PropertyInfo();
    	PropertyInfo paramdate = new PropertyInfo();
    	PropertyInfo paramholiday = new PropertyInfo();
    	PropertyInfo paramuploadedby = new PropertyInfo();
    	
    	paramuid.setName("UID");
    	paramuid.setValue(UID);
    	paramuid.setType(String.class);
    	
    	parambcode.setName("B_Code");
    	parambcode.setValue(B_Code);
    	parambcode.setType(String.class);
    	
    	parambname.setName("B_Name");
    	parambname.setValue(B_Name);
    	parambname.setType(String.class);
    	
    	paramtype.setName("Type");
    	paramtype.setValue(Type);
    	paramtype.setType(String.class);
    	
    	parammedium.setName("Medium");
    	parammedium.setValue(Medium);
    	parammedium.setType(String.class);
    	
    	paramorgname.setName("Org_name");
    	paramorgname.setValue(Org_name);
    	paramorgname.setType(String.class);
    	
    	// Std, Batch and Div are set up in argument order here, unlike the notice and circular
    	// methods, which put Batch after Div.
    	paramstd.setName("Std");
    	paramstd.setValue(Std);
    	paramstd.setType(String.class);
    	
    	parambatch.setName("Batch");
    	parambatch.setValue(Batch);
    	parambatch.setType(String.class);
    	
    	paramdiv.setName("Div");
    	paramdiv.setValue(Div);
    	paramdiv.setType(String.class);
    	
    	paramdate.setName("Date");
    	paramdate.setValue(Date);
    	paramdate.setType(String.class);
    	
    	paramholiday.setName("Holiday");
    	paramholiday.setValue(Holiday);
    	paramholiday.setType(String.class);
    	
    	paramuploadedby.setName("UploadedBy");
    	paramuploadedby.setValue(UploadedBy);
    	paramuploadedby.setType(String.class);
    	
    	// Body order: Type, UID, B_Code, B_Name, Medium, Org_name, Std, Batch, Div, Date, Holiday,
    	// UploadedBy.
    	request.addProperty(paramtype);
    	request.addProperty(paramuid);
    	request.addProperty(parambcode);
    	request.addProperty(parambname);
    	request.addProperty(parammedium);
    	request.addProperty(paramorgname);
    	request.addProperty(paramstd);
    	request.addProperty(parambatch);
    	request.addProperty(paramdiv);
    	request.addProperty(paramdate);
    	request.addProperty(paramholiday);
    	request.addProperty(paramuploadedby);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        responseJSON = null;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION+methName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseJSON = response.toString();
            System.out.println("responseJSON "+responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJSON;
    }
    
}
