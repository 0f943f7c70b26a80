/*
 * Lets an admin pick a medium and publish a short thought-of-the-day text through a web service.
 * When the view is built, it reads the user's identity values from the "MyPrefs" shared
 * preferences. If there is a connection it starts AsyncCallDATA, which fetches the medium names
 * and builds the spinner; without one it shows an alert instead. The submit button checks
 * connectivity again, validates the text and requires a spinner selection before it starts
 * AsyncCallWS. That task sends the text with the stored fields and shows a success, unsuccessful
 * or error alert based on the reply. Both tasks share the progressDialog field and the fragment's
 * string fields.
 */
package info.norvolor.chate.admintod;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminTodFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Name of the shared preferences file that supplies UID, BCode, Type, BName, Admin Name and
     * Faculty Name; the values are found only if they were written under this same name.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    private Button Submit;
    EditText edtthoughts;
    /**
     * Raw reply texts: jsonStr from the insert call and jsonStrmedium from the medium list call,
     * both written on background threads.
     */
    String jsonStr,jsonStrmedium;
    /**
     * Filled in onCreateView from preferences and resources; Thoughts is read again on every
     * submit, and Medium and Admin_name are set inside the insert task.
     */
    String UID, B_Name, B_Code, Type, Medium, Org_name,Thoughts, Admin_name;
    ProgressDialog progressDialog;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Stays null until the spinner reports a selection, which can only happen after the medium
     * list has loaded and the adapter is set; submit will not send while it is null.
     */
    String selectedmedium;
    /**
     * The spinner adapter wraps this same list, so inserting "All Mediums" into the adapter also
     * puts it at index 0 here.
     */
    private ArrayList<String> medium;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Spinner dropmedium;

    private String mParam1;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment AdminTodFragment.
     */
    public static AdminTodFragment newInstance(String param1) {
        // The argument is stored under ARG_PARAM1 so that onCreate can read it back into mParam1;
        // arguments set this way are kept when the system re-creates the fragment.
        AdminTodFragment fragment = new AdminTodFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    public AdminTodFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.admin_tod);
        getActivity().setTitle(Title);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.admin_fragment_tod, container, false);

        // Preferences are read on every view creation, so values changed elsewhere are picked up
        // when the view is rebuilt.
        registrationPreferences = this.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(this.getActivity());
        // Connectivity is checked once here to decide whether to load mediums; when offline the
        // spinner stays empty until the view is created again.
        isInternetPresent = cd.isConnectingToInternet();

        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");

        Admin_name = registrationPreferences.getString("Admin Name", "");

        Org_name = getActivity().getResources().getString(R.string.org_name);

        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        // A fresh list for each view creation, so rebuilding the view does not append the mediums
        // a second time.
        medium = new ArrayList<String>();

        if (isInternetPresent) {


            final AsyncCallDATA task = new AsyncCallDATA();
            task.execute();

        } else {
            showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        Submit = (Button) v.findViewById(R.id.btn_submit);
        edtthoughts = (EditText) v.findViewById(R.id.tvthoughts);


        Submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checked again at click time because the connection may have changed since the
                // view was built.
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {
                    Thoughts = edtthoughts.getText().toString();

                    // validate runs first because it also sets or clears the field's error text.
                    if (!validate()) {
                        onFailed();
                        return;
                    }
                    if (selectedmedium == null) {
                        showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                        return;
                    }
                    // Every click that passes both checks starts a new upload task.
                    onSuccess();
                } else {
                    showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });

        return v;
    }

    public boolean validate() {
        boolean valid = true;

        Thoughts = edtthoughts.getText().toString();

        // Text shorter than 3 characters is rejected: "ab" (length 2) shows the error and returns
        // false, while "abc" passes and clears any earlier error.
        if (Thoughts.isEmpty() || Thoughts.length() < 3) {
            edtthoughts.setError("Enter Valid Thoughts");
            valid = false;
        } else {
            edtthoughts.setError(null);
        }
        return valid;
    }

    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Submit.setEnabled(true);
    }

    public void onSuccess() {

        // The button stays enabled while the upload runs.
        Submit.setEnabled(true);

        final AsyncCallWS task = new AsyncCallWS();
        task.execute();

    }

    //showAlertDialog() function even accepts the status argument
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        // The icon follows status: true shows the success drawable, false the fail drawable. The
        // OK handler is empty, so tapping OK only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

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
     * Shows a non-cancelable progress dialog, sends the thought in the background and queues the
     * alert that matches the reply.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progressDialog field is shared with AsyncCallDATA; starting this task replaces
            // that reference.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "TOD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(final String... params) {

            // The medium is taken at send time, so choosing the first row sends the text "All
            // Mediums".
            Medium = selectedmedium;

            // Sender name: "Admin Name" when it is non-empty, otherwise "Faculty Name". For
            // example, Admin Name "" and Faculty Name "X" gives Admin_name "X"; if both are empty,
            // an empty name is sent.
            if (registrationPreferences.getString("Admin Name", "").equals("")) {
                Admin_name = registrationPreferences.getString("Faculty Name", "");
            } else {
                Admin_name = registrationPreferences.getString("Admin Name", "");
            }

            ServiceSetAdmin serv = new ServiceSetAdmin();
            // Nine values in a fixed order, with "InsertTOD" as the operation name; the reply is
            // kept as raw text.
            jsonStr = serv.JSONINSERTTOD(UID, B_Code, B_Name, Type, Medium, Org_name, Thoughts, Admin_name, "InsertTOD");

            Log.i("Response Login", jsonStr);
            int le = jsonStr.length();
            System.out.println(le);

            // The reply is compared as raw text including its double quotes, i.e. a JSON string
            // literal. A quoted Success clears the field and shows the success alert, a quoted
            // Unsucessful shows the retry alert, and any other text shows the generic error.
            if (jsonStr.equals("\"Success\"")) {
                zzid.runOnUiThread(new Runnable() {
                    public void run() {

                        // The field is cleared only on success, so the text can be sent again
                        // after a failure.
                        edtthoughts.setText("");

                        // The alert is skipped if the fragment is no longer attached when the
                        // runnable runs.
                        if (getActivity() != null) {
                            showAlertDialog(getActivity(), "SUCCESS", "Thought of the Day Published Sucessfully", true);
                        }
                    }
                });
            } else if (jsonStr.equals("\"Unsucessful\"")) {
                zzid.runOnUiThread(new Runnable() {
                    public void run() {

                        if (getActivity() != null) {
                            showAlertDialog(getActivity(), "UNSUCCESSFULL", "Please Try Again", false);
                        }
                    }
                });
            } else {
                zzid.runOnUiThread(new Runnable() {
                    public void run() {

                        if (getActivity() != null) {
                            showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                        }

                    }
                });
            }
            // The dialog is closed after the result alert has been queued.
            progressDialog.dismiss();
            return null;
        }

        protected void onPostExecute(String message) {

            progressDialog.dismiss();
        }

    }

    /**
     * Loads the medium names for the user's UID and builds the spinner on the UI thread.
     */
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {


        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(final String... params) {

            Log.i("Calling Backgrund", "Service Starting");

            Log.i("UID", UID);
            Log.i("BCODE", B_Code);

            try {

                ServiceSetAdmin serv = new ServiceSetAdmin();
                // The reply is expected to be a JSON array of objects, each with a "Medium" key; a
                // parse error or a missing key jumps to the catch and leaves the spinner without
                // an adapter.
                jsonStrmedium = serv.JSONGETMEDIUM(UID, "GetMedium");

                JSONArray arr = new JSONArray(jsonStrmedium);
                Log.i("Response Medium", jsonStrmedium);


                for (int i = 0; i < arr.length(); i++) {

                    JSONObject obj = arr.getJSONObject(i);
                    medium.add(obj.getString("Medium"));
                }

                Log.i("Medium", medium.toString());

                // If the fragment has been detached, getActivity() returns null here and the
                // resulting exception is handled by the catch.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, medium);
                        adapter1.setDropDownViewResource(R.layout.spinnertextcolor);
                        // Example: a reply of two objects with Medium "A" and "B" gives spinner
                        // rows "All Mediums", "A", "B".
                        adapter1.insert("All Mediums", 0);
                        dropmedium.setAdapter(adapter1);

                        dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");

                                // Stores the text of the chosen row; position 0 yields "All
                                // Mediums".
                                selectedmedium = parent.getItemAtPosition(position).toString();

                                Log.i("SELECTED MEDIUM", selectedmedium);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }

                        });

                    }
                });
                progressDialog.dismiss();

            } catch (Exception e) {
                // the dialog is not cancelable, so close it when loading fails
                progressDialog.dismiss();
            }
            return null;
        }

        protected void onPostExecute(String message) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
        }

    }

}
