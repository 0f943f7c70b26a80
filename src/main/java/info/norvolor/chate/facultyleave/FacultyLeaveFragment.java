/*
 * Collects a faculty member's leave request and sends it to a web service. The request has a from
 * date, a to date and a reason. onCreateView reads the member's identity fields from the MyPrefs
 * preferences and wires the two read-only date fields to date pickers. It also hooks the submit
 * button, which first checks the connectivity flag taken when the view was built. Then validate()
 * marks any empty or too-short field, and only when every field passes does onSuccess() start
 * AsyncCallWS. That task sends the stored fields plus the three form values in one call and shows
 * a dialog chosen by the exact reply text.
 */
package info.norvolor.chate.facultyleave;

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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FacultyLeaveFragment#newInstance} factory method to
 * create an instance of this fragment.
 */


public class FacultyLeaveFragment extends Fragment {

    /**
     * Identity values are loaded once in onCreateView, and the three form values are copied in on
     * each submit. AsyncCallWS reads all of them from its background thread, so they must be set
     * before execute() is called.
     */
    String UID,B_Code,B_Name,Type,Medium,Org_name,FAC_ID,Name,Datefrom,Dateto,Description;
    String jsonStr;
    /**
     * Sampled only once, in onCreateView. A connection gained or lost afterwards is not noticed
     * until the view is built again.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd ;
    ProgressDialog progressDialog;
    private RecyclerAdapter adapter;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private Button Publish;
    EditText edtdatefrom, edtdateto,edtdesc;
    /**
     * Shared by both date fields; each click replaces it with a newly built dialog.
     */
    private DatePickerDialog fromDatePickerDialog;

    /**
     * Zero-pads single-digit days and months to two digits in day/month/year order. Locale.US
     * keeps the digits and separators fixed whatever the device locale is.
     */
    private SimpleDateFormat dateFormatter;
    private List<NoticeItems> noticeList = new ArrayList<>();

    public FacultyLeaveFragment() {
        // Required empty public constructor
    }

    /**
     * Puts param1 in the arguments bundle so it survives the fragment being recreated; onCreate
     * reads it back into mParam1.
     */
    public static FacultyLeaveFragment newInstance(String param1) {
        FacultyLeaveFragment fragment = new FacultyLeaveFragment();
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
        // Set in onResume rather than onCreateView, so the title is applied again each time this
        // fragment returns to the foreground.
        String Title =  getActivity().getResources().getString(R.string.faculty_leave_app);
        getActivity().setTitle(Title);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fac_fragment_leave, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        // Each missing key falls back to an empty string, so a profile without saved values still
        // reaches the submit call with blank fields instead of null.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Medium = registrationPreferences.getString("Medium", "");
        FAC_ID = registrationPreferences.getString("Faculty ID", "");
        Name = registrationPreferences.getString("Faculty Name", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Publish = (Button) v.findViewById(R.id.btn_submit);
        edtdatefrom = (EditText) v.findViewById(R.id.datefrom);
        edtdateto = (EditText) v.findViewById(R.id.dateto);
        edtdesc=(EditText) v.findViewById(R.id.leavedescription);
        // TYPE_NULL keeps the soft keyboard from opening, so both dates can only be entered
        // through the pickers opened by the click listeners below.
        edtdatefrom.setInputType(InputType.TYPE_NULL);
        edtdateto.setInputType(InputType.TYPE_NULL);

        edtdatefrom.setOnClickListener(new View.OnClickListener() {            // Set From Date (also prefills To Date).

            @Override
            public void onClick(View v) {
                Log.i("FIRED", "DATE EVENT");
                // The picker always opens on the current date, not on the date already shown in
                // the field.
                Calendar newCalendar = Calendar.getInstance();
                fromDatePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // The picker's month is zero-based, which matches Calendar.set, so the
                        // value is passed through unchanged. Only the date part is formatted
                        // afterwards.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        edtdatefrom .setText(dateFormatter.format(newDate.getTime()));
                        // Also fills the to date, so a one-day leave needs a single pick. Choosing
                        // a from date later overwrites any to date picked earlier, so the from
                        // date must be chosen first.
                        edtdateto.setText(dateFormatter.format(newDate.getTime()));
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));




                fromDatePickerDialog.show();
            }
        });
        edtdateto.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Log.i("FIRED", "DATE EVENT");
                Calendar newCalendar = Calendar.getInstance();
                fromDatePickerDialog = new DatePickerDialog(getActivity(),R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        // Changes only the to field; nothing here compares it with the from date.
                        edtdateto.setText(dateFormatter.format(newDate.getTime()));
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                fromDatePickerDialog.show();
            }
        });
        Publish.setOnClickListener(new View.OnClickListener(){                         // ON CLICK ON LEAVE SUBMIT BUTTON
            @Override
            public void onClick(View v){
                // Uses the flag sampled in onCreateView, not a fresh connectivity check.
                if(isInternetPresent) {
                    Datefrom = edtdatefrom.getText().toString();     // Get Date from Datefrom Edittext Box
                    Dateto = edtdateto.getText().toString();
                    Description = edtdesc.getText().toString();
                    // validate() reads the three fields again itself, so it sees the same text
                    // captured just above.
                    if (!validate()) {
                        onFailed();
                    } else {
                        onSuccess();
                    }
                }else{                                                  // If No Internet Then Prompt User To Check Internet
                    showAlertDialog(getActivity(), "No Internet Connection",
                            "You don't have internet connection.", false);
                }
            }
        });
        return v;
    }
    /**
     * Checks every field instead of stopping at the first failure, so each invalid field shows its
     * error at once, and it clears the error on fields that now pass. It returns true only when
     * both dates are non-empty and the reason is at least 5 characters long. For example, "sick"
     * (4) fails and "fever" (5) passes. The dates themselves are not parsed or compared.
     */
    public boolean validate() {
        boolean valid = true;
        Datefrom= edtdatefrom.getText().toString();
        Dateto= edtdateto.getText().toString();
        Description= edtdesc.getText().toString();

        if (Datefrom.isEmpty()) {
            edtdatefrom.setError("Select Valid From Date");
            valid = false;
        } else {
            edtdatefrom.setError(null);
        }
        if (Dateto.isEmpty()) {
            edtdateto.setError("Select Valid To Date");
            valid = false;
        } else {
            edtdateto.setError(null);
        }
        if (Description.isEmpty() || Description.length() < 5) {
            edtdesc.setError("Enter Leave Reason More than 5 Characters");
            valid = false;
        } else {
            edtdesc.setError(null);
        }
        return valid;
    }

    /**
     * Shows only a generic toast, because the specific messages are already on the fields that
     * validate() marked.
     */
    public void onFailed() {
        Toast.makeText(getActivity(),"Error",Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * The button is re-enabled before the task starts. While the request runs, the non-cancelable
     * progress dialog from onPreExecute covers the screen.
     */
    public void onSuccess() {
        Publish.setEnabled(true);
        AsyncCallWS task = new AsyncCallWS();
        task.execute();
    }
    /**
     * Returns without showing anything when context is null, for example when getActivity() is
     * called after the fragment has left its activity. status picks the success or fail icon, and
     * the OK button has no action of its own.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        if (context == null) {
            return;
        }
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
     * Runs the submit request off the main thread. onPreExecute shows a spinner that cannot be
     * cancelled, and doInBackground makes the call and posts one of three result dialogs.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "NOTICE: pre-execute completed");
        }
        @Override
        protected Void doInBackground(String... params) {
            ServiceSetAdmin serv = new ServiceSetAdmin();
            // Sends the identity fields together with the from date, to date and reason captured
            // when the button was clicked, plus the trailing InsertFacultyleave literal.
            jsonStr = serv.JSONFACULTYLEAVE(UID,B_Code,B_Name,Type,Medium,Org_name,FAC_ID,Name,Datefrom,Dateto,Description,"InsertFacultyleave");
            Log.i("Response Login", jsonStr);
            int le = jsonStr.length();
            System.out.println(le);
            // The reply is compared literally, including its JSON quote marks. Success wrapped in
            // double quotes matches, but a bare Success or a different letter case falls through
            // to the ERROR branch.
            if(jsonStr.equals("\"Success\"")) {
                zzid.runOnUiThread(new Runnable() {
                    public void run(){
                        // The form is cleared only on success, so after any other reply the user's
                        // input stays in place for another attempt.
                        edtdatefrom.setText("");
                        edtdateto.setText("");
                        edtdesc.setText("");
                        showAlertDialog(getActivity(), "SUCCESS", "Leave Application Sent Sucessfully,Check Your Attendance Section For Status", true);
                    }
                });
            }else if(jsonStr.equals("\"Unsucessful\"")){
                // Reached only for the exact quoted text checked just above. Any other reply,
                // including an empty one, takes the ERROR branch below.
                zzid.runOnUiThread(new Runnable() {
                    public void run(){
                        showAlertDialog(getActivity(), "UNSUCCESSFULL", "Please Try Again", false);
                    }
                });
            }else{
                zzid.runOnUiThread(new Runnable() {
                    public void run(){
                        showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                    }
                });
            }
            // The spinner is dismissed here, after the result dialog has been handed to
            // zzid.runOnUiThread.
            progressDialog.dismiss();
            return null;
        }


        protected void onPostExecute(String message) {
            progressDialog.dismiss();
        }
    }
}
