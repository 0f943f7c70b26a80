/*
 * Lets an admin publish a holiday notice: the screen fills medium, standard and either division or
 * batch spinners from ServiceSetAdmin, takes a date from a picker and a typed description, and
 * sends them with the branch and user values saved in SharedPreferences. onCreateView reads those
 * saved values, starts AsyncCallDATA when a connection is present, and wires the date field and
 * the Publish button. The spinner listeners write the selected* fields that AsyncCallWS later
 * sends, so a publish before the lists have loaded sends null selections. Both tasks share the
 * progressDialog field and report results through showAlertDialog, while a NoInternet dialog sends
 * the user back when OK is pressed.
 */
package info.norvolor.chate.adminholiday;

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

public class AdminHolidayFragment extends Fragment {

    private RecyclerAdapter adapter;
    private List<NoticeItems> noticeList = new ArrayList<NoticeItems>();
    private static final String ARG_PARAM1 = "param1";
    /**
     * Name of the preferences file read in onCreateView; any key not stored in this file comes
     * back as the empty-string default.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    Spinner dropmedium, dropbatch, dropstd, dropdiv;
    private String mParam1;
    /**
     * State shared by the spinner listeners, the Publish handler and both background tasks;
     * selectedmedium, selectedstd, selectedbatch and selecteddiv stay null until a spinner that
     * has an adapter reports a selection.
     */
    String B_Code, B_Name, UID, Type, selectedmedium, selectedbatch, jsonstrstd, jsonstrdiv, jsonStr, jsonStrmedium, jsonstrbatch, selectedstd, selecteddiv, Admin_name, selecteddate, Description, Org_name;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    ProgressDialog progressDialog;
    /**
     * Filled by AsyncCallDATA off the main thread and then handed to the spinner adapters, which
     * use these same lists, so the inserted "All ..." entry ends up at index 0 of each list.
     */
    private ArrayList<String> medium, std, div, batch;
    private Button Publish;
    String Holidaydate,Holiday, Div, Std, Batch, Medium;

    EditText edtdate, edtdesc;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;

    /**
     * Stores param1 in the argument bundle under ARG_PARAM1, so onCreate can read it back even
     * after the framework recreates the fragment.
     */
    public static AdminHolidayFragment newInstance(String param1) {
        AdminHolidayFragment fragment = new AdminHolidayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public AdminHolidayFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only present when the fragment was built through newInstance; with the
        // plain constructor mParam1 stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the activity title goes back to this screen's title whenever the
        // fragment is shown again.
        String Title = getActivity().getResources().getString(R.string.admin_holiday);
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.admin_fragment_holiday, container, false);

        // Login details are read here instead of being passed in. A missing key yields "", and
        // with an empty Type neither spinner below is hidden.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());

        // Connectivity is checked once for the initial load; the Publish handler checks it again
        // on every tap.
        isInternetPresent = cd.isConnectingToInternet();

        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);

        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        dropbatch = (Spinner) v.findViewById(R.id.spbatch);
        dropstd = (Spinner) v.findViewById(R.id.spstd);
        dropdiv = (Spinner) v.findViewById(R.id.spdiv);

        medium = new ArrayList<String>();
        std = new ArrayList<String>();
        div = new ArrayList<String>();
        batch = new ArrayList<String>();

        // A School never uses batches and a Classes account never uses divisions, which matches
        // the lists AsyncCallDATA loads for each Type.
        if (Type.equals("School")) {
            dropbatch.setVisibility(View.GONE);
        }

        if (Type.equals("Classes")) {
            dropdiv.setVisibility(View.GONE);
        }

        // Without a connection no lists are loaded and the dialog's OK goes back, so the form is
        // never used offline.
        if (isInternetPresent) {
            AsyncCallDATA task = new AsyncCallDATA();
            task.execute();
        }
        else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        // Locale.US keeps the digits and separators of the sent date the same whatever the device
        // locale is.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        Publish = (Button) v.findViewById(R.id.btn_submit);
        edtdate = (EditText) v.findViewById(R.id.holidaydate);
        edtdesc = (EditText) v.findViewById(R.id.holidaydesc);

        // TYPE_NULL keeps the soft keyboard closed, so the field is filled through the date picker
        // opened by the click listener.
        edtdate.setInputType(InputType.TYPE_NULL);
        edtdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FIRED", "DATE EVENT");

                // The picker opens on today's date each time it is shown; an earlier pick is not
                // carried over.
                Calendar newCalendar = Calendar.getInstance();
                fromDatePickerDialog = new DatePickerDialog(getActivity(),R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, as Calendar expects. For example, day 5 with
                        // month index 0 is formatted as "05/01/" followed by the four-digit year.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        edtdate.setText(dateFormatter.format(newDate.getTime()));
                    }

                },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


                fromDatePickerDialog.show();

            }
        });


        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again because it may have dropped since the screen was
                // created.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    Holidaydate = edtdate.getText().toString();
                    Description = edtdesc.getText().toString();

                    // validate also marks each bad field with an error, so onFailed only needs to
                    // show the general toast.
                    if (validate() == false) {
                        onFailed();
                    } else {
                        onSuccess();
                    }
                } else {
                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }


            }
        });




        return v;
    }


    /**
     * Checks every field instead of stopping at the first failure, so both error marks can show
     * together, and clears the mark of any field that passes.
     */
    public boolean validate() {
        boolean valid = true;

        Holidaydate = edtdate.getText().toString();
        Description = edtdesc.getText().toString();


        if (Holidaydate.isEmpty()) {
            edtdate.setError("Select Valid Date");
            valid = false;
        } else {
            edtdate.setError(null);
        }

        // Accepts five or more characters: "Diwali" (6) and "Onams" (5) pass, while "Holi" (4)
        // fails.
        if (Description.isEmpty() || Description.length() < 5) {
            edtdesc.setError("Enter Description More than 5 Characters");
            valid = false;
        } else {
            edtdesc.setError(null);
        }


        return valid;
    }


    /**
     * The button is re-enabled on both outcomes, so it can be tapped again after an error.
     */
    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * AsyncCallWS sends the date and description read into Holidaydate and Description by the
     * click handler and validate.
     */
    public void onSuccess() {
        Publish.setEnabled(true);
        AsyncCallWS task = new AsyncCallWS();
        task.execute();

    }

    /**
     * The status flag only chooses the icon; the OK handler is empty because the button already
     * closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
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
     * Same dialog as showAlertDialog, but a false status shows the no-internet icon, and OK leaves
     * the screen.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Going back on OK means the user cannot stay on a form that has no lists to
                // choose from.
                getActivity().onBackPressed();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Sends the filled form to the InsertHolidayNew service and shows a success, unsuccessful or
     * error dialog based on the exact reply text.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot touch the form while the request is running.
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

            // The "All ..." labels are the same string literals inserted at index 0 of the
            // adapters, and String.toString returns the same object, so these reference checks
            // match when the first entry is selected and send "All" in its place. Medium has no
            // such mapping, so "All Mediums" is sent as it stands.
            if (selectedstd=="All Std")
                selectedstd="All";

            if (selectedbatch=="All Batches")
                selectedbatch="All";

            if (selecteddiv=="All Div")
                selecteddiv="All";

            // For a School account selectedbatch stays null, and for a Classes account selecteddiv
            // stays null, because those spinners never get an adapter.
            jsonStr = serv.JSONINSERTHOLIDAYNEW(UID, B_Code, B_Name,Type,selectedmedium,Org_name,selectedstd,selectedbatch,selecteddiv,Holidaydate,Description,Admin_name, "InsertHolidayNew");
            Log.i("Response Login", jsonStr);
            int responseLength = jsonStr.length();
            System.out.println(responseLength);

            // The reply is compared with the quotes included, so only an exact JSON string such as
            // "Success" counts; any other text, including one with extra whitespace, ends in the
            // ERROR dialog.
            if (jsonStr.equals("\"Success\"")) {

                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        // The date and description are cleared only after success, so after a
                        // failure the user can try again without typing everything anew.
                        edtdate.setText("");
                        edtdesc.setText("");

                        showAlertDialog(getActivity(), "SUCCESS", "Holiday Published Sucessfully", true);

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


        protected void onPostExecute(final String message) {

            progressDialog.dismiss();
        }
    }

    /**
     * Loads the medium and std lists, plus either div or batch depending on Type, then builds the
     * spinners. Any exception, such as a network error, unparsable JSON or a missing key, ends the
     * load with an error dialog and leaves the spinners without adapters, so their selected values
     * stay null.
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
            Log.i("UID", UID);
            Log.i("BCODE", B_Code);

            try {

                ServiceSetAdmin serv = new ServiceSetAdmin();

                // Medium and std are loaded for every Type; a failure at any step skips the later
                // requests and the spinner setup, and goes to the catch block.
                jsonStrmedium = serv.JSONGETMEDIUM(UID, "GetMedium");

                JSONArray jsonArray = new JSONArray(jsonStrmedium);
                Log.i("Response Medium", jsonStrmedium);

                // Every element must have a "Medium" key, otherwise getString throws and the whole
                // load ends in the catch block; an empty array leaves only the "All Mediums"
                // entry.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    medium.add(jsonObj.getString("Medium"));
                }

                jsonstrstd = serv.JSONGETSTD(UID, B_Code, "GetStd");

                JSONArray jsonArray1 = new JSONArray(jsonstrstd);
                Log.i("Response Std", jsonstrstd);

                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonObj = jsonArray1.getJSONObject(i);
                    std.add(jsonObj.getString("Std"));
                }

                // Only a School loads divisions and only a Classes account loads batches, so for
                // any other Type both lists stay empty.
                if (Type.equals("School")) {
                    jsonstrdiv = serv.JSONGETDIV(UID, B_Code, "GetDiv");

                    JSONArray jsonArray2 = new JSONArray(jsonstrdiv);
                    Log.i("Response Div", jsonstrdiv);

                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObj = jsonArray2.getJSONObject(i);
                        div.add(jsonObj.getString("Div"));
                    }
                }


                if (Type.equals("Classes")) {
                    jsonstrbatch = serv.JSONGETBATCH(UID, B_Code, "GetBatch");

                    JSONArray jsonArray2 = new JSONArray(jsonstrbatch);
                    Log.i("Response Batch", jsonstrbatch);

                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObj = jsonArray2.getJSONObject(i);
                        batch.add(jsonObj.getString("Batch"));
                    }
                }

                Log.i("Medium", medium.toString());
                Log.i("std", std.toString());
                Log.i("div", div.toString());
                Log.i("Batch", batch.toString());

                // get current activity and perform below code
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Adapters must be set on the main thread, so the lists built in the
                        // background are handed over here.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, medium);
                        adapter.setDropDownViewResource(R.layout.spinnertextcolor);
                        // Adds the "All Mediums" entry at index 0, so it comes first in the
                        // spinner.
                        adapter.insert("All Mediums", 0);
                        dropmedium.setAdapter(adapter);
                        dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                // The Spinner reports its first position once the adapter is set,
                                // so selectedmedium starts as "All Mediums" without the user
                                // touching it.
                                selectedmedium = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED MEDIUM", selectedmedium);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        ArrayAdapter<String> stdadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, std);
                        stdadapter.insert("All Std", 0);
                        dropstd.setAdapter(stdadapter);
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

                        // Matches the visibility rules in onCreateView: the hidden spinner never
                        // gets an adapter, so its selection field stays null.
                        if (Type.equals("School")) {
                            ArrayAdapter<String> divadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, div);
                            divadapter.insert("All Div", 0);
                            dropdiv.setAdapter(divadapter);
                            dropdiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.i("Event ", "Fired");
                                    selecteddiv = parent.getItemAtPosition(position).toString();
                                    Log.i("SELECTED DIV", selecteddiv);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }

                        if (Type.equals("Classes")) {
                            ArrayAdapter<String> batchadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, batch);
                            batchadapter.insert("All Batches", 0);
                            dropbatch.setAdapter(batchadapter);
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

                    }
                });

                progressDialog.dismiss();

            } catch (Exception e) {
                // The null check on getActivity skips the dialog if the fragment has been detached
                // by the time the error is reported.
                Log.e("HOLIDAY", "Loading the lists failed", e);
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() != null) {
                            showAlertDialog(getActivity(), "ERROR", "Unable to load the lists. Please Try Again", false);
                        }
                    }
                });
            }

            return null;

        }


        @Override
        protected void onPostExecute(Void result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
        }
    }

}
