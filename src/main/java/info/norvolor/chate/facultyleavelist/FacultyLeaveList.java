/*
 * Loads one faculty member's leave requests from a web service and lists them as cards. The
 * faculty ID comes from the fragment argument, while UID and BCode come from MyPrefs. onCreateView
 * clears the list and starts AsyncCallWS when a connection was detected. Otherwise it shows a
 * dialog whose OK button leaves the screen. The task parses the reply as a JSON array into
 * LeaveItems, then either shows the empty-state message or hands the list to this package's
 * RecyclerAdapter.
 */
package info.norvolor.chate.facultyleavelist;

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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FacultyLeaveList#newInstance} factory method to
 * create an instance of this fragment.
 */

public class FacultyLeaveList extends Fragment{
    /**
     * FAC_ID is set from the fragment argument in onCreate, and UID and B_Code from preferences in
     * onCreateView. All three are read by the background task.
     */
    String UID,B_Code,B_Name,Admin_name,jsonStr,FAC_ID,Org_name;
    Boolean isInternetPresent = false;
    ConnectionDetector cd ;
    TextView Message;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    private RecyclerAdapter adapter;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Filled by the background task and then shown by the adapter. The adapter keeps this same
     * list object rather than a copy.
     */
    private List<LeaveItems> leaveList = new ArrayList<>();

    /**
     * param1 carries the faculty ID, and onCreate copies it into both mParam1 and FAC_ID.
     */
    public static FacultyLeaveList newInstance(String param1) {
        FacultyLeaveList fragment = new FacultyLeaveList();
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
            // If the fragment has no arguments, FAC_ID stays null and is sent that way.
            FAC_ID = getArguments().getString(ARG_PARAM1);
        }
    }
    public void onResume() {
        super.onResume();
        String Title = "Leave Application";
        getActivity().setTitle(Title);
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_searchresult, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        Message = (TextView) v.findViewById(R.id.tvmsg);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        recyclerView = (RecyclerView) v.findViewById(R.id.students_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        // Cleared before each fetch, so a rebuilt view of the same fragment instance reloads the
        // list instead of adding duplicate entries.
        leaveList.clear();
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);
        }
        return v;
    }
    /**
     * Pressing OK triggers the activity's back action, so without a connection the user is taken
     * off this empty screen.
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
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
                // Requests the list for FAC_ID, passing the fixed values All and FacultyLeaveList
                // along with it.
                jsonStr = serv.JSONFACULTYLEAVELIST(UID,B_Code,FAC_ID,"All","FacultyLeaveList");
                Log.i("RESULT", jsonStr);
                // Throws a JSONException when the reply is not a JSON array, for example plain
                // error text. That sends control to the catch below, which shows the message view.
                JSONArray arr = new JSONArray(jsonStr);
                if(leaveList == null) {
                    leaveList = new ArrayList<>();
                }else{
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        LeaveItems leave = new LeaveItems();
                        leaveList.add(leave);
                        // optString returns an empty string for a missing key, so a row without
                        // Status still produces a card, just with a blank value.
                        leave.setSrno(obj.optString("Sr_No"));
                        leave.setFacid(obj.optString("FAC_ID"));
                        leave.setStatus(obj.optString("Status"));
                        leave.setReason(obj.optString("Leave_Reason"));
                        leave.setRequestedon(obj.optString("Applied_On"));
                        // Joins both ends into one string. For example, from A and to B give "A TO
                        // B", which becomes the card's duration line.
                        leave.setDuration(obj.optString("Leave_From")+" TO "+obj.optString("Leave_To"));
                    }
                }
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        // An empty array leaves no entries, so the message view is shown instead
                        // of an adapter.
                        if (leaveList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            Message.setVisibility(View.VISIBLE);
                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // A new adapter is created over leaveList on each successful load; it
                            // is not reused from an earlier load.
                            adapter = new RecyclerAdapter(getActivity(), leaveList);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            // Called directly, this only dismisses the spinner; the message
                            // argument is ignored.
                            onPostExecute("START");
                        }
                    }
                });
                progressDialog.dismiss();
            }catch(Exception e){
                // Any failure in the call, the parsing or the row handling ends here. It is
                // logged, and the message view is shown in place of the list.
                Log.e("EDUCARE", "Leave list could not be loaded", e);
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        Message.setVisibility(View.VISIBLE);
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
