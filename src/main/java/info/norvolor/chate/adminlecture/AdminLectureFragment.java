/*
 * Lets an admin schedule a day-wise lecture. It reads session values from shared preferences, then
 * a background task loads medium, faculty, std and (for one institute type) batch lists and binds
 * them to spinners. The spinner listeners store the chosen values in the selected* fields. Publish
 * checks that the date and lecture text are filled in, then a second background task sends the
 * form and those selections to the insert service and shows the result in a dialog. Both tasks
 * share the progressDialog field. The selections stay null until the loading task has bound the
 * spinners and they report a selection. When the lect_type string resource is not "Daywise", the
 * form gets no listeners and only an access-denied dialog appears.
 */
package info.norvolor.chate.adminlecture;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.notice.NoticeItems;
import info.norvolor.chate.notice.RecyclerAdapter;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment owns its spinner lists and form values as plain fields, so each new view creation
 * starts from fresh lists and the values last entered or selected.
 */
public class AdminLectureFragment extends Fragment {

    /**
     * Key under which newInstance stores its argument; onCreate reads the same key with the
     * literal "param1".
     */
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    /**
     * Rebuilt on every tap of the date field, so each picker opens at the current date.
     */
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Created only in the Daywise branch, before the click listeners that format with it; it
     * yields text such as 05/03 followed by the four-digit year.
     */
    private SimpleDateFormat dateFormatter;
    private RecyclerAdapter adapter;
    private Button Publish;
    private List<NoticeItems> noticeList = new ArrayList<>();
    private ArrayList<String> medium;
    private ArrayList<String> std;
    private ArrayList<String> batch;
    private ArrayList<String> facultyname;
    private ArrayList<String> div;


    /**
     * jsonStr holds the raw insert response, which is compared against JSON-quoted literals; the
     * other strings hold the raw lookup responses for logging.
     */
    String jsonStr, jsonStrmedium, jsonstrdiv, jsonstrstd, jsonstrbatch, jsonstrfaculty;
    /**
     * Set by the spinner listeners on the UI thread and read by AsyncCallWS; each stays null until
     * its spinner reports a selection.
     */
    String selectedstd, selectedbatch, selectedmedium, selecteddate, selectedfacultyname, selectedfacultyid;
    /**
     * The first group comes from preferences or resources in onCreateView; Lectdate, Lecture,
     * Timing and Remarks are copied from the form at publish time.
     */
    String UID, B_Code, B_Name, Org_name, Admin_name, Type, Std, Div, Batch, Lecture, Lectdate, Timing, Remarks, Medium,Holiday;

    String lecttype;

    /**
     * Name of the preferences file that supplies UID, BCode, Type, BName and Admin Name.
     */
    public final static String MyPREFERENCES = "MyPrefs";


    ConnectionDetector cd;
    /**
     * Read once when the view is created and read again on each Publish click, so a connection
     * lost after loading is still caught.
     */
    Boolean isInternetPresent = false;

    Spinner dropfac, dropbatch, dropstd, dropmedium;


    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ProgressDialog progressDialog;
    /**
     * Parallel to facultyname: both get one entry per faculty object in the same loop step, so a
     * spinner position also indexes the matching id.
     */
    private ArrayList<String> facultyid;

    EditText edtlecture,edttiming,edtremarks;
    EditText edtdate;

    /**
     * Stores param1 in the arguments bundle rather than a field, so the value survives when the
     * framework recreates the fragment through the empty constructor.
     */
    public static AdminLectureFragment newInstance(String param1) {
        AdminLectureFragment fragment = new AdminLectureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public AdminLectureFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are null when the fragment was built without newInstance, hence the check.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the activity title each time the fragment resumes, so it is restored after another
        // screen changed it.
        String Title = getActivity().getResources().getString(R.string.lect);

        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.admin_lectschedulecopy, container, false);


        // Mode 0 is private mode; the editor is obtained here but only reading happens in this
        // class.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, 0);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        lecttype = getActivity().getResources().getString(R.string.lect_type);

        // Missing keys give empty strings. An empty Type is neither "School" nor "Classes", so the
        // batch spinner stays visible yet gets no data.
        UID = registrationPreferences.getString("UID","");
        B_Code = registrationPreferences.getString("BCode","");
        Type =registrationPreferences.getString("Type","");
        B_Name = registrationPreferences.getString("BName","");
        Admin_name = registrationPreferences.getString("Admin Name","");
        Org_name = getActivity().getResources().getString(R.string.org_name);


        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        dropfac = (Spinner) v.findViewById(R.id.spfaculty);
        dropbatch = (Spinner) v.findViewById(R.id.spbatch);
        dropstd = (Spinner) v.findViewById(R.id.spstd);

        // Lists are recreated on every view creation, so reloading after returning to the fragment
        // does not append duplicate entries.
        medium = new ArrayList<>();
        std = new ArrayList<>();
        batch = new ArrayList<>();
        facultyname = new ArrayList<>();
        facultyid = new ArrayList<>();

        // Only the Daywise setting wires up the form. Otherwise the inflated views are returned
        // without listeners and NoAccess sends the user back.
        if(lecttype.equals("Daywise")){

            // Schools have no batches, so the spinner is hidden; batch data itself is loaded only
            // for "Classes".
            if (Type.equals("School")) {
                dropbatch.setVisibility(View.GONE);
            }

            if(isInternetPresent)
            {
                // Loading starts only when online. Otherwise the NoInternet dialog's OK button
                // leaves the screen.
                AsyncCallDATA task = new AsyncCallDATA();
                task.execute();
            }
            else
            {
                NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
            }

            dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

            Publish = (Button) v.findViewById(R.id.btn_submit);

            edtdate = (EditText) v.findViewById(R.id.lectdate);

            edtlecture = (EditText)v.findViewById(R.id.lecture);

            edttiming = (EditText)v.findViewById(R.id.lecttiming);

            edtremarks = (EditText)v.findViewById(R.id.lectremarks);


            // TYPE_NULL keeps the soft keyboard closed, so the date can only come from the picker
            // dialog.
            edtdate.setInputType(InputType.TYPE_NULL);

            edtdate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("FIRED", "DATE EVENT");

                    Calendar newCalendar = Calendar.getInstance();
                    fromDatePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker,new DatePickerDialog.OnDateSetListener() {

                        // monthOfYear is zero-based like Calendar.MONTH, so it goes to set
                        // unchanged. For example, day 5 with monthOfYear 2 formats as 05/03
                        // followed by the year.
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                            // getInstance keeps the current time of day, which the dd/MM/yyyy
                            // pattern drops.
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, monthOfYear, dayOfMonth);
                            edtdate.setText(dateFormatter.format(newDate.getTime()));
                        }

                    }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                    fromDatePickerDialog.show();
                }
            });

            Publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked at click time, not taken from the value read when
                    // the view was created.
                    isInternetPresent = ConnectionDetector.isConnectingToInternet();
                    if (isInternetPresent) {

                        Lectdate = edtdate.getText().toString();


                        Lecture = edtlecture.getText().toString();

                        Timing = edttiming.getText().toString();

                        Remarks = edtremarks.getText().toString();


                        // A false result only shows a toast; the inline field errors set by
                        // validate tell the user what is missing.
                        if (!validate()) {
                            onFailed();
                        } else {
                            onSuccess();
                        }
                    } else {
                        NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                    }

                }
            });

        }else {
            // Shown instead of the form. Its OK button calls onBackPressed, so the user cannot
            // stay on this screen.
            NoAccess(getActivity(), "Access Denied",
                    "You Can't Schedule Lectures From Here, Please Visit Web Portal To Schedule Lectures",
                    false);
        }


        return v;
    }

    /**
     * Copies the four text fields into the same members the insert task sends, then requires only
     * the date and the lecture name; timing and remarks may be empty. setError(null) clears a
     * marker left by an earlier failed attempt. Spinner selections are not checked here.
     */
    public boolean validate() {
        boolean valid = true;

        Lectdate = edtdate.getText().toString();


        Lecture = edtlecture.getText().toString();

        Timing = edttiming.getText().toString();

        Remarks = edtremarks.getText().toString();

        if (Lectdate.isEmpty()) {
            edtdate.setError("Select Valid Date");
            valid = false;
        } else {
            edtdate.setError(null);
        }

        if (Lecture.isEmpty()) {
            edtlecture.setError("Enter Lecture or Subject Name");
            valid = false;
        } else {
            edtlecture.setError(null);
        }

        return valid;
    }

    /**
     * Re-enables Publish so the user can correct the fields and retry.
     */
    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * Each successful click starts a new insert task; nothing here prevents a second click while
     * one is running.
     */
    public void onSuccess() {
        Publish.setEnabled(true);
        AsyncCallWS task = new AsyncCallWS();
        task.execute();
    }

    /**
     * Sends the scheduled lecture to the insert service and reports the outcome. The three
     * outcomes are exact success, exact failure, and anything else.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Overwrites the shared progressDialog field. It is non-cancelable, so the user waits
            // until it is dismissed.
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "LECTURE: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {


            ServiceSetAdmin serv = new ServiceSetAdmin();
            // The arguments follow the service method's parameter order. selectedbatch is null for
            // non-"Classes" types, and the last argument names the service operation.
            jsonStr = serv.JSONINSERTLECTURE(UID,B_Code, B_Name,selectedmedium,Org_name,selectedstd, selectedbatch,Lecture,Lectdate,Timing, Remarks, Admin_name, selectedfacultyid, selectedfacultyname, "InsertLectureNew");

            Log.i("Response Login", jsonStr);

            int le = jsonStr.length();
            System.out.println(le);
            // Matches the response body including its JSON quotes, so a body of "Success" in
            // quotes counts as success. Any other text, including other capitalisation, falls
            // through to the ERROR dialog.
            if (jsonStr.equals("\"Success\"")) {
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        // Text fields are cleared only on success, so a failed attempt keeps the
                        // input for a retry; spinner selections are kept in every case.
                        edtdate.setText("");
                        edtlecture.setText("");
                        edttiming.setText("");
                        edtremarks.setText("");

                        showAlertDialog(getActivity(), "SUCCESS", "Lecture Scheduled Sucessfully", true);
                    }
                });
            } else if (jsonStr.equals("\"Unsucessful\"")) {
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(getActivity(), "UNSUCCESSFULL", "Please Try Again", false);
                    }
                });
            } else {
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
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
     * Generic result dialog. status picks the success or fail icon, and OK simply closes the
     * dialog, leaving the user on the form.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status)
            alertDialog.setIcon(R.drawable.success);
        else
            alertDialog.setIcon(R.drawable.fail);

        // An empty handler is enough, because pressing an AlertDialog button dismisses it.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        alertDialog.show();
    }

    /**
     * Same dialog shape as showAlertDialog, but OK calls onBackPressed to leave the screen. Both
     * shown callers pass false, so the nointernet icon is used.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status)
            alertDialog.setIcon(R.drawable.success);
        else
            alertDialog.setIcon(R.drawable.nointernet);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        alertDialog.show();
    }

    /**
     * Non-cancelable, so back presses and outside taps cannot close it; the only exit is OK, which
     * backs out of the fragment.
     */
    public void NoAccess(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        if (status)
            alertDialog.setIcon(R.drawable.success);
        else
            alertDialog.setIcon(R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        alertDialog.show();
    }


    /**
     * Loads the lookup lists and binds them to the spinners. Medium, faculty and std are always
     * loaded, batch only for "Classes".
     */
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the same progressDialog field as the insert task, so it blocks the form while
            // the lists load.
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING STD: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params) {

            Log.i("Calling Backgrund", "Service Starting");

            Log.i("UID", UID);

            Log.i("BCODE", B_Code);


            try {

                ServiceSetAdmin serv = new ServiceSetAdmin();



                // The four requests run in sequence: medium, faculty, batch, then std. Any
                // failure, such as a network error or invalid JSON, jumps to the catch and skips
                // the remaining requests and all spinner binding.
                jsonStrmedium = serv.JSONGETMEDIUM(UID, "GetMedium");

                JSONArray arr = new JSONArray(jsonStrmedium);

                Log.i("Response Medium", jsonStrmedium);

                // Each array element must be an object with a "Medium" key. getString throws on a
                // missing key, which aborts the whole load.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    medium.add(obj.getString("Medium"));

                }


                jsonstrfaculty = serv.JSONGETFACULTY(UID, B_Code, "GetFacultyList");

                JSONArray arrfac = new JSONArray(jsonstrfaculty);

                Log.i("Response Faculty", jsonstrfaculty);

                for (int i = 0; i < arrfac.length(); i++) {
                    JSONObject obj = arrfac.getJSONObject(i);
                    // First and last name are joined with one space, so "A" and "B" show as "A B".
                    // The id is added in the same step to keep both lists index-aligned.
                    facultyname.add(obj.getString("First_Name") + " " + obj.getString("Last_Name"));
                    facultyid.add(obj.getString("FAC_ID"));
                }



                // The batch list is only fetched for "Classes". For any other Type, selectedbatch
                // is never assigned here and goes to the insert call as null on a fresh fragment.
                if (Type.equals("Classes")) {

                    jsonstrbatch = serv.JSONGETBATCH(UID, B_Code, "GetBatch");

                    JSONArray arr3 = new JSONArray(jsonstrbatch);

                    Log.i("Response Batch", jsonstrbatch);

                    for (int i = 0; i < arr3.length(); i++) {
                        JSONObject obj = arr3.getJSONObject(i);
                        batch.add(obj.getString("Batch"));
                    }

                }

                jsonstrstd = serv.JSONGETSTD(UID, B_Code, "GetStd");

                JSONArray arr1 = new JSONArray(jsonstrstd);

                Log.i("Response Std", jsonstrstd);

                for (int i = 0; i < arr1.length(); i++) {
                    JSONObject obj = arr1.getJSONObject(i);
                    std.add(obj.getString("Std"));
                }

                Log.i("Medium", medium.toString());
                Log.i("Batch", batch.toString());
                Log.i("Std", std.toString());


                // Adapters must be attached on the UI thread. They wrap the same list objects
                // filled above, so the spinners show exactly what was parsed.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),R.layout.spinnertextcolor, medium);
                        adapter1.setDropDownViewResource(R.layout.spinnertextcolor);
                        dropmedium.setAdapter(adapter1);
                        dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                // Spinners normally report their first item once an adapter with
                                // entries is set, so this usually holds a value even if the user
                                // never touches the spinner.
                                selectedmedium = parent.getItemAtPosition(position).toString();

                                Log.i("SELECTED MEDIUM", selectedmedium);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }

                        });
                        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(),R.layout.spinnertextcolor, facultyname);
                        adapter3.setDropDownViewResource(R.layout.spinnertextcolor);
                        dropfac.setAdapter(adapter3);
                        dropfac.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                selectedfacultyname = parent.getItemAtPosition(position).toString();
                                // The spinner position also indexes facultyid, which relies on
                                // both lists being filled in the same order.
                                selectedfacultyid = facultyid.get(position).toString();
                                Log.i("SELECTED FACULTY", selectedfacultyname);
                                Log.i("FACULTY ID", selectedfacultyid);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }

                        });

                        // Mirrors the fetch condition above, so a batch adapter exists only when
                        // batch data was requested.
                        if (Type.equals("Classes")) {
                            ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(getActivity(),R.layout.spinnertextcolor, batch);
                            dropbatch.setAdapter(adapter4);
                            dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.i("Event ", "Fired");
                                    selectedbatch = parent.getItemAtPosition(position).toString();

                                    Log.i("SELECTED BATCH", selectedbatch);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }

                            });

                        }
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),R.layout.spinnertextcolor, std);
                        dropstd.setAdapter(adapter2);
                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                selectedstd = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED STD", selectedstd);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }

                        });
                    }
                });
                // Dismissing an already closed dialog has no effect. The second dismiss in
                // onPostExecute therefore matters when the try block threw before reaching this
                // line.
                progressDialog.dismiss();

            } catch (Exception ex) {
                // Only logs the error. The spinners stay empty and no dialog tells the user the
                // lists failed to load.
                Log.e("EDUCARE", "Loading lecture data failed", ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void message) {
            // Runs on the UI thread after doInBackground returns, including after an exception was
            // caught, so the progress dialog is always closed here.
            Log.i("EDUCARE","STD: Post Request Closed");
            progressDialog.dismiss();
        }

    }
}
