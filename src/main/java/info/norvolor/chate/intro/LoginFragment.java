/*
 * Collects a mobile number and a role, asks a web service to send a one-time code for that role,
 * and on a recognized reply saves the login details in shared preferences and opens the
 * verification screen. onCreateView fills the role spinner, checks connectivity once, and jumps
 * straight to SplashActivity when preferences already hold Status "1". A button tap runs login,
 * which validates the number, disables the button and, after a fixed delay, starts AsyncCallWS.
 * That task reads the fragment's Mobile, UID, Org_Name and Role fields, stores the reply in
 * jsonStr, and then either hands off to verification or re-enables the button with the server's
 * message.
 */
package info.norvolor.chate.intro;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import info.norvolor.chate.R;
import info.norvolor.chate.SplashActivity;
import info.norvolor.chate.VerificationActivity;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

public class LoginFragment extends Fragment {


    private static final String ARG_PARAM1 = "param1";
    private static final int REQUEST_SIGNUP = 0;
    private static final String TAG = "Educare - Login";
    private Button Generate;
    ConnectionDetector cd;
    /**
     * Set only once, in onCreateView; the click handler checks this snapshot, so a connection
     * gained or lost afterwards is not noticed until the view is rebuilt.
     */
    Boolean isInternetPresent = false;
    public static final String MyPREFERENCES = "MyPrefs";
    EditText edtmobile;
    /**
     * Fields shared across threads: Mobile is set in login, Role by the spinner listener, UID and
     * Org_Name from string resources, and jsonStr is written in doInBackground and later read on
     * the UI thread for the error toast.
     */
    String Mobile, jsonStr, UID, Org_Name, Role;
    String[] spinnerValue = {"Student","Parent","Admin","Faculty"};
    private SharedPreferences registrationPreferences;
    /**
     * Created once in onCreateView and reused by the background task for every commit.
     */
    private SharedPreferences.Editor registerationPrefsEditor;

    private CoordinatorLayout coordinatorLayout;
    private String mParam1;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_login, container, false);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinator);

        // UID and Org_Name come from the app's string resources, not from user input, and are sent
        // with every code request.
        UID = getActivity().getApplicationContext().getResources().getString(R.string.uid);
        Org_Name = getActivity().getApplicationContext().getResources().getString(R.string.org_name);

        final Spinner spinner = (Spinner)v.findViewById(R.id.spinnerrole);
        spinnerAdapter adapter = new spinnerAdapter(getActivity(),R.layout.spinnertext);
        adapter.addAll(spinnerValue);
        adapter.setDropDownViewResource(R.layout.spinnertext);
        // The placeholder is added after the four roles, so it is the last entry; the initial
        // selection then uses the position that adapter.getCount() reports.
        adapter.add("Select Your Role");
        spinner.setAdapter(adapter);
        spinner.setSelection(adapter.getCount());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Role is assigned only for a pick other than the placeholder, so until a real
                // role is chosen it keeps its default null and is sent that way.
                if(spinner.getSelectedItem() != "Select Your Role") {
                    Role = spinner.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shown only when there was no connection at view creation; the CLOSE action's empty
        // handler means tapping it only dismisses the snackbar.
        if (!isInternetPresent) {
            final Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

        Generate = (Button) v.findViewById(R.id.btn_login);
        edtmobile = (EditText) v.findViewById(R.id.username);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, getActivity().MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        // A missing key reads as "" and so never matches; only a stored "1" skips login by
        // finishing this activity and opening SplashActivity, while this fragment itself writes
        // only "0".
        if (registrationPreferences.getString("Status", "").toString().equals("1")) {
            Intent i = new Intent(getActivity(), SplashActivity.class);
            Log.i(TAG, "Logged in got data from preferences");
            getActivity().finish();
            startActivity(i);
        }

        Generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Call login function when internet connection available else show message to user
                if (isInternetPresent) {
                    login();
                } else {
                    showAlertDialog(LoginFragment.this.getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }

            }
        });

        return v;
    }

    public void login() {
        Log.d(TAG, "Login");
        // Captured before validation; validate reads the text box again on its own, and the
        // background task later sends this value trimmed.
        Mobile = edtmobile.getText().toString();

        if (!validate()) {
            onLoginFailed();
        } else {
            // Disabling stops repeated taps from starting overlapping requests; it is enabled
            // again only in the task's unrecognized-reply branch.
            Generate.setEnabled(false);
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Authorizing Mobile No");
            progressDialog.show();

            // This is a fixed 3000 ms wait before the web call starts. The button stays disabled
            // until the request fails or verification opens.
            new Handler().postDelayed(
                    new Runnable() {
                        // onLoginSuccess only starts the AsyncTask and returns at once, so the
                        // progress dialog closes before the web reply arrives.
                        public void run() {
                            onLoginSuccess();
                            progressDialog.dismiss();
                        }
                    }, 3000);
        }
    }

    /**
     * Sends the host activity's whole task to the background instead of finishing it.
     */
    public void onBackPressed() {
        getActivity().moveTaskToBack(true);
    }

    public void onLoginSuccess() {
        // execute is called with no arguments; doInBackground ignores its params and reads the
        // fragment's fields instead.
        AsyncCallWS task = new AsyncCallWS();
//Call execute
        task.execute();
    }

    /**
     * Runs after a failed validation; the button has not yet been disabled at that point, so
     * enabling it leaves it usable.
     */
    public void onLoginFailed() {
        Toast.makeText(getActivity(), "Login failed", Toast.LENGTH_LONG).show();
        Generate.setEnabled(true);
    }

    public boolean validate() {
        boolean valid = true;

        String mobile = edtmobile.getText().toString();


        // Requires a non-empty value that matches Patterns.PHONE and is at least 10 characters
        // long; for example "9876543210" passes, while "987654321" fails on length alone.
        if (mobile.isEmpty() || !Patterns.PHONE.matcher(mobile).matches() || mobile.length() < 10 ) {
            edtmobile.setError("Enter Valid Mobile No");
            valid = false;
        } else {
            edtmobile.setError(null);
        }
        return valid;
    }
    /**
     * status chooses the success or fail icon; the OK button's empty listener means a tap simply
     * closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Set Dialog Title
        alertDialog.setTitle(title);

        // Set Dialog Message
        alertDialog.setMessage(message);

        // Set alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Set OK Button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("SMG", "Registration: pre-execute completed");

        }

        // Method which will have background work
        // Can not update the UI here
        @SuppressLint("LongLogTag")
        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("Mobile", Mobile);
            Log.i("UID", UID);
            Log.i("Orgname", Org_Name);
            ServiceSetAdmin serv = new ServiceSetAdmin();
            // This blocking web call runs on the AsyncTask's worker thread, which is why every
            // screen change below is posted with runOnUiThread.
            jsonStr = serv.JSONGENERATEOTPBYROLE(Mobile.trim(), Org_Name, UID.trim(), Role,"GenerateOTPByRole");
            Log.i("Response Login",jsonStr);
            int le = jsonStr.length();
            System.out.println(le);
            // Replies are matched exactly, including the surrounding double quotes; the role that
            // is saved and passed on comes from the matched reply, not from the spinner.
            if (jsonStr.equals("\"OTP Send Successfully-Parent\"")) {
                Log.i("Inside IF Condition ", jsonStr);
                Log.i("Calling webservice", "Start");
                Log.i("Success", "Saving Role and Mobile in preferences");

                registerationPrefsEditor.putString("UID", UID);
                registerationPrefsEditor.putString("Org",Org_Name);
                registerationPrefsEditor.putString("Username", Mobile);
                registerationPrefsEditor.putString("Role", "Parent");
                // Status "0" is written so that the skip check in onCreateView does not fire;
                // commit writes synchronously before the screen changes.
                registerationPrefsEditor.putString("Status", "0");
                registerationPrefsEditor.commit();

                startVerification("Parent");
            }
            else if (jsonStr.equals("\"OTP Send Successfully-Student\"")) {

                // Same save-and-verify steps as the Parent branch, with the role set to Student.
                registerationPrefsEditor.putString("UID", UID);
                registerationPrefsEditor.putString("Org",Org_Name);
                registerationPrefsEditor.putString("Username", Mobile);
                registerationPrefsEditor.putString("Role", "Student");
                registerationPrefsEditor.putString("Status", "0");
                registerationPrefsEditor.commit();

                startVerification("Student");
            }
            else if (jsonStr.equals("\"OTP Send Successfully-Admin\"")) {
                // Same save-and-verify steps as the Parent branch, with the role set to Admin.
                registerationPrefsEditor.putString("UID", UID);
                registerationPrefsEditor.putString("Org",Org_Name);
                registerationPrefsEditor.putString("Username", Mobile);
                registerationPrefsEditor.putString("Role", "Admin");
                registerationPrefsEditor.putString("Status", "0");
                registerationPrefsEditor.commit();

                startVerification("Admin");
            }
            else if (jsonStr.equals("\"OTP Send Successfully-Faculty\"")) {

                // Same save-and-verify steps as the Parent branch, with the role set to Faculty.
                registerationPrefsEditor.putString("UID", UID);
                registerationPrefsEditor.putString("Org",Org_Name);
                registerationPrefsEditor.putString("Username", Mobile);
                registerationPrefsEditor.putString("Role", "Faculty");
                registerationPrefsEditor.putString("Status", "0");
                registerationPrefsEditor.commit();

                startVerification("Faculty");
            }
            else {
                Log.i("Inside else ", jsonStr);
                // Any other reply is shown as a toast with its quotes removed, and the button is
                // enabled again so the user can retry; if the fragment is no longer attached,
                // getActivity is null and nothing is shown.
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,jsonStr.replace("\"",""),Toast.LENGTH_SHORT).show();
                            Generate.setEnabled(true);
                        }
                    });
                }


            }
            return null;
        }

        /**
         * Posts to the UI thread, passes Mobile and the role as extras, and finishes the host
         * activity so that Back does not return to this login screen; it does nothing if the
         * fragment has lost its activity.
         */
        private void startVerification(final String role) {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, VerificationActivity.class);
                    intent.putExtra("Mobile", Mobile);
                    intent.putExtra("Role", role);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
        }

        protected void onPostExecute(String result) {
            Log.i(TAG, "Login: Post Request Closed");
            // A non-null result is shown as a long toast; otherwise only the log line above is
            // written.
            if(result!=null){
                Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
