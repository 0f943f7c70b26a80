/*
 * Lets an admin compose a notice and publish it to a chosen medium, standard, division or batch.
 * When the view is created it reads the stored user identifiers from shared preferences and hides
 * the batch or division picker according to the stored Type. It then starts AsyncCallDATA, which
 * fetches the option lists and binds them to spinners whose listeners write the current choices
 * into fields. The Publish button re-checks connectivity and validates the title and description.
 * It then starts AsyncCallWS, which sends those fields and selections to the web service and shows
 * a result dialog. The selection fields are filled only once AsyncCallDATA has bound the spinners,
 * and both tasks share the single progressDialog field.
 */
package info.norvolor.chate.adminnotice;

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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AdminNoticeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AdminNoticeFragment extends Fragment {

    /**
     * Current spinner choices, written only by the item-selected listeners set up in AsyncCallDATA
     * and read by AsyncCallWS. For Type "School" the batch spinner gets no adapter, so
     * selectedbatch is never assigned. For "Classes" the same holds for selecteddiv.
     */
    String selectedmedium,selecteddiv,selectedstd,selectedbatch;
    Spinner dropmedium,dropstd,dropdiv,dropbatch;
    /**
     * Option lists filled on the background thread from the service responses, then wrapped in
     * adapters that insert an "All ..." header at index 0.
     */
    private ArrayList<String> medium,batch,div,std;
    EditText edttitle,edtdesc;
    /**
     * Copied from the edit texts on each Publish click and again inside validate(), so AsyncCallWS
     * always sends the last validated text.
     */
    String Title,Description;
    private static final String ARG_PARAM1 = "param1";

    Boolean isInternetPresent = false;
    /**
     * Identity values read from shared preferences in onCreateView and passed to every service
     * call; Org_name comes from a string resource instead.
     */
    String UID,B_Code,Type,B_Name,Admin_name,Org_name;
    private SharedPreferences registrationPreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Raw service responses; jsonStr is compared against quoted literals to pick the publish
     * outcome.
     */
    String jsonStr,jsonStrmedium,jsonstrstd,jsonstrdiv,jsonstrbatch;
    /**
     * Shared by both tasks: whichever task's onPreExecute runs last replaces the reference, and
     * both tasks dismiss whatever dialog it currently points to.
     */
    ProgressDialog progressDialog;
    private Button Publish;
    ConnectionDetector cd;

    private String mParam1;

    private List<NoticeItems> noticeList = new ArrayList<>();
    private RecyclerAdapter adapter;
    public AdminNoticeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment AdminNoticeFragment.
     */
    public static AdminNoticeFragment newInstance(String param1) {
        // Stores param1 in the argument bundle so it survives fragment re-creation; onCreate reads
        // it back into mParam1.
        AdminNoticeFragment fragment = new AdminNoticeFragment();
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
        // Runs on every resume, so the activity title is reset whenever this screen returns to the
        // foreground; this local Title shadows the field of the same name.
        String Title=getActivity().getResources().getString(R.string.admin_notice);
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.admin_fragment_notice,container,false);

        // Opens the same private preferences file the other screens use, keyed by MyPREFERENCES,
        // to read the logged-in user's stored values.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        // Connectivity is checked once here. If it is absent, the data task never runs and the
        // NoInternet dialog's OK button leaves the screen.
        isInternetPresent = cd.isConnectingToInternet();
        UID=registrationPreferences.getString("UID","");
        B_Code=registrationPreferences.getString("BCode","");
        Type=registrationPreferences.getString("Type","");
        B_Name=registrationPreferences.getString("BName","");
        Admin_name=registrationPreferences.getString("Admin Name","");
        Org_name=getActivity().getResources().getString(R.string.org_name);
        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        dropstd = (Spinner) v.findViewById(R.id.spstd);
        dropdiv = (Spinner) v.findViewById(R.id.spdiv);
        dropbatch = (Spinner) v.findViewById(R.id.spbatch);
        medium = new ArrayList<String>();
        std = new ArrayList<String>();
        div=new ArrayList<String>();
        batch=new ArrayList<String>();
        // Only one of the two optional pickers stays visible: "School" hides batch, "Classes"
        // hides division, and any other Type value leaves all four spinners shown.
        if(Type.equals("School")){
            dropbatch.setVisibility(View.GONE);
        }
        if(Type.equals("Classes")){
            dropdiv.setVisibility(View.GONE);
        }
        if (isInternetPresent)
        {
            // Starts the option-list load; the spinners stay empty until its UI-thread block binds
            // the adapters.
            AsyncCallDATA task = new AsyncCallDATA();
            task.execute();
        }
        else{
            NoInternet(getActivity(), "No Internet Connection","You don't have internet connection.", false);
        }

        Publish=(Button)v.findViewById(R.id.btn_submit);
        edttitle=(EditText)v.findViewById(R.id.noticetitle);
        edtdesc=(EditText)v.findViewById(R.id.noticedescription);

        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is re-checked on every click, because the state read in
                // onCreateView may be stale by the time the user publishes.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent)
                {
                    Title=edttitle.getText().toString();
                    Description=edtdesc.getText().toString();
                    // The web request is only started when both fields pass validation; otherwise
                    // the field errors from validate() plus a toast are shown.
                    if (!validate()) {
                        onFailed();
                    } else {
                        onSuccess();
                    }
                }
                else{
                    NoInternet(getActivity(), "No Internet Connection",
                            "You don't have internet connection.", false);
                }
            }   });

        return v;
    }
    /**
     * Checks both fields so that both error markers can appear at once. The title needs at least 3
     * characters, so "Hi" fails and "Exam" passes. The description needs at least 10 characters,
     * so a 9-character text fails and a 10-character text passes. A passing field has its error
     * cleared with setError(null).
     */
    public boolean validate() {
        boolean valid = true;

        Title=edttitle.getText().toString();
        Description=edtdesc.getText().toString();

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
    public void onFailed() {
        // A generic toast, since the specific messages are already attached to the fields by
        // validate().
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();


        Publish.setEnabled(true);
    }

    public void onSuccess() {

        // The button is re-enabled before the request starts, so repeated taps can launch more
        // than one publish task.
        Publish.setEnabled(true);
        AsyncCallWS task = new AsyncCallWS();
        task.execute();
    }



    /**
     * A result dialog whose OK button only closes it; status picks the success or fail icon.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();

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
        alertDialog.show();
    }
    /**
     * Same layout as showAlertDialog, but OK calls onBackPressed, so acknowledging a missing
     * connection navigates away from this screen.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }


    /********************* ASYNC TO PUBLISH NOTICE THROUGH WEB SERVICE **********************/
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user cannot dismiss it while the request runs;
            // it is dismissed from doInBackground after the outcome dialog has been posted.
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "NOTICE: pre-execute completed");
        }




        @Override
        protected Void doInBackground(String... params) {

            ServiceSetAdmin serv = new ServiceSetAdmin();
            // Turns the spinner header labels into the value "All" before sending. The header
            // objects are the same literals inserted by AsyncCallDATA, so selecting a header
            // matches here. The medium header "All Mediums" is not mapped and is sent unchanged.
            if(selectedstd=="All Std"){
                selectedstd="All";
            }
            if(selecteddiv=="All Div"){
                selecteddiv="All";
            }
            if(selectedbatch=="All Batches"){
                selectedbatch="All";
            }
            // If no admin name is stored (missing or empty), the faculty name is sent as the
            // author instead. This re-reads preferences on each publish rather than using the
            // value loaded in onCreateView.
            if(registrationPreferences.getString("Admin Name","").equals("")){
                Admin_name=registrationPreferences.getString("Faculty Name","");
            }else{
                Admin_name=registrationPreferences.getString("Admin Name","");
            }
                // The thirteenth argument, "InsertNotice", names the service operation. The
                // remaining arguments carry the identity values, the selections and the validated
                // text.
                jsonStr=serv.JSONINSERTNOTICE(UID,B_Code,B_Name,Type,selectedmedium,Org_name,selectedbatch,selectedstd,selecteddiv,Title,Description,Admin_name,"InsertNotice");
                Log.i("Response Login", jsonStr);
                int le = jsonStr.length();
                System.out.println(le);
            // The service reply is a JSON-encoded string, so the comparison includes the
            // surrounding quote characters. "Success", "Unsucessful" and any other reply each lead
            // to a different dialog.
            if(jsonStr.equals("\"Success\"")){
                // Dialogs and view changes are posted to run outside this worker thread, because
                // doInBackground must not touch views directly.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The inputs are cleared only on success, so after a failure the user can
                        // retry without retyping.
                        edttitle.setText("");
                        edtdesc.setText("");
                        showAlertDialog(getActivity(), "SUCCESS",
                                "Notice Published Sucessfully", true);
                    }
                });

            }
            else if(jsonStr.equals("\"Unsucessful\"")){
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(getActivity(), "UNSUCCESSFULL","Please Try Again", false);
                    }
                });

            }
            else{
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(getActivity(), "ERROR","Please Try Again", false);
                    }
                });
            }
            // Dismissal happens here, right after the outcome dialog is posted.
            progressDialog.dismiss();
            return null;
        }

        protected void onPostExecute(final String message) {
            // dismiss the progress dialog
            progressDialog.dismiss();
        }

    }

    /********************* ASYNC TO GET STD ,DIV,MEDIUM DATA FROM WEB SERVICE **********************/
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This overwrites the shared progressDialog reference; a dialog still shown by an
            // earlier task would no longer be reachable through the field.
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING STD: pre-execute completed");



        }




        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund","Service Starting");
            Log.i("UID",UID);
            Log.i("BCODE",B_Code);
            // Any service or JSON failure in the block below is logged and the dialog is
            // dismissed. Lists that were already parsed keep their entries, but no adapters are
            // bound, so the spinners stay empty.
            try {

                ServiceSetAdmin serv = new ServiceSetAdmin();

                //For MEDIUM
                jsonStrmedium=serv.JSONGETMEDIUM(UID,"GetMedium");
                // Each response is expected to be a JSON array of objects with one key per list
                // ("Medium", "Std", "Div", "Batch"). A missing key throws and lands in the catch.
                JSONArray arr = new JSONArray(jsonStrmedium);
                Log.i("Response Medium", jsonStrmedium);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    medium.add(obj.getString("Medium"));
                }

                //For STD
                jsonstrstd= serv.JSONGETSTD(UID, B_Code, "GetStd");
                JSONArray  arr1 = new JSONArray(jsonstrstd);
                Log.i("Response Std", jsonstrstd);
                for (int i = 0; i < arr1.length(); i++) {
                    JSONObject obj = arr1.getJSONObject(i);
                    std.add(obj.getString("Std"));
                }

                //For DIV
                if(Type.equals("School")==true){
                    jsonstrdiv=serv.JSONGETDIV(UID,B_Code,"GetDiv");
                    JSONArray arr2 = new JSONArray(jsonstrdiv);
                    Log.i("Response Div", jsonstrdiv);
                    for (int i = 0; i < arr2.length(); i++) {
                        JSONObject obj = arr2.getJSONObject(i);
                        div.add(obj.getString("Div"));
                    }
                }

                //For Batch
                if(Type.equals("Classes")==true){
                    jsonstrbatch=serv.JSONGETBATCH(UID,B_Code,"GetBatch");
                    JSONArray arr3 = new JSONArray(jsonstrbatch);
                    Log.i("Response Batch", jsonstrbatch);
                    for (int i = 0; i < arr3.length(); i++) {
                        JSONObject obj = arr3.getJSONObject(i);
                        batch.add(obj.getString("Batch"));
                    }
                }

                Log.i("Medium",medium.toString());
                Log.i("std",std.toString());
                Log.i("div",div.toString());
                Log.i("Batch",batch.toString());
                // Adapters must be built and attached on the UI thread; the lists were fully
                // populated above, before this runnable is posted.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),
                                R.layout.spinnertextcolor,medium);
                        adapter1.setDropDownViewResource(R.layout.spinnertextcolor);
                        // ArrayAdapter.insert adds the header to the backing list itself, so
                        // medium[0] becomes "All Mediums". Spinners select position 0 once an
                        // adapter is set, so the header becomes the default selection that the
                        // listener records.
                        adapter1.insert("All Mediums",0);
                        dropmedium.setAdapter(adapter1);
                        dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                selectedmedium =parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED MEDIUM", selectedmedium);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),
                                R.layout.spinnertextcolor,std);
                        // Same pattern as the medium spinner: "All Std" becomes the default
                        // choice, and AsyncCallWS later sends it as "All".
                        adapter2.insert("All Std",0);
                        dropstd.setAdapter(adapter2);
                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                selectedstd =parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED STD", selectedstd);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // Division options are bound only for schools; for other types dropdiv has
                        // no adapter and selecteddiv remains unset.
                        if(Type.equals("School")==true) {
                            ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(),
                                    R.layout.spinnertextcolor, div);
                            adapter3.insert("All Div", 0);
                            dropdiv.setAdapter(adapter3);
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
                        // Batch options are bound only for "Classes"; for other types
                        // selectedbatch remains unset.
                        if(Type.equals("Classes")==true) {
                            ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(getActivity(),
                                    R.layout.spinnertextcolor, batch);
                            adapter4.insert("All Batches", 0);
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
                        }

                });

                // Dismissed from the worker thread right after the adapter binding is posted, so
                // the binding may still be pending when the dialog closes.
                progressDialog.dismiss();
            }catch (Exception e){
                Log.e("EDUCARE", "Loading spinner data failed", e);
                progressDialog.dismiss();
            }

            return null;
        }

        protected void onPostExecute(final String message) {
            // dismiss the progress dialog
            Log.i("EDUCARE","STD: Post Request Closed");
            progressDialog.dismiss();
        }

    }

}
