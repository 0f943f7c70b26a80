/*
 * Screen where an admin publishes an emergency circular. When the view is created it reads the
 * sender's identity from shared preferences and checks connectivity. If online, AsyncCallDATA
 * fetches the list of mediums and fills two spinners, whose listeners store the chosen texts in
 * selectedmedium and selectedcircularfor. The Publish button checks connectivity again, validates
 * title and description, then runs AsyncCallWS, which sends those fields to the service and shows
 * a result dialog. Both tasks share the progressDialog field, and the publish request reads the
 * spinner selections that only exist once AsyncCallDATA has filled the spinners.
 */
package info.norvolor.chate.emergencycircular;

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
import info.norvolor.chate.notice.NoticeItems;
import info.norvolor.chate.notice.RecyclerAdapter;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergencyCircularFragment extends Fragment {
    /**
     * Bundle key for the one string argument, written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Preferences file holding the UID, BCode, Type, BName and Admin Name values read in
     * onCreateView.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * jsonStr receives the raw reply of the insert call, and jsonStrmedium the raw JSON array of
     * mediums.
     */
    String jsonStr, jsonStrmedium, jsonstrbatch, jsonstrdiv, jsonstrstd;
    ConnectionDetector cd;
    /**
     * Set when the view is created and set again on every Publish click.
     */
    Boolean isInternetPresent = false;
    EditText edttitle, edtdesc;

    private String mParam1;
    private Button Publish;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    Spinner dropmedium, dropcircularfor;
    private ArrayList<String> std, medium, div, batch;
    private RecyclerAdapter adapter;
    /**
     * Fixed choices for the second spinner; the chosen text itself is sent as the circular-for
     * value.
     */
    String[] spcircularforValue = new String[]{"All", "School/Class", "Faculty"};
    /**
     * Title and Description are copied from the edit texts, and the two selected fields are set by
     * the spinner listeners; AsyncCallWS reads all of them on its worker thread.
     */
    String Org_name, Admin_name, UID,Type,B_Code,B_Name, Std, Div, Batch, Medium, Title, Description, selectedmedium, selectedcircularfor;
    /**
     * Shared by both tasks; each onPreExecute replaces it with a new dialog.
     */
    ProgressDialog progressDialog;

    /**
     * The argument goes through setArguments, so it is still there when the system recreates the
     * fragment and onCreate reads it.
     */
    public static EmergencyCircularFragment newInstance(String param1) {
        EmergencyCircularFragment fragment = new EmergencyCircularFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public EmergencyCircularFragment() {

    }
    private List<NoticeItems> noticeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back after another screen has changed it.
        String Title = getActivity().getResources().getString(R.string.admin_emergency);
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.admin_emergency_circular, container, false);
        // Mode 0 is MODE_PRIVATE; keys that are missing below come back as empty strings, not
        // null.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, 0);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        UID = registrationPreferences.getString("UID","");
        B_Code = registrationPreferences.getString("BCode","");
        Type = registrationPreferences.getString("Type","");
        B_Name = registrationPreferences.getString("BName","");
        Admin_name = registrationPreferences.getString("Admin Name","");

        // The organisation name comes from app resources rather than from the stored preferences.
        Org_name= getActivity().getResources().getString(R.string.org_name);


        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        dropcircularfor = (Spinner) v.findViewById(R.id.spcircularfor);
        medium = new ArrayList<String>();
        // Connectivity is only checked here at creation time; when offline, the dialog's OK button
        // backs out of the screen instead of loading the spinners.
        if (isInternetPresent) {
            EmergencyCircularFragment.AsyncCallDATA task = new EmergencyCircularFragment.AsyncCallDATA();
            task.execute();
        }
        else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        Publish = (Button) v.findViewById(R.id.btn_submit);
        edttitle = (EditText) v.findViewById(R.id.noticetitle);
        edtdesc = (EditText) v.findViewById(R.id.noticedescription);

            Publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again because the connection may have dropped since the view was
                    // created.
                    isInternetPresent = cd.isConnectingToInternet();
                    if(isInternetPresent)
                    {

                        Title = edttitle.getText().toString();
                        Description = edtdesc.getText().toString();
                        if (!validate()) {
                            onFailed();
                        } else {
                            onSuccess();
                        }
                    }
                    else
                    {
                        NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);

                    }


                }
        });


        return v;
    }
    /**
     * Re-reads both fields and checks each one separately, so both error markers can show at once.
     * The title needs at least 3 characters and the description at least 10, e.g. "Fire" (4) with
     * "Roads shut" (10) passes, while "Go" fails on the title alone.
     */
    public boolean validate() {
        boolean valid = true;

        Title = edttitle.getText().toString();
        Description = edtdesc.getText().toString();

        if (Title.isEmpty() || Title.length() < 3) {
            edttitle.setError("Enter Valid Title");
            valid = false;
        } else {
            edttitle.setError(null);
        }

        if (Description.isEmpty() || Description.length() < 10) {
            edtdesc.setError("Enter Description More than 10 Characters");
            valid = false;
        } else {
            edtdesc.setError(null);
        }
        return valid;
    }

    /**
     * Only a generic toast; the field-level reasons were already set by validate.
     */
    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * A new task instance is made on each click because an AsyncTask can be executed only once.
     */
    public void onSuccess() {

        Publish.setEnabled(true);
        EmergencyCircularFragment.AsyncCallWS task = new EmergencyCircularFragment.AsyncCallWS();
        task.execute();
    }
    /**
     * Result dialog whose icon depends on status; its OK button only dismisses it and leaves the
     * screen open.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
    }

    /**
     * Unlike showAlertDialog, OK here triggers the activity's back press, so the user leaves this
     * screen.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        alertDialog.show();
    }


        /**
         * Sends the circular to the service and reports the outcome in a dialog.
         */
        private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "NOTICE: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params) {
            ServiceSetAdmin serv = new ServiceSetAdmin();

                // The final argument names the service operation; the medium and circular-for
                // values are the texts last picked in the spinners.
                jsonStr = serv.JSONINSERTCIRCULAR(UID,B_Code,B_Name,Type,selectedmedium,Org_name,selectedcircularfor,Title,Description,Admin_name,"InsertCircular");
                Log.i("Response Insert", jsonStr);
                int le=jsonStr.length();
                System.out.println(le);
    // The reply is compared including its quotation marks, so it must be a JSON-encoded string. A
    // body of "Success" in quotes takes the first branch, "Unsucessful" in quotes the second, and
    // any other text, including a different case, shows the ERROR dialog.
    if(jsonStr.equals("\"Success\"")) {
        // The fields and dialogs are updated inside Runnables passed to runOnUiThread, because
        // doInBackground runs on a worker thread.
        zzid.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The inputs are cleared only on success, so a failed attempt keeps the typed text
                // for a retry.
                edttitle.setText("");
                edtdesc.setText("");
                showAlertDialog(getActivity(), "SUCCESS", "Circular Published Sucessfully",true);
            }
        });

    }
    else if(jsonStr.equals("\"Unsucessful\"")){
        zzid.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAlertDialog(getActivity(), "UNSUCCESSFULL", "Please Try Again",false);

            }
        });
    }
    else{
        zzid.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAlertDialog(getActivity(), "ERROR", "Please Try Again",false);

            }
        });

    }
            progressDialog.dismiss();

            return null;
        }


        protected void onPostExecute(String message) {
            progressDialog.dismiss();

        }
    }
    /**
     * Loads the mediums for this UID and then sets up both spinners.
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
        protected Void doInBackground(String... params) {


                Log.i("Calling Backgrund", "Service Starting");

                Log.i("UID",UID);
                Log.i("BCODE",B_Code);
                try {
                    ServiceSetAdmin serv = new ServiceSetAdmin();
                    // The reply is expected to be a JSON array of objects, each with a "Medium"
                    // string.
                    jsonStrmedium = serv.JSONGETMEDIUM(UID,"GetMedium");
                    JSONArray arr = new JSONArray(jsonStrmedium);
                    Log.i("Response Medium", jsonStrmedium);


                    // Each element adds one medium; a missing key or a bad array throws a
                    // JSONException, which the catch below turns into the failure flag.
                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject obj = arr.getJSONObject(i);
                        medium.add(obj.getString("Medium"));

                    }
                    if(Type.equals("School")) {
                    }
                    if(Type.equals("Classes")) {
                    }
                    Log.i("Medium", medium.toString());
                    // Adapters and listeners are attached on the UI thread because the spinners
                    // are views.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            final ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, medium);
                            adapter1.setDropDownViewResource(R.layout.spinnertextcolor);
                            // Inserted at position 0 so it is the default choice; a Spinner
                            // reports its initial selection, so selectedmedium becomes "All
                            // Mediums" even if the user never touches it.
                            adapter1.insert("All Mediums", 0);
                            dropmedium.setAdapter(adapter1);
                            dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.i("Event ", "Fired");
                                    // The displayed text is stored because the service receives
                                    // the medium as text, not as an index.
                                    selectedmedium = parent.getItemAtPosition(position).toString();
                                    Log.i("SELECTED MEDIUM", selectedmedium);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, spcircularforValue);
                            dropcircularfor.setAdapter(adapter2);
                            dropcircularfor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.i("Event ", "Fired");
                                    // Defaults to "All", the first entry of spcircularforValue,
                                    // once the spinner reports its initial selection.
                                    selectedcircularfor = parent.getItemAtPosition(position).toString();
                                    Log.i("SELECTED Circular For", selectedcircularfor);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            if(Type.equals("School")) {

                            }
                            if(Type.equals("Classes")) {
                            }
                        }
                    });
                    progressDialog.dismiss();

                }
                catch(Exception e){
                    // Any network or parse error ends up here; the spinners then stay empty and
                    // onPostExecute shows the error dialog.
                    Log.e("EDUCARE", "GETTING STD failed", e);
                    failure = true;
                }

            return null;
        }


        @Override
        protected void onPostExecute(Void message) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
            // getActivity is checked because the fragment may have been detached before the
            // request finished.
            if (failure && getActivity() != null) {
                showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
            }

        }

    }

}
