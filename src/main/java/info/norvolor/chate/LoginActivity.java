/*
 * Handles login by mobile number and routes users who are already logged in. On create, a saved
 * Status of "1" sends the user straight to the admin, faculty or default main screen according to
 * the saved Role. Otherwise a button click checks connectivity and validates the number, then
 * waits three seconds behind a progress dialog. After that wait, a background task sends the
 * number, with the organisation name and UID from string resources, to the OTP web service. Only
 * two exact replies save the user in preferences and open VerificationActivity; any other reply is
 * shown as a toast.
 */
package info.norvolor.chate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "Educare - Login";
    /**
     * Matched in onActivityResult, where a RESULT_OK reply for this code closes the login screen.
     */
    private static final int REQUEST_SIGNUP = 0;
    private Button Generate;
    /**
     * Mobile is set in login() and read later by the background task, so it always holds the
     * number from the last click that passed validation.
     */
    String Mobile, UID,  Org_Name, Role;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Written on the background thread and read by the toast runnable posted to the UI thread.
     */
    String jsonStr ;
    ConnectionDetector cd;

    Boolean isInternetPresent = false;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        cd = new ConnectionDetector(getApplicationContext());
        // Checked here for the snackbar and checked again on each click, so connectivity that
        // changes afterwards is seen.
        isInternetPresent = cd.isConnectingToInternet();
        // UID and organisation name come from resources rather than user input, so every request
        // from this build sends the same pair.
        UID = getApplicationContext().getResources().getString(R.string.uid);
        Org_Name = getApplicationContext().getResources().getString(R.string.org_name);
        if (!isInternetPresent) {
            Snackbar.make(findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
        }
        Generate = (Button) findViewById(R.id.btn_login);

        registrationPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Defaults to "" when nothing was saved, so a first launch falls through to the default
        // branch below only if Status is also "1".
        Role = registrationPreferences.getString("Role", "").toString();
        Log.i("ROLE LOGIN",Role);

        // Only an exact "1" skips login. The task below writes "0" after each OTP request, so a
        // new request turns this shortcut off.
        if (registrationPreferences.getString("Status", "").toString().equals("1")) {

            // Role is compared case-sensitively. "Parent", "Student", "" or any other value opens
            // MainActivity.
            if (Role.equals("Admin")) {
                Intent intent = new Intent(this, MainActivityAdmin.class);
                Log.i(TAG, "Logged in got data from preferences");
                Log.i(TAG, "ADMIN ACTIVITY STARTED");
                // finish() only schedules the close. onCreate keeps running below and still
                // attaches the click listener.
                finish();
                startActivity(intent);
            } else if (Role.equals("Faculty")) {
                Intent intent = new Intent(this, MainActivityFaculty.class);
                Log.i(TAG, "Logged in got data from preferences");
                Log.i(TAG, "FACULTY ACTIVITY STARTED");
                finish();
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, MainActivity.class);
                Log.i(TAG, "Logged in got data from preferences");
                finish();
                startActivity(intent);
            }
        }

        Generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    login();
                } else {
                    showAlertDialog(LoginActivity.this, "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });
    }

    /**
     * After the number passes validate(), the button is disabled and the dialog shown. The request
     * itself starts only after the three-second delay.
     */
    public void login() {
        Log.d(TAG, "Login");
        EditText edtmobile = (EditText) findViewById(R.id.username);
        Mobile = edtmobile.getText().toString();

        if (!validate()) {
            onLoginFailed();
            return;
        }

        // Disabled to block repeat taps during the delay and the request; it is re-enabled when
        // the request task finishes and in onLoginFailed.
        Generate.setEnabled(false);

        final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this,
                R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Authorizing Mobile No");
        progressDialog.show();

        // The Handler is built on the main thread, so the runnable runs there after 3000 ms. It
        // starts the task and then dismisses the dialog at once, so the dialog covers only the
        // wait, not the network call.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        onLoginSuccess();
                        progressDialog.dismiss();
                    }
                }, 3000);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGNUP) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // send the app to the background instead of closing the login screen
        moveTaskToBack(true);
    }

    /**
     * A new task object is needed on each call because an AsyncTask instance can be executed only
     * once.
     */
    public void onLoginSuccess() {
        AsyncCallWS task = new AsyncCallWS();
        task.execute();

    }

    public void onLoginFailed() {
        Toast.makeText(getBaseContext(), "Login failed", Toast.LENGTH_LONG).show();
        Generate.setEnabled(true);
    }

    /**
     * Rejects an empty input, anything Patterns.PHONE does not match, or fewer than 10 characters.
     * For example, "98765" fails on length. The length counts every character, so separators the
     * phone pattern accepts count towards the ten.
     */
    public boolean validate() {
        boolean valid = true;
        EditText edtmobile = (EditText) findViewById(R.id.username);
        String mobile = edtmobile.getText().toString();

        if (mobile.isEmpty() || !Patterns.PHONE.matcher(mobile).matches() || mobile.length() < 10) {
            edtmobile.setError("Enter Valid Mobile No");
            valid = false;
        } else {
            // Clears any error left from an earlier failed attempt.
            edtmobile.setError(null);
        }

        return valid;
    }

    /**
     * status only selects the success or fail icon. The OK listener is empty, so tapping it just
     * closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);


        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Ignores its parameters and reads Mobile, UID and Org_Name from the activity instead.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("SMG", "Registration: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");

            Log.i("Mobile", Mobile);
            Log.i("UID", UID);
            Log.i("Orgname", Org_Name);

            ServiceSetPara serv = new ServiceSetPara();
            // Blocking service call, which is why it runs in doInBackground. Mobile and UID are
            // trimmed but the organisation name is sent as is.
            jsonStr = serv.JSONGENERATEOTP(Mobile.trim(), Org_Name, UID.trim(), "GenerateOTP");
            Log.i("Response Login",jsonStr);
            int le = jsonStr.length();
            System.out.println(le);

            // The reply is matched exactly, including its surrounding double quotes, as the
            // service returns a JSON-encoded string. Any difference in wording or case falls to
            // the else branch.
            if (jsonStr.equals("\"OTP Send Successfully-Parent\"")) {
                Log.i("Inside IF Condition ", jsonStr);
                Log.i("Calling webservice", "Start");
                Log.i("Success", "Saving Role and Mobile in preferences");
                // commit() writes synchronously, which is acceptable on this background thread.
                // Saving Status "0" keeps the onCreate shortcut from firing until Status becomes
                // "1".
                registerationPrefsEditor.putString("UID", UID);
                registerationPrefsEditor.putString("Org", Org_Name);
                registerationPrefsEditor.putString("Username", Mobile);
                registerationPrefsEditor.putString("Role", "Parent");
                registerationPrefsEditor.putString("Status", "0");
                registerationPrefsEditor.commit();
                Log.i("TEST", "TEST 1");
                Intent intent = new Intent(LoginActivity.this, VerificationActivity.class);
                intent.putExtra("Mobile", Mobile);
                intent.putExtra("Role", "Parent");
                startActivity(intent);
                finish();
            } else if(jsonStr.equals("\"OTP Send Successfully-Student\"")){
                registerationPrefsEditor.putString("UID", UID);
                registerationPrefsEditor.putString("Org", Org_Name);
                registerationPrefsEditor.putString("Username", Mobile);
                registerationPrefsEditor.putString("Role", "Student");
                registerationPrefsEditor.putString("Status", "0");
                registerationPrefsEditor.commit();
                Intent intent = new Intent(LoginActivity.this, VerificationActivity.class);
                intent.putExtra("Mobile", Mobile);
                intent.putExtra("Role", "Student");
                startActivity(intent);
                finish();
            }
            else {
                Log.i("Inside else ", jsonStr);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(LoginActivity.this, jsonStr.replace("\"",""), Toast.LENGTH_SHORT).show();

                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "Login: Post Request Closed");
            Generate.setEnabled(true);
        }

    }

}
