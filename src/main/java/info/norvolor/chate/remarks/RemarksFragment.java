/*
 * Shows a pull-to-refresh list of remarks for the user whose Type, UID, branch code, class and
 * roll details are read from the MyPrefs shared preferences. When a connection is detected, the
 * AsyncCallWS task fetches a JSON array from the web service, turns it into RemarksItems, replaces
 * the local SQLite copy and binds a new RecyclerAdapter; without a connection, Select_Rows
 * rebuilds the list from that SQLite copy. remarksList is the single list shared by both paths and
 * by the adapter, so each load must clear it first. list1 to list3 carry the fetched values from
 * the background task to sqlite().
 */
package info.norvolor.chate.remarks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*--------------------------------------CLASS Declared------------------------------*/

public class RemarksFragment extends Fragment {

    /*--------------------------------------Progress Declated------------------------------*/

    ProgressDialog progressDialog;

    /*--------------------------------------Variable Declaration-------------------------*/

    List<String> list1;
    /**
     * Parallel lists filled in doInBackground with the raw Remarks, Upload_By and Uploaded_On
     * strings; index i in each belongs to the same record, and sqlite() reads them back by that
     * index.
     */
    List<String> list2;
    List<String> list3;
    SQLiteDB sqlite_obj;

    /*--------------------------------------Array List Created------------------------------*/

    private List<RemarksItems> remarksList = new ArrayList<>();

    /*------------------------------|Fragment Layout Variables Declaration|-------------------*/

    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;

   /* ------------------------------ WEBSERVICE REQUIRED VARIABLES  ------------------------- */

    ConnectionDetector cd;
    /**
     * Set before each load; AsyncCallWS.onPreExecute reads it to decide whether to show the
     * progress dialog.
     */
    Boolean isInternetPresent = false;
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Request parameters read from preferences in onCreateView; a missing key leaves an empty
     * string rather than null.
     */
    String Type,Medium,Std,Div,Batch,rollno,grno,UID,B_Code;
    TextView Message;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    /*--------------------------|String to store JSON OBJECT from Server|------------------------*/

    String jsonStr;

    /*-------------------------Fragment Argument Values---------------------------------------*/

    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    /*----------------------------------------Function|onCreate|-------------------------------*/

    public RemarksFragment() {
        // Required empty public constructor
    }
    /**
     * Stores param1 in the argument bundle rather than a field, so onCreate can read it back even
     * when the system recreates the fragment from its saved arguments.
     */
    public static RemarksFragment newInstance(String param1) {
        RemarksFragment fragment = new RemarksFragment();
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

    /*----------------------------------------Function|onResume|-------------------------------*/

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the activity title shows the remarks string whenever this
        // fragment comes back to the front.
        String Title = getActivity().getResources().getString(R.string.remarks);
        getActivity().setTitle(Title);
    }

    /*----------------------------Function|onCreateView|&&FINDING ID FROM FRAGMENT LAYOUT=------*/

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_remarks, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.refresh_layout_remarks);
        coordinatorLayout = (CoordinatorLayout)v.findViewById(R.id.coordinatorLayout);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        Message=(TextView) v.findViewById(R.id.tvmsg);

        // Resets the stored Remarkscount to zero each time this view is created; commit writes it
        // synchronously before loading continues.
        registerationPrefsEditor.putInt("Remarkscount",0);
        registerationPrefsEditor.commit();


    /*------------------------------------WEBSERVICE REQUIRED VARIABLES------------------------------*/

        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked here for the first load. The refresh listener checks it again
        // on each pull, so a connection that appears or drops later is noticed.
        isInternetPresent = cd.isConnectingToInternet();
        Type = registrationPreferences.getString("Type", "");
        UID  = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode","");
        Medium = registrationPreferences.getString("Medium","");
        Std = registrationPreferences.getString("Std", "");
        Div = registrationPreferences.getString("Div", "");
        Batch = registrationPreferences.getString("Batch", "");
        rollno = registrationPreferences.getString("Rollno", "");
         grno= registrationPreferences.getString("GrNo", "");
        Log.i("Type",Type);
        Log.i("UID",UID);
        Log.i("B_Code",B_Code);
        Log.i("Medium",Medium);
        Log.i("Std",Std);
        Log.i("Div",Div);
        Log.i("Batch",Batch);
        Log.i("rollno",rollno);
        Log.i("grno",grno);

        recyclerView = (RecyclerView) v.findViewById(R.id.remarks_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is reused across view creations, so it is emptied before any load adds to it;
        // Select_Rows in particular only appends rows.
        remarksList.clear();
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();

        } else {
            // Offline, the last list stored in SQLite is shown, and the snackbar stays until its
            // CLOSE action is tapped; the empty click listener is enough because tapping a
            // Snackbar action dismisses it.
            Select_Rows();
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

// Changing action button text color
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();

        }


           /* ------------------------------FOR SWIPEREFRESHLAYOUT THREAD()------------------------*/

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stale rows are cleared and the adapter is told at once, since the adapter holds
                // this same list; the null check covers a refresh made before any adapter was
                // created.
                remarksList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();

                } else {
                    Select_Rows();
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                            .setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });

// Changing action button text color
                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar.show();
                }

            }
        });

        return v;
    }

    /*-------------------------------Function|ASYNCTASK TO FETCH DATA for  ONLINE MODE|-------------*/

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        /*--------------------------------VARIABLE DECLARATION-----------------------------------*/

        boolean failure = false;


        /*------------------------|Function For Pre-Execute Method (like ONCREATE() of AsyncTask)|-------*/


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // During a pull-to-refresh the swipe spinner already shows progress, so the dialog is
            // created only for a load not started by a swipe; the success path later dismisses it
            // only when no refresh is running, matching this choice.
            if(isInternetPresent) {
                if(!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("Notice", "Registration: pre-execute completed");
                }
            }
            else
            {
                Select_Rows();
            }
        }

        /*------------------------------FUNCTION FOR DO IN BACKGROUND-------------------------------*/

        protected Void doInBackground(String... params) {
            try {

                ServiceSetPara serv = new ServiceSetPara();
              // Runs on the background thread; jsonStr is a fragment field, so onPostExecute can
              // read the same response later.
              jsonStr = serv.JSONGETREMARKS(Type,UID,B_Code,Medium,Std,Div,Batch,rollno,grno, "Remarks");
              list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                // Rows are collected into a local list first and copied into remarksList only
                // inside the runnable below, so the adapter's list is not changed from this
                // background thread.
                final List<RemarksItems> fetched = new ArrayList<>();
                Log.i("RESULT",jsonStr);
                // A response that is not a JSON array throws, and the catch ends the task by
                // stopping the progress indicators and showing the message view.
                JSONArray arr = new JSONArray(jsonStr);
                if (remarksList == null) {
                    remarksList = new ArrayList<RemarksItems>();
                } else {
                    for (int i = 0; i < arr.length(); i++) {
                        // optJSONObject gives null for an element that is not an object, and the
                        // following optString call then throws, sending control to the catch
                        // block.
                        JSONObject obj = arr.optJSONObject(i);

                        RemarksItems re = new RemarksItems();
                        fetched.add(re);
                        // The displayed item uses optString, which yields an empty string for a
                        // missing key, but the getString calls below throw JSONException on a
                        // missing key; for example, one object lacking Upload_By aborts the whole
                        // load and shows the message view.
                        re.setDescription(obj.optString("Remarks"));
                        re.setPosted(obj.optString("Upload_By"));
                        re.setUploaded(obj.optString("Uploaded_On"));
                        list1.add(obj.getString("Remarks"));
                        list2.add(obj.getString("Upload_By"));
                        list3.add(obj.getString("Uploaded_On"));
                    }


                }
                // All view work is handed to this runnable because Android views may only be
                // touched from the main thread.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        remarksList.clear();
                        remarksList.addAll(fetched);
                        // An empty array, such as [], leaves remarksList empty: the message view
                        // is shown and sqlite() is skipped, so the previously stored offline rows
                        // are kept.
                        if (remarksList.isEmpty()) {

                            Log.i("EMPTY", "SHOW TOAST");
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            Message.setVisibility(View.VISIBLE);
                        } else {
                            Message.setVisibility(View.GONE);
                            // sqlite() reads list1 to list3, which were filled earlier in this
                            // same doInBackground call, so it must run after the loop above.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // A new adapter over remarksList is built on each successful non-empty
                            // fetch and set on the RecyclerView, replacing any adapter from an
                            // earlier load.
                            adapter = new RecyclerAdapter(getActivity(), remarksList);
                            adapter.notifyDataSetChanged();
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);

                            // Called directly from the runnable with a String argument, so it runs
                            // on the main thread right after the adapter is bound.
                            onPostExecute("START");
                        }
                    }
                });
            } catch (Exception e) {
                // Besides unparsable JSON, a failed request or a missing key also lands here;
                // remarksList and the SQLite copy are left as they were before this fetch.
                Log.e("RESULT", "Remarks load failed", e);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        Message.setVisibility(View.VISIBLE);
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String message) {
            // adapter is set by the success runnable just before this method is called, so it is
            // not null on that path.
            adapter.notifyDataSetChanged();
            Log.i("POST", "START");

            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if (jsonStr.equals(null)) {
                Message.setVisibility(View.VISIBLE);
            } else {
                Log.i("ADAPTER", "BINDING AGAIN");
            }

        }
    }

    /*--------------------------------------INSERT DATA IN SQLITE-------------------------------*/

    private void sqlite()
    {
        sqlite_obj.open();
        sqlite_obj.Remarks_Delete();
        RemarksItems NI = new RemarksItems();
        // list1 drives the loop; list2 and list3 were filled in the same iterations, so they have
        // the same size and index i stays in step across all three.
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Remarks_Insert(list1.get(i).toString(),
                    list2.get(i).toString(),
                    list3.get(i).toString());

        }

        sqlite_obj.close();
    }

    /*-------------------------------FUNCTION TO FETCH DATA FROM SQLITEDATABASE--------------------*/

    private void Select_Rows()
    {
        sqlite_obj.open();

        Cursor c = sqlite_obj.Remarks_Get();
        // moveToFirst returns false for an empty result, so the do-while body runs only when there
        // is at least one row.
        if (c.moveToFirst())
        {
            do {

                DisplayRemarks(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
        // With no stored rows, the message view is shown and any spinner is stopped; otherwise a
        // new adapter over remarksList is set, and the extra set inside the refreshing branch only
        // adds stopping the spinner.
        if (remarksList.isEmpty()) {

            Log.i("EMPTY", "SHOW TOAST");
            Message.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
        else {
            adapter = new RecyclerAdapter(getActivity(), remarksList);
            recyclerView.setAdapter(adapter);
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);

        }
    }

    /*-----------------------------|FUNCTION TO SET DATA FROM FETCHED DATA TO ARRAYLIST|----------*/


    private void DisplayRemarks(Cursor c)
    {
        Log.i("OFFLINE MODE","GETTING DATA START");
        RemarksItems remark = new RemarksItems();
        // The item is appended before its fields are set; the list holds a reference to the same
        // object, so the setters below still reach the stored item.
        remarksList.add(remark);
        // Columns are read by position 0, 1 and 2 as description, poster and upload time, the same
        // order in which sqlite() passes values to Remarks_Insert.
        remark.setDescription(c.getString(0));
        remark.setPosted(c.getString(1));
        remark.setUploaded(c.getString(2));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }
}
