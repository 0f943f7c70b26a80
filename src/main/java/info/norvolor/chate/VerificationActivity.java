/*
 * Verifies a one-time code sent to a mobile number and then sets up the signed-in session.
 * onCreate takes the number and role from the launching intent, reads the uid and project number
 * from resources, and starts push registration, whose id replaces the GCMID default. Each Verify
 * click runs AsyncCallWS, which sends mobile, OTP, uid, push id and role to the service and, on
 * the exact success reply, writes status flags to the "MyPrefs" preferences. Admin and Faculty
 * roles then run AsyncCallWSDATA to fetch and store profile details before opening their home
 * screen, while other roles go straight to user selection.
 */
package info.norvolor.chate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.userselection.UserSelectionActivityNew;
import info.norvolor.chate.webservice.ServiceSetAdmin;
import info.norvolor.chate.webservice.ServiceSetPara;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerificationActivity extends AppCompatActivity {

    private static final String TAG = "Educare - Verification";
    private static final int REQUEST_SIGNUP = 0;

    private CoordinatorLayout coordinatorLayout;
    private EditText edtotp,edtmobile;
    private Button Verify;
    private TextView Tryagain;
    private ProgressDialog pDialog;
    private GoogleCloudMessaging gcm;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * GCMID keeps its "ABC" default until push registration succeeds, so a click before that sends
     * the default. jsonStr is written by both tasks and holds whichever service reply came last.
     */
    String UID, PROJECT_NUMBER, GCMID = "ABC", jsonStr;
    /**
     * OTP is read once during creation and again on each click, and the click value is the one
     * sent. Mobile and Role come only from the intent extras.
     */
    String OTP, Mobile, Role;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * AsyncCallWSDATA fills these from the profile reply in the background, and the UI-thread
     * runnable then copies them into preferences.
     */
    String Email, B_Code, B_Name, Type, Medium, AdminName, FacultyName, Designation, Qualification, Username, FAC_ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        Tryagain = (TextView) findViewById(R.id.link_tryagain);
        // OR-ing the underline flag into the current paint flags underlines the link while keeping
        // any flags already set.
        Tryagain.setPaintFlags(Tryagain.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        UID = getApplicationContext().getResources().getString(R.string.uid);
        PROJECT_NUMBER = getApplicationContext().getResources().getString(R.string.PROJECT_NUMBER);
        // A missing connection only shows a snackbar here. The screen still loads, and the check
        // runs again on every click.
        if (isInternetPresent == false){
            Snackbar.make(findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_LONG).show();
        }
        edtotp = (EditText) findViewById(R.id.input_otp);
        edtmobile = (EditText) findViewById(R.id.input_mobile);

        // Without extras, Mobile and Role stay null and the number field keeps its layout text.
        // The verification task calls Role.equals, so a role is expected here.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            Mobile = extras.getString("Mobile");
            Role = extras.getString("Role");
            edtmobile.setText(Mobile);

        }
        OTP  = edtotp.getText().toString();
        Verify = (Button) findViewById(R.id.btn_verify);
        Verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection state is checked again on each click.
                isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent) {
                    edtotp = (EditText) findViewById(R.id.input_otp);

                        OTP = edtotp.getText().toString();
                        // A new task is created per click because an AsyncTask instance can be
                        // executed only once.
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();

                } else {
                    showAlertDialog(VerificationActivity.this,"No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });
        // Registration reports back through the handler. onSuccess stores the id in GCMID, which
        // AsyncCallWS reads when it builds the request, and onFailure leaves the default in place.
        GCMClientManager pushClientManager = new GCMClientManager(this, PROJECT_NUMBER);
        pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                Log.d("Registration id", registrationId);
                GCMID = registrationId;
            }

            @Override
            public void onFailure(String ex) {
                super.onFailure(ex);
            }
        });
        // Mode 0 is MODE_PRIVATE. This single editor is shared by both tasks, and it is created
        // only after the click listener is attached.
        registrationPreferences = getSharedPreferences(MyPREFERENCES, 0);
        registerationPrefsEditor = registrationPreferences.edit();

    } // onCreate ends

    /**
     * Its public View parameter matches the signature a layout onClick attribute needs. finish
     * only marks this activity for closing, so the login screen still starts on the next line.
     */
    public void pagelink(View view){
        Intent i = new Intent(VerificationActivity.this, LoginActivity.class);
        Log.i(TAG,"Transferred to Login");
        finish();
        startActivity(i);
    }


    /**
     * status picks the success or fail icon. The OK button's listener is empty, so pressing it
     * just closes the dialog. The Verify click always passes false.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { } });
        alertDialog.show();
    }


    private static long lastBackPressTime = 0;
    /**
     * Back moves the whole task to the background instead of finishing, so the user cannot return
     * to the previous screen from here.
     */
    @Override public void onBackPressed() { moveTaskToBack(true); }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(VerificationActivity.this);
            pDialog.setMessage("Attempting for Verification...");
            pDialog.setIndeterminate(false);
            // A cancelable dialog can be dismissed with back, but the request keeps running and
            // its result is still handled.
            pDialog.setCancelable(true);
            pDialog.show();
            Log.i(TAG,"Verification: pre-execute completed");
        }
        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            ServiceSetPara serv = new ServiceSetPara();
            // The reply is kept as raw text, and the check below compares it exactly rather than
            // parsing it.
            jsonStr = serv.JSONVERIFICATION(Mobile,OTP,UID,GCMID,Role,"Verification");
            Log.i("Response Login", jsonStr);
            int le = jsonStr.length();
            System.out.println(le);


            // Success needs an exact match that includes the surrounding double quotes, as in a
            // JSON string literal. Any other reply, such as an error text, goes to the else
            // branch.
            if (jsonStr.equals("\"Verification Done Successfully\"")) {
                // The Admin and Faculty branches write the same flags: status 1 and user selection
                // 1, with an empty thought and updated set to 1.
                if (Role.equals("Admin")) {
                    Log.i("Success", "Saving data in preferences");
                    registerationPrefsEditor.putString("Status", "1");
                    registerationPrefsEditor.putString("UserSelection", "1");
                    registerationPrefsEditor.putString("Thought", "");
                    registerationPrefsEditor.putString("Updated", "1");
                    registerationPrefsEditor.apply();
                    // The profile task is started through runOnUiThread because AsyncTask.execute
                    // must be called on the main thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AsyncCallWSDATA dataTask = new AsyncCallWSDATA();
                            dataTask.execute();
                        }
                    });
                } else if (Role.equals("Faculty")) {
                    Log.i("Success", "Saving data in preferences");
                    registerationPrefsEditor.putString("Status", "1");
                    registerationPrefsEditor.putString("UserSelection", "1");
                    registerationPrefsEditor.putString("Thought", "");
                    registerationPrefsEditor.putString("Updated", "1");
                    registerationPrefsEditor.apply();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AsyncCallWSDATA dataTask = new AsyncCallWSDATA();
                            dataTask.execute();
                        }
                    });
                } else {
                    Log.i("Inside IF Condition ", jsonStr);
                    Log.i("Success", "Saving data in preferences");
                    registerationPrefsEditor.putString("Status", "1");
                    registerationPrefsEditor.putString("UserSelection", "0");
                    registerationPrefsEditor.putString("Thought", "");
                    registerationPrefsEditor.putString("Updated", "1");
                    registerationPrefsEditor.apply();
                    // The Status value is read back only to log it, confirming the flag written by
                    // apply above.
                    String status = registrationPreferences.getString("Status", "");
                    Log.i("STATUS", status);
                    Intent intent = new Intent(VerificationActivity.this, UserSelectionActivityNew.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                Log.i("Inside else ",jsonStr);
                pDialog.dismiss();
                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        // Quotes are stripped before display. For example, a reply of "\"Invalid
                        // OTP\"" is shown as Invalid OTP.
                        Toast.makeText(VerificationActivity.this, jsonStr.replace("\"",""), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) { onPostExecute((String) null); }
        /**
         * A toast appears only when a non-null message is passed, which the Void version above
         * never does.
         */
        protected void onPostExecute(String message) {
            pDialog.dismiss();
            Log.i("SMG", "Registration: Post Request Closed");
            if (message != null){
                Toast.makeText(VerificationActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the verified user's profile for the Admin or Faculty role, stores it in preferences
     * and opens that role's home screen. Any failure rolls back the verification flags.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }
        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();
                // The response must parse as a JSON array. If parsing or any later step throws,
                // the catch clears the saved sign-in state and shows a message.
                jsonStr = serv.JSONGETUSERDATA(UID,Mobile,Role,"GetUserData");
                // The JSONArray constructor throws if the reply is not an array, and that sends
                // control to the catch below.
                JSONArray arr = new JSONArray(jsonStr);
                Log.i("Response Login", jsonStr);
                int le = jsonStr.length();
                System.out.println(le);
                if (Role.equals("Admin")) {
                    // Each element overwrites the same fields, so with several rows the last one
                    // wins. An empty array leaves them at their earlier values, null at first, and
                    // still saves and navigates. A missing key makes getString throw into the
                    // catch.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        B_Code = obj.getString("B_Code");
                        B_Name = obj.getString("B_Name");
                        Type = obj.getString("Type");
                        Medium = obj.getString("Medium");
                        AdminName = obj.getString("Name");
                        Username = obj.getString("Username");
                        Email = obj.getString("Email");
                        Designation = obj.getString("Designation");
                    }
                    // Preferences are written on the UI thread after the loop ends. commit is
                    // synchronous, so the values are stored before the home screen starts.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.i("Success", "Saving Default User and entering");
                            registerationPrefsEditor.putString("UserSelection", "1");
                            registerationPrefsEditor.putString("Admin Name", AdminName);
                            registerationPrefsEditor.putString("Role",Role);
                            registerationPrefsEditor.putString("BCode", B_Code);
                            registerationPrefsEditor.putString("BName",B_Name);
                            registerationPrefsEditor.putString("Type", Type);
                            registerationPrefsEditor.putString("Medium", Medium);
                            registerationPrefsEditor.putString("Username", Username);
                            registerationPrefsEditor.putString("Email",Email);
                            registerationPrefsEditor.putString("Designation",Designation);

                            registerationPrefsEditor.commit();
                            Log.i("Success", "Saving Complete");
                            Intent intent = new Intent(VerificationActivity.this, MainActivityAdmin.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else if(Role.equals("Faculty")) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        B_Code = obj.getString("B_Code");
                        B_Name = obj.getString("B_Name");
                        Type = obj.getString("Type");
                        Medium = obj.getString("Medium");
                        Username = obj.getString("Username");
                        Email = obj.getString("Email");
                        Qualification = obj.getString("Qualification");
                        FAC_ID = obj.getString("FAC_ID");
                        // The display name joins first and last name with one space. For example,
                        // First_Name "Asha" and Last_Name "Rao" give "Asha Rao".
                        FacultyName = obj.getString("First_Name")+" "+ obj.getString("Last_Name");
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.i("Success", "Saving Default User and entering");
                            registerationPrefsEditor.putString("UserSelection", "1");
                            registerationPrefsEditor.putString("Faculty Name", FacultyName);
                            registerationPrefsEditor.putString("Role",Role);
                            registerationPrefsEditor.putString("BCode", B_Code);
                            registerationPrefsEditor.putString("BName",B_Name);
                            registerationPrefsEditor.putString("Type", Type);
                            registerationPrefsEditor.putString("Medium", Medium);
                            registerationPrefsEditor.putString("Username", Username);
                            registerationPrefsEditor.putString("Email",Email);
                            registerationPrefsEditor.putString("Qualification",Qualification);
                            registerationPrefsEditor.putString("Faculty ID",FAC_ID);

                            registerationPrefsEditor.commit();
                            Log.i("Success", "Saving Complete");
                            Intent intent = new Intent(VerificationActivity.this, MainActivityFaculty.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            } catch(Exception ex) {
                Log.e(TAG, "GetUserData failed", ex);
                // Only Status and UserSelection are removed. Thought and Updated, written by
                // AsyncCallWS, stay in preferences, so a failed fetch leaves the user unverified
                // with the profile keys unchanged.
                registerationPrefsEditor.remove("Status");
                registerationPrefsEditor.remove("UserSelection");
                registerationPrefsEditor.apply();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(VerificationActivity.this, "Could not load your profile. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });

            }
            return null;
        }
        protected void onPostExecute(String message) {
            Log.i(TAG, "Login: Post Request Closed");
        }
    }

}
