/*
 * Shows the test schedule for the value passed to newInstance, loading it from a web service when
 * online and from a local SQLite cache when not. When online, AsyncCallWS calls the service in the
 * background and turns the JSON array into items and eight parallel column lists. On the UI thread
 * it swaps those items into testscheduleList, rewrites the cache through sqlite() and binds a new
 * RecyclerAdapter. When offline, Select_Rows fills the same list from cached rows. A
 * pull-to-refresh clears the list and checks connectivity again to pick one of these two paths.
 * The loaders share the list, the column lists, jsonStr, progressDialog and the refresh spinner.
 */
package info.norvolor.chate.testschedule;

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

public class TestScheduleFragment extends Fragment {

    public static final String MyPREFERENCES = "MyPrefs";
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private String mParam1;
    private List<TestscheduleItems> testscheduleList = new ArrayList<>();
    private SharedPreferences registrationPreferences;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Parallel column lists for the cache. Index i of each list holds one row's values, in the
     * argument order of TestSchedule_Insert. They are rebuilt on each fetch.
     */
    List<String> list1, list2, list3, list4, list5, list6, list7, list8;
    SQLiteDB sqlite_obj;
    private static final String ARG_PARAM1 = "param1";

    String Type, UID, B_Code, Medium, Std, Div, Batch, Grno, Rollno;
    String jsonStr;
    private SharedPreferences.Editor registerationPrefsEditor;
    ProgressDialog progressDialog;
    private CoordinatorLayout coordinatorLayout;
    /**
     * One-element argument array holding the fragment argument, passed both to TestSchedule_Delete
     * and to TestSchedule_Get. It stays null if no arguments were set.
     */
    String[] param;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Keeps the value in the arguments bundle, which survives fragment recreation. onCreate reads
     * it back into mParam1.
     */
    public static TestScheduleFragment newInstance(String param1) {
        TestScheduleFragment fragment = new TestScheduleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    public TestScheduleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            param = new String[]{mParam1};
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_examtimetable, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_examtimetable);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets this stored count to 0 each time the view is created. commit writes it
        // synchronously before loading starts.
        registerationPrefsEditor.putInt("Testschedulecount", 0);
        registerationPrefsEditor.commit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked here, and again on each pull-to-refresh.
        isInternetPresent = cd.isConnectingToInternet();
        // global level vars 
        Type = registrationPreferences.getString("Type", "");
        // Missing preference keys give empty strings. These values are later sent to the web
        // service as request parameters.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Std = registrationPreferences.getString("Std", "");
        Div = registrationPreferences.getString("Div", "");
        Batch = registrationPreferences.getString("Batch", "");
        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("Std", Std);
        Log.i("Batch", Batch);
        Log.i("Div", Div);
        Log.i("MonthName", mParam1);

        recyclerView = (RecyclerView) v.findViewById(R.id.examtime_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Cleared so that a recreated view does not add rows to those left from an earlier load.
        testscheduleList.clear();

        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            // Offline, the screen is filled from cached rows. The snackbar only informs the user,
            // and its CLOSE action does nothing beyond dismissing it.
            Select_Rows();
            final Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // The snackbar's message view is found by its design-library id so its text can be
            // recoloured.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
        //==== Refreshing Test Schedule Items  =========
        swipeRefreshLayout.setOnRefreshListener
                (
                        new SwipeRefreshLayout.OnRefreshListener() {

                            @Override
                            public void onRefresh() {
                                // The list is cleared and the adapter told, so old rows disappear
                                // while the reload runs. adapter is still null if nothing has been
                                // bound yet.
                                testscheduleList.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // Connectivity is checked again, as it may have changed since the screen
                                // opened.
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    AsyncCallWS task = new AsyncCallWS();
                                    task.execute();
                                } else {
                                    Select_Rows();

                                    final Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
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
                        }
                );
        return v;
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // status chooses the success or the fail icon. The OK button only closes the dialog.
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

    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Leaving the screen on OK, since there is nothing to show.
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }

    private void sqlite() {
        sqlite_obj.open();
        // Cached rows for this argument are deleted first, so the insert loop replaces them rather
        // than adding duplicates.
        sqlite_obj.TestSchedule_Delete(param);
        TestscheduleItems testscheduleItems = new TestscheduleItems();
        // One insert per fetched row. This relies on all eight lists having list1's length, which
        // holds because doInBackground adds to every list in the same loop pass; 3 JSON objects
        // give 3 inserts.
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.TestSchedule_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString(), list4.get(i).toString(), list5.get(i).toString(), list6.get(i).toString(), list7.get(i).toString(), list8.get(i).toString());
        }
        sqlite_obj.close();
    }

    private void Select_Rows() {
        sqlite_obj.open();
        Cursor c = sqlite_obj.TestSchedule_Get(param);
        // An empty cursor skips the loop and leads to the No Data Found dialog below.
        if (c.moveToFirst()) {
            do {
                DisplayTestschedule(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
        if (testscheduleList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
            // Its OK button leaves the screen.
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);
        } else {
            adapter = new RecyclerAdapter(getActivity(), testscheduleList);
            recyclerView.setAdapter(adapter);
            // If a pull-to-refresh led here, its spinner is stopped once the cached rows are
            // bound.
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Reads one cursor row into a new item added to testscheduleList. It reads columns 0 to 4, 6
     * and 7; column 5 is not read.
     */
    private void DisplayTestschedule(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        TestscheduleItems test = new TestscheduleItems();
        testscheduleList.add(test);
        test.setDate(c.getString(0));
        test.setDay(c.getString(1));
        test.setSubject(c.getString(2));
        test.setTiming(c.getString(3));
        test.setDuration(c.getString(4));
        test.setSyllabus(c.getString(6));
        test.setTotalmarks(c.getString(7));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /**
     * Fetches the schedule off the UI thread. doInBackground posts all UI work back to the UI
     * thread itself, including the call to its own onPostExecute.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {
                // The blocking progress dialog is shown only for first loads. During a
                // pull-to-refresh the spinner already shows progress. The dismiss calls later
                // follow the same rule.
                if (!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("TIMETABLE", "Registration: pre-execute completed");
                }
            } else {
                // isInternetPresent is read again here, so the task falls back to the cache if the
                // flag is false.
                Select_Rows();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara serv = new ServiceSetPara();
                // The response is parsed as a JSON array. A malformed or non-array reply throws
                // and ends in the catch block's error dialog.
                jsonStr = serv.JSONGETTESTSCHEDULE(UID, B_Code, Type, Medium, Batch, Std, Div, mParam1, "TestSchedule");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                list6 = new ArrayList<String>();
                list7 = new ArrayList<String>();
                list8 = new ArrayList<String>();
                // Items are collected in a separate list and swapped into testscheduleList on the
                // UI thread. This way the list the adapter reads is never changed from this
                // background thread.
                final List<TestscheduleItems> fetched = new ArrayList<TestscheduleItems>();
                Log.i("RESULT", jsonStr);
                JSONArray arr = new JSONArray(jsonStr);

                if (testscheduleList == null) {
                    testscheduleList = new ArrayList<TestscheduleItems>();
                } else {
                    for (int i1 = 0; i1 < arr.length(); i1++) {
                        JSONObject obj = arr.optJSONObject(i1);
                        TestscheduleItems test = new TestscheduleItems();
                        fetched.add(test);
                        test.setDate(obj.optString("Date_Text"));
                        // Keeps the first three characters, so "Monday" becomes "Mon". A shorter
                        // value throws and the whole load ends in the error dialog.
                        test.setDay(obj.optString("Test_Day").substring(0, 3));
                        test.setSubject(obj.optString("Test_Subject"));
                        test.setTiming(obj.optString("Timing"));
                        test.setDuration(obj.optString("Duration"));
                        test.setTotalmarks(obj.optString("Total_Marks"));
                        test.setSyllabus("Syllabus: " + obj.optString("Syllabus"));
                        // SQLITE STORING NEW
                        list1.add(obj.getString("Date_Text"));
                        list2.add(obj.getString("Test_Day").substring(0, 3));
                        list3.add(obj.getString("Test_Subject"));
                        list4.add(obj.getString("Timing"));
                        list5.add(obj.getString("Duration"));
                        // Each row stores the fragment argument, the same value later passed as
                        // param to delete and select cached rows.
                        list6.add(mParam1);
                        list7.add("Syllabus: " + obj.getString("Syllabus"));
                        list8.add(obj.getString("Total_Marks"));
                    }
                }
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be detached by the time the result arrives. Without
                        // this check the dialogs and adapter would get a null context.
                        if (getActivity() == null) {
                            return;
                        }
                        testscheduleList.clear();
                        testscheduleList.addAll(fetched);
                        // An empty response shows the message but leaves the existing cache alone,
                        // because sqlite() runs only in the non-empty branch.
                        if (testscheduleList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                        } else {
                            // The cache is rewritten before binding, so a later offline open shows
                            // this same result.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            adapter = new RecyclerAdapter(getActivity(), testscheduleList);
                            adapter.notifyDataSetChanged();
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // This calls the String overload directly with "START". AsyncTask
                            // itself only calls onPostExecute(Void), which this class does not
                            // override.
                            onPostExecute("START");
                        }
                    }
                });
            } catch (Exception ex) {
                // Any failure, from the network, JSON parsing or a short day name, stops whichever
                // progress indicator is showing and shows an error dialog.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            progressDialog.dismiss();
                        }
                        showAlertDialog(getActivity(), "Error", "Unable to load the test schedule.", false);
                    }
                });
            }
            return null;
        }

        /**
         * Called only from the success path above, after adapter has been created and bound, so
         * adapter is not null here.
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


}
