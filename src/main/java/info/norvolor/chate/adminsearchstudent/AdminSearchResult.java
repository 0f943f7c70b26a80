/*
 * Shows the students that match an admin search as a scrolling list. onCreate copies the search
 * criteria from the fragment arguments, and onCreateView reads the stored account values from
 * shared preferences; if a connection is found, it then starts AsyncCallWS. That task sends all of
 * these values to ServiceSetAdmin and parses the JSON array reply into studentsList. It then binds
 * a RecyclerAdapter, or shows a dialog when nothing matched or the request failed. doInBackground
 * reads the fields set in onCreate and onCreateView directly, so both must have run before the
 * task starts.
 */
package info.norvolor.chate.adminsearchstudent;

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

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminSearchResult extends Fragment {
    ProgressDialog progressDialog;
    TextView Message;
    /**
     * Search criteria copied from the arguments in onCreate. A key the caller did not put stays
     * null and is sent to the service as null.
     */
    String Batch,Std,Medium,Div,Filter,Value,UID,Org_name;
    /**
     * Account values read from preferences in onCreateView; jsonStr keeps the raw text of the last
     * response.
     */
    String B_Code,Type,B_Name,Admin_name,jsonStr;

    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    ConnectionDetector cd;

    /**
     * Name of the private preference file that the UID, BCode, Type, BName and Admin Name keys are
     * read from.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    Boolean isInternetPresent = false;
    /**
     * Filled by the background task and handed to the adapter. It is cleared before each parse, so
     * running the task again does not append duplicates.
     */
    private List<StudentItems> studentsList = new ArrayList<>();
    private ArrayList<String> batch, std, medium, div, filter;

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    /**
     * Only param1 is put into the arguments here. The Medium, Batch, Std, Div, Filter and Value
     * keys that onCreate reads must be added to the Bundle separately, or they come back null.
     */
    public static AdminSearchResult newInstance(String param1) {
        AdminSearchResult fragment = new AdminSearchResult();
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
            Medium=getArguments().getString("Medium");
            Batch=getArguments().getString("Batch");
            Std=getArguments().getString("Std");
            Div=getArguments().getString("Div");
            Filter=getArguments().getString("Filter");
            Value=getArguments().getString("Value");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String Title="Search Results";
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_searchresult, container, false);

        registrationPreferences=this.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        Message=(TextView) v.findViewById(R.id.tvmsg);

        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once, when the view is built. Without a connection no request is
        // made, and the dialog only offers a way back.
        isInternetPresent = cd.isConnectingToInternet();

        recyclerView = (RecyclerView) v.findViewById(R.id.students_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A missing key defaults to the empty string, so the later Type.equals("School") check
        // gives false rather than throwing.
        UID=registrationPreferences.getString("UID", "");
        B_Code=registrationPreferences.getString("BCode", "");
        Type=registrationPreferences.getString("Type", "");
        B_Name=registrationPreferences.getString("BName", "");
        Admin_name=registrationPreferences.getString("Admin Name", "");
        Org_name=getActivity().getResources().getString(R.string.org_name);

        if(isInternetPresent)
        {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        }
        else
        {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }
        return v;
    }

    /**
     * Sends the search request off the main thread. onPreExecute shows the blocking progress
     * dialog before doInBackground starts.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            // The spinner cannot be dismissed by the user while the request runs; only the dismiss
            // calls below close it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();
                jsonStr=serv.JSONSEARCHSTUDENT(UID,B_Code,Type,Medium,Batch,Std,Div,Filter,Value,"SearchStudent");
                Log.i("RESULT", jsonStr );
                // The response must parse as a JSON array; anything else throws and goes to the
                // catch block, which shows the error dialog.
                JSONArray arr = new JSONArray(jsonStr);
                if (studentsList == null) {
                    studentsList = new ArrayList<StudentItems>();
                }
                else {
                    studentsList.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        StudentItems std = new StudentItems();
                        studentsList.add(std);
                        std.setSrno(obj.optString("Sr_No"));
                        // For example, First_Name "A" and Last_Name "B" give "A B". optString
                        // turns a missing field into an empty string, so a row with neither field
                        // becomes a single space.
                        std.setName(obj.optString("First_Name") + " " + obj.optString("Last_Name"));
                        // Example: Type "School" with GR_No "105" gives "GR.No : 105", while any
                        // other Type with Roll_No "7" gives "Student ID : 7".
                        if (Type.equals("School")) {
                            std.setStdid("GR.No : " + obj.optString("GR_No"));
                        } else {
                            std.setStdid("Student ID : " + obj.optString("Roll_No"));
                        }
                    }
                }

                // Binding the list and showing dialogs touch views and the activity, so that work
                // is placed in this Runnable instead of running directly in doInBackground.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty array means no student matched: the spinner is closed and the
                        // dialog's OK button returns to the previous screen.
                        if (studentsList.isEmpty()) {
                            Log.i("EMPTY","SHOW TOAST");
                            progressDialog.dismiss();
                            NoDataFound(getActivity(), "No Data Found", "No Student Found For Your Search Criteria.", false);
                        }
                        else {
                            Log.i("SUCESS","STORED IN LOCAL");
                            // A new adapter is built over the same list object each time results
                            // arrive, replacing any adapter set before.
                            adapter = new RecyclerAdapter(getActivity(), studentsList);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            onPostExecute("START");
                        }
                    }
                });
                progressDialog.dismiss();
            }
            catch(Exception e)
            {
                Log.e("EDUCARE", "Search request failed", e);
                // Any failure, from the service call to parsing, ends here. The getActivity check
                // skips the dialog when the fragment is no longer attached.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            showAlertDialog(getActivity(), "Error", "Unable to load search results. Please try again.", false);
                        }
                    }
                });
            }
            return null;
        }

        /**
         * This overload takes a String, so it does not override AsyncTask's onPostExecute(Void).
         * It runs only when called directly, as from the success Runnable.
         */
        protected void onPostExecute(String message) {
            progressDialog.dismiss();
        }
    }

    /**
     * The OK button here does nothing beyond closing the dialog. A true status picks the success
     * icon and false picks the fail icon; every caller here passes false.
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
     * Same dialog as showAlertDialog, but OK calls the activity's onBackPressed, so the user
     * leaves the empty result screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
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
     * Shown when no connection was found before searching. OK goes back, and the icon is
     * nointernet unless status is true.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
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
}
