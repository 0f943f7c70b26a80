/*
 * Lists test months for the account whose codes are stored in the MyPrefs preferences, and a tap
 * on a month opens either its test schedule or its results, depending on the mode given to
 * newInstance. When the view is created it either fetches the months from the web service in an
 * AsyncTask or, without a connection, reads the months last cached in SQLite. A successful
 * non-empty fetch replaces that cache, moves the months into examList and binds a RecyclerAdapter
 * over that same list; pull-to-refresh runs the same choice again. Empty results and failures stop
 * the refresh spinner or the progress dialog and then show a dialog.
 */
package info.norvolor.chate.Tests;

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

public class TestsFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the mode and onCreate reads it back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    Boolean isInternetPresent = false;
    String jsonStr, UID;
    RecyclerView recyclerView;
    /**
     * The same list object is handed to every RecyclerAdapter built here, so clearing or filling
     * it changes what the current adapter shows once it is notified.
     */
    private List<TestsItems> examList = new ArrayList<TestsItems>();
    private RecyclerAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private String mParam1;
    ConnectionDetector cd;
    SQLiteDB sqlite_obj;
    /**
     * Month names from the latest fetch, in response order; sqlite() writes exactly these to the
     * cache.
     */
    List<String> list1;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Created only for loads not started by pull-to-refresh; each completion path either stops the
     * refresh indicator or dismisses this dialog, depending on which one is showing.
     */
    ProgressDialog progressDialog;
    String Batch, B_Code, Std, Type, Medium, Div, Rollno;

    /**
     * param1 is the mode ("Schedule" or "Results"). It sets the screen title and is passed to
     * RecyclerAdapter as Forward, which picks the fragment a tap opens.
     */
    public static TestsFragment newInstance(String param1) {
        TestsFragment fragment = new TestsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public TestsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires mParam1 to be non-null, which holds when the fragment is made by newInstance
        // with a non-null argument; any value other than the two modes gets the plain "Tests"
        // title.
        if (mParam1.equals("Schedule")) {
            String Title = getActivity().getResources().getString(R.string.testschedule);
            getActivity().setTitle(Title);
        } else if (mParam1.equals("Results")) {
            String Title = getActivity().getResources().getString(R.string.testresults);
            getActivity().setTitle(Title);
        } else {
            String Title = "Tests";
            getActivity().setTitle(Title);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_exam_syllabus, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_exam);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked here, and again on each pull-to-refresh.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        // A missing key yields an empty string, and that value is still sent to the web service
        // unchanged.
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
        recyclerView = (RecyclerView) v.findViewById(R.id.exam_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Select_Rows only appends to examList, so rows from an earlier view are cleared before
        // either load path runs.
        examList.clear();
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            // Offline path: the cached months are shown, followed by a snackbar whose CLOSE action
            // only dismisses it.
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
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Clearing and notifying before the reload removes the old rows while the
                        // new ones load, since the adapter shares examList.
                        examList.clear();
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
                            final Snackbar snackbar = Snackbar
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
     * Does the web call and JSON parsing on a background thread and hands all view work to
     * Runnables passed to zzid.runOnUiThread. Both call sites build a new instance, as an
     * AsyncTask runs only once.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {
                // During pull-to-refresh the swipe indicator already shows progress, so no dialog
                // is added.
                if (!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("Notice", "Registration: pre-execute completed");
                }
            } else {
                Select_Rows();
            }

        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                ServiceSetPara serv = new ServiceSetPara();
                // Sends the seven preference values plus the fixed "TestMonth" key; the reply is
                // expected to be the text of a JSON array.
                jsonStr = serv.JSONGETTESTMONTH(UID, B_Code, Type, Medium, Batch, Std, Div, "TestMonth");
                list1 = new ArrayList<String>();

                Log.i("RESULT", jsonStr);
                // Text that is not a JSON array throws here and goes to the catch path, which
                // shows the error dialog.
                JSONArray arr = new JSONArray(jsonStr);
                final List<TestsItems> fetched = new ArrayList<TestsItems>();
                if (examList == null) {
                    examList = new ArrayList<>();
                } else {
                    // Example: a reply of [{"Month_Name":"June"},{"Month_Name":"July"}] gives
                    // fetched two items with exam text "June" and "July", and list1 holds
                    // ["June","July"].
                    for (int i = 0; i < arr.length(); i++) {
                        // ex is added to fetched before getString runs. A missing Month_Name
                        // therefore leaves an empty-named item in fetched and none in list1, and
                        // the exception ends the loop. A non-object entry makes obj null, and the
                        // exception it causes is caught below, which stops the spinner and
                        // shows an error.
                        JSONObject obj = arr.optJSONObject(i);
                        TestsItems ex = new TestsItems();
                        fetched.add(ex);
                        ex.setExam(obj.optString("Month_Name"));
                        list1.add(obj.getString("Month_Name"));
                    }
                }


                // The months are gathered into fetched off the main thread, and examList is
                // touched only inside this Runnable.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have left its activity while the request ran; then no
                        // views or dialogs are touched.
                        if (getActivity() == null) {
                            return;
                        }
                        // The list the adapter draws from changes only here, on the main thread.
                        examList.clear();
                        examList.addAll(fetched);
                        // An empty reply leaves the SQLite cache as it was, and the dialog's OK
                        // button leaves this screen.
                        if (examList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);

                        } else {
                            // The cache is replaced only after a non-empty fetch, so offline mode
                            // later shows these months.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // Forward is the mode from newInstance, so taps open the schedule or
                            // results fragment for the tapped month.
                            adapter = new RecyclerAdapter(mParam1, getActivity(), examList);
                            adapter.notifyDataSetChanged();
                            //DISABLE PROGRESS BAR
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // Called directly here; AsyncTask never calls this overload, because
                            // its parameter is a String while the task's result type is Void.
                            // adapter was set just above, so the notify in it has a target.
                            onPostExecute("START");
                        }

                    }
                });
            } catch (Exception ex) {
                // Catches failures from the service call and from parsing, then stops the spinner
                // or the dialog and shows an error on the main thread.
                Log.e("TESTS", "Loading the test months failed", ex);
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
                        showAlertDialog(getActivity(), "Error", "Unable to load the tests.", false);
                    }
                });
            }
            return null;
        }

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
            Log.i("SMG", "Login: Post Request Closed");

        }

    }

    /**
     * Dark-themed dialog; status picks the success or fail icon, and OK only closes it.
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
     * Unlike showAlertDialog, its OK button calls the activity's onBackPressed, so dismissing it
     * leaves the empty screen.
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
     * Deletes every cached month and then inserts each name in list1, so the cache mirrors the
     * latest successful fetch. Names whose getString failed never reach list1 and are not stored.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Exams_Delete();
        TestsItems item = new TestsItems();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Exams_Insert(list1.get(i).toString());
        }
        sqlite_obj.close();
    }

    private void Select_Rows() {
        sqlite_obj.open();
        Cursor c = sqlite_obj.Exams_Get();
        // moveToFirst returns false on an empty cursor, so the loop is skipped and examList stays
        // as it was.
        if (c.moveToFirst()) {
            do {
                DisplayExams(c);
            } while (c.moveToNext());
        }
        sqlite_obj.close();
        // Nothing cached and no connection: the dialog asks for internet, and its OK button leaves
        // the screen.
        if (examList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);
        } else {
            adapter = new RecyclerAdapter(mParam1, getActivity(), examList);
            recyclerView.setAdapter(adapter);
            // When this runs from pull-to-refresh, the spinner is stopped here because no
            // AsyncTask will end it.
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Reads column 0 of the cursor's current row as the month name and appends a new item with
     * that text to examList.
     */
    private void DisplayExams(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        TestsItems exam = new TestsItems();
        examList.add(exam);
        exam.setExam(c.getString(0));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }
}
