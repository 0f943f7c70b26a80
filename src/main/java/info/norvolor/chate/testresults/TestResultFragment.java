/*
 * Shows the test results for one exam, passed as the fragment argument, in a RecyclerView. With a
 * connection, AsyncCallWS fetches JSON through ServiceSetPara and parses it two ways: into
 * ResultItems for display and into seven parallel string lists. sqlite() then writes those lists
 * to the local database after calling TestResults_Delete for that exam. Without a connection,
 * Select_Rows reads the stored rows instead. The same choice is made on each pull-to-refresh.
 * resultList is shared with every RecyclerAdapter built here, and loads append to it, so it is
 * cleared before each load.
 */
package info.norvolor.chate.testresults;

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
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import info.norvolor.chate.results.ResultItems;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestResultFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the exam value that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";

    SQLiteDB sqlite_obj;
    /**
     * Raw response of the last web call, kept in a field and read again by onPostExecute(String).
     */
    String jsonStr;
    Boolean isInternetPresent = false;
    RecyclerView recyclerView;
    ConnectionDetector cd;
    String Exam;
    ProgressDialog progressDialog;
    String Type,UID,B_Code,Medium,Std,Batch,Div;
    /**
     * Parallel lists filled row by row while parsing: index i of each list describes the same
     * result, and list7 repeats the exam value so it is stored with every row.
     */
    List<String> list1,list2,list3,list4,list5,list6,list7;
    String Grno,Rollno;

    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    private GridLayoutManager lLayout;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Appended to by both the web and database loads, and handed by reference to each adapter.
     */
    private List<ResultItems> resultList = new ArrayList<>();

    private RecyclerAdapter adapter;

    /**
     * Single-element selection argument holding the exam value for the database delete and query;
     * it stays null when no arguments were supplied.
     */
    String[] param;
    JSONObject obj;

    public TestResultFragment() {
        // Required empty public constructor
    }

    private String mParam1;


    /**
     * The framework recreates fragments through the empty constructor and restores only the
     * arguments Bundle, so the exam value must travel in that Bundle.
     */
    public static TestResultFragment newInstance(String param1) {
        TestResultFragment fragment = new TestResultFragment();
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
            param = new String[]{mParam1};
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the title is restored each time this fragment returns to the
        // foreground.
        String Title = getActivity().getResources().getString(R.string.testresults);
        getActivity().setTitle(Title);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_results_demo, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_results);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored TestResultscount to zero each time the view is created; commit writes
        // synchronously.
        registerationPrefsEditor.putInt("TestResultscount", 0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());
        cd       = new ConnectionDetector(getActivity());
        // Connectivity is checked here, and again on each pull-to-refresh.
        isInternetPresent = cd.isConnectingToInternet();

        // Values saved in MyPrefs; a missing key yields an empty string, which is passed on to the
        // web service unchanged.
        Type       = registrationPreferences.getString("Type", "");
        UID        = registrationPreferences.getString("UID", "");
        B_Code     = registrationPreferences.getString("BCode", "");
        Medium     = registrationPreferences.getString("Medium", "");
        Std        = registrationPreferences.getString("Std", "");
        Div        = registrationPreferences.getString("Div", "");
        Batch      = registrationPreferences.getString("Batch", "");
        Rollno     = registrationPreferences.getString("Rollno", "");
        Grno       = registrationPreferences.getString("GrNo", "");

        Log.i("Type",Type);
        Log.i("UID",UID);
        Log.i("B_Code",B_Code);
        Log.i("Medium",Medium);
        Log.i("Std",Std);
        Log.i("Batch",Batch);
        Log.i("Div",Div);
        Log.i("Exam",mParam1);


        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_result);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The fragment instance, and with it this list, can outlive its view, so recreating the
        // view would otherwise append the same rows again.
        resultList.clear();
        // Load from the web service when online, otherwise from the local database
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            // Offline, the stored rows are loaded synchronously before the warning is shown.
            Select_Rows();
            final Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        // The CLOSE action has no handler of its own; tapping it just dismisses
                        // the snackbar.
                        @Override
                        public void onClick(View view) {

                        }
                    });

            snackbar.setActionTextColor(Color.RED);

            View sbView = snackbar.getView();
            // The message TextView is found through the support library's snackbar_text id so its
            // color can be changed.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

        //*********************whenever refresh is needed over here**************************//
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list and notifying first clears the screen while the new load runs;
                // adapter is null until a load has produced at least one row.
                resultList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // Connectivity is checked again, as it may have changed since the screen opened.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                } else {
                    Select_Rows();
                    final Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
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
        return v;
    }


    /**
     * Fetches and parses results off the main thread. The success path runs in the Runnable queued
     * from doInBackground. onPostExecute(Void) only handles a failed load, and failure is set when
     * any step of the fetch or parse throws.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {
                // During a pull-to-refresh the swipe spinner already shows progress, so the dialog
                // is created only for other loads; later code tests isRefreshing to decide which
                // indicator to close.
                if (!swipeRefreshLayout.isRefreshing()) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("TIMETABLE", "Registration: pre-execute completed");
                }
            } else {
                Select_Rows();
            }
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                ServiceSetPara serv = new ServiceSetPara();
                jsonStr =  serv.JSONGETTESTRESULTS(Type,UID,B_Code,Medium,Std,Div,Batch,Grno,Rollno,mParam1,"TestResults");

                // Rebuilt on every run so sqlite() stores only this response's rows.
                list1 = new ArrayList<>();
                list2 = new ArrayList<>();
                list3 = new ArrayList<>();
                list4 = new ArrayList<>();
                list5 = new ArrayList<>();
                list6 = new ArrayList<>();
                list7 = new ArrayList<>();
                // Rows are gathered in this local list and only added to resultList inside the
                // Runnable, so the shared list is not touched from the background thread.
                final List<ResultItems> rows = new ArrayList<>();


                Log.i("Exam",mParam1);
                Log.i("RESULT",jsonStr);

                // Throws if the response is not a JSON array, which ends the run through the catch
                // with failure set.
                JSONArray arr  = new JSONArray(jsonStr);

                Log.i("START", "1");
                if (resultList == null) {
                    Log.i("START", "2");
                    resultList = new ArrayList<ResultItems>();
                    Log.i("START", "3");
                } else {
                    Log.i("START", "4");
                    for (int i=0; i<arr.length(); i++) {
                        Log.i("START", "5");
                        obj = new JSONObject();
                        obj = arr.optJSONObject(i);
                        Log.i("START", "6");
                        ResultItems res = new ResultItems();
                        rows.add(res);
                        // optString returns an empty string for a missing key, but the getString
                        // calls below throw for it, so one result missing any of these fields
                        // fails the whole load and nothing is shown or stored.
                        res.setSubject(obj.optString("Test_Subject"));
                        res.setMarksobtained(obj.optString("Marks_Obtained"));
                        res.setTotalmarks(obj.optString("Total_Marks"));
                        res.setDate(obj.optString("Date_Text"));
                        // The prefix is also added to the stored value, so offline rows already
                        // carry it; e.g. a Result_Remarks of Good becomes Remarks: Good in both
                        // places.
                        res.setRemarks("Remarks: " + obj.optString("Result_Remarks"));
                        res.setAttendance(obj.optString("Attendance"));
                        Log.i("START", "7");

                        list1.add(obj.getString("Test_Subject"));
                        list2.add(obj.getString("Marks_Obtained"));
                        list3.add(obj.getString("Total_Marks"));
                        list4.add(obj.getString("Date_Text"));
                        list5.add("Remarks: "+obj.getString("Result_Remarks"));
                        list6.add(obj.getString("Attendance"));
                        list7.add(mParam1);

                        Log.i("START", "8");
                    }
                    Log.i("START", "9");
                }

                //********************STORE RESULTS IN ARRAYLIST AND THEN DISPLAY IN ADAPTER*********************//
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // An empty array leads to the No Data Found dialog, whose OK button leaves
                        // the screen; otherwise the rows are saved locally and then shown.
                        resultList.addAll(rows);
                        if (resultList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            NoDataFound(getActivity(),"No Data Found","The Data Has Not Been Published By School/Classes",false);

                        } else {
                            // Saving happens before display and uses the parallel lists rather
                            // than resultList.
                            sqlite();
                            Log.i("SUCESS","STORED IN LOCAL");
                            // A new adapter over the same resultList is built each time; it takes
                            // effect once setAdapter is called below.
                            adapter = new RecyclerAdapter(getActivity(), resultList);
                            adapter.notifyDataSetChanged();

                            //Check if pull refresh then dismiss dialog else not
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }

                        recyclerView.setAdapter(adapter);
                            // Calls the String overload directly, not through AsyncTask, to finish
                            // the refresh handling.
                            onPostExecute("START");
                        }
                    }
                });

            } catch (Exception e) {
                failure = true;
                Log.e("TestResults", "Load failed", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Only failure is handled here: close whichever progress indicator is showing and
            // report the error, skipping the dialog once the fragment is detached.
            if (failure) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (getActivity() != null) {
                    showAlertDialog(getActivity(), "Error", "Could not load results.", false);
                }
            }
        }


        /**
         * Overload called only from the success Runnable, after adapter has been set.
         */
        protected void onPostExecute(String message) {
            adapter.notifyDataSetChanged();

            Log.i("POST", "START");
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            if (jsonStr.equals(null)) {

                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            } else {

                Log.i("ADAPTER", "BINDING AGAIN");

            }
        }
    }


    /**
     * Builds a one-button alert in the dark dialog style; status picks the success or fail icon,
     * and OK only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {


        final AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();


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
     * Like showAlertDialog but with the default style, and OK also calls the activity's
     * onBackPressed, so the user leaves this screen when there is nothing to show.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {


        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();


        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                getActivity().onBackPressed();

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Writes the last response for the current exam: TestResults_Delete is called with param
     * first, then TestResults_Insert once per index across the seven lists. All lists must be the
     * same length, which the parsing loop ensures by adding to each in turn.
     */
    private void sqlite() {

        sqlite_obj.open();


         sqlite_obj.TestResults_Delete (param);
            ResultItems item = new ResultItems();


        for (int i = 0; i <list1.size() ; i++) {
            sqlite_obj.TestResults_Insert(
                    list1.get(i).toString(),
                    list2.get(i).toString(),
                    list3.get(i).toString(),
                    list4.get(i).toString(),
                    list5.get(i).toString(),
                    list6.get(i).toString(),
                    list7.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Loads the stored rows for the current exam into resultList and shows them, or shows No Data
     * Found when none are stored; the list must already be cleared, since each cursor row is
     * appended.
     */
    private void Select_Rows() {
        sqlite_obj.open();

        Log.i("TEST",param.toString());

        Cursor c = sqlite_obj.TestResults_Get (param);
        // moveToFirst is false for an empty cursor, so no row is read in that case.
        if (c.moveToFirst()) {
            do {
                DisplayResults(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();

            if (resultList.isEmpty()) {
                Log.i("EMPTY", "SHOW TOAST");
                NoDataFound(getActivity(),"No Data Found","Please Turn On Your Internet Connection..",false);

            } else {
                // During a refresh the swipe spinner is stopped here as well, since no AsyncCallWS
                // runs offline.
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
     * Columns are read by position: 0 subject, 1 marks obtained, 2 total marks, 3 date, 4 remarks
     * (already prefixed when stored), 5 attendance.
     */
    private void DisplayResults(Cursor c) {

        Log.i("OFFLINE MODE", "GETTING DATA START");
        ResultItems res = new ResultItems();
        resultList.add(res);

        res.setSubject(c.getString(0));
        res.setMarksobtained(c.getString(1));
        res.setTotalmarks(c.getString(2));
        res.setDate(c.getString(3));
        res.setRemarks(c.getString(4));
        res.setAttendance(c.getString(5));

        Log.i("OFFLINE MODE","GETTING DATA END");
    }

}
