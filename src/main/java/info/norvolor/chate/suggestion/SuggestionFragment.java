/*
 * Collects a suggestion from a signed-in user and submits it together with profile values read
 * from the "MyPrefs" shared preferences. onCreateView loads those values and the organisation
 * name, prefills the name and mobile fields, and wires the submit button. A click rechecks
 * connectivity, copies the four form fields into instance fields and runs validate; if every field
 * passes, a new AsyncCallWS is started. Its background step passes all the shared fields to
 * ServiceSetPara.JSONSETSUGGESTION and picks a result dialog from the exact reply text. The
 * instance fields are the only channel between the form and the task, so they must be filled
 * before execute is called.
 */
package info.norvolor.chate.suggestion;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.notice.NoticeItems;
import info.norvolor.chate.notice.RecyclerAdapter;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

public class SuggestionFragment extends Fragment {
    /**
     * Profile values are set in onCreateView and the four form values at click time; AsyncCallWS
     * reads them all from its background thread, so it sends whatever was last stored here before
     * execute.
     */
    String Type, UID, B_Code, B_Name, Medium, Org_name, Std, Div, Batch, Rollno, Grno, Mobile, Name, Subject, Suggestion;
    /**
     * Preferences file read in onCreateView for keys such as "UID", "BCode" and "Username".
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    EditText edtname, edtmobile, edtsubject, edtsuggestion;
    private Button Generate;
    String jsonStr;
    SQLiteDB sqlite_obj;
    ProgressDialog progressDialog;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private RecyclerAdapter adapter;
    RecyclerView recyclerView;
    List<String> list1, list2, list3, list4, list5;
    private List<NoticeItems> noticeList = new ArrayList<>();

    public SuggestionFragment() {
        // Required empty public constructor
    }
    /**
     * Puts param1 into the argument bundle, which the framework keeps across re-creation, so
     * onCreate can read it back.
     */
    public static SuggestionFragment newInstance(String param1) {
        SuggestionFragment fragment = new SuggestionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set here rather than in onCreateView so it is restored each time the
        // fragment returns to the front.
        String Title = this.getActivity().getResources().getString(R.string.suggestion);
        this.getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_suggestion_three, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        Generate = (Button) v.findViewById(R.id.btn_submit);
        cd = new ConnectionDetector(getActivity());
        //  Check if Internet present
        isInternetPresent = cd.isConnectingToInternet();
        // Missing keys default to "", so a user with no stored profile still gets the form, and
        // the empty values are sent to the service as they are.
        Type = registrationPreferences.getString("Type", "");
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        B_Name = registrationPreferences.getString("BName", "");
        Medium = registrationPreferences.getString("Medium", "");
        Org_name = this.getActivity().getApplicationContext().getResources().getString(R.string.org_name);
        Std = registrationPreferences.getString("Std", "");
        Div = registrationPreferences.getString("Div", "");
        Batch = registrationPreferences.getString("Batch", "");
        Rollno = registrationPreferences.getString("Rollno", "");
        Grno= registrationPreferences.getString("GrNo", "");
        // The stored login name under "Username" is used as the mobile number that prefills the
        // form.
        Mobile = registrationPreferences.getString("Username", "");
        Name = registrationPreferences.getString("Student Name", "");
        edtname = (EditText) v.findViewById(R.id.tvname);
        edtmobile = (EditText) v.findViewById(R.id.tvmobile);
        edtsubject = (EditText) v.findViewById(R.id.tvsubject);
        edtsuggestion = (EditText) v.findViewById(R.id.tvthoughts);

        edtmobile.setText(Mobile.toString());
        edtname.setText(Name.toString());
        Generate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Rechecked on every click, so a connection lost after the view was built shows
                // the alert instead of starting a request.
                isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent) {
                    Name = edtname.getText().toString();
                    Mobile = edtmobile.getText().toString();
                    Subject = edtsubject.getText().toString();
                    Suggestion = edtsuggestion.getText().toString();
                    if (!validate()) {
                        onSuggestionFailed();
                    } else {
                        onSuggestionSuccess();

                    }
                }else{
                    // Internet Connection is not present
                    showAlertDialog(getActivity(), "No Internet Connection","You don't have internet connection.", false);
                }
            }
        });
        Log.i("UID" ,UID);
        Log.i("B_Code" ,B_Code);
        Log.i("Medium" ,Medium);
        return v;
    }
    /**
     * Every field is checked without stopping at the first failure, so all errors show at once,
     * and a passing field has its old error cleared with setError(null); the result is true only
     * when all four pass.
     */
    public boolean validate() {
        boolean valid = true;
        Name = edtname.getText().toString();
        Mobile = edtmobile.getText().toString();
        Subject = edtsubject.getText().toString();
        Suggestion = edtsuggestion.getText().toString();
        // The mobile number must match Patterns.PHONE and also be at least 10 characters, so
        // "12345" matches the pattern but is rejected for length.
        if (Mobile.isEmpty() || !android.util.Patterns.PHONE.matcher(Mobile).matches() || Mobile.length() < 10) {
            edtmobile.setError("Enter Valid Mobile No");
            valid = false;
        } else {
            edtmobile.setError(null);
        }

        // A name needs at least 3 characters, so "Al" is rejected.
        if (Name.isEmpty() || Name.length() < 3) {
            edtname.setError("Enter Valid Name");
            valid = false;
        } else {
            edtname.setError(null);
        }
        // A subject of 9 characters is rejected and one of exactly 10 is accepted.
        if (Subject.isEmpty() || Subject.length() < 10) {
            edtsubject.setError("Enter Subject More than 10 Characters");
            valid = false;
        } else {
            edtsubject.setError(null);
        }
        // The check here requires at least 5 characters, so a 4-character suggestion is rejected.
        if (Suggestion.isEmpty() || Suggestion.length() < 5) {
            edtsuggestion.setError("Enter Suggesstion More than 50 Characters");
            valid = false;
        } else {
            edtsuggestion.setError(null);
        }
        return valid;
    }
    /**
     * Only a toast is needed here because validate has already put an error on each bad field.
     */
    public void onSuggestionFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Generate.setEnabled(true);
    }

    /**
     * An AsyncTask can run only once, so each click that passes validation builds and starts its
     * own task.
     */
    public void onSuggestionSuccess() {
        Generate.setEnabled(true);
        AsyncCallWS task = new AsyncCallWS();
        task.execute();
    }

    /**
     * Sends the suggestion off the UI thread; the String parameters are not used, since all input
     * comes from the fragment's fields.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown before the request starts and dismissed in
            // doInBackground once the reply is in.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            Log.i("SMG", "Suggestion: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
                ServiceSetPara serv = new ServiceSetPara();
                // Arguments are positional, so their order here has to match JSONSETSUGGESTION's
                // parameters; the last literal is passed as "Suggestion".
                jsonStr = serv.JSONSETSUGGESTION(Type, UID, B_Code, B_Name, Medium, Org_name,
                        Batch, Std, Div, Grno, Rollno, Name, Mobile, Subject, Suggestion, "Suggestion");
                // A failed call answers null, which gets the generic error below.
                if (jsonStr == null) {
                    jsonStr = "";
                }
                Log.i("Response Login",jsonStr);
                int le = jsonStr.length();
                System.out.println(le);
            progressDialog.dismiss();
            // The reply is compared with its surrounding quotes included, so only the exact text
            // "Success" in quotes counts, and anything else, including "" from a null reply, falls
            // through to the later branches.
            if(jsonStr.equals("\"Success\"")){
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        // The fragment may have been detached while the request ran; getActivity
                        // is then null and no dialog is shown.
                        if (getActivity() == null) {
                            return;
                        }
                        // Only subject and suggestion are cleared on success, so name and mobile
                        // stay filled for the next submission.
                        edtsubject.setText("");
                        edtsuggestion.setText("");
                        showAlertDialog(getActivity(), "SUCCESS", "Submitted Sucessfully", true);
                    }
                });
            }
            else if(jsonStr.equals("\"Unsucessful\"")){
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        showAlertDialog(getActivity(), "UNSUCCESSFULL", "Please Try Again", false);
                    }
                });
            }
            else{
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String message) {

        }
    }

    /**
     * The status flag picks the success or fail icon; the OK listener is empty because a button on
     * an AlertDialog closes the dialog on its own.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        alertDialog.show();
    }
}
