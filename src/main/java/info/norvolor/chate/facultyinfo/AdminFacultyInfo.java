/*
 * Fetches the details of one faculty member and fills a screen of text fields with them. The
 * faculty id arrives as the param1 argument, while UID and BCode come from the MyPrefs shared
 * preferences, and all three are sent with the FacultyDetails request. onCreateView binds the
 * eight TextViews and then either starts AsyncCallWSDATA or, without connectivity, shows a dialog
 * that leaves the screen. The task parses the response in the background into string fields, and a
 * UI runnable copies those fields into the views. Any failure ends in a toast instead.
 */
package info.norvolor.chate.facultyinfo;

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

public class AdminFacultyInfo extends Fragment {
    /**
     * param1 carries the faculty id; onCreate copies it into both mParam1 and facid.
     */
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    String UID, Bcode,facid;
    public  static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    TextView tvname,tvaddress,tvdob,tvmobile,tvtelephone,tvemail,tvqualification,tvlastseen;
    ProgressDialog progressDialog;
    /**
     * Written by doInBackground and read by the UI runnable, which is posted only after the
     * parsing loop has set them.
     */
    String Name,Address,DOB,Mobile,Telephone,Email,Qualification,Lastseen,jsonStr,CallPhone;
    private Button Generate,Call;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    SQLiteDB sqlite_obj;

    public AdminFacultyInfo() {
        // Required empty public constructor
    }

    public static AdminFacultyInfo newInstance(String param1) {
        AdminFacultyInfo fragment = new AdminFacultyInfo();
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
            // facid is the id whose details the task requests; with no arguments bundle it stays
            // null.
            facid = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.faculty_info, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, getActivity().MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Check for internet connection
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        // Missing keys yield empty strings, so UID and Bcode are never null when sent.
        UID = registrationPreferences.getString("UID", "");
        Bcode = registrationPreferences.getString("BCode", "");
        Log.i("Srnofacid",facid);
        Log.i("UID",UID);
        Log.i("Bcode",Bcode);
        // The views must be bound before the task starts below, because its UI runnable writes
        // straight into them.
        tvname = (TextView) v.findViewById(R.id.tvnamevalue);
        tvaddress = (TextView) v.findViewById(R.id.tvaddressvalue);
        tvdob = (TextView) v.findViewById(R.id.tvdobvalue);
        tvmobile = (TextView) v.findViewById(R.id.tvmobilevalue);
        tvtelephone = (TextView) v.findViewById(R.id.tvtelephonevalue);
        tvemail = (TextView) v.findViewById(R.id.tvemailvalue);
        tvqualification = (TextView) v.findViewById(R.id.tvqualivalue);
        tvlastseen = (TextView) v.findViewById(R.id.tvlastseen);

        // Check for internet connection
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        // Connectivity is checked only here, at view creation; without it no request is made and
        // the screen shows only the NoInternet dialog.
        if (isInternetPresent) {
            AsyncCallWSDATA task = new AsyncCallWSDATA();
            task.execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }
        return v;
    }
    /**
     * With status false the icon is the nointernet drawable, and OK calls onBackPressed to leave a
     * screen that would otherwise stay empty.
     */
    public void NoInternet(Context context, String title, String message,
                               Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create(); // Setting Dialog
        // Title
        alertDialog.setTitle(title); // Setting Dialog Message
        alertDialog.setMessage(message); // Setting Icon to Dialog
        alertDialog.setIcon((status) ? R.drawable.success
                : R.drawable.nointernet); // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        }); // Showing Alert Message
        alertDialog.show();
    }
    private class AsyncCallWSDATA extends
            AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("STDINFO", "Started webservice");
            Log.i("FACID",facid);
            // setCancelable is left at its default, so unlike the admin-list dialog this one can
            // be closed with back while the request is still running.
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }
        @Override
        protected Void doInBackground(final String... params) {
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();
                jsonStr = serv.JSONFACULTYDETAILS(UID,Bcode,facid,"FacultyDetails");
                JSONArray arr = new JSONArray(jsonStr);
                Log.i("Response FACINFO", jsonStr);
                // An empty array is turned into an exception so it reaches the same catch block
                // and toast as a network or parse error.
                if (arr.length() == 0) {
                    throw new Exception("No faculty details returned");
                }
                int jsonLength = jsonStr.length();
                System.out.println ( jsonLength);
                // Each pass overwrites the same fields, so with several objects the last one is
                // shown; getString throws for a missing key, which also ends in the failure toast.
                for(int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    // First and last name are joined with one space, so "A" and "B" become "A B";
                    // the name gets no null check.
                    Name= obj.getString("First_Name") +" "+ obj.getString("Last_Name");
                    Address =  obj.getString("Address");
                    DOB = obj.getString("DOB");
                    Mobile = obj.getString("Mobile");
                    Telephone= obj.getString("Telephone");
                    Email =  obj.getString("Email");
                    Qualification = obj.getString("Qualification");
                    Lastseen = obj.getString("Lastseen");
                }
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("Success", "Saving Default User and entering");
                        tvname.setText(Name);
                        // A field holding the text null is shown as a dash; each field below
                        // follows the same rule.
                        if (!Address.equals("null")) {
                            tvaddress.setText(Address);
                        }
                        else
                        {
                            tvaddress.setText("-");
                        }
                        if (!DOB.equals("null")) {
                            // Only the first ten characters are kept, so a 19-character value
                            // shows its first 10; a non-null value shorter than ten leaves the
                            // view's existing text in place.
                            if (DOB.length() >= 10 )
                            {
                                CharSequence date = DOB.subSequence(0, 10);
                                tvdob.setText(date);
                            }
                        }
                        else
                        {
                            tvdob.setText("-");
                        }
                        if (!Mobile.equals("null")) {
                            tvmobile.setText(Mobile);
                        }
                        else
                        {
                            tvmobile.setText("-");
                        }
                        if (!Telephone.equals("null")) {
                            tvtelephone.setText(Telephone);
                        }
                        else
                        {
                            tvtelephone.setText("-");
                        }
                        if (!Email.equals("null")) {
                            tvemail.setText(Email);
                        }
                        else
                        {
                            tvemail.setText("-");
                        }
                        if (!Qualification.equals("null")) {
                            tvqualification.setText(Qualification);
                        }
                        else
                        {
                            tvqualification.setText("-");
                        }
                        if (!Lastseen.equals("null")) {
                            tvlastseen.setText(Lastseen);
                        }
                        else
                        {
                            tvlastseen.setText("-");
                        }
                        // Dismissed only after every view is filled; on failure onPostExecute
                        // closes the dialog instead.
                        progressDialog.dismiss();
                        }
                });
            } catch (Exception e) {
                Log.e("FACINFO", "Loading faculty details failed", e);
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        // Routing through the String onPostExecute gives the failure path both the
                        // dismissal and a toast with this message.
                        onPostExecute("Unable to load faculty details.");
                    }
                });
            }
            return null;
        }
        /**
         * This takes a String, so AsyncTask does not call it with the Void result. The failure path
         * in doInBackground calls it directly.
         */
        protected void onPostExecute(String message) {
            progressDialog.dismiss();//On Post Execute
            // getActivity() is null once the fragment is detached, so no toast is shown then.
            if (message != null && getActivity() != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }

    }
}
