/*
 * Calls operations of a SOAP 1.1 web service over HTTP with ksoap2 and hands back each reply as a
 * raw string, which main then tries to parse as a JSON object. Every public request method follows
 * the same path. It clears the static responseJSON, builds a SoapObject named by its methName
 * argument in NAMESPACE, and attaches each argument as a string-typed PropertyInfo in a fixed
 * order. It then wraps that in a .NET-style envelope, posts it to URL with SOAP_ACTION plus
 * methName, and stores the primitive reply's text in responseJSON before returning it. Any
 * exception is printed and leaves responseJSON null, so null is the only failure signal callers
 * get. Because responseJSON is static, all instances and main share one slot, and a reader sees
 * whatever the latest call stored.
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
 * Holds the endpoint constants and one request-building method per remote operation. The instance
 * fields are final constants, so creating a fresh instance for each call, as main does, behaves
 * the same as reusing one.
 */
public class ServiceSetPara {
	/**
	 * Last reply text, shared by every instance because it is static. Each method sets it to null
	 * before sending and overwrites it only when a reply is read. main reads this field right
	 * after each call instead of using the returned value.
	 */
	private static String responseJSON;
	/**
	 * Namespace given to every request's operation element. It holds the same text as SOAP_ACTION,
	 * but the two are separate constants, so editing one does not change the other.
	 */
	final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Endpoint every method posts to. Each call builds a new HttpTransportSE from it, so changing
	 * this one string redirects all operations at once.
	 */
	final String URL = "http://webservice.example/Service.asmx";

	final String SOAP_ACTION = "http://tempuri.org/";

	/**
	 * Runs every operation once with literal argument strings, passing the operation name last.
	 * After each call it builds a JSONObject from the static field only to see whether the text
	 * parses. The object is discarded, and a JSONException is printed without stopping the run, so
	 * later calls still execute.
	 */
	public static void main(String[] args) {

		// The returned string is ignored. The check below reads the static field, which holds the
		// same value once the call returns.
		new ServiceSetPara().JSONGENERATEOTP("Mobile",
				"orgname", "uid", "GenerateOTP");
		try {
			// Text that is not a JSON object, such as a JSON array or plain text, makes this
			// constructor throw JSONException, which is printed below.
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Verification sends five values, including GCM and Role, and names the operation
		// "Verification".
		new ServiceSetPara().JSONVERIFICATION("Mobile",
				"OTP", "uid", "GCM", "Role", "Verification");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETSTUDENTS("Mobile",
				"Role", "uid", "GetStudents");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// GetData takes only an ID and a Role, the smallest argument list after the branch
		// overview.
		new ServiceSetPara().JSONGETDATA("ID", "Role",
				"GetData");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ServiceSetPara().JSONGETHOMEWORK("Type",
				"UID", "B_Code", "Medium", "Std", "Div", "Batch", "Homework");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETCLASSWORK("Type",
				"UID", "B_Code", "Medium", "Std", "Div", "Batch", "Classwork");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETASSIGNMENT(
				"Type", "UID", "B_Code", "Medium", "Std", "Div", "Batch",
				"Assignment");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETTOD("UID", "B_Code",
				"Medium", "TOD");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETNOTICE("UID",
				"B_Code", "Medium", "Notice");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETREMARKS("Type",
				"UID", "B_Code", "Medium", "Std", "Div", "Batch", "rollno",
				"grno", "Remarks");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETLECTURE("Type",
				"UID", "B_Code", "Medium", "Std", "Div", "Batch",
				"Uploadtype", "Lecture");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The exams lookup takes just UID and B_Code plus the operation name "Exams".
		new ServiceSetPara().JSONGETEXAM("UID", "B_Code",
				"Exams");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETSYLLABUS("Type",
				"UID", "B_Code", "Medium", "Std", "Div", "Batch", "Exam",
				"Uploadtype", "Syllabus");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETEXAMTIMETABLE(
				"Type", "UID", "B_Code", "Medium", "Std", "Div", "Batch",
				"Exam", "Uploadtype", "ExamTimetable");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETATTENDANCE(
				"Type", "UID", "B_Code", "Medium", "Std", "Div", "Batch",
				"Grno", "Rollno", "Status", "Attendance");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETRESULTS("Type",
				"UID", "B_Code", "Medium", "Std", "Div", "Batch", "Grno",
				"Rollno", "Exam", "Uploadtype", "Results");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Suggestion is called with sixteen arguments; the literal "Suggestion" appears twice,
		// once as the Suggestion field and once as the operation name.
		new ServiceSetPara().JSONSETSUGGESTION("Type",
				"UID", "B_Code", "B_Name", "Medium", "Org_name", "Batch",
				"Std", "Div", "Grno", "Rollno", "Name", "Mobile", "Subject",
				"Suggestion", "Suggestion");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETFEES("Type", "UID",
				"B_Code", "Medium", "Std", "Div", "Batch", "rollno", "grno",
				"Fees");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETBUSROUTE("UID",
				"B_Code", "Medium", "Bus");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETMEALCALENDAR("UID",
				"B_Code", "Medium", "Bus");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETHOLIDAY("Type",
				"UID", "B_Code", "Medium", "Batch", "Holiday");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Branch overview takes only B_Code; its second literal is the operation name.
		new ServiceSetPara().JSONGETBRANCHOVERVIEW(
				"B_Code", "NORVOLORBranch");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// InsertLastseen is driven like the lookups, and its reply goes through the same JSON
		// check.
		new ServiceSetPara().JSONINSERTLASTSEEN("Srno", "Role", "UID","B_Code", 
				"Medium","InsertLastseen");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		new ServiceSetPara().JSONGETNOTICENEW("UID",
				"B_Code", "Type", "Medium","Std","Div","Batch","NoticeNew");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		new ServiceSetPara().JSONGETSHAREDIMAGES("UID",
				"B_Code", "Type", "Medium","Std","Div","Batch","GetSharedImage");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		// Notes takes Batch before Std and Div, unlike the NoticeNew and GetSharedImage calls just
		// above, so positional arguments must follow each method's own signature.
		new ServiceSetPara().JSONGETNOTES("UID",
				"B_Code", "Type", "Medium","Batch","Std","Div","Notes");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		new ServiceSetPara().JSONGETLECTUREDAYWISE("UID",
				"B_Code", "Medium", "Std", "Batch", "LectureDaywise");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ServiceSetPara().JSONGETTESTMONTH("UID",
				"B_Code", "Type","Medium","Batch", "Std","Div", "TestMonth");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		new ServiceSetPara().JSONGETTESTSCHEDULE("UID",
				"B_Code", "Type", "Medium", "Batch","Std","Div","Monthname" ,"TestSchedule");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		new ServiceSetPara().JSONGETTESTRESULTS("Type","UID",
				"B_Code", "Medium", "Std","Div","Batch", "Grno","Rollno","Monthname" ,"TestResults");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		new ServiceSetPara().JSONGETTESTATTENDANCE("Type", "UID",
				"B_Code", "Medium", "Std","Div","Batch", "Grno", "Rollno","TestAttendance");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Arguments are given as Std, Batch, Div, matching JSONGETHOLIDAYNEW's signature, which
		// differs from the Std, Div, Batch order JSONGETHOMEWORK uses.
		new ServiceSetPara().JSONGETHOLIDAYNEW("Type", "UID", "B_Code", "Medium",
				"Std","Batch","Div", "Holiday_New");
		try {
			new JSONObject(responseJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

	}

	// GenerateOTP Web Serivce
	public String JSONGENERATEOTP(String Mobile, String orgname, String uid,
			String methName) {
		// Clearing the shared field first means a failed call returns null instead of the reply
		// left over from an earlier operation.
		responseJSON = null;

		// The operation element is named by methName rather than fixed per method, so the caller
		// decides which remote operation receives these fields. main passes "GenerateOTP".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		// One PropertyInfo per argument; each carries the element name, the value and the declared
		// type ksoap2 uses when serializing the envelope.
		PropertyInfo parammobile = new PropertyInfo();
		PropertyInfo paramorg = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		// The name strings, not the Java parameter names, become the element names sent in the
		// request. This method sends lower-case "uid" and "orgname", while later methods send
		// "UID", so casing has to be copied per operation.
		parammobile.setName("Mobile");
		parammobile.setValue(Mobile);
		parammobile.setType(String.class);
		paramorg.setName("orgname");
		paramorg.setValue(orgname);
		paramorg.setType(String.class);
		paramuid.setName("uid");
		paramuid.setValue(uid);
		paramuid.setType(String.class);
		// Properties serialize as child elements in the order they are added, so the body lists
		// Mobile, then orgname, then uid.
		request.addProperty(parammobile);
		request.addProperty(paramorg);
		request.addProperty(paramuid);
		// VER11 selects the SOAP 1.1 envelope format.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// Setting dotNet switches ksoap2 to the encoding it provides for .NET services, the kind
		// an .asmx endpoint such as URL is.
		envelope.dotNet = true;

		// Makes the request the envelope's outgoing body; without it the call would carry no
		// operation.
		envelope.setOutputSoapObject(request);

		// A new transport is built for each call, so no connection state is carried between
		// methods.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			// getResponse yields the first value in the reply body. The cast expects a simple
			// value, so a structured reply raises ClassCastException, and a SOAP fault is raised
			// as an exception here; both land in the catch below.
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			// The primitive's text is stored as it arrives; no JSON parsing happens anywhere in
			// this class.
			responseJSON = response.toString();
			// Each successful reply is echoed to standard output with a fixed prefix.
			System.out.println("responseJSON " + responseJSON);

		} catch (Exception e) {
			// Every exception is caught and only printed, so the method never throws. On failure
			// responseJSON keeps the null set at the top.
			e.printStackTrace();

		}
		// Returns the shared field, which holds this call's reply, or null if the call failed.
		return responseJSON;
	}

	// Verification Web serivce
	public String JSONVERIFICATION(String Mobile, String OTP, String uid,
			String GCM, String Role, String methName) {
		// Reset so a failed verification returns null rather than the previous operation's reply.
		responseJSON = null;

		// main passes "Verification"; the five children below are placed under that element.
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo parammobile = new PropertyInfo();
		PropertyInfo paramotp = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo paramgcm = new PropertyInfo();
		PropertyInfo paramrole = new PropertyInfo();

		// "Mobile", "OTP", "GCM" and "Role" are capitalized, but "uid" is lower case, as in
		// JSONGENERATEOTP and JSONGETSTUDENTS.
		parammobile.setName("Mobile");
		parammobile.setValue(Mobile);
		parammobile.setType(String.class);
		paramotp.setName("OTP");
		paramotp.setValue(OTP);
		paramotp.setType(String.class);
		paramuid.setName("uid");
		paramuid.setValue(uid);
		paramuid.setType(String.class);
		paramgcm.setName("GCM");
		paramgcm.setValue(GCM);
		paramgcm.setType(String.class);
		paramrole.setName("Role");
		paramrole.setValue(Role);
		paramrole.setType(String.class);

		// Added in parameter order, so the body reads Mobile, OTP, uid, GCM, Role.
		request.addProperty(parammobile);
		request.addProperty(paramotp);
		request.addProperty(paramuid);
		request.addProperty(paramgcm);
		request.addProperty(paramrole);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);

			// If the reply body carries no value, response is null and the toString call below
			// throws NullPointerException, which the catch absorbs, leaving null.
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Students Web service
	public String JSONGETSTUDENTS(String Mobile, String Role, String uid,
			String methName) {
		// Same pre-send reset as the other methods.
		responseJSON = null;

		// main names this "GetStudents"; three children follow.
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo parammobile = new PropertyInfo();
		PropertyInfo paramrole = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		// Sends "Mobile", "Role" and lower-case "uid"; the body order follows the Java parameter
		// order Mobile, Role, uid.
		parammobile.setName("Mobile");
		parammobile.setValue(Mobile);
		parammobile.setType(String.class);
		paramrole.setName("Role");
		paramrole.setValue(Role);
		paramrole.setType(String.class);
		paramuid.setName("uid");
		paramuid.setValue(uid);
		paramuid.setType(String.class);
		request.addProperty(parammobile);
		request.addProperty(paramrole);
		request.addProperty(paramuid);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			// Network errors, faults and unexpected reply types all end here, so the caller sees
			// null.
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get ID Web service
	public String JSONGETDATA(String ID, String Role, String methName) {
		// Reset first, so a failed lookup returns null.
		responseJSON = null;

		// A two-value request; main passes "GetData".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramid = new PropertyInfo();
		PropertyInfo paramrole = new PropertyInfo();
		// "ID" is sent in upper case, and this is the only method that sends an ID element.
		paramid.setName("ID");
		paramid.setValue(ID);
		paramid.setType(String.class);
		paramrole.setName("Role");
		paramrole.setValue(Role);
		paramrole.setType(String.class);
		// ID is placed before Role in the body.
		request.addProperty(paramid);
		request.addProperty(paramrole);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Homework Web Serivce
	public String JSONGETHOMEWORK(String Type, String UID, String B_Code,
			String Medium, String Std, String Div, String Batch, String methName) {
		// Seven-value request with the same fields and order as JSONGETCLASSWORK and
		// JSONGETASSIGNMENT; only methName decides which operation runs.
		responseJSON = null;

		// main passes "Homework".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramtype = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();
		PropertyInfo patamstd = new PropertyInfo();
		PropertyInfo paramdiv = new PropertyInfo();
		PropertyInfo parambatch = new PropertyInfo();

		// From this method on, identifiers go out as "UID" and "B_Code" in upper case, unlike the
		// lower-case "uid" of the first three request methods.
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
		patamstd.setName("Std");
		patamstd.setValue(Std);
		patamstd.setType(String.class);
		paramdiv.setName("Div");
		paramdiv.setValue(Div);
		paramdiv.setType(String.class);
		parambatch.setName("Batch");
		parambatch.setValue(Batch);
		parambatch.setType(String.class);

		// Body order is Type, UID, B_Code, Medium, Std, Div, Batch, matching the parameter list.
		request.addProperty(paramtype);
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);
		request.addProperty(patamstd);
		request.addProperty(paramdiv);
		request.addProperty(parambatch);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			// Any failure is printed and the method falls through to return null.
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Class work Web Serivce
	public String JSONGETCLASSWORK(String Type, String UID, String B_Code,
			String Medium, String Std, String Div, String Batch, String methName) {
		// Same shape as JSONGETHOMEWORK; main passes "Classwork".
		responseJSON = null;

		// Because the element name comes from methName, passing "Homework" here would send these
		// same fields to the homework operation.
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramtype = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();
		PropertyInfo patamstd = new PropertyInfo();
		PropertyInfo paramdiv = new PropertyInfo();
		PropertyInfo parambatch = new PropertyInfo();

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
		patamstd.setName("Std");
		patamstd.setValue(Std);
		patamstd.setType(String.class);
		paramdiv.setName("Div");
		paramdiv.setValue(Div);
		paramdiv.setType(String.class);
		parambatch.setName("Batch");
		parambatch.setValue(Batch);
		parambatch.setType(String.class);

		// Seven children in parameter order. Values are not checked, so a caller that swaps Std
		// and Div positionally sends each under the other's name.
		request.addProperty(paramtype);
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);
		request.addProperty(patamstd);
		request.addProperty(paramdiv);
		request.addProperty(parambatch);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Returns the reply text, or null on any failure.
		return responseJSON;
	}

	// Get Assignment Web Serivce
	public String JSONGETASSIGNMENT(String Type, String UID, String B_Code,
			String Medium, String Std, String Div, String Batch, String methName) {
		// Third method with the homework field layout; main passes "Assignment".
		responseJSON = null;

		// The operation element takes its name from methName, so this method has no fixed
		// operation of its own.
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramtype = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();
		PropertyInfo patamstd = new PropertyInfo();
		PropertyInfo paramdiv = new PropertyInfo();
		PropertyInfo parambatch = new PropertyInfo();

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
		patamstd.setName("Std");
		patamstd.setValue(Std);
		patamstd.setType(String.class);
		paramdiv.setName("Div");
		paramdiv.setValue(Div);
		paramdiv.setType(String.class);
		parambatch.setName("Batch");
		parambatch.setValue(Batch);
		parambatch.setType(String.class);

		// Body order is Type, UID, B_Code, Medium, Std, Div, Batch.
		request.addProperty(paramtype);
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);
		request.addProperty(patamstd);
		request.addProperty(paramdiv);
		request.addProperty(parambatch);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			// Errors are printed only; the return below then yields null.
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Tip Of the Day Web service
	public String JSONGETTOD(String UID, String B_Code, String Medium,
			String methName) {
		// Three-value request with the same fields and order as JSONGETNOTICE, JSONGETBUSROUTE and
		// JSONGETMEALCALENDAR.
		responseJSON = null;

		// main passes "TOD" as the operation name.
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();

		// No Type, Std, Div or Batch is sent; the request carries only UID, B_Code and Medium.
		paramuid.setName("UID");
		paramuid.setValue(UID);
		paramuid.setType(String.class);
		parambcode.setName("B_Code");
		parambcode.setValue(B_Code);
		parambcode.setType(String.class);
		parammedium.setName("Medium");
		parammedium.setValue(Medium);
		parammedium.setType(String.class);
		// Body order is UID, B_Code, Medium.
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Notice Web service
	public String JSONGETNOTICE(String UID, String B_Code, String Medium,
			String methName) {
		// Reset first, as in every method, so a stale reply never leaks into this result.
		responseJSON = null;

		// main passes "Notice". JSONGETNOTICENEW is a separate, larger request.
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();

		paramuid.setName("UID");
		paramuid.setValue(UID);
		paramuid.setType(String.class);
		parambcode.setName("B_Code");
		parambcode.setValue(B_Code);
		parambcode.setType(String.class);
		parammedium.setName("Medium");
		parammedium.setValue(Medium);
		parammedium.setType(String.class);
		// Body order is UID, B_Code, Medium, identical to JSONGETTOD.
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			// A fault or transport error ends here and the method returns null.
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Remarks Web Service
	public String JSONGETREMARKS(String Type, String UID, String B_Code,
			String Medium, String Std, String Div, String Batch, String rollno,
			String grno, String methName) {
		// Nine-value request with the same fields and order as JSONGETFEES.
		responseJSON = null;

		// main passes "Remarks".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramtype = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();
		PropertyInfo patamstd = new PropertyInfo();
		PropertyInfo paramdiv = new PropertyInfo();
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
		patamstd.setName("Std");
		patamstd.setValue(Std);
		patamstd.setType(String.class);
		paramdiv.setName("Div");
		paramdiv.setValue(Div);
		paramdiv.setType(String.class);
		parambatch.setName("Batch");
		parambatch.setValue(Batch);
		parambatch.setType(String.class);
		// "rollno" and "grno" are sent in lower case here and in JSONGETFEES, while
		// JSONGETATTENDANCE, JSONGETRESULTS and the test methods send "Rollno" and "Grno".
		paramrollno.setName("rollno");
		paramrollno.setValue(rollno);
		paramrollno.setType(String.class);
		paramgrno.setName("grno");
		paramgrno.setValue(grno);
		paramgrno.setType(String.class);

		request.addProperty(paramtype);
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);
		request.addProperty(patamstd);
		request.addProperty(paramdiv);
		request.addProperty(parambatch);
		// rollno is added before grno, following the parameter list; JSONGETATTENDANCE adds Grno
		// first.
		request.addProperty(paramrollno);
		request.addProperty(paramgrno);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Lecture Web service
	public String JSONGETLECTURE(String Type, String UID, String B_Code,
			String Medium, String Std, String Div, String Batch,
			String Uploadtype, String methName) {
		// The homework fields plus Uploadtype, eight values in all.
		responseJSON = null;

		// main passes "Lecture"; JSONGETLECTUREDAYWISE sends a different, smaller field set.
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramtype = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();
		PropertyInfo patamstd = new PropertyInfo();
		PropertyInfo paramdiv = new PropertyInfo();
		PropertyInfo parambatch = new PropertyInfo();
		PropertyInfo paramupload = new PropertyInfo();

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
		patamstd.setName("Std");
		patamstd.setValue(Std);
		patamstd.setType(String.class);
		paramdiv.setName("Div");
		paramdiv.setValue(Div);
		paramdiv.setType(String.class);
		parambatch.setName("Batch");
		parambatch.setValue(Batch);
		parambatch.setType(String.class);
		// Uploadtype is the one field beyond the shared class fields, and it is added last.
		paramupload.setName("Uploadtype");
		paramupload.setValue(Uploadtype);
		paramupload.setType(String.class);

		request.addProperty(paramtype);
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);
		request.addProperty(patamstd);
		request.addProperty(paramdiv);
		request.addProperty(parambatch);
		request.addProperty(paramupload);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Exam Web Serivce
	public String JSONGETEXAM(String UID, String B_Code, String methName) {
		// Only UID and B_Code are sent, with no Medium, Type or class fields.
		responseJSON = null;

		// main passes "Exams".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();

		paramuid.setName("UID");
		paramuid.setValue(UID);
		paramuid.setType(String.class);
		parambcode.setName("B_Code");
		parambcode.setValue(B_Code);
		parambcode.setType(String.class);
		// UID is placed before B_Code.
		request.addProperty(paramuid);
		request.addProperty(parambcode);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get SyllaABUS Web Serivce
	public String JSONGETSYLLABUS(String Type, String UID, String B_Code,
			String Medium, String Std, String Div, String Batch, String Exam,
			String Uploadtype, String methName) {
		// Nine values with the same fields and order as JSONGETEXAMTIMETABLE, so methName alone
		// selects between the two operations.
		responseJSON = null;

		// main passes "Syllabus".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramtype = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();
		PropertyInfo patamstd = new PropertyInfo();
		PropertyInfo paramdiv = new PropertyInfo();
		PropertyInfo parambatch = new PropertyInfo();
		PropertyInfo paramexam = new PropertyInfo();
		PropertyInfo paramupload = new PropertyInfo();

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
		patamstd.setName("Std");
		patamstd.setValue(Std);
		patamstd.setType(String.class);
		paramdiv.setName("Div");
		paramdiv.setValue(Div);
		paramdiv.setType(String.class);
		parambatch.setName("Batch");
		parambatch.setValue(Batch);
		parambatch.setType(String.class);
		// Exam and then Uploadtype follow the seven class fields.
		paramexam.setName("Exam");
		paramexam.setValue(Exam);
		paramexam.setType(String.class);
		paramupload.setName("Uploadtype");
		paramupload.setValue(Uploadtype);
		paramupload.setType(String.class);

		// Body order is Type, UID, B_Code, Medium, Std, Div, Batch, Exam, Uploadtype.
		request.addProperty(paramtype);
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);
		request.addProperty(patamstd);
		request.addProperty(paramdiv);
		request.addProperty(parambatch);
		request.addProperty(paramexam);
		request.addProperty(paramupload);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Exam Time table Web Service
	public String JSONGETEXAMTIMETABLE(String Type, String UID, String B_Code,
			String Medium, String Std, String Div, String Batch, String Exam,
			String Uploadtype, String methName) {
		// Same nine-field layout as JSONGETSYLLABUS.
		responseJSON = null;

		// main passes "ExamTimetable".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramtype = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();
		PropertyInfo patamstd = new PropertyInfo();
		PropertyInfo paramdiv = new PropertyInfo();
		PropertyInfo parambatch = new PropertyInfo();
		PropertyInfo paramexam = new PropertyInfo();
		PropertyInfo paramupload = new PropertyInfo();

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
		patamstd.setName("Std");
		patamstd.setValue(Std);
		patamstd.setType(String.class);
		paramdiv.setName("Div");
		paramdiv.setValue(Div);
		paramdiv.setType(String.class);
		parambatch.setName("Batch");
		parambatch.setValue(Batch);
		parambatch.setType(String.class);
		paramexam.setName("Exam");
		paramexam.setValue(Exam);
		paramexam.setType(String.class);
		paramupload.setName("Uploadtype");
		paramupload.setValue(Uploadtype);
		paramupload.setType(String.class);

		// Exam comes before Uploadtype, after the class fields, the same as in the syllabus
		// request.
		request.addProperty(paramtype);
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);
		request.addProperty(patamstd);
		request.addProperty(paramdiv);
		request.addProperty(parambatch);
		request.addProperty(paramexam);
		request.addProperty(paramupload);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Attendance Web Serivce
	public String JSONGETATTENDANCE(String Type, String UID, String B_Code,
			String Medium, String Std, String Div, String Batch, String Grno,
			String Rollno, String Status, String methName) {
		// Ten values: the seven class fields, then Grno, Rollno and Status.
		responseJSON = null;

		// main passes "Attendance".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramtype = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();
		PropertyInfo patamstd = new PropertyInfo();
		PropertyInfo paramdiv = new PropertyInfo();
		PropertyInfo parambatch = new PropertyInfo();
		PropertyInfo paramgrno = new PropertyInfo();
		PropertyInfo paramrollno = new PropertyInfo();
		PropertyInfo paramstatus = new PropertyInfo();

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
		patamstd.setName("Std");
		patamstd.setValue(Std);
		patamstd.setType(String.class);
		paramdiv.setName("Div");
		paramdiv.setValue(Div);
		paramdiv.setType(String.class);
		parambatch.setName("Batch");
		parambatch.setValue(Batch);
		parambatch.setType(String.class);
		// "Grno" and "Rollno" are capitalized here, unlike the lower-case names in JSONGETREMARKS
		// and JSONGETFEES; the exact strings are what the request carries.
		paramgrno.setName("Grno");
		paramgrno.setValue(Grno);
		paramgrno.setType(String.class);
		paramrollno.setName("Rollno");
		paramrollno.setValue(Rollno);
		paramrollno.setType(String.class);
		paramstatus.setName("Status");
		paramstatus.setValue(Status);
		paramstatus.setType(String.class);

		request.addProperty(paramtype);
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);
		request.addProperty(patamstd);
		request.addProperty(paramdiv);
		request.addProperty(parambatch);
		// Grno is added before Rollno, the reverse of JSONGETREMARKS and JSONGETFEES, which add
		// rollno first.
		request.addProperty(paramgrno);
		request.addProperty(paramrollno);
		request.addProperty(paramstatus);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Results Web Service

	public String JSONGETRESULTS(String Type, String UID, String B_Code,
			String Medium, String Std, String Div, String Batch, String Grno,
			String Rollno, String Exam, String Uploadtype, String methName) {
		// Eleven values, more than any other lookup; only JSONSETSUGGESTION sends more.
		responseJSON = null;

		// main passes "Results".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramtype = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();
		PropertyInfo patamstd = new PropertyInfo();
		PropertyInfo paramdiv = new PropertyInfo();
		PropertyInfo parambatch = new PropertyInfo();
		PropertyInfo paramgrno = new PropertyInfo();
		PropertyInfo paramrollno = new PropertyInfo();
		PropertyInfo paramexam = new PropertyInfo();
		PropertyInfo paramuploadtype = new PropertyInfo();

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
		patamstd.setName("Std");
		patamstd.setValue(Std);
		patamstd.setType(String.class);
		paramdiv.setName("Div");
		paramdiv.setValue(Div);
		paramdiv.setType(String.class);
		parambatch.setName("Batch");
		parambatch.setValue(Batch);
		parambatch.setType(String.class);
		// Student identifiers use capitalized "Grno" and "Rollno", as in JSONGETATTENDANCE.
		paramgrno.setName("Grno");
		paramgrno.setValue(Grno);
		paramgrno.setType(String.class);
		paramrollno.setName("Rollno");
		paramrollno.setValue(Rollno);
		paramrollno.setType(String.class);
		paramexam.setName("Exam");
		paramexam.setValue(Exam);
		paramexam.setType(String.class);
		paramuploadtype.setName("Uploadtype");
		paramuploadtype.setValue(Uploadtype);
		paramuploadtype.setType(String.class);

		// Body order is Type, UID, B_Code, Medium, Std, Div, Batch, Grno, Rollno, Exam,
		// Uploadtype.
		request.addProperty(paramtype);
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);
		request.addProperty(patamstd);
		request.addProperty(paramdiv);
		request.addProperty(parambatch);
		request.addProperty(paramgrno);
		request.addProperty(paramrollno);
		request.addProperty(paramexam);
		request.addProperty(paramuploadtype);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// SetSuggestion Web Service

	public String JSONSETSUGGESTION(String Type, String UID, String B_Code,
			String B_Name, String Medium, String Org_name, String Batch,
			String Std, String Div, String Grno, String Rollno, String Name,
			String Mobile, String Subject, String Suggestion, String methName) {
		// Fifteen values, the largest request in this class; its reply is handled exactly like the
		// lookups'.
		responseJSON = null;

		// main passes "Suggestion".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramtype = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parambname = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();
		PropertyInfo paramorgname = new PropertyInfo();
		PropertyInfo parambatch = new PropertyInfo();
		PropertyInfo patamstd = new PropertyInfo();
		PropertyInfo paramdiv = new PropertyInfo();
		PropertyInfo paramgrno = new PropertyInfo();
		PropertyInfo paramrollno = new PropertyInfo();
		PropertyInfo paramname = new PropertyInfo();
		PropertyInfo parammobile = new PropertyInfo();
		PropertyInfo paramsubject = new PropertyInfo();
		PropertyInfo paramsuggestion = new PropertyInfo();

		// Properties are configured with Std, Div, Batch but added below as Batch, Std, Div; only
		// the addProperty sequence decides the body order.
		paramtype.setName("Type");
		paramtype.setValue(Type);
		paramtype.setType(String.class);
		paramuid.setName("UID");
		paramuid.setValue(UID);
		paramuid.setType(String.class);
		parambcode.setName("B_Code");
		parambcode.setValue(B_Code);
		parambcode.setType(String.class);
		// B_Name, Org_name, Name, Subject and Suggestion appear only in this request;
		// JSONGENERATEOTP sends a lower-case "orgname" instead.
		parambname.setName("B_Name");
		parambname.setValue(B_Name);
		parambname.setType(String.class);
		parammedium.setName("Medium");
		parammedium.setValue(Medium);
		parammedium.setType(String.class);
		paramorgname.setName("Org_name");
		paramorgname.setValue(Org_name);
		paramorgname.setType(String.class);
		patamstd.setName("Std");
		patamstd.setValue(Std);
		patamstd.setType(String.class);
		paramdiv.setName("Div");
		paramdiv.setValue(Div);
		paramdiv.setType(String.class);
		parambatch.setName("Batch");
		parambatch.setValue(Batch);
		parambatch.setType(String.class);
		paramgrno.setName("Grno");
		paramgrno.setValue(Grno);
		paramgrno.setType(String.class);
		paramrollno.setName("Rollno");
		paramrollno.setValue(Rollno);
		paramrollno.setType(String.class);
		paramname.setName("Name");
		paramname.setValue(Name);
		paramname.setType(String.class);
		parammobile.setName("Mobile");
		parammobile.setValue(Mobile);
		parammobile.setType(String.class);
		paramsubject.setName("Subject");
		paramsubject.setValue(Subject);
		paramsubject.setType(String.class);
		paramsuggestion.setName("Suggestion");
		paramsuggestion.setValue(Suggestion);
		paramsuggestion.setType(String.class);

		// Body order is Type, UID, B_Code, B_Name, Medium, Org_name, Batch, Std, Div, Grno,
		// Rollno, Name, Mobile, Subject, Suggestion, following the parameter list.
		request.addProperty(paramtype);
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parambname);
		request.addProperty(parammedium);
		request.addProperty(paramorgname);
		request.addProperty(patamstd);
		request.addProperty(paramdiv);
		request.addProperty(parambatch);
		request.addProperty(paramgrno);
		request.addProperty(paramrollno);
		request.addProperty(paramname);
		request.addProperty(parammobile);
		request.addProperty(paramsubject);
		request.addProperty(paramsuggestion);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			// Any failure is printed only, and null is returned.
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Fees Web Service
	public String JSONGETFEES(String Type, String UID, String B_Code,
			String Medium, String Std, String Div, String Batch, String rollno,
			String grno, String methName) {
		// Same nine fields and order as JSONGETREMARKS, including lower-case rollno and grno.
		responseJSON = null;

		// main passes "Fees".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramtype = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();
		PropertyInfo patamstd = new PropertyInfo();
		PropertyInfo paramdiv = new PropertyInfo();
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
		patamstd.setName("Std");
		patamstd.setValue(Std);
		patamstd.setType(String.class);
		paramdiv.setName("Div");
		paramdiv.setValue(Div);
		paramdiv.setType(String.class);
		parambatch.setName("Batch");
		parambatch.setValue(Batch);
		parambatch.setType(String.class);
		// Lower-case element names "rollno" and "grno" are sent as written.
		paramrollno.setName("rollno");
		paramrollno.setValue(rollno);
		paramrollno.setType(String.class);
		paramgrno.setName("grno");
		paramgrno.setValue(grno);
		paramgrno.setType(String.class);

		request.addProperty(paramtype);
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);
		request.addProperty(patamstd);
		request.addProperty(paramdiv);
		request.addProperty(parambatch);
		// rollno precedes grno, following the parameter list.
		request.addProperty(paramrollno);
		request.addProperty(paramgrno);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Bus Routr Web service
	public String JSONGETBUSROUTE(String UID, String B_Code, String Medium,
			String methName) {
		// Three-value request with the same body as JSONGETTOD.
		responseJSON = null;

		// main passes "Bus".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();

		paramuid.setName("UID");
		paramuid.setValue(UID);
		paramuid.setType(String.class);
		parambcode.setName("B_Code");
		parambcode.setValue(B_Code);
		parambcode.setType(String.class);
		parammedium.setName("Medium");
		parammedium.setValue(Medium);
		parammedium.setType(String.class);
		// Body order is UID, B_Code, Medium.
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Meal Calendar Web Service
	public String JSONGETMEALCALENDAR(String UID, String B_Code,
			String Medium, String methName) {
		// Builds the same three-field body as JSONGETBUSROUTE; which operation runs depends only
		// on methName.
		responseJSON = null;

		// The element name is whatever methName holds; this method fixes no operation name of its
		// own.
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();

		paramuid.setName("UID");
		paramuid.setValue(UID);
		paramuid.setType(String.class);
		parambcode.setName("B_Code");
		parambcode.setValue(B_Code);
		parambcode.setType(String.class);
		parammedium.setName("Medium");
		parammedium.setValue(Medium);
		parammedium.setType(String.class);
		// Body order is UID, B_Code, Medium.
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// The header is SOAP_ACTION followed by the given methName.
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Holiday Web Service
	public String JSONGETHOLIDAY(String Type, String UID, String B_Code,
			String Medium, String Batch, String methName) {
		// Five values: Type, UID, B_Code, Medium and Batch, with no Std or Div. JSONGETHOLIDAYNEW
		// adds those two.
		responseJSON = null;

		// main passes "Holiday".
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo paramtype = new PropertyInfo();
		PropertyInfo paramuid = new PropertyInfo();
		PropertyInfo parambcode = new PropertyInfo();
		PropertyInfo parammedium = new PropertyInfo();
		PropertyInfo parambatch = new PropertyInfo();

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
		parambatch.setName("Batch");
		parambatch.setValue(Batch);
		parambatch.setType(String.class);
		// Body order is Type, UID, B_Code, Medium, Batch.
		request.addProperty(paramtype);
		request.addProperty(paramuid);
		request.addProperty(parambcode);
		request.addProperty(parammedium);
		request.addProperty(parambatch);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}

	// Get Branch Overview Web service
	public String JSONGETBRANCHOVERVIEW(String B_Code,
			String methName) {
		// A single-field request keyed only by B_Code; no UID is sent.
		responseJSON = null;

		// main passes its second literal as the operation name.
		SoapObject request = new SoapObject(NAMESPACE, methName);
		PropertyInfo parambcode = new PropertyInfo();
		parambcode.setName("B_Code");
		parambcode.setValue(B_Code);
		parambcode.setType(String.class);
		// B_Code is the only child of the operation element.
		request.addProperty(parambcode);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// The header is SOAP_ACTION followed by that operation name.
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			responseJSON = response.toString();
			System.out.println("responseJSON " + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseJSON;
	}
	
	// Set Last Seen Web service
		public String JSONINSERTLASTSEEN(String Srno, String Role, String UID, String B_Code,
				String Medium, String methName) {
			// Five values, beginning with Srno and Role; the reply string is returned like any
			// lookup's.
			responseJSON = null;

			// main passes "InsertLastseen".
			SoapObject request = new SoapObject(NAMESPACE, methName);
			PropertyInfo paramsrno = new PropertyInfo();
			PropertyInfo paramrole = new PropertyInfo();
			PropertyInfo paramuid = new PropertyInfo();
			PropertyInfo parambcode = new PropertyInfo();
			PropertyInfo parammedium = new PropertyInfo();

			// Srno appears only in this request; Role is capitalized here, as in the other methods
			// that send a Role.
			paramsrno.setName("Srno");
			paramsrno.setValue(Srno);
			paramsrno.setType(String.class);
			paramrole.setName("Role");
			paramrole.setValue(Role);
			paramrole.setType(String.class);
			paramuid.setName("UID");
			paramuid.setValue(UID);
			paramuid.setType(String.class);
			parambcode.setName("B_Code");
			parambcode.setValue(B_Code);
			parambcode.setType(String.class);
			parammedium.setName("Medium");
			parammedium.setValue(Medium);
			parammedium.setType(String.class);
			
			// Body order is Srno, Role, UID, B_Code, Medium.
			request.addProperty(paramsrno);
			request.addProperty(paramrole);
			request.addProperty(paramuid);
			request.addProperty(parambcode);
			request.addProperty(parammedium);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_ACTION + methName, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				responseJSON = response.toString();
				System.out.println("responseJSON " + responseJSON);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return responseJSON;
		}
		
		// Get Notice New WebService

		public String JSONGETNOTICENEW(String UID, String B_Code, String Type,
				String Medium, String Std, String Div, String Batch,
				String methName) {
			// Seven values with UID and B_Code placed ahead of Type, unlike JSONGETHOMEWORK, which
			// starts with Type. JSONGETSHAREDIMAGES uses this exact layout.
			responseJSON = null;

			// main passes "NoticeNew".
			SoapObject request = new SoapObject(NAMESPACE, methName);
			PropertyInfo paramuid = new PropertyInfo();
			PropertyInfo parambcode = new PropertyInfo();
			PropertyInfo paramtype = new PropertyInfo();
			PropertyInfo parammedium = new PropertyInfo();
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

			// Body order is UID, B_Code, Type, Medium, Std, Div, Batch.
			request.addProperty(paramuid);
			request.addProperty(parambcode);
			request.addProperty(paramtype);
			request.addProperty(parammedium);
			request.addProperty(patamstd);
			request.addProperty(paramdiv);
			request.addProperty(parambatch);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_ACTION + methName, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				responseJSON = response.toString();
				System.out.println("responseJSON " + responseJSON);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return responseJSON;
		}
		
		// Get Shared Images  WebService

		public String JSONGETSHAREDIMAGES(String UID, String B_Code, String Type,
				String Medium, String Std, String Div, String Batch,
				String methName) {
			// Same seven-field layout as JSONGETNOTICENEW.
			responseJSON = null;

			// main passes "GetSharedImage".
			SoapObject request = new SoapObject(NAMESPACE, methName);
			PropertyInfo paramuid = new PropertyInfo();
			PropertyInfo parambcode = new PropertyInfo();
			PropertyInfo paramtype = new PropertyInfo();
			PropertyInfo parammedium = new PropertyInfo();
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

			// Body order is UID, B_Code, Type, Medium, Std, Div, Batch.
			request.addProperty(paramuid);
			request.addProperty(parambcode);
			request.addProperty(paramtype);
			request.addProperty(parammedium);
			request.addProperty(patamstd);
			request.addProperty(paramdiv);
			request.addProperty(parambatch);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_ACTION + methName, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				responseJSON = response.toString();
				System.out.println("responseJSON " + responseJSON);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return responseJSON;
		}
		
		// Get Notes WebService

		public String JSONGETNOTES(String UID, String B_Code, String Type,
				String Medium, String Batch, String Std, String Div,
				String methName) {
			// The signature lists Batch before Std and Div, but the properties are added as Std,
			// Div, Batch, so the body order differs from the argument order.
			responseJSON = null;

			// main passes "Notes".
			SoapObject request = new SoapObject(NAMESPACE, methName);
			PropertyInfo paramuid = new PropertyInfo();
			PropertyInfo parambcode = new PropertyInfo();
			PropertyInfo paramtype = new PropertyInfo();
			PropertyInfo parammedium = new PropertyInfo();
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

			// Body order is UID, B_Code, Type, Medium, Std, Div, Batch, the same as
			// JSONGETNOTICENEW despite the different signature.
			request.addProperty(paramuid);
			request.addProperty(parambcode);
			request.addProperty(paramtype);
			request.addProperty(parammedium);
			request.addProperty(patamstd);
			request.addProperty(paramdiv);
			request.addProperty(parambatch);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_ACTION + methName, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				responseJSON = response.toString();
				System.out.println("responseJSON " + responseJSON);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return responseJSON;
		}
		
		// Get Lecture Daywise WebService

		public String JSONGETLECTUREDAYWISE(String UID, String B_Code,String Medium,
				String Std, String Batch, String methName) {
			// Five values, with no Type or Div.
			responseJSON = null;

			// main passes "LectureDaywise".
			SoapObject request = new SoapObject(NAMESPACE, methName);
			PropertyInfo paramuid = new PropertyInfo();
			PropertyInfo parambcode = new PropertyInfo();
			PropertyInfo parammedium = new PropertyInfo();
			PropertyInfo patamstd = new PropertyInfo();
			PropertyInfo parambatch = new PropertyInfo();
	
			paramuid.setName("UID");
			paramuid.setValue(UID);
			paramuid.setType(String.class);
			parambcode.setName("B_Code");
			parambcode.setValue(B_Code);
			parambcode.setType(String.class);
			parammedium.setName("Medium");
			parammedium.setValue(Medium);
			parammedium.setType(String.class);
			patamstd.setName("Std");
			patamstd.setValue(Std);
			patamstd.setType(String.class);
			parambatch.setName("Batch");
			parambatch.setValue(Batch);
			parambatch.setType(String.class);

			// Body order is UID, B_Code, Medium, Std, Batch.
			request.addProperty(paramuid);
			request.addProperty(parambcode);
			request.addProperty(parammedium);
			request.addProperty(patamstd);
			request.addProperty(parambatch);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_ACTION + methName, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				responseJSON = response.toString();
				System.out.println("responseJSON " + responseJSON);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return responseJSON;
		}
		

	// Get TESTMONTH Web service
public String JSONGETTESTMONTH(String UID, String B_Code, String Type,
		String Medium, String Batch, String Std, String Div,
		String methName) {
	// Like JSONGETNOTES, the signature order is Batch, Std, Div, while the body order is Std, Div,
	// Batch.
	responseJSON = null;

	// main passes "TestMonth".
	SoapObject request = new SoapObject(NAMESPACE, methName);
	PropertyInfo paramuid = new PropertyInfo();
	PropertyInfo parambcode = new PropertyInfo();
	PropertyInfo paramtype = new PropertyInfo();
	PropertyInfo parammedium = new PropertyInfo();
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

	// Body order is UID, B_Code, Type, Medium, Std, Div, Batch.
	request.addProperty(paramuid);
	request.addProperty(parambcode);
	request.addProperty(paramtype);
	request.addProperty(parammedium);
	request.addProperty(patamstd);
	request.addProperty(paramdiv);
	request.addProperty(parambatch);

	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);

	envelope.dotNet = true;

	envelope.setOutputSoapObject(request);

	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

	try {
		androidHttpTransport.call(SOAP_ACTION + methName, envelope);
		SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
		responseJSON = response.toString();
		System.out.println("responseJSON " + responseJSON);
	} catch (Exception e) {
		e.printStackTrace();

	}
	return responseJSON;
}

// Get Test Schedule Web service
public String JSONGETTESTSCHEDULE(String UID, String B_Code, String Type,
		String Medium, String Batch, String Std, String Div,String Monthname,
		String methName) {
	// The TestMonth fields plus Monthname, added last; the signature again puts Batch before Std
	// and Div.
	responseJSON = null;

	// main passes "TestSchedule".
	SoapObject request = new SoapObject(NAMESPACE, methName);
	PropertyInfo paramuid = new PropertyInfo();
	PropertyInfo parambcode = new PropertyInfo();
	PropertyInfo paramtype = new PropertyInfo();
	PropertyInfo parammedium = new PropertyInfo();
	PropertyInfo patamstd = new PropertyInfo();
	PropertyInfo paramdiv = new PropertyInfo();
	PropertyInfo parambatch = new PropertyInfo();
	PropertyInfo parammonthname = new PropertyInfo();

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
	patamstd.setName("Std");
	patamstd.setValue(Std);
	patamstd.setType(String.class);
	paramdiv.setName("Div");
	paramdiv.setValue(Div);
	paramdiv.setType(String.class);
	parambatch.setName("Batch");
	parambatch.setValue(Batch);
	parambatch.setType(String.class);
	parammonthname.setName("Monthname");
	parammonthname.setValue(Monthname);
	parammonthname.setType(String.class);

	// Body order is UID, B_Code, Type, Medium, Std, Div, Batch, Monthname.
	request.addProperty(paramuid);
	request.addProperty(parambcode);
	request.addProperty(paramtype);
	request.addProperty(parammedium);
	request.addProperty(patamstd);
	request.addProperty(paramdiv);
	request.addProperty(parambatch);
	request.addProperty(parammonthname);

	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);

	envelope.dotNet = true;

	envelope.setOutputSoapObject(request);

	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

	try {
		androidHttpTransport.call(SOAP_ACTION + methName, envelope);
		SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
		responseJSON = response.toString();
		System.out.println("responseJSON " + responseJSON);
	} catch (Exception e) {
		e.printStackTrace();

	}
	return responseJSON;
}
		// Get Test Results Web Serivce

		public String JSONGETTESTRESULTS(String Type, String UID, String B_Code,
				String Medium, String Std, String Div, String Batch, String Grno,
				String Rollno, String Monthname,String methName) {
			// Ten values: the JSONGETTESTATTENDANCE fields plus Monthname, with Type first as in
			// JSONGETRESULTS.
			responseJSON = null;

			// main passes "TestResults".
			SoapObject request = new SoapObject(NAMESPACE, methName);
			PropertyInfo paramtype = new PropertyInfo();
			PropertyInfo paramuid = new PropertyInfo();
			PropertyInfo parambcode = new PropertyInfo();
			PropertyInfo parammedium = new PropertyInfo();
			PropertyInfo patamstd = new PropertyInfo();
			PropertyInfo paramdiv = new PropertyInfo();
			PropertyInfo parambatch = new PropertyInfo();
			PropertyInfo paramgrno = new PropertyInfo();
			PropertyInfo paramrollno = new PropertyInfo();
			PropertyInfo parammonthname = new PropertyInfo();
		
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
			patamstd.setName("Std");
			patamstd.setValue(Std);
			patamstd.setType(String.class);
			paramdiv.setName("Div");
			paramdiv.setValue(Div);
			paramdiv.setType(String.class);
			parambatch.setName("Batch");
			parambatch.setValue(Batch);
			parambatch.setType(String.class);
			paramgrno.setName("Grno");
			paramgrno.setValue(Grno);
			paramgrno.setType(String.class);
			paramrollno.setName("Rollno");
			paramrollno.setValue(Rollno);
			paramrollno.setType(String.class);
			parammonthname.setName("Monthname");
			parammonthname.setValue(Monthname);
			parammonthname.setType(String.class);
		
			// Body order is Type, UID, B_Code, Medium, Std, Div, Batch, Grno, Rollno, Monthname.
			request.addProperty(paramtype);
			request.addProperty(paramuid);
			request.addProperty(parambcode);
			request.addProperty(parammedium);
			request.addProperty(patamstd);
			request.addProperty(paramdiv);
			request.addProperty(parambatch);
			request.addProperty(paramgrno);
			request.addProperty(paramrollno);
			request.addProperty(parammonthname);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_ACTION + methName, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				responseJSON = response.toString();
				System.out.println("responseJSON " + responseJSON);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return responseJSON;
		}
		
		
		// Get Test Attendance Web Serivce

		public String JSONGETTESTATTENDANCE(String Type, String UID, String B_Code,
				String Medium, String Std, String Div, String Batch, String Grno,
				String Rollno, String methName) {
			// Nine values: the class fields plus capitalized Grno and Rollno, with no Status
			// field, unlike JSONGETATTENDANCE.
			responseJSON = null;

			// main passes "TestAttendance".
			SoapObject request = new SoapObject(NAMESPACE, methName);
			PropertyInfo paramtype = new PropertyInfo();
			PropertyInfo paramuid = new PropertyInfo();
			PropertyInfo parambcode = new PropertyInfo();
			PropertyInfo parammedium = new PropertyInfo();
			PropertyInfo patamstd = new PropertyInfo();
			PropertyInfo paramdiv = new PropertyInfo();
			PropertyInfo parambatch = new PropertyInfo();
			PropertyInfo paramgrno = new PropertyInfo();
			PropertyInfo paramrollno = new PropertyInfo();
		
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
			patamstd.setName("Std");
			patamstd.setValue(Std);
			patamstd.setType(String.class);
			paramdiv.setName("Div");
			paramdiv.setValue(Div);
			paramdiv.setType(String.class);
			parambatch.setName("Batch");
			parambatch.setValue(Batch);
			parambatch.setType(String.class);
			paramgrno.setName("Grno");
			paramgrno.setValue(Grno);
			paramgrno.setType(String.class);
			paramrollno.setName("Rollno");
			paramrollno.setValue(Rollno);
			paramrollno.setType(String.class);
		
			// Body order is Type, UID, B_Code, Medium, Std, Div, Batch, Grno, Rollno.
			request.addProperty(paramtype);
			request.addProperty(paramuid);
			request.addProperty(parambcode);
			request.addProperty(parammedium);
			request.addProperty(patamstd);
			request.addProperty(paramdiv);
			request.addProperty(parambatch);
			request.addProperty(paramgrno);
			request.addProperty(paramrollno);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_ACTION + methName, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				responseJSON = response.toString();
				System.out.println("responseJSON " + responseJSON);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return responseJSON;
		}
		
		
		
		
		// GET HOLIDAY New Web Service
				
				public String JSONGETHOLIDAYNEW(String Type, String UID, String B_Code,
						String Medium, String Std,String Batch, String Div,
						String methName) {
					// Seven values; here both the signature and the body put Batch between Std and
					// Div.
					responseJSON = null;

					// main passes "Holiday_New".
					SoapObject request = new SoapObject(NAMESPACE, methName);
					PropertyInfo paramtype = new PropertyInfo();
					PropertyInfo paramuid = new PropertyInfo();
					PropertyInfo parambcode = new PropertyInfo();
					PropertyInfo parammedium = new PropertyInfo();
					PropertyInfo paramstd = new PropertyInfo();
					PropertyInfo parambatch = new PropertyInfo();
					PropertyInfo paramdiv = new PropertyInfo();
					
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
					parambatch.setName("Batch");
					parambatch.setValue(Batch);
					parambatch.setType(String.class);
					paramdiv.setName("Div");
					paramdiv.setValue(Div);
					paramdiv.setType(String.class);
					
							
					
					// Body order is Type, UID, B_Code, Medium, Std, Batch, Div.
					request.addProperty(paramtype);
					request.addProperty(paramuid);
					request.addProperty(parambcode);
					request.addProperty(parammedium);
					request.addProperty(paramstd);
					request.addProperty(parambatch);
					request.addProperty(paramdiv);
					

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);

					envelope.dotNet = true;

					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

					try {
						androidHttpTransport.call(SOAP_ACTION + methName, envelope);
						SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
						responseJSON = response.toString();
						System.out.println("responseJSON " + responseJSON);
					} catch (Exception e) {
						e.printStackTrace();

					}
					// Returns the reply text, or null when any step above failed.
					return responseJSON;
				}
}
