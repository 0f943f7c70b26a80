/*
 * Builds an admin screen for searching students: it loads the medium, standard and either division
 * or batch options from the admin web service, fills spinners with them, and on submit forwards
 * the chosen criteria and typed search value to AdminSearchResult. The branch type read from
 * shared preferences ("School" or "Classes") decides which of division or batch is fetched, shown
 * and validated, and which search-by choices appear. onCreateView reads the stored session values
 * and starts AsyncCallDATA, whose background work fetches and parses the lists and then posts
 * adapter setup to the UI thread. Spinner listeners write the selected* fields, which validate and
 * the submit handler later read, so a search only passes validation once that setup has run.
 */
package info.norvolor.chate.adminsearchstudent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminSearchStudent extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    /**
     * Turns the submit button back on; it does what onFailed does, without the error toast.
     */
    public void onSuccess() {
        Publish.setEnabled(true);
    }

    public AdminSearchStudent() {
    }

    /**
     * Factory that stores param1 in the argument bundle so it survives fragment re-creation;
     * onCreate reads it back into mParam1.
     */
    public static AdminSearchStudent newInstance(String param1) {
        AdminSearchStudent fragment = new AdminSearchStudent();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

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
        // Set on every resume rather than once, so the activity title is restored whenever this
        // fragment comes back to the front.
        String Title = getActivity().getResources().getString(R.string.admin_studentdetails);
        getActivity().setTitle(Title);
    }


    Spinner dropmedium, dropstd, dropbatch, dropdiv,dropfilter;
    ProgressDialog progressDialog;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Name of the preferences file that onCreateView reads the session keys UID, BCode, Type,
     * BName and Admin Name from.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * UID and B_Code identify the admin and branch in every service call, Type picks School or
     * Classes behaviour, and Value holds the typed search text once submit is pressed.
     */
    String UID, B_Code, Type, B_Name, Admin_name, Org_name, selectedfilter,Value;
    /**
     * Each selected* field is written only by its spinner's listener and holds the current row
     * text, including a placeholder such as Select Medium; it stays null until that listener first
     * runs.
     */
    String selectedmedium,Medium;
    String selectedstd,Std;
    String selecteddiv,Div;
    String selectedbatch,Batch;
    /**
     * Backing lists for the spinner adapters: the background task appends service values, then the
     * placeholder is inserted at index 0 when the adapter is built, so a medium response with one
     * entry ends up as two rows, Select Medium and that entry.
     */
    private ArrayList<String> medium;
    private ArrayList<String> std;
    private ArrayList<String> div;
    private ArrayList<String> batch;
    private ArrayList<String> filter;
    String jsonstrstd, jsonstrdiv, jsonstrbatch, jsonStr, jsonStrmedium;
    private List<StudentItems> studentsList = new ArrayList<StudentItems>();
    EditText edtvalue;
    private Button Publish;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.admin_search_student, container, false);
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        // Checked once here to decide whether to load the spinner data at all.
        isInternetPresent = cd.isConnectingToInternet();
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);
        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        dropstd = (Spinner) v.findViewById(R.id.spstd);
        dropdiv = (Spinner) v.findViewById(R.id.spdiv);
        dropbatch = (Spinner) v.findViewById(R.id.spbatch);
        dropfilter = (Spinner) v.findViewById(R.id.spfilter);
        medium = new ArrayList<String>();
        std = new ArrayList<String>();
        div = new ArrayList<String>();
        batch = new ArrayList<String>();
        filter = new ArrayList<String>();
        // Type decides which of the division and batch spinners stays visible and which search-by
        // options exist: School gets division with Name, Gr.No and Roll.No, Classes gets batch
        // with Name and Student ID. The filter list is filled before the task starts because its
        // adapter is created in the task's UI-thread step.
        if (Type.equals("School"))
        {
            dropbatch.setVisibility(View.GONE);
            filter.add("Name");
            filter.add("Gr.No");
            filter.add("Roll.No");
        }
        if (Type.equals("Classes"))
        {
            dropdiv.setVisibility(View.GONE);
            filter.add("Name");
            filter.add("Student ID");
        }
        // Without a connection no data is loaded, and the dialog's OK button leaves the screen
        // through onBackPressed.
        if (isInternetPresent) {
            AsyncCallDATA task = new AsyncCallDATA();
            task.execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        Publish = (Button) v.findViewById(R.id.btn_submit);
        edtvalue = (EditText) v.findViewById(R.id.value);

        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Re-read at click time, since the connection may have changed since the view was
                // created.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    Value = edtvalue.getText().toString();
                    // validate marks each bad field with an error itself; onFailed only adds a
                    // toast and re-enables the button.
                    if (!validate()) {
                        onFailed();
                    } else {
                        Value = edtvalue.getText().toString();
                        // The criteria travel as fragment arguments under these keys; for a School
                        // the Batch entry, and for Classes the Div entry, carry a field whose
                        // spinner never got an adapter, so it is null.
                        Bundle bundle = new Bundle();
                        bundle.putString("Medium", selectedmedium);
                        bundle.putString("Batch", selectedbatch);
                        bundle.putString("Std", selectedstd);
                        bundle.putString("Div", selecteddiv);
                        bundle.putString("Filter", selectedfilter);
                        bundle.putString("Value", Value);
                        AdminSearchResult adminSearchResult = new AdminSearchResult();
                        adminSearchResult.setArguments(bundle);
                        // Swaps the results fragment into the activity's R.id.frame container.
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminSearchResult);
                        fragmentTransaction.commit();
                    }
                } else {
                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);

                }

            }
        });

        return v;
    }

    /**
     * Checks every field in one pass instead of stopping at the first error, so all invalid inputs
     * get their error mark together, and returns false if any check fails. Spinner errors are set
     * on the selected row's view cast to TextView, so the row layout used by the adapters must be
     * a TextView.
     */
    public boolean validate() {
        boolean valid = true;
        Value = edtvalue.getText().toString();

        // An empty value fails, but whitespace such as a single space counts as a value.
        if (Value.isEmpty()) {

            edtvalue.setError("Enter Search Value");
            valid = false;
        } else {
            edtvalue.setError(null);
        }

        // The spinner data has not loaded, so there is no selection to check.
        if (selectedmedium == null) {
            return false;
        }
        // A placeholder still selected means the user has not chosen; it is matched by exact text,
        // which must equal the string inserted at index 0 in the task.
        if(selectedmedium.equals("Select Medium"))
        {
            ((TextView)dropmedium.getSelectedView()).setError("Select Medium");
            valid=false;
        }
        else{
            ((TextView)dropmedium.getSelectedView()).setError(null);
        }
        if(selectedstd.equals("Select Std"))
        {
            ((TextView)dropstd.getSelectedView()).setError("Select Std");
            valid=false;
        }
        else{
            ((TextView)dropstd.getSelectedView()).setError(null);
        }
        // The batch spinner is only filled for classes
        if (Type.equals("Classes")) {
            if(selectedbatch.equals("Select Batch"))
            {
                ((TextView)dropbatch.getSelectedView()).setError("Select Batch");
                valid=false;
            }
            else{
                ((TextView)dropbatch.getSelectedView()).setError(null);
            }
        }
        // Search By is the filter placeholder; any real option, such as Name, passes.
        if(selectedfilter.equals("Search By"))
        {
            ((TextView)dropfilter.getSelectedView()).setError("Select Search By");
            valid=false;
        }
        else{
            ((TextView)dropfilter.getSelectedView()).setError(null);
        }
        // Division is only required for School, matching the spinner left visible for that type.
        if (Type.equals("School")) {
            if(selecteddiv.equals("Select Div"))
            {
                ((TextView)dropdiv.getSelectedView()).setError("Select Div");
                valid=false;
            }
            else{
                ((TextView)dropdiv.getSelectedView()).setError(null);
            }
        }
        return valid;
    }

    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * Generic alert whose icon depends on status, success when true and fail otherwise; its OK
     * button only closes the dialog.
     */
    public void showAlertDialog(final Context context, String title, String message, Boolean status) {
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
     * Same as showAlertDialog but built with the default dialog theme instead of the dark one.
     */
    public void NoDataFound(final Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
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
     * Unlike the other alerts, its OK button calls onBackPressed so the user leaves this screen;
     * the status flag picks a success or no-internet icon.
     */
    public void NoInternet(final Context context, String title, String message, Boolean status) {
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
     * Loads the spinner options off the main thread and then wires up the spinners; it is started
     * from onCreateView only when a connection is present.
     */
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {

        /**
         * Set when any step in doInBackground throws, so onPostExecute can report the error on the
         * UI thread.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the form cannot be used while the options are still loading.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING DATA: pre-execute completed");
        }


        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("UID", UID);
            Log.i("BCODE", B_Code);

            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();
                // Each service response must be a JSON array of objects holding the named key;
                // non-array text or a missing key throws, sets failure and skips the spinner setup
                // below, so no adapter is set.
                jsonStrmedium = serv.JSONGETMEDIUM(UID, "GetMedium");
                JSONArray arraymedium = new JSONArray(jsonStrmedium);
                Log.i("Response Medium", jsonStrmedium);
                for (int i = 0; i < arraymedium.length(); i++) {
                    JSONObject objmedium = arraymedium.getJSONObject(i);
                    medium.add(objmedium.getString("Medium"));
                }


                jsonstrstd = serv.JSONGETSTD(UID, B_Code, "GetStd");
                JSONArray arraystd = new JSONArray(jsonstrstd);
                Log.i("Response Std", jsonstrstd);
                for (int i = 0; i < arraystd.length(); i++) {
                    JSONObject objstd = arraystd.getJSONObject(i);
                    std.add(objstd.getString("Std"));
                }

                // Only one of division or batch is fetched, chosen by Type, so the other list
                // stays empty.
                if (Type.equals("School")) {
                    jsonstrdiv = serv.JSONGETDIV(UID, B_Code, "GetDiv");
                    JSONArray arraydiv = new JSONArray(jsonstrdiv);
                    Log.i("Response Div", jsonstrdiv);
                    for (int i = 0; i < arraydiv.length(); i++) {
                        JSONObject objdiv = arraydiv.getJSONObject(i);
                        div.add(objdiv.getString("Div"));

                    }
                }
                if (Type.equals("Classes")) {
                    jsonstrbatch = serv.JSONGETBATCH(UID, B_Code, "GetBatch");
                    JSONArray arraybatch = new JSONArray(jsonstrbatch);
                    Log.i("Response Batch", jsonstrbatch);

                    for (int i = 0; i < arraybatch.length(); i++) {
                        JSONObject objbatch = arraybatch.getJSONObject(i);
                        batch.add(objbatch.getString("Batch"));

                    }

                }


                Log.i("Medium", medium.toString());
                Log.i("std", std.toString());
                Log.i("div", div.toString());
                Log.i("Batch", batch.toString());

                // Adapters and listeners must be created on the UI thread; the runnable is only
                // queued here, so it may run after this method has returned.
                getActivity().runOnUiThread(new Runnable() {
                                                public void run() {
                                                    ArrayAdapter<String> adaptermedium = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, medium);
                                                    adaptermedium.setDropDownViewResource(R.layout.spinnertextcolor);
                                                    // The placeholder goes first so each spinner starts
                                                    // on it and validate can tell that nothing has been
                                                    // chosen yet.
                                                    adaptermedium.insert("Select Medium", 0);
                                                    dropmedium.setAdapter(adaptermedium);
                                                    dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                        @Override
                                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                                                            Log.i("Event ", "Fired");
                                                            // Stores the row text, so choosing the placeholder
                                                            // again sets the field back to Select Medium and
                                                            // validate rejects it.
                                                            selectedmedium = parent.getItemAtPosition(position).toString();
                                                            Log.i("SELECTED MEDIUM", selectedmedium);

                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> arg0) {
                                                        }
                                                    });


                                                    ArrayAdapter<String> adapterstd = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, std);
                                                    adapterstd.setDropDownViewResource(R.layout.spinnertextcolor);
                                                    adapterstd.insert("Select Std", 0);
                                                    dropstd.setAdapter(adapterstd);
                                                    dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                        @Override
                                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                                                            Log.i("Event ", "Fired");
                                                            selectedstd = parent.getItemAtPosition(position).toString();
                                                            Log.i("SELECTED STD", selectedstd);

                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> arg0) {
                                                        }
                                                    });


                                                    // Reuses the adapterstd variable for a new adapter
                                                    // over the filter list built in onCreateView; the
                                                    // std spinner keeps the adapter it was already
                                                    // given.
                                                    adapterstd = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, filter);
                                                    adapterstd.setDropDownViewResource(R.layout.spinnertextcolor);
                                                    adapterstd.insert("Search By", 0);
                                                    dropfilter.setAdapter(adapterstd);
                                                    dropfilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                        @Override
                                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                                                            Log.i("Event ", "Fired");
                                                            selectedfilter = parent.getItemAtPosition(position).toString();
                                                            Log.i("SELECTED Filter", selectedfilter);

                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> arg0) {
                                                        }
                                                    });


                                                    // Division and batch adapters are only built for the
                                                    // matching Type, the same split used when fetching.
                                                    if (Type.equals("School")) {
                                                        ArrayAdapter<String> adapterdiv = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, div);
                                                        adapterdiv.insert("Select Div", 0);
                                                        dropdiv.setAdapter(adapterdiv);
                                                        dropdiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                            @Override
                                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                                                                Log.i("Event ", "Fired");
                                                                selecteddiv = parent.getItemAtPosition(position).toString();
                                                                Log.i("SELECTED DIV", selecteddiv);

                                                            }

                                                            @Override
                                                            public void onNothingSelected(AdapterView<?> arg0) {
                                                            }
                                                        });
                                                    }


                                                    if (Type.equals("Classes")) {
                                                        ArrayAdapter<String> adapterbatch = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, batch);
                                                        adapterbatch.insert("Select Batch", 0);
                                                        dropbatch.setAdapter(adapterbatch);
                                                        dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                            @Override
                                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                                                                Log.i("Event ", "Fired");
                                                                selectedbatch = parent.getItemAtPosition(position).toString();
                                                                Log.i("SELECTED BATCH", selectedbatch);

                                                            }

                                                            @Override
                                                            public void onNothingSelected(AdapterView<?> arg0) {
                                                            }
                                                        });
                                                    }
                                                }


                                            }
                );
                progressDialog.dismiss();

            } catch (Exception e) {
                Log.e("EDUCARE", "Loading spinner data failed", e);
                failure = true;
            }

            return null;
        }

        /**
         * Runs on the UI thread after the background work; the progress dialog is dismissed here
         * whether or not loading failed.
         */
        @Override
        protected void onPostExecute(Void result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
            if (failure) {
                // getActivity is null if the fragment was detached while loading, and NoInternet
                // needs the activity both for the dialog and for its OK handler.
                if (getActivity() != null) {
                    NoInternet(getActivity(), "Error", "Could not load the search options. Please try again.", false);
                }
            }

        }
    }

}
