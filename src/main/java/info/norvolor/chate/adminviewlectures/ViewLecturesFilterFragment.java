/*
 * Lets an admin choose filters for viewing lecture schedules, either by faculty member or by
 * medium, std and div or batch, and then opens the matching result fragment. onCreateView reads
 * the account from shared preferences, hides the div or batch spinner according to the institution
 * type, and starts AsyncCallDATA when the device is online. That task loads the medium, faculty,
 * std and div or batch lists from ServiceSetAdmin in the background. It then binds each list to
 * its spinner on the UI thread, with listeners that write the chosen value into the selected
 * fields. The Publish button reads those fields and replaces the frame with LectFacultyFragment or
 * LectStudentsFragment on the back stack.
 */
package info.norvolor.chate.adminviewlectures;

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

import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.notice.RecyclerAdapter;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewLecturesFilterFragment extends Fragment {

    /**
     * Choices for the filter-mode spinner. The Publish handler and the mode listener compare the
     * selection against the literal "Faculty", so these strings must stay in step with those
     * checks.
     */
    String[] spcircularforValue = {"Students","Faculty"};
    /**
     * Raw JSON responses from each service call, kept so they can be logged before parsing.
     */
    String jsonStrmedium, jsonstrdiv,jsonstrbatch,jsonStr,jsonstrstd,jsonstrfaculty;
    /**
     * Filled by AsyncCallDATA and then handed to the spinner adapters. facultyname and facultyid
     * are parallel: both get one entry per faculty object in the same loop pass, so index i in one
     * matches index i in the other.
     */
    private ArrayList<String> medium,div,batch,facultyname,facultyid,std;
    Boolean isInternetPresent = false;
    Spinner dropmedium, dropstd, dropdiv,dropbatch,dropcircularfor,dropfaculty;
    String UID,B_Code,B_Name,Type,Admin_name,Org_name;
    /**
     * Current spinner choices, written by the item-selected listeners and read by the Publish
     * handler. Each stays null until its spinner reports a selection.
     */
    String selectedmedium, selectedstd, selecteddiv,selectedbatch,selectedfacname,selectedfacid,selectedcircularfor;
    ConnectionDetector cd;
    ProgressDialog progressDialog;
    EditText edttitle,edtdesc;
    private Button Publish;
    FragmentTransaction fragmentTransaction;

    String Medium, Std, Div,Batch,Title,Description;

    /**
     * Name of the SharedPreferences file read for UID, BCode, Type, BName and Admin Name.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    private RecyclerAdapter adapter;

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    /**
     * Stores param1 in the fragment arguments, so onCreate can read it back into mParam1,
     * including after the system re-creates the fragment.
     */
    public static ViewLecturesFilterFragment newInstance(String param1) {
        ViewLecturesFilterFragment fragment = new ViewLecturesFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fragment framework needs a public no-argument constructor to re-create the fragment, so
     * setup goes through newInstance and the arguments bundle instead.
     */
    public ViewLecturesFilterFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor and not
        // through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the activity title comes back after returning from a result
        // fragment on the back stack.
        String Title = "View Lecture Schedule";
        getActivity().setTitle(Title);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.admin_filter_lectschedule,container,false);

        // Mode 0 is Context.MODE_PRIVATE.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, 0);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        // Each key falls back to an empty string, so a missing Type still lets the equals checks
        // below run; it then counts as not "School".
        UID = registrationPreferences.getString("UID","");
        B_Code = registrationPreferences.getString("BCode","");
        Type = registrationPreferences.getString("Type","");
        B_Name = registrationPreferences.getString("BName","");
        Admin_name = registrationPreferences.getString("Admin Name","");
        Org_name = getActivity().getResources().getString(R.string.org_name);

        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        dropstd = (Spinner) v.findViewById(R.id.spstd);
        dropdiv = (Spinner) v.findViewById(R.id.spdiv);
        dropbatch = (Spinner) v.findViewById(R.id.spbatch);
        dropcircularfor = (Spinner) v.findViewById(R.id.spcircularfor);
        dropfaculty = (Spinner) v.findViewById(R.id.spfaculty);

        dropmedium.setPrompt("Select Medium");
        dropstd.setPrompt("Select Std");
        dropdiv.setPrompt("Select Div");
        dropbatch.setPrompt("Select Batch");
        dropcircularfor.setPrompt("Choose Filter By");
        dropfaculty.setPrompt("Select Faculty");

        //Initializing array lists
        medium = new ArrayList<>();
        std = new ArrayList<>();
        div = new ArrayList<>();
        batch = new ArrayList<>();
        facultyname = new ArrayList<>();
        facultyid = new ArrayList<>();

        // Only the exact type "School" uses divisions. Every other type hides the div spinner and
        // keeps the batch spinner, which matches what the filter-mode listener does later.
        if(Type.equals("School")){
            dropbatch.setVisibility(View.GONE);
        }
        else {
            dropdiv.setVisibility(View.GONE);
        }
        // Connectivity is checked once here to decide whether to load data. The Publish handler
        // checks it again, since the connection can drop while the screen is open.
        if (isInternetPresent) {
            AsyncCallDATA task = new AsyncCallDATA();
            task.execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        Publish = (Button)v.findViewById(R.id.btn_submit);
        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent){
                    // The constant comes first in equals, so a null selectedcircularfor (no mode
                    // reported yet) falls to the students branch instead of throwing.
                    if("Faculty".equals(selectedcircularfor)) {
                        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // Only the faculty id goes forward. It comes from facultyid at the
                        // position chosen in the faculty spinner.
                        fragmentTransaction.replace(R.id.frame,LectFacultyFragment.newInstance(selectedfacid));
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                    else{
                        // All four keys are always put. Whichever of Div or Batch does not apply
                        // to the institution type is passed as null, since that spinner never gets
                        // an adapter and its field is never set.
                        Bundle args = new Bundle();
                        args.putString("Medium",selectedmedium);
                        args.putString("Std",selectedstd);
                        args.putString("Div",selecteddiv);
                        args.putString("Batch",selectedbatch);
                        LectStudentsFragment lectstd = new LectStudentsFragment();
                        lectstd.setArguments(args);
                        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,lectstd);
                        // Both branches add the transaction to the back stack, so pressing back
                        // returns to this filter screen.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
                else{
                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });

        return v;
    }

    /**
     * The two-argument setButton is deprecated, which is why the warning is suppressed here and in
     * NoInternet.
     */
    @SuppressWarnings("deprecation")
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // status picks the icon: true shows the success drawable and false shows the fail
        // drawable.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // The listener does nothing, so OK only closes the dialog; the user stays on this screen.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    @SuppressWarnings("deprecation")
    public void NoInternet(Context context, String title, String message,
                           Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // With status false, which both callers pass, the no-internet drawable is shown.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK backs out of this screen, because without a connection nothing can be loaded
                // or opened here.
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }

    /**
     * Runs on the fragment's lists and fields directly rather than returning a result.
     * doInBackground fills the lists, and onPostExecute reports errors.
     */
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {
        /**
         * Set only in the catch block of doInBackground. It is read in onPostExecute, which
         * AsyncTask runs on the main thread after doInBackground returns.
         */
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            // The dialog cannot be cancelled, so the user cannot touch the spinners until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("UID", UID);
            Log.i("BCODE", B_Code);

            // The requests run in a fixed order: medium, faculty, std, then div or batch. Any
            // exception ends the block, so the remaining lists stay as far as they got and no
            // adapter is attached. onPostExecute still closes the progress dialog and reports the
            // failure.
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();
                // Each response is parsed as a top-level JSON array of objects. A response that is
                // not an array makes the JSONArray constructor throw, which ends loading through
                // the catch.
                jsonStrmedium = serv.JSONGETMEDIUM(UID,"GetMedium");
                JSONArray m = new JSONArray(jsonStrmedium);
                Log.i("Response Medium", jsonStrmedium);
                for (int i = 0; i < m.length(); i++) {
                    JSONObject obj = m.getJSONObject(i);
                    medium.add(obj.getString("Medium"));
                }

                jsonstrfaculty = serv.JSONGETFACULTY(UID,B_Code,"GetFacultyList");
                JSONArray f = new JSONArray(jsonstrfaculty);
                Log.i("Response Faculty",jsonstrfaculty);
                for (int i = 0; i < f.length(); i++) {
                    JSONObject obj = f.getJSONObject(i);
                    // The shown name is "First_Name Last_Name" joined by a single space, for
                    // example "Asha Rao" from First_Name "Asha" and Last_Name "Rao".
                    facultyname.add(obj.getString("First_Name")+" "+obj.getString("Last_Name"));
                    // Added in the same pass as the name, which keeps the two lists aligned by
                    // index.
                    facultyid.add(obj.getString("FAC_ID"));
                }

                jsonstrstd = serv.JSONGETSTD(UID,B_Code,"GetStd");
                JSONArray s = new JSONArray(jsonstrstd);
                Log.i("Response Std", jsonstrstd);
                for (int i = 0; i < s.length(); i++) {
                    JSONObject obj = s.getJSONObject(i);
                    std.add(obj.getString("Std"));
                }
                // Divisions are fetched only for "School" and batches only for "Classes". For any
                // other type both lists stay empty.
                if(Type.equals("School")) {
                    jsonstrdiv = serv.JSONGETDIV(UID, B_Code, "GetDiv");
                    JSONArray d = new JSONArray(jsonstrdiv);
                    Log.i("Response Div", jsonstrdiv);
                    for (int i = 0; i < d.length(); i++) {
                        JSONObject obj = d.getJSONObject(i);
                        div.add(obj.getString("Div"));
                    }
                }
                if(Type.equals("Classes")) {
                    jsonstrbatch = serv.JSONGETBATCH(UID,B_Code,"GetBatch");
                    JSONArray bt = new JSONArray(jsonstrbatch);
                    Log.i("Response Batch", jsonstrbatch);
                    for (int i = 0; i < bt.length(); i++) {
                        JSONObject obj = bt.getJSONObject(i);
                        batch.add(obj.getString("Batch"));
                    }
                }
                Log.i("Medium",medium.toString());
                Log.i("std",std.toString());
                Log.i("div",div.toString());
                Log.i("Batch",batch.toString());
                Log.i("Faculty",facultyname.toString());
                Log.i("Faculty",facultyid.toString());

                // Spinner adapters and listeners must be set on the UI thread. The lists are
                // complete at this point, because this runnable is posted only after every fetch
                // above has succeeded.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayAdapter<String> add = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, medium);
                        add.setDropDownViewResource(R.layout.spinnertextcolor);
                        dropmedium.setAdapter(add);
                        // A spinner normally reports its first item once an adapter is set, so
                        // selectedmedium gets a value without the user touching it as long as the
                        // list is not empty.
                        dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int pos, long id) {
                                Log.i("Event ","Fired");
                                selectedmedium = parent.getItemAtPosition(pos).toString();
                                Log.i("SELECTED MEDIUM", selectedmedium);
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }

                        });

                        ArrayAdapter<String> faculty = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, facultyname);
                        faculty.setDropDownViewResource(R.layout.spinnertextcolor);
                        dropfaculty.setAdapter(faculty);
                        dropfaculty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int pos, long id) {
                                Log.i("Event ","Fired");
                                selectedfacname = parent.getItemAtPosition(pos).toString();
                                Log.i("SELECTED FAC NAME", selectedfacname);

                                // pos indexes facultyid directly. This is correct only because the
                                // adapter shows facultyname in the same order the ids were added.
                                selectedfacid = facultyid.get(pos).toString();
                                Log.i("SELECTED FAC ID", selectedfacid);
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // Built from the fixed array rather than a server list, so this spinner
                        // always has the two modes, with "Students" at position 0.
                        ArrayAdapter<String> circularfor = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, spcircularforValue);
                        dropcircularfor.setAdapter(circularfor);
                        dropcircularfor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int pos, long id) {
                                Log.i("Event ","Fired");
                                selectedcircularfor = parent.getItemAtPosition(pos).toString();
                                Log.i("SELECTED Circular For", selectedcircularfor);

                                // Faculty mode hides every class filter and shows only the faculty
                                // spinner. Students mode does the reverse, and shows div for
                                // "School" and batch for any other type.
                                if(selectedcircularfor.equals("Faculty")){
                                    dropstd.setVisibility(View.GONE);
                                    dropbatch.setVisibility(View.GONE);
                                    dropdiv.setVisibility(View.GONE);

                                    dropfaculty.setVisibility(View.VISIBLE);
                                }
                                else {
                                    dropfaculty.setVisibility(View.GONE);

                                    dropstd.setVisibility(View.VISIBLE);
                                    if (Type.equals("School")) {
                                        dropbatch.setVisibility(View.GONE);
                                        dropdiv.setVisibility(View.VISIBLE);
                                    } else {
                                        dropdiv.setVisibility(View.GONE);
                                        dropbatch.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // No separate drop-down layout is set here, unlike the medium and faculty
                        // spinners.
                        ArrayAdapter<String> adapterstd = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, std);
                        dropstd.setAdapter(adapterstd);

                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int pos, long id) {
                                Log.i("Event ","Fired");
                                selectedstd = parent.getItemAtPosition(pos).toString();
                                Log.i("SELECTED STD", selectedstd);
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // The div adapter is attached only for "School", matching the lists
                        // fetched in the background.
                        if(Type.equals("School")) {
                            ArrayAdapter<String> divAr = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, div);
                            dropdiv.setAdapter(divAr);

                            dropdiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent,
                                                           View view, int pos, long id) {
                                    Log.i("Event ","Fired");
                                    selecteddiv = parent.getItemAtPosition(pos).toString();
                                    Log.i("SELECTED DIV", selecteddiv);
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }

                        // The batch adapter is attached only for "Classes". For other types the
                        // batch spinner has no adapter and selectedbatch stays null.
                        if (Type.equals("Classes")) {
                            ArrayAdapter<String> batchAr = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, batch);
                            dropbatch.setAdapter(batchAr);

                            dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent,
                                                           View view, int pos, long id) {
                                    Log.i("Event ","Fired");
                                    selectedbatch = parent.getItemAtPosition(pos).toString();
                                    Log.i("SELECTED BATCH", selectedbatch);
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }
                });
                progressDialog.dismiss();
            }catch (Exception e){
                // Any network, parse or lookup failure ends up here. Lists filled before the
                // failing request keep their entries, but none of them is bound to a spinner.
                Log.e("EDUCARE", "Loading filter data failed", e);
                failure = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            // Runs on both success and failure, so the progress dialog is closed either way.
            progressDialog.dismiss();
            if (failure) {
                // getActivity returns null if the fragment was detached while loading, so the
                // error dialog is shown only while it is still attached.
                if (getActivity() != null) {
                    showAlertDialog(getActivity(), "Error", "Unable to load data. Please try again.", false);
                }
            }
        }
    }
}
