/*
 * Shows one student's profile to an admin. The fragment is created with a serial number in its
 * arguments, and onCreate copies it into Srno. onCreateView inflates the layout, hides either the
 * batch row or the GR number row according to the stored Type, and starts AsyncCallWSDATA when a
 * connection is reported. The task fetches the student's details as JSON on a background thread,
 * stores them in shared string fields, and posts a runnable that copies them into the text views
 * and closes the progress dialog. Without a connection, a dialog is shown whose OK button backs
 * out of the screen.
 */
package info.norvolor.chate.adminstudentinfo;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.notice.RecyclerAdapter;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminStudentInfo extends Fragment {

    SQLiteDB sqlite_obj;
    TextView tvname,tvdob, tvmobile, tvfathername, tvmothername, tvaddress;
    TextView tvparentmobile1, tvparentmobile2,tvstddivvalue,tvgrnovalue,tvbatchvalue,tvrollnovalue;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ProgressDialog progressDialog;
    private RecyclerAdapter adapter;
    RecyclerView recyclerView;
    ImageView imgstddiv,imggrno,imgbatch,imgrollno;
    View line,linebatch;
    /**
     * Argument key shared by newInstance and onCreate to pass the student serial number.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    /**
     * Name of the private preferences file from which the account Type is read.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private Button Call,Generate;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Values parsed from the response on the background thread and read later by the UI runnable;
     * Srno is the lookup key taken from the arguments, and Type is the stored account type.
     */
    String Name,Address,DOB,Mobile,Batch,Std,Div,Grno,Rollno,Fathername,Mothername,Parentmobile1,Parentmobile2,Srno,CallPhone,Type;



    public AdminStudentInfo() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment AdminStudentInfo.
     */
    public static AdminStudentInfo newInstance(String param1) {
        // Stores param1 under ARG_PARAM1 so that onCreate can read it back as the serial number,
        // including when the fragment is recreated from its arguments.
        AdminStudentInfo fragment = new AdminStudentInfo();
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
            // Srno and mParam1 receive the same argument value, and Srno is the one sent to the
            // web service; if no arguments were set, Srno stays null.
            Srno = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.admin_student_info, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        isInternetPresent = cd.isConnectingToInternet();
        line = (View)v.findViewById(R.id.viewgrnoline);
        linebatch = (View)v.findViewById(R.id.linebatch);
        Log.i("Srnostdinfo",Srno);
        tvname = (TextView)v.findViewById((R.id.tvnamevalue));
        tvaddress = (TextView) v.findViewById(R.id.tvaddressvalue);
        tvdob = (TextView)v.findViewById(R.id.tvdobvalue);
        tvmobile = (TextView)v.findViewById(R.id.tvmobilevalue);
        tvbatchvalue = (TextView)v.findViewById(R.id.tvbatchvalue);
        tvstddivvalue = (TextView)v.findViewById(R.id.tvsrddivvalue);
        tvgrnovalue = (TextView)v.findViewById(R.id.tvgrnovalue);
        tvrollnovalue = (TextView)v.findViewById(R.id.tvrollnovalue);
        tvfathername = (TextView)v.findViewById(R.id.tvfathernamevalue);
        tvmothername = (TextView)v.findViewById(R.id.tvmothernamevalue);
        tvparentmobile1 = (TextView)v.findViewById(R.id.tvparentmobile1value);
        tvparentmobile2 = (TextView)v.findViewById(R.id.tvparentmobile2value);
        imgbatch = (ImageView)v.findViewById(R.id.imgbatch);
        imgstddiv = (ImageView)v.findViewById(R.id.imgstddiv);
        imggrno = (ImageView)v.findViewById(R.id.imggrno);
        imgrollno = (ImageView)v.findViewById(R.id.imgrollno);

        // An absent Type reads as the empty string, which takes the non-School branch below.
        Type = registrationPreferences.getString("Type","");


        // School accounts show the GR number and hide the batch row with its icon and divider; any
        // other Type shows the batch and hides the GR number row instead. Both values are still
        // filled in later, so only their visibility differs.
        if(Type.equals("School")){

            imgbatch.setVisibility(View.GONE);
            tvbatchvalue.setVisibility(View.GONE);
            linebatch.setVisibility(View.GONE);
        }
        else{
            imggrno.setVisibility(View.GONE);
            tvgrnovalue.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }



        // The request starts only when the detector reports a connection; otherwise the user gets
        // a dialog instead of a spinner.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {

            AsyncCallWSDATA task = new AsyncCallWSDATA();
            task.execute();

        } else {
            NoInternet(getActivity(),"No Internet Connection", "You don't have internet connection.", false);
        }
        return v;
    }
    /**
     * Raw response text, written by the background task and kept on the fragment after the task
     * returns.
     */
    String jsonStr;
    /**
     * Runs the student lookup off the UI thread. Results reach the views through posted runnables
     * rather than onPostExecute, because doInBackground fills the fragment's fields directly and
     * returns null.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("STDINFO","Started webservice");
            Log.i("STDSRNO",Srno);

            // The dialog is shown before the request starts. It is dismissed at the end of the UI
            // runnable once every field has been set, or by the error runnable when the load fails.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);

            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }


        @Override
        protected Void doInBackground(String... params) {

            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();


                    // Blocks until the service returns the text for this serial number under the
                    // StudentDetails operation name; a thrown error or text that is not a JSON
                    // array drops into the catch below.
                    jsonStr = serv.JSONGETSTUDENTDETAILS(Srno, "StudentDetails");
                    // The response must be a JSON array. Each element overwrites the same fields,
                    // so only the last student is displayed. An empty array is reported as an
                    // error.
                    JSONArray arr = new JSONArray(jsonStr);
                    if (arr.length() == 0) {
                        throw new Exception("No student details found");
                    }
                    Log.i("Response STDINFO", jsonStr);
                    int le = jsonStr.length();
                   System.out.println(le);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        // getString throws when a key is absent, so a record missing any of these
                        // fields sends the whole load to the error path. Name joins the first and
                        // last names with one space.
                        Name = obj.getString("First_Name") +" "+obj. getString("Last_Name");

                        Address = obj.getString("Address");
                        DOB =  obj.getString("DOB");
                        Mobile =  obj.getString("Student_Mobile");
                        Batch =  obj.getString("Batch");
                        Std = obj.getString("Std");
                        Div = obj.getString("Div");
                        Grno =obj.getString("GR_No");
                        Rollno =obj.getString("Roll_No");
                        Fathername =obj.getString("Father_Name");
                        Mothername = obj.getString("Mother_Name");
                        Parentmobile1 =obj.getString("Parent_Mobile1");
                        Parentmobile2 =obj.getString("Parent_Mobile2");



                    }

                    // Every field is assigned before this runnable is posted, so the UI thread
                    // reads a complete record.
                    zzid.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("Success", "Saving Default User and entering");
                            tvname.setText(Name);
                            // With org.json, getString returns the text "null" for a JSON null, so
                            // each field compares against that string and shows a dash instead.
                            if(!Address.equals("null")){
                                tvaddress.setText(Address);
                            }
                            else{
                                tvaddress.setText("-");
                            }
                            if(!DOB.equals("null")){
                                // Keeps the first ten characters and drops any time part after the
                                // date; DOB must be at least ten characters long here.
                                tvdob.setText(DOB.subSequence(0,10));
                            }
                            else{
                                tvdob.setText("-");
                            }
                            if(!Mobile.equals("null")){
                                tvmobile.setText(Mobile);
                            }
                            else{
                                tvmobile.setText("-");
                            }
                            if(!Batch.equals("null")){
                                tvbatchvalue.setText(Batch);
                            }
                            else{
                                tvbatchvalue.setText("-");
                            }
                            if(!Std.equals("null")){
                                tvstddivvalue.setText(Std);
                            }
                            else{
                                tvstddivvalue.setText("-");
                            }
                            // Div is appended after the standard with a slash, and a null Div adds
                            // nothing; for example, Std 5 with Div A gives "5 / A", Std null with
                            // Div A gives "- / A", and Std 5 with Div null gives "5".
                            if(!Div.equals("null")){
                                tvstddivvalue.append(" / " + Div);
                            }

                            if(!Grno.equals("null")){
                                tvgrnovalue.setText(Grno);
                            }
                            else{
                                tvgrnovalue.setText("-");
                            }
                            if(!Rollno.equals("null")){
                                tvrollnovalue.setText(Rollno);
                            }
                            else{
                                tvrollnovalue.setText("-");
                            }
                            if(!Fathername.equals("null")){
                                tvfathername.setText(Fathername);
                            }
                            else{
                                tvfathername.setText("-");
                            }
                            if(!Mothername.equals("null")){
                                tvmothername.setText(Mothername);
                            }
                            else{
                                tvmothername.setText("-");
                            }
                            if(!Parentmobile1.equals("null")){
                                tvparentmobile1.setText(Parentmobile1);
                            }
                            else{
                                tvparentmobile1.setText("-");
                            }
                            if(!Parentmobile2.equals("null")){
                                tvparentmobile2.setText(Parentmobile2);
                            }
                            else{
                                tvparentmobile2.setText("-");
                            }

                            progressDialog.dismiss();
                        }
                    });
                } catch(Exception e){
                    // Catches network failures, malformed JSON, a missing key and the empty-array
                    // case thrown above, all of which lead to the same toast.
                    Log.e("STDINFO", "Loading student details failed", e);
                    zzid.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            // The fragment may have been detached while the request ran, so the
                            // toast is skipped then, but the dialog is still dismissed first.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Unable to load student details", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }

                // The return value is not used; all output goes through the posted runnables.
                return null;
        }


        protected void onPostExecute(String message) {

            progressDialog.dismiss();

            if (message != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Builds a one-button alert whose icon is the success drawable when status is true and the
     * fail drawable otherwise; pressing OK only closes it.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {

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
     * Laid out like showAlertDialog, but the false icon is the no-internet drawable, and OK also
     * calls onBackPressed so the user leaves the screen that could not load.
     */
    public void NoInternet(Context context, String title, String message,  Boolean status) {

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

}
