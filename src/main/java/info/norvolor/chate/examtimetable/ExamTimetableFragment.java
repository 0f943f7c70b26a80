/*
 * Shows the exam timetable for one exam, whose value comes from the fragment arguments, for the
 * profile stored in the "MyPrefs" preferences file. When onCreateView finds a connection, it
 * starts AsyncCallWS, which calls the web service, parses the JSON array into items and six
 * parallel string lists, and then replaces examtimetableList, rewrites the SQLite cache through
 * sqlite() and binds a RecyclerAdapter. Without a connection, Select_Rows fills the same list from
 * the cached rows for this exam. Pull-to-refresh clears the list and repeats that choice. onCreate
 * must run before onCreateView, because it sets mParam1 and param, and sqlite() reads the lists
 * that doInBackground fills.
 */
package info.norvolor.chate.examtimetable;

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

public class ExamTimetableFragment extends Fragment  {

    RecyclerView recyclerView;
    private List<ExamtimetableItems> examtimetableList = new ArrayList<>();
    private RecyclerAdapter adapter;
    /**
     * The key under which newInstance stores the exam value and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    public static final String MyPREFERENCES = "MyPrefs";


    private CoordinatorLayout coordinatorLayout;
    String jsonStr = null;
    SQLiteDB sqlite_obj;
    ProgressDialog progressDialog;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Parallel column lists filled while parsing. Index i in each holds the date, three-letter
     * day, subjects, timing, duration and exam value of the same row, and sqlite() walks them up
     * to list1's size, so they must stay the same length.
     */
    List<String> list1, list2, list3, list4, list5,list6;
    /**
     * Profile values read from the preferences file in onCreateView and passed, in this order, to
     * the web service call.
     */
    String Grno, Rollno, Type, UID, B_Code, Medium, Std, Batch, Div, Exam;
    /**
     * One-element selection argument holding the exam value, used by both the cache delete and the
     * cache select so that cached rows are kept per exam; it stays null when the fragment has no
     * arguments.
     */
    String param[];

    private SharedPreferences registrationPreferences;
    // Editor for Shared preferences
    private SharedPreferences.Editor registerationPrefsEditor;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Puts the exam value into the arguments; creating the fragment this way rather than with the
     * constructor is what lets onCreate set mParam1 and param.
     */
    public static ExamTimetableFragment newInstance(String param1) {
        ExamTimetableFragment fragment = new ExamTimetableFragment();
        Bundle args = new Bundle();

        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    // Required empty public constructor
    public ExamTimetableFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment arguments survive re-creation, so reading them here restores the exam value
        // each time the fragment is rebuilt.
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
        // get editor to edit in file
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored "Examtimetablecount" value to 0 every time the view is built; commit
        // writes it synchronously.
        registerationPrefsEditor.putInt("Examtimetablecount", 0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked here, and again on each pull-to-refresh.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        Type = registrationPreferences.getString("Type", "");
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
        Log.i("Exam", mParam1);

        recyclerView = (RecyclerView) v.findViewById(R.id.examtime_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is a field that outlives the view, so it is emptied before loading to keep a
        // rebuilt view from appending to the previous rows.
        examtimetableList.clear();

        // Online, the timetable is fetched and cached; offline, whatever rows are cached for this
        // exam are shown together with a snackbar.
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {//OFFLINE MODE
            Select_Rows();
            // The CLOSE listener is empty because tapping a Snackbar action already dismisses it;
            // the listener is needed only to show the button.
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

            snackbar.setActionTextColor(Color.RED);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }


        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Emptying the list and notifying the current adapter clears the screen
                        // first, so that neither path shows stale rows beside new ones;
                        // Select_Rows appends to this same list.
                        examtimetableList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Connectivity is checked again, as it may have changed since the screen
                        // opened.
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            AsyncCallWS task = new AsyncCallWS();
                            task.execute();

                        } else {//OFFLINE MODE
                            Select_Rows();
                            Snackbar snackbar = Snackbar
                                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                                    .setAction("CLOSE", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    });

                            snackbar.setActionTextColor(Color.RED);

                            View sbView = snackbar.getView();
                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.YELLOW);
                            snackbar.show();
                        }

                    }
                }
        );
        return v;
    }


    /**
     * Shows a dark-themed dialog whose OK button only closes it; status picks the success or the
     * fail icon.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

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
     * Like showAlertDialog, but OK calls onBackPressed, taking the user away from a screen that
     * has nothing to show.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        alertDialog.show();
    }

    /**
     * Runs one fetch: onPreExecute shows progress on the main thread, doInBackground calls the
     * service and parses off the main thread, and every screen change is handed to
     * zzid.runOnUiThread as a Runnable.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //Showing progress dialog
            if (isInternetPresent) {
                // During a pull-to-refresh the swipe spinner already shows progress, so the dialog
                // is created only for the first load; the later isRefreshing checks use the same
                // test to decide which indicator to stop.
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
                //Service Calling
                ServiceSetPara serv = new ServiceSetPara();

                // The call sends the profile values, the exam value and two fixed strings. Text
                // that is not a JSON array makes the JSONArray constructor below throw, which
                // leads to the error dialog in the catch block.
                jsonStr = serv.JSONGETEXAMTIMETABLE(Type, UID, B_Code, Medium, Std, Div, Batch, mParam1, "Text", "ExamTimetable");
                // New lists on each run keep a refresh from appending to the rows of the previous
                // response.
                list1 = new ArrayList<>();
                list2 = new ArrayList<>();
                list3 = new ArrayList<>();
                list4 = new ArrayList<>();
                list5 = new ArrayList<>();
                list6 = new ArrayList<>();

                Log.i("RESULT", jsonStr);

                JSONArray arr = new JSONArray(jsonStr);
                // Rows go into this local list rather than the shared one, so the background
                // thread never changes the list the adapter draws from; the swap happens in the
                // Runnable below.
                final List<ExamtimetableItems> fetched = new ArrayList<ExamtimetableItems>();

                if (examtimetableList == null) {
                    examtimetableList = new ArrayList<ExamtimetableItems>();
                } else {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        ExamtimetableItems exam = new ExamtimetableItems();
                        fetched.add(exam);
                        exam.setDate(obj.optString("Date"));
                        // Keeps the first three letters of the day, for example "Monday" becomes
                        // "Mon"; a shorter value throws and sends the whole load to the error
                        // path.
                        exam.setDay(obj.optString("Day").substring(0, 3));
                        exam.setSubject(obj.optString("Subjects"));
                        exam.setTiming(obj.optString("Timing"));
                        exam.setDuration(obj.optString("Duration"));

                        // getString, unlike optString above, throws on a missing key, so a single
                        // incomplete row fails the whole load.
                        list1.add(obj.getString("Date"));
                        list2.add(obj.getString("Day").substring(0, 3));
                        list3.add(obj.getString("Subjects"));
                        list4.add(obj.getString("Timing"));
                        list5.add(obj.getString("Duration"));
                        // Every row is tagged with the same exam value, so the cache can later be
                        // queried by param.
                        list6.add(mParam1);

                    }
                }

                zzid.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The list the adapter draws from changes only here, on the main thread.
                        examtimetableList.clear();
                        examtimetableList.addAll(fetched);
                        // An empty array means nothing is published for this exam: the indicator
                        // that was started is stopped, and a dialog leads the user off the screen.
                        if (examtimetableList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                        } else {
                            // The cache is rewritten only for a non-empty result, so an empty
                            // response leaves the earlier cached rows available offline.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // The adapter keeps a reference to the shared list itself, so the
                            // later notify calls refresh it from that list.
                            adapter = new RecyclerAdapter(getActivity(), examtimetableList);
                            adapter.notifyDataSetChanged();
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // Calls the String overload defined below directly; it is not the
                            // callback that AsyncTask invokes on its own.
                            onPostExecute("START");
                        }
                    }
                });

            } catch (Exception e) {
                // Any failure, whether from the network, the JSON parsing or a short day name,
                // ends up here.
                Log.e("TIMETABLE", "Loading the timetable failed", e);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment is detached before this runs, getActivity returns null
                        // and nothing is shown.
                        if (getActivity() == null) {
                            return;
                        }
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            progressDialog.dismiss();
                        }
                        showAlertDialog(getActivity(), "Error", "Unable to load the timetable.", false);
                    }
                });
            }
            return null;
        }

        /**
         * Notifies the adapter and, if the swipe spinner is still showing, binds the adapter again
         * and stops the spinner.
         */
        protected void onPostExecute(String message) {

            adapter.notifyDataSetChanged();
            Log.i("POST", "START");
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if (!jsonStr.equals(null)) {
                Log.i("ADAPTER", "BINDING AGAIN");
            } else {
                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            }
        }

    }

    /**
     * Replaces this exam's cached rows: it deletes the rows matching param, then inserts one row
     * per index of list1 to list6. With three parsed rows, for example, that is one delete and
     * then three inserts, so it must run after doInBackground has filled the lists.
     */
    private void sqlite() {
        sqlite_obj.open();

        sqlite_obj.Examtimetable_Delete(param);
        ExamtimetableItems exam = new ExamtimetableItems();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Examtimetable_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString(),
                    list4.get(i).toString(), list5.get(i).toString(),list6.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Reads the cached rows for this exam through a cursor and appends each one to the shared
     * list. It then shows the leave-screen dialog if nothing was found, or else binds a new
     * adapter and stops the refresh spinner if it is showing.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor c = sqlite_obj.Examtimetable_Get(param);
        // moveToFirst returns false for an empty cursor, so with no cached rows the loop body
        // never runs.
        if (c.moveToFirst()) {
            do {
                DisplayExamtimetable(c);
            } while (c.moveToNext());
        }
        sqlite_obj.close();

        if (examtimetableList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
            NoDataFound(getActivity(),"No Data Found", "Please Turn On Your Internet Connection..", false);
        } else {
            adapter = new RecyclerAdapter(getActivity(), examtimetableList);
            recyclerView.setAdapter(adapter);
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Maps the current cursor row by column position (0 date, 1 day, 2 subject, 3 timing, 4
     * duration), so this order must match the columns that Examtimetable_Get returns; the day is
     * already cut to three letters when stored.
     */
    private void DisplayExamtimetable(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        ExamtimetableItems exam = new ExamtimetableItems();
        examtimetableList.add(exam);
        exam.setDate(c.getString(0));
        exam.setDay(c.getString(1));
        exam.setSubject(c.getString(2));
        exam.setTiming(c.getString(3));
        exam.setDuration(c.getString(4));

        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

}
