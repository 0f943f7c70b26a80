/*
 * Runs an admin's student search and shows the matches in a list. onCreate reads the search
 * criteria from the arguments bundle. onCreateView loads the signed-in user's identity from shared
 * preferences, then either starts the background task or, with no connection, shows a dialog that
 * goes back. The task sends the identity and criteria to the search web service and parses the
 * JSON reply into studentsList. On the UI thread it then installs a RecyclerAdapter, or shows a
 * no-data dialog that also goes back. doInBackground reads these fields directly, so they must be
 * set before the task starts.
 */
package info.norvolor.chate.adminremarks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.norvolor.chate.R;
import info.norvolor.chate.adminsearchstudent.StudentItems;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminSearchStudentList extends Fragment
{

    /**
     * newInstance stores param1 under this key, and onCreate reads it back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    TextView Message;
    /**
     * The background task clears and refills this list on each run, so rows from an earlier search
     * do not pile up; the UI thread then hands the same instance to the adapter.
     */
    private List<StudentItems> studentsList = new ArrayList<StudentItems>();
    String jsonStr;
    String  UID , Type , Org_name, Admin_name , B_Name , B_Code  ;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Preferences file holding UID, BCode, Type, BName and Admin Name; a missing key reads as "".
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private String mParam1;
    /**
     * Search criteria read from the argument keys of the same names and passed unchanged to the
     * service; each stays null if its key is absent.
     */
    String Medium, Batch , Std, Div, Filter, Value;
    private ArrayList<String> medium ,  batch, std, div,filter;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    /**
     * Only param1 goes into the bundle, so Medium, Batch, Std, Div, Filter and Value stay null
     * unless the caller adds those keys to the arguments.
     */
    public static AdminSearchStudentList newInstance(String param1) {
        AdminSearchStudentList fragment = new AdminSearchStudentList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public AdminSearchStudentList() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            Medium = getArguments().getString("Medium");
            Batch = getArguments().getString("Batch");
            Std = getArguments().getString("Std");
            Div = getArguments().getString("Div");
            Filter = getArguments().getString("Filter");
            Value = getArguments().getString("Value");

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        String Title = "Search Results" ;
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_searchresult, container, false);
        // UID, B_Code and Type are loaded here, before the task runs, because doInBackground reads
        // them.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        Message = (TextView) v.findViewById(R.id.tvmsg) ;
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once per view creation, so recreating the view runs the search
        // again.
        isInternetPresent = cd.isConnectingToInternet();
        recyclerView = (RecyclerView) v.findViewById(R.id.students_recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        UID = registrationPreferences.getString( "UID", "");
        B_Code = registrationPreferences.getString( "BCode", "");
        Type = registrationPreferences.getString( "Type", "");
        B_Name =  registrationPreferences.getString( "BName", "");
        Admin_name =  registrationPreferences.getString ("Admin Name","");
        Org_name = getActivity().getResources().getString(R.string.org_name);
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();

        }
        else
        {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }
        return  v;

    }

    /**
     * Plain dialog whose OK only closes it; status picks the success or fail icon, and the task's
     * error path passes false.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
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
     * Unlike showAlertDialog, OK here calls onBackPressed, so the user leaves the empty results
     * screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status ) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }
    /**
     * Same as NoDataFound, but a false status shows the nointernet icon.
     */
    public void NoInternet(Context context, String title, String message, Boolean status ) {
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

    private class AsyncCallWS extends AsyncTask<String, Void, Void>
    {
        boolean failure = false;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so the user cannot act on the screen until one of the dismiss calls
            // runs.
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }
        @Override
        protected Void doInBackground(String... params)
        {
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();
               // The final argument names the service operation. The reply must be JSON array
               // text: anything else makes the JSONArray constructor throw, which sends control to
               // the catch block.
               jsonStr = serv.JSONSEARCHSTUDENT(UID,B_Code,Type, Medium,Batch, Std, Div, Filter, Value, "SearchStudent");
                Log.i("RESULT",jsonStr);
                JSONArray arr  = new JSONArray(jsonStr);
                if (studentsList ==  null)
                {
                    studentsList = new ArrayList<StudentItems>();
                }
                else {
                    studentsList.clear();
                    // Each array element becomes one StudentItems, in server order; a reply of []
                    // leaves the list empty.
                    for (int i1 = 0; i1 < arr.length(); i1++) {
                        JSONObject obj = arr.optJSONObject(i1);
                        StudentItems std = new StudentItems();
                        studentsList.add(std);
                        // optString returns "" for a missing key, so absent fields do not throw;
                        // for example, First_Name "Asha" with no Last_Name gives the name "Asha ".
                        std.setSrno(obj.optString("Sr_No"));
                        std.setMedium(obj.optString("Medium"));
                        std.setStd(obj.optString("Std"));
                        std.setBatch(obj.optString("Batch"));
                        std.setDiv(obj.optString("Div"));
                        std.setName(obj.optString("First_Name") + " " + obj.optString("Last_Name"));

                        // Type comes from preferences. "School" shows the GR_No, for example
                        // "GR.No : 123" with onlyid "123". Any other value uses Roll_No with the
                        // "Student ID : " prefix.
                        if (Type.equals("School")) {
                            std.setStdid("GR.No : " + obj.optString("GR_No"));
                            std.setOnlyid(obj.optString("GR_No"));
                        } else {
                            std.setStdid("Student ID : " + obj.optString("Roll_No"));
                            std.setOnlyid(obj.optString("Roll_No"));

                        }
                    }
                }


                    // The adapter and the dialogs touch views, so they are posted to the UI thread
                    // instead of running on the worker thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (studentsList.isEmpty()) {
                                Log.i("EMPTY","SHOW TOAST");
                                progressDialog.dismiss();
                                NoDataFound(getActivity(), "No Data Found", "No Student Found For Your Search Criteria.", false);
                            } else {
                                Log.i("SUCESS","STORED IN LOCAL");
                                // A new adapter is built each run over the same list instance that
                                // was just filled.
                                adapter = new RecyclerAdapter(getActivity(), studentsList);
                                adapter.notifyDataSetChanged();
                                recyclerView.setAdapter(adapter);
                                // Called directly to dismiss the progress dialog once the adapter
                                // is in place.
                                onPostExecute("START");
                            }

                        }
                    });

                   // Dismisses the dialog once parsing is done, whichever branch the posted
                   // runnable takes.
                   progressDialog.dismiss();

            }

            catch (Exception e)
            {
                // Network, JSON and other exceptions all end here. The error dialog is shown only
                // while getActivity still returns an activity.
                Log.e("RESULT", "Search request failed", e);
                progressDialog.dismiss();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlertDialog(activity, "Error", "Unable to load search results. Please try again.", false);
                        }
                    });
                }
            }

            return null;
        }

        /**
         * Closes the progress dialog; the success branch of the posted runnable calls it.
         */
        protected void onPostExecute(String message)
        {
            progressDialog.dismiss();

        }


    }
}
