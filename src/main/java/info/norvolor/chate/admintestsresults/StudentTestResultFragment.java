/*
 * Shows one exam's test results in a dialog list, loaded from the web service when a connection is
 * found and from the local database otherwise. AsyncCallWS fetches and parses the JSON off the
 * main thread, then on the main thread swaps the rows into resultList, caches them through
 * sqlite() and attaches a new RecyclerAdapter. Offline, Select_Rows reads the cached rows for the
 * same exam through DisplayResults. resultList is shared by both paths and by the adapter, and the
 * exam name from newInstance keys both the request and the cache, so it must be in the arguments
 * before onCreate runs.
 */
package info.norvolor.chate.admintestsresults;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.results.ResultItems;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentTestResultFragment extends DialogFragment {

    RecyclerView recyclerView;
    private GridLayoutManager lLayout;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Name of the preferences file that holds the stored registration values and the
     * TestResultscount value reset in onCreateView.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    //the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    /**
     * Registration values read from preferences in onCreateView and sent in the web service
     * request; a missing key leaves an empty string, which is sent as it is.
     */
    String Type,B_Code,Medium,Std,Batch,Div,Rollno,Grno,Exam;

    String UID;

    JSONObject obj;

    ConnectionDetector cd;
    /**
     * Connection state, read in onCreateView and read again on each pull to refresh; onPreExecute
     * picks between the progress dialog and the offline path by it.
     */
    Boolean isInternetPresent = false;
    /**
     * Shown only for loads not started by pull to refresh; the main-thread handlers dismiss it
     * only when the refresh indicator is not spinning, which matches that choice.
     */
    ProgressDialog progressDialog;
    /**
     * Raw response of the last web service call, written in doInBackground and read by
     * onPostExecute.
     */
    String jsonStr;

    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    /**
     * Seven parallel lists rebuilt on each fetch: subject, marks obtained, total marks, date,
     * prefixed remarks, attendance and exam name. Index i of every list belongs to the same result
     * and becomes one cached row.
     */
    List<String> list1,list2,list3,list4,list5,list6,list7;

    private RecyclerAdapter adapter;
    /**
     * Backing list for the adapter, shared by the online and offline paths; the adapter keeps this
     * same list, so clearing it and notifying empties the shown cards.
     */
    private List<ResultItems> resultList = new ArrayList<>();
    SQLiteDB sqlite_obj;

    private CoordinatorLayout coordinatorLayout;

    /**
     * Stores the exam name under the key Exam, which onCreate reads back without a null check on
     * the arguments, so the fragment is meant to be built here rather than with the empty
     * constructor.
     */
    public static StudentTestResultFragment newInstance(String param1) {
        StudentTestResultFragment fragment = new StudentTestResultFragment();
        Bundle args = new Bundle();
        args.putString("Exam", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public StudentTestResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // param wraps the exam name as the argument for the cached-row delete and query; it stays
        // null when no name was passed.
        mParam1 = getArguments().getString("Exam");
        if (mParam1 != null) {
            Log.i("Parameter",mParam1);
            param = new String[]{mParam1};
        }
    }

    String[] param;

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.testresults);
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_results_popup, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.refresh_layout_results);
        coordinatorLayout = (CoordinatorLayout)v.findViewById(R.id.coordinatorLayout);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets TestResultscount to zero each time the view is created; commit writes it
        // synchronously before any loading starts.
        registerationPrefsEditor.putInt("TestResultscount", 0);
        registerationPrefsEditor.commit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        Type = registrationPreferences.getString("Type", "");
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Std = registrationPreferences.getString("Std", "");
        Div = registrationPreferences.getString("Div", "");
        Batch = registrationPreferences.getString("Batch", "");
        Rollno = registrationPreferences.getString("Rollno", "");
        Grno = registrationPreferences.getString("GrNo", "");

        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("Std", Std);
        Log.i("Batch", Batch);
        Log.i("Div", Div);
        Log.i("Exam", mParam1);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // resultList is a field that outlives the view, so it is emptied before loading to keep
        // rows from an earlier view from showing twice.
        resultList.clear();
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            // Offline: shows cached rows for this exam, or the No Data Found dialog when the cache
            // has none.
            Select_Rows();
            // The CLOSE action has an empty listener; a Snackbar dismisses itself when its action
            // is tapped, so the button only closes the bar.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
        // Reload the results when the list is pulled down
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first removes the old cards while the reload runs, so an
                // empty or failed reload does not leave stale rows.
                resultList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Connectivity is checked again, as it may have changed since the view was
                // created.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                } else {
                    Select_Rows();
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar.show();
                }
            }
        });

        // Both the close and the positive button only dismiss the dialog; neither saves nor
        // returns anything.
        Button closebtn = (Button) v.findViewById(R.id.close_button);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button okbtn = (Button) v.findViewById(R.id.positive_button);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }

    /**
     * Generic result dialog: status picks the success or fail icon and OK only closes it. The
     * two-argument setButton used here is deprecated, which the suppression covers.
     */
    @SuppressWarnings("deprecation")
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
     * Unlike showAlertDialog, OK here also calls onBackPressed on the activity, leaving the screen
     * when there is nothing to show.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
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
     * Replaces this exam's cached rows: deletes by param, then inserts one row per index of list1
     * to list7. It needs the lists from a finished parse and is called only after rows arrived.
     * Example: two parsed results give two inserts, each ending with the exam name.
     */
    private void sqlite()
    {
        sqlite_obj.open();
        sqlite_obj.TestResults_Delete(param);
        ResultItems items = new ResultItems();
        for(int i = 0; i < list1.size(); i++)
        {
            sqlite_obj.TestResults_Insert(list1.get(i).toString(),list2.get(i).toString(),list3.get(i).toString(),list4.get(i).toString(),list5.get(i).toString(), list6.get(i).toString(), list7.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Appends cached rows for the exam to resultList, so the list must be cleared before calling.
     * An empty result shows No Data Found; otherwise a new adapter is attached and any spinning
     * refresh indicator is stopped.
     */
    private void Select_Rows()
    {
        sqlite_obj.open();
        Log.i("TEST", param.toString());
        Cursor c = sqlite_obj.TestResults_Get(param);
        // moveToFirst is false on an empty cursor, so no row is added and resultList stays as it
        // was.
        if (c.moveToFirst())
        {
            do
            {
                DisplayResults(c);
            } while (c.moveToNext());
        }
        sqlite_obj.close();
        if (resultList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);
        } else {
            adapter = new RecyclerAdapter(getActivity(), resultList);
            recyclerView.setAdapter(adapter);
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Builds one row from cursor columns 0 to 5 by position: subject, marks obtained, total marks,
     * date, remarks and attendance, the order sqlite() inserts them in. Remarks were stored
     * already prefixed, so they are shown unchanged.
     */
    private void DisplayResults(Cursor c)
    {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        ResultItems res = new ResultItems();
        resultList.add(res);
        res.setSubject(c.getString(0));
        res.setMarksobtained(c.getString(1));
        res.setTotalmarks(c.getString(2));
        res.setDate(c.getString(3));
        res.setRemarks(c.getString(4));
        res.setAttendance(c.getString(5));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /**
     * Calls the web service off the main thread and parses the JSON array into the seven cache
     * lists and the rows that then replace resultList on the UI thread, where the views are
     * updated.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is skipped during pull to refresh, where the swipe indicator
            // already shows progress.
            if (isInternetPresent) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("TIMETABLE", "Registration: pre-execute completed");
                }
            }
            else
            {
                Select_Rows();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara serv = new ServiceSetPara();
                // Runs on the background thread; any exception from the call or from parsing goes
                // to the catch block, which reports it on the main thread.
                jsonStr = serv.JSONGETTESTRESULTS(Type,UID,B_Code,Medium,Std,Div,Batch,Grno,Rollno,mParam1,"TestResults");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                list6 = new ArrayList<String>();
                list7 = new ArrayList<String>();
                Log.i("Exam", mParam1);
                Log.i("RESULT", jsonStr);
                JSONArray arr = new JSONArray(jsonStr);
                // Rows are built in this local list off the main thread and handed to resultList
                // only in the runnable below.
                final List<ResultItems> fetched = new ArrayList<ResultItems>();
                Log.i("START","1");
                if (resultList == null) {
                    Log.i("START", "2");
                    resultList = new ArrayList<>();
                    Log.i("START", "3");
                } else {
                    Log.i("START","4");
                    for (int i = 0; i < arr.length(); i++) {
                        Log.i("START","5");
                        obj = new JSONObject();
                        obj = arr.optJSONObject(i);
                        Log.i("START", "6");
                        ResultItems res = new ResultItems();
                        fetched.add(res);
                        // optString gives an empty string for a missing key, while the getString
                        // calls below throw JSONException, so a result missing one of those keys
                        // ends the whole load in the catch block.
                        res.setSubject(obj.optString("Test_Subject"));
                        res.setMarksobtained(obj.optString("Marks_Obtained"));
                        res.setTotalmarks(obj.optString("Total_Marks"));
                        res.setDate(obj.optString("Date_Text"));
                        // A server value of NULL becomes a dash. Example: Result_Remarks Good
                        // gives Remarks: Good, and NULL gives Remarks: -.
                        if(obj.optString("Result_Remarks").equals("NULL"))
                        {
                            res.setRemarks("Remarks: -");
                        }
                        else
                        {
                            res.setRemarks("Remarks: " + obj.optString("Result_Remarks"));
                        }
                        res.setAttendance(obj.optString("Attendance"));
                        Log.i("START", "7");
                        list1.add(obj.getString("Test_Subject"));
                        list2.add(obj.getString("Marks_Obtained"));
                        list3.add(obj.getString("Total_Marks"));
                        list4.add(obj.getString("Date_Text"));
                        // The cached copy is prefixed the same way so offline rows read alike; the
                        // dash form here ends with a space.
                        if(obj.optString("Result_Remarks").equals("NULL"))
                        {
                            list5.add("Remarks: - ");
                        }
                        else
                        {
                            list5.add("Remarks: " + obj.getString("Result_Remarks"));
                        }

                        list6.add(obj.getString("Attendance"));
                        // The exam name is stored with every row so the cache can be deleted and
                        // read per exam through param.
                        list7.add(mParam1);

                        Log.i("START", "8");
                    }
                    Log.i("START", "9");
                }
                // Make changes in UI on the main thread
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        // The fragment may be detached by the time this runs; with no activity to
                        // draw into, the result is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // The list the adapter draws from changes only here, on the main thread.
                        resultList.clear();
                        resultList.addAll(fetched);
                        if (resultList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            // Stops whichever progress sign onPreExecute chose: the refresh
                            // indicator or the dialog.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                        } else {
                            // Rows are cached only when some arrived, so an empty response keeps
                            // the earlier cache for offline use.
                            sqlite();
                            Log.i("SUCESS","STORED IN LOCAL");
                            // The new adapter wraps the same resultList; setAdapter below attaches
                            // it, which binds the rows.
                            adapter = new RecyclerAdapter(getActivity(), resultList);
                            adapter.notifyDataSetChanged ();
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // Calls the String overload below directly; AsyncTask itself calls
                            // only onPostExecute(Void), so this call is the only way that method
                            // runs.
                            onPostExecute("START");
                        }
                    }
                });
            } catch (final Exception ex) {
                // Reached for network, JSON or missing-key errors; resultList keeps what it held
                // before this task, which after a pull to refresh is an empty list.
                Log.e("RESULTS", "Loading the test results failed", ex);
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            progressDialog.dismiss();
                        }
                        showAlertDialog(getActivity(), "Error", "Unable to load the results.", false);
                    }
                });
            }
            return null;
        }

        /**
         * Runs on the main thread because it is called from the success runnable; it notifies the
         * adapter again and stops a refresh indicator that is still spinning.
         */
        protected void onPostExecute(String message) {
            adapter.notifyDataSetChanged ();
            Log.i("POST","START");
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if (jsonStr.equals(null)) {
                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            } else {
                Log.i("ADAPTER","BINDING AGAIN");
            }
        }
    }

}
