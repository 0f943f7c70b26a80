/*
 * Loads the medium, standard, division and batch choices for the signed-in admin's branch from
 * ServiceSetAdmin and shows them in spinners. It then checks the typed student name and the
 * selections before opening a student search. onCreateView reads the login details from shared
 * preferences and starts AsyncCallDATA. That task fills the lists on a background thread, and its
 * spinner listeners store each choice in the selected* fields. Those fields are what validate,
 * onSuccess and AsyncCallWS read later. The Type preference decides which of the division and
 * batch spinners is shown, fetched and checked.
 */
package info.norvolor.chate.adminremarks;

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

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.notice.NoticeItems;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminRemarksFragment extends Fragment {

    /**
     * Both tasks share this field, and each onPreExecute replaces it with a new non-cancelable
     * dialog, so the later dismiss calls close whichever dialog the most recently started task
     * created.
     */
    ProgressDialog progressDialog;
    Spinner dropmedium,dropstd,dropdiv,dropbatch;
    /**
     * selectedmedium, selectedstd, selecteddiv and selectedbatch hold the text of each spinner's
     * current item. They are written by the listeners set in AsyncCallDATA and stay null until the
     * lists load; the one of div or batch that Type hides stays null for good.
     */
    String Org_name,UID,B_Code,B_Name,STDNAME,Admin_name,Std,Medium,Div,Batch,jsonStr,jsonstrdiv,jsonstrbatch,jsonStrmedium,jsonstrstd,selectedmedium,Type,selectedbatch,selecteddiv,selectedstd;
    EditText edtstdid,edtremarks;
    /**
     * Name of the preferences file read in onCreateView for UID, BCode, Type, BName and Admin
     * Name; a missing key yields an empty string.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    Boolean isInternetPresent = false;
    private info.norvolor.chate.notice.RecyclerAdapter adapter;
    private List<NoticeItems> noticeList = new ArrayList<>();
    private SharedPreferences.Editor registerationPrefsEditor;
    ConnectionDetector cd;
    /**
     * These lists are handed straight to ArrayAdapter, which keeps the given list as its storage,
     * so inserting a placeholder at index 0 also puts it into these lists.
     */
    private ArrayList<String> medium,std,div,batch;
    private Button Publish;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    /**
     * Stores param1 under ARG_PARAM1 in the arguments bundle, which onCreate reads back into
     * mParam1; arguments set this way are kept when the framework re-creates the fragment.
     */
    public static AdminRemarksFragment newInstance(String param1) {
        AdminRemarksFragment fragment = new AdminRemarksFragment();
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
        // The title is set on every resume, so it matches this screen whenever the fragment comes
        // back into view.
        super.onResume();
        String Title=getActivity().getResources().getString(R.string.admin_sendremarks);
        getActivity().setTitle(Title);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.admin_fragment_remarks,container,false);
        registrationPreferences = this.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        UID=registrationPreferences.getString("UID", "");
        B_Code=registrationPreferences.getString("BCode", "");
        Type=registrationPreferences.getString("Type","");
        B_Name=registrationPreferences.getString("BName", "");
        Admin_name=registrationPreferences.getString("Admin Name","");
        Org_name=getActivity().getResources().getString(R.string.org_name);
        dropmedium=(Spinner)v.findViewById(R.id.spmedium);
        dropstd=(Spinner)v.findViewById(R.id.spstd);
        dropdiv=(Spinner)v.findViewById(R.id.spdiv);
        dropbatch=(Spinner)v.findViewById(R.id.spbatch);
        // The lists are created anew for each view, so a new AsyncCallDATA run does not append to
        // entries left from an earlier view.
        medium=new ArrayList<String>();
        std=new ArrayList<String>();
        div=new ArrayList<String>();
        batch=new ArrayList<String>();
        // "School" hides the batch spinner and "Classes" hides the division spinner. Any other
        // value, including "" when the key is missing, leaves both visible, although AsyncCallDATA
        // then fills neither.
        if(Type.equals("School")){
            dropbatch.setVisibility(View.GONE);
        }
        if(Type.equals("Classes")){
            dropdiv.setVisibility(View.GONE);
        }
        // Loading starts only when connected; otherwise the dialog's OK button takes the user back
        // out of this screen.
        if(isInternetPresent) {
            AsyncCallDATA task = new AsyncCallDATA();
            task.execute();
        }else{
            NoInternet(getActivity(),"No Internet Connection","You don't have internet connection.", false);
        }
        Publish=(Button)v.findViewById(R.id.btn_submit);
        edtstdid=(EditText)v.findViewById(R.id.remarksstdid);
        Publish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    // Connectivity is checked again at click time because it may have changed
                    // since the view was built.
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        STDNAME=edtstdid.getText().toString();
                        if(!validate()){
                            onFailed();
                        }else {
                            onSuccess();
                        }
                    }else{
                        NoInternet(getActivity(),"No Internet Connection","You don't have internet connection.", false);
            }
            }
        });

        return v;
    }
    /**
     * Once the lists are loaded, every check runs even after one fails, so all invalid fields
     * show their errors at once. The placeholder strings compared here must match exactly the ones
     * inserted at index 0 in AsyncCallDATA.
     */
    public boolean validate(){
        boolean valid=true;
        STDNAME=edtstdid.getText().toString();
        if(STDNAME.isEmpty()){
            edtstdid.setError("Enter Student Name");
            valid=false;
        }else{
            edtstdid.setError(null);
        }
        // A null selection means no spinner listener has fired yet, because the lists have not
        // loaded or loading failed. This returns false right away, after the name error has been
        // set but before any spinner error is touched. Example: tapping Publish before loading
        // with an empty name shows the name error and then the onFailed toast.
        if(selectedmedium == null){
            return false;
        }
        if(selectedmedium.equals("Select Medium")){
            // getSelectedView returns the row built from spinnertextcolor; ArrayAdapter given only
            // a layout id needs that layout to be a TextView, so the cast holds and setError marks
            // the spinner itself.
            TextView She=(TextView)dropmedium.getSelectedView();
            She.setError("Select Medium");
            valid=false;
        }else{
            TextView She=(TextView)dropmedium.getSelectedView();
            She.setError(null);
        }
        if(selectedstd.equals("Select Std")){
            TextView She=(TextView)dropstd.getSelectedView();
            She.setError("Select Std");
            valid=false;
        }else{
            TextView She=(TextView)dropstd.getSelectedView();
            She.setError(null);
        }
        // Only the spinner matching Type is checked, because the other one's selection is null and
        // calling equals on it would throw.
        if(Type.equals("Classes")){
            if(selectedbatch.equals("Select Batch")){
                TextView She=(TextView)dropbatch.getSelectedView();
                She.setError("Select Batch");
                valid=false;
            }else{
                TextView She=(TextView)dropbatch.getSelectedView();
                She.setError(null);
            }
        }
        if(Type.equals("School")){
            if(selecteddiv.equals("Select Div")){
                TextView She=(TextView)dropdiv.getSelectedView();
                She.setError("Select Div");
                valid=false;
            }else{
                TextView She=(TextView)dropdiv.getSelectedView();
                She.setError(null);
            }
        }
        return valid;
    }
    public void onFailed() {
        // The toast is generic; the field errors set by validate carry the detail.
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }
    /**
     * Sends no remark here. It packs the selections, Filter "Name" and the typed name as Value
     * into the arguments of AdminSearchStudentList and puts that fragment in R.id.frame in place
     * of this one. Batch is null for "School" and Div is null for "Classes". The transaction is
     * not added to the back stack.
     */
    public void onSuccess() {
        Publish.setEnabled(true);
        STDNAME=edtstdid.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("Medium",selectedmedium);
        bundle.putString("Batch",selectedbatch);
        bundle.putString("Std",selectedstd);
        bundle.putString("Div",selecteddiv);
        bundle.putString("Filter","Name");
        bundle.putString("Value",STDNAME);
        AdminSearchStudentList result = new AdminSearchStudentList();
        result.setArguments(bundle);
        FragmentTransaction fragmentTransaction = (FragmentTransaction) getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, result);
        fragmentTransaction.commit();
    }

    /**
     * status picks the success or fail icon. The OK listener is empty, so the button only closes
     * the dialog, which AlertDialog buttons do by default.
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
        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Same layout as showAlertDialog, but OK calls the activity's onBackPressed, so the user
     * leaves this screen instead of staying on one with empty spinners.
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
        alertDialog.show();
    }
    /**
     * Sends a remark to ServiceSetAdmin built from the login details, the current selections and
     * STDNAME, plus the fixed values "Remarks" and "InsertRemarks". It then chooses a dialog by
     * the exact response text.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
            // The request carries whichever of selecteddiv and selectedbatch the Type left null.
            jsonStr=serv.JSONINSERTREMARKS(UID,B_Code,B_Name,Type,selectedmedium,Org_name,selectedbatch,selectedstd,selecteddiv,STDNAME,"Remarks",Admin_name,"InsertRemarks");
            Log.i("Response Login",jsonStr);
            int le=jsonStr.length();
            System.out.println(le);
            // The comparison includes the quote characters because the service replies with a JSON
            // string literal: the reply "Success" with its quotes is 9 characters, not 7. Each
            // expected reply, including its spelling, must match exactly; any other text falls
            // through to the generic ERROR dialog.
            if(jsonStr.equals("\"Success\"")){
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        edtstdid.setText("");
                        edtremarks.setText("");
                        showAlertDialog(getActivity(),"SUCCESS","Remarks Send Sucessfully",true);
                    }
                });

            }else if(jsonStr.equals("\"Unsucessful\"")){
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(getActivity(),"UNSUCCESSFULL","Please Try Again",false);
                    }
                });


            }else if(jsonStr.equals("\"No Student Found\"")){
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(getActivity(),"UNSUCCESSFULL","No Student Found",false);
                    }
                });


            }else {
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(getActivity(),"ERROR","Please Try Again",false);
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
     * Fetches the lists in a fixed order, medium then standard, then division or batch depending
     * on Type. Only after all of them are parsed does it build the adapters, so the spinners never
     * show a partly filled list.
     */
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
            try {
                    ServiceSetAdmin serv = new ServiceSetAdmin();
                    // Each response must be a JSON array of objects carrying the named key. A
                    // non-array reply or a missing key throws JSONException, which jumps to the
                    // catch before any adapter is set, so every selection stays null and validate
                    // keeps returning false.
                    jsonStrmedium = serv.JSONGETMEDIUM(UID,"GetMedium");
                    JSONArray arr = new JSONArray(jsonStrmedium);
                    Log.i("Response Medium", jsonStrmedium);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        medium.add(obj.getString("Medium"));
                    }
                    jsonstrstd = serv.JSONGETSTD(UID,B_Code,"GetStd");
                    JSONArray arr1 = new JSONArray(jsonstrstd);
                    Log.i("Response Std", jsonstrstd);                    for (int i = 0; i < arr1.length(); i++) {
                        JSONObject obj = arr1.getJSONObject(i);
                        std.add(obj.getString("Std"));
                    }
                // Division is fetched only for "School" and batch only for "Classes"; the other
                // list stays empty.
                if(Type.equals("School")) {
                    jsonstrdiv = serv.JSONGETDIV(UID, B_Code,"GetDiv");
                    JSONArray arr2 = new JSONArray(jsonstrdiv);
                    Log.i("Response Div", jsonstrdiv);
                    for (int i = 0; i < arr2.length(); i++) {
                        JSONObject obj = arr2.getJSONObject(i);
                        div.add(obj.getString("Div"));
                    }
                }
                if(Type.equals("Classes")) {
                    jsonstrbatch = serv.JSONGETBATCH(UID, B_Code,"GetBatch");
                    JSONArray arr3 = new JSONArray(jsonstrbatch);
                    Log.i("Response Batch", jsonstrbatch);
                    for (int i = 0; i < arr3.length(); i++) {
                        JSONObject obj = arr3.getJSONObject(i);
                        batch.add(obj.getString("Batch"));
                    }
                }
                Log.i("Medium", medium.toString());
                Log.i("std", std.toString());
                Log.i("div", div.toString());
                Log.i("Batch", batch.toString());
                // Adapters and listeners are set inside runOnUiThread because spinners are views
                // and may only be touched on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(),R.layout.spinnertextcolor, medium);
                        adapt.setDropDownViewResource(R.layout.spinnertextcolor);
                        // validate compares against this placeholder. Once an adapter is set, the
                        // spinner reports its initial position, so selectedmedium becomes "Select
                        // Medium" until the user picks. Example: ["English","Hindi"] becomes
                        // ["Select Medium","English","Hindi"], and picking position 2 stores
                        // "Hindi".
                        adapt.insert("Select Medium",0);
                        dropmedium.setAdapter(adapt);
                        dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                                Log.i("Event ", "Fired");
                                selectedmedium = adapterView.getItemAtPosition(i).toString();
                                Log.i("SELECTED MEDIUM",selectedmedium);
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(),R.layout.spinnertextcolor,std);
                        adapter.insert("Select Std",0);
                        dropstd.setAdapter(adapter);
                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                                Log.i("Event ", "Fired");
                                selectedstd = adapterView.getItemAtPosition(i).toString();
                                Log.i("SELECTED STD",selectedstd);

                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                            // Adapters are built only for the spinner that Type leaves visible,
                            // which matches the list that was fetched.
                            if(Type.equals("School")) {
                                ArrayAdapter<String> adAdapter = new ArrayAdapter(getActivity(),R.layout.spinnertextcolor,div);
                                adAdapter.insert("Select Div",0);
                                dropdiv.setAdapter(adAdapter);
                                dropdiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                                        Log.i("Event ", "Fired");
                                        selecteddiv = parent.getItemAtPosition(i).toString();
                                        Log.i("SELECTED DIV",selecteddiv);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                            if(Type.equals("Classes")) {
                                ArrayAdapter<String> adp = new ArrayAdapter(getActivity(),R.layout.spinnertextcolor,batch);
                                adp.insert("Select Batch",0);
                                dropbatch.setAdapter(adp);
                                dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                                        Log.i("Event ", "Fired");
                                        selectedbatch = parent.getItemAtPosition(i).toString();
                                        Log.i("SELECTED BATCH",selectedbatch);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                        }
                });
                progressDialog.dismiss();
            }catch (final Exception e) {
                Log.e("REMARKS", "Loading the lists failed", e);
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
