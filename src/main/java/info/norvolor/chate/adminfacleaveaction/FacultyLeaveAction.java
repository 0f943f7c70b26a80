/*
 * Shows an admin the faculty leave applications returned by a web service. onCreateView reads the
 * stored UID and BCode from the "MyPrefs" shared preferences and checks connectivity. If a
 * connection is present it starts AsyncCallWS; otherwise it shows a dialog that sends the user
 * back. AsyncCallWS shows a blocking progress dialog and calls JSONFACULTYLEAVELIST. It parses
 * each JSON object into a LeaveItems appended to leaveList. Then, on the UI thread, it either
 * reveals the Message view when the list is empty or installs a RecyclerAdapter over leaveList.
 */
package info.norvolor.chate.adminfacleaveaction;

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
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.facultyleavelist.LeaveItems;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A {@link Fragment} that lists faculty leave applications.
 */
public class FacultyLeaveAction extends Fragment {
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    RecyclerView recyclerView;
    /**
     * Filled by AsyncCallWS on its background thread, then handed by reference to RecyclerAdapter,
     * which stores that same list.
     */
    private List<LeaveItems> leaveList = new ArrayList<>();
    private RecyclerAdapter adapter;
    ProgressDialog progressDialog;
    TextView Message;
    String Std, Medium, Batch, Div;
    String jsonStr;
    String Filter, Value;
    private ArrayList<String> std, medium, batch, div, filter;
    String Org_name;

    String UID, B_Code, Type, B_Name, Admin_name;

    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;


    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    public FacultyLeaveAction() {


    }

    /**
     * Stores param1 in the argument bundle so onCreate can read it back into mParam1, including
     * when the framework recreates the fragment from its arguments.
     */
    public static FacultyLeaveAction newInstance(String param1) {
        FacultyLeaveAction fragment = new FacultyLeaveAction();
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

    /**
     * Runs on every resume, so the activity title is set again when this screen comes back into
     * view.
     */
    public void onResume() {
        super.onResume();

        String Title = "Leave Application";
        getActivity().setTitle(Title);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_searchresult, container, false);

        // RecyclerAdapter also reads the "MyPrefs" file, for "Admin Name". Here the stored UID and
        // BCode are the values sent with the list request.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        //Internet Connection Checker
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once per view creation, and the result decides below whether the
        // load starts.
        isInternetPresent = cd.isConnectingToInternet();


        Message = (TextView) v.findViewById(R.id.tvmsg);
        recyclerView = (RecyclerView) v.findViewById(R.id.students_recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);


        // Each missing key falls back to the given default, so the load still runs when nothing
        // has been saved under these keys.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);

        // Clearing before each load keeps a recreated view from appending a second copy of every
        // row to the list it already holds.
        leaveList.clear();

        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }


        return v;

    }

    /**
     * Modal alert whose OK button calls onBackPressed on the host activity, leaving this screen.
     * status true picks the success icon and false the no-internet icon.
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


    /**
     * The String parameters passed to execute are not read. Results reach the screen through
     * runOnUiThread rather than through the task's Void result.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss it while the request runs. It is
            // dismissed on the empty path, through onPostExecute("START") on the success path,
            // after the UI post, or in the error runnable.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();

                // Any exception from this call or from the parsing below jumps to the catch block,
                // which shows a toast instead of the list.
                jsonStr = serv.JSONFACULTYLEAVELIST(UID, B_Code, "All", "All", "FacultyLeaveList");

                Log.i("RESULT", jsonStr);

                // The response must be a JSON array; any other text throws here. leaveList is
                // initialised at declaration, so the else branch runs and each element becomes one
                // LeaveItems.
                JSONArray arr = new JSONArray(jsonStr);
                if (leaveList == null)
                    leaveList = new ArrayList<LeaveItems>();

                else {
                    for (int i = 0; i < arr.length(); i++) {
                        // optJSONObject yields null for an element that is not an object. The
                        // following optString call would then throw, ending in the catch toast.
                        // Missing fields become empty text rather than throwing.
                        JSONObject obj = arr.optJSONObject(i);
                        LeaveItems leave = new LeaveItems();
                        leaveList.add(leave);
                        leave.setSrno(obj.optString("Sr_No"));
                        leave.setFacid(obj.optString("FAC_ID"));
                        leave.setFacname(obj.optString("Name"));
                        leave.setReason(obj.optString("Leave_Reason"));
                        leave.setRequestedon(obj.optString("Applied_On"));
                        // Example: Leave_From A and Leave_To B give the duration text "A TO B".
                        leave.setDuration(obj.optString("Leave_From") + " TO " + obj.optString("Leave_To"));
                        leave.setStatus(obj.optString("Status"));


                    }
                }
                // Adapter and view changes must run on the main thread. The runnable checks
                // getActivity() again because the fragment may have been detached while the
                // request ran.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        if (leaveList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            Message.setVisibility(View.VISIBLE);
                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            adapter = new RecyclerAdapter(getActivity(), leaveList);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);


                            // This onPostExecute takes a String, so it is an ordinary method
                            // reached only through this direct call. Its one job is dismissing the
                            // progress dialog.
                            onPostExecute("START");
                        }
                    }
                });
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("LEAVE", "Loading the leave applications failed", e);
                // The error runnable also returns early once the fragment has no activity, so a
                // detached fragment shows no toast.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Unable to load the leave applications.", Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        protected void onPostExecute(String message) {
            progressDialog.dismiss();

        }

    }

}
