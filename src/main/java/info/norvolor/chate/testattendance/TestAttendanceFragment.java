/*
 * Shows the signed-in student's test attendance list. When the view is created, it reads identity
 * fields from the "MyPrefs" preferences. If connected, it fetches the list from the web service in
 * AsyncCallWS; if not, it loads rows cached earlier in SQLite through Select_Rows. A successful
 * fetch fills resultList, rewrites the SQLite cache from the parallel lists list1 to list5 through
 * sqlite(), and attaches a new RecyclerAdapter. Swipe-to-refresh clears the list and makes the
 * same online or offline choice again. Which loading indicator gets stopped, the progress dialog
 * or the swipe spinner, is decided by checking isRefreshing.
 */
package info.norvolor.chate.testattendance;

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
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestAttendanceFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    String Type;
    String UID;
    String B_Code;
    String Medium;
    String Std;
    String Div;
    String Batch;
    String Grno;
    String Rollno;
    JSONObject obj;
    String Exam;


    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;


    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    SQLiteDB sqlite_obj;

    List<String> list1;
    List<String> list2;
    List<String> list3;
    List<String> list4;
    List<String> list5;

    private List<TestattendanceItems> resultList = new ArrayList<>();

    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private GridLayoutManager lLayout;

    String[] param;
    String jsonStr;


    ProgressDialog progressDialog;

    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Stores param1 in the fragment arguments so it survives the fragment being re-created.
     * onCreate reads it back.
     */
    public static TestAttendanceFragment newInstance(String param1) {
        TestAttendanceFragment fragment = new TestAttendanceFragment();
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
            // param is set only when arguments exist; without them it stays null.
            param = new String[]{mParam1};
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the activity title on every resume, so it is correct again after returning from
        // another screen.
        String Title = getActivity().getResources().getString(R.string.testattendance);
        getActivity().setTitle(Title);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_results_demo, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_results);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, 0);

        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the TestAttendancecount counter to 0 each time this view is built. commit writes
        // it synchronously before the load starts.
        registerationPrefsEditor.putInt("TestAttendancecount", 0).commit();

        sqlite_obj = new SQLiteDB(getActivity());


        cd = new ConnectionDetector(getActivity());

        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();

        // A missing key gives "", and that empty value is sent to the web service unchanged.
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


        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // resultList is a fragment field that outlives the view. Clearing it keeps a rebuilt view
        // from appending to rows from an earlier load.
        resultList.clear();

        // Connectivity is read once here. The offline path fills the list from the cache right
        // away on the UI thread, and the snackbar tells the user why.
        if (isInternetPresent) {

            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {

            Select_Rows();

            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

// Changing action button text color
            snackbar.setActionTextColor(Color.RED);
// Changing message text color
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);

            snackbar.show();

        }

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Empties the visible list before reloading, so old rows vanish while the
                        // new load runs. Each path then installs a new adapter over the same list.
                        resultList.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();

                        // Connectivity is re-checked on each pull, so a refresh can switch between
                        // online and cached data.
                        isInternetPresent = cd.isConnectingToInternet();

                        if (isInternetPresent) {

                            AsyncCallWS task = new AsyncCallWS();
                            task.execute();
                        } else {
                            Select_Rows();

                            Snackbar snackbar = Snackbar
                                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                                    .setAction("CLOSE", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    });
// Changing action button text color
                            snackbar.setActionTextColor(Color.RED);
// Changing message text color
                            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.YELLOW);
                            snackbar.show();

                        }

                    }
                }
        );
        return v;
    }


    /**
     * The status flag only selects the success or fail icon. OK just closes the dialog, and the
     * user stays on this screen.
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
     * Unlike showAlertDialog, OK here calls onBackPressed, so an empty result takes the user off
     * this screen.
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

        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Network and parsing run in doInBackground. Everything that touches views or resultList is
     * wrapped in Runnables passed to zzid.runOnUiThread. The task reads and writes the fragment's
     * own fields, such as jsonStr, the lists and progressDialog, so only one load should run at a
     * time. The AsyncTask result callback onPostExecute(Void) is not overridden.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (isInternetPresent) {
                // The dialog is made only when the load was not started by a swipe, because the
                // swipe spinner already shows progress. The completion code repeats this
                // isRefreshing test to pick what to stop.
                if (!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("TIMETABLE", "Registration: pre-execute completed");
                }
            } else {
                // do something when no internet is available
                Select_Rows();
            }


        }

        @Override
        protected Void doInBackground(String... params) {

            try {


                ServiceSetPara serv = new ServiceSetPara();

                // Sends the nine identity values from preferences plus the section name
                // "TestAttendance". The reply is expected to be JSON array text.
                jsonStr = serv.JSONGETTESTATTENDANCE(Type, UID, B_Code, Medium, Std, Div, Batch, Grno, Rollno, "TestAttendance");

                // The lists are rebuilt on each run, so sqlite() later writes only this fetch's
                // rows.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                // Parsed items gather here, not in resultList, so the shared list changes only
                // inside the runnable below.
                final List<TestattendanceItems> fetched = new ArrayList<>();

                Log.i("RESULT", jsonStr);

                // The response must parse as a JSON array. Otherwise the exception jumps to the
                // catch below, which ends the wait and shows an error.
                JSONArray arr = new JSONArray(jsonStr);
                Log.i("START", "1");

                // If resultList were null, a new empty list is made and nothing is parsed. fetched
                // then stays empty, and the runnable shows No Data Found.
                if (resultList == null) {

                    Log.i("START", "2");
                    resultList = new ArrayList<>();
                    Log.i("START", "3");


                } else {
                    Log.i("START", "4");
                    for (int i = 0; i < arr.length(); i++) {
                        Log.i("START", "5");

                        obj = new JSONObject();
                        // optJSONObject returns null when element i is not an object. The next
                        // optString call then throws, and control goes to the catch.
                        obj = arr.optJSONObject(i);
                        Log.i("START", "6");
                        TestattendanceItems res = new TestattendanceItems();
                        // The item is in the fetched list before its fields are set, which is harmless
                        // because it is held by reference. The optString calls yield "" for a
                        // missing key.
                        fetched.add(res);
                        res.setSubject(obj.optString("Test_Subject"));
                        res.setDate(obj.optString("Date_Text"));
                        // The "Remarks: " prefix is stored both in the item and, through list3, in
                        // the cache. Rows read back offline therefore show the same text.
                        res.setRemarks("Remarks: " + obj.optString("Attendance_Remarks"));
                        res.setAttendance(obj.optString("Attendance"));

                        Log.i("START", "7");

                        // These getString calls throw on a missing key, Monthname included. That
                        // ends the loop at the catch, with this row already added to the fetched list.
                        // list1 to list5 stay parallel: index i in each belongs to the same
                        // record.
                        list1.add(obj.getString("Test_Subject"));
                        list2.add(obj.getString("Date_Text"));
                        list3.add("Remarks: " + obj.getString("Attendance_Remarks"));
                        list4.add(obj.getString("Attendance"));
                        // Monthname is kept only in the cache; the card never shows it.
                        list5.add(obj.getString("Monthname"));

                        Log.i("START", "8");
                    }

                    Log.i("START", "9");

                }
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Both callers clear resultList before starting the task, so after this
                        // append it holds just this fetch's rows.
                        resultList.addAll(fetched);

                        // An empty array such as "[]" lands here. The spinner stops, the dialog is
                        // dismissed if one was made, and No Data Found offers the way back.
                        if (resultList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            swipeRefreshLayout.setRefreshing(false);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                        } else {

                            // The cache is replaced only when the fetch produced at least one row,
                            // so an empty reply keeps the old cached rows.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");

                            // A new adapter is made on each load, wrapping resultList by
                            // reference.
                            adapter = new RecyclerAdapter(getActivity(), resultList);

                            adapter.notifyDataSetChanged();



                            // The spinner is running only for swipe loads, and the dialog exists
                            // only for the others, so this branch stops whichever one this load
                            // started.
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);


                            // The string argument is not read. The call notifies the new adapter
                            // again and logs.
                            onPostExecute("START");
                        }
                    }
                });

            } catch (Exception e) {
                // Covers network, JSON and missing-key failures anywhere above. The success
                // runnable is never posted, so nothing in fetched reaches resultList or the cache.
                Log.e("RESULT", "Loading test attendance failed", e);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            progressDialog.dismiss();
                        }
                        // getActivity returns null once the fragment is detached; the dialog is
                        // then skipped because it needs a context.
                        if (getActivity() != null) {
                            showAlertDialog(getActivity(), "Error", "Could not load data..", false);
                        }
                    }
                });
            }
            return null;
        }

        // Called directly from the UI runnable above; not the AsyncTask result callback
        protected void onPostExecute(final String message) {
            adapter.notifyDataSetChanged();
            Log.i("POST", "START");

            // By this point the runnable has already stopped any swipe spinner, so this branch
            // normally finds it not refreshing.
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            if(jsonStr.equals(null)){
                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            }else {

                Log.i("ADAPTER", "BINDING AGAIN");

            }


        }

    }


    /**
     * Deletes every cached row, then inserts one row per index, taking entry i from each of list1
     * to list5. The lists are always the same length because each loop pass adds to all five or
     * throws before sqlite() is reached. open and close bracket the whole rewrite.
     */
    private void sqlite() {

        sqlite_obj.open();

        sqlite_obj.TestAttendance_Delete();

        TestattendanceItems resultItems = new TestattendanceItems();


        for (int i = 0; i < list1.size(); i++) {

            sqlite_obj.TestAttendance_Insert(list1.get(i).toString(),
                    list2.get(i).toString(),
                    list3.get(i).toString(),
                    list4.get(i).toString(),
                    list5.get(i).toString());

        }
        sqlite_obj.close();
    }



    //Calling previously stored SQLite Database Values
    private void Select_Rows() {

        // Each cursor row is appended to resultList through DisplayAttendance. An empty cursor
        // makes moveToFirst return false, so the loop is skipped and the empty-list dialog
        // follows.
        sqlite_obj.open();
        Cursor c = sqlite_obj.TestAttendance_Get();

        if (c.moveToFirst()) {
            do {
                DisplayAttendance(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();

        // With no cached rows, the dialog asks for an internet connection, and its OK button
        // leaves the screen.
        if (resultList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);
        } else {
            adapter = new RecyclerAdapter(getActivity(), resultList);
            recyclerView.setAdapter(adapter);

            // When called from a swipe, this stops the spinner. No progress dialog is involved on
            // the offline path.
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            recyclerView.setAdapter(adapter);

        }
    }


    /**
     * Reads columns by position, 0 to 3, as subject, date, remarks and attendance. The query in
     * TestAttendance_Get must return them in that order. The item is appended to resultList before
     * its fields are set, which is fine because the list holds the same object.
     */
    private void DisplayAttendance(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");

        TestattendanceItems res = new TestattendanceItems();
        resultList.add(res);
        res.setSubject(c.getString(0));
        res.setDate(c.getString(1));
        res.setRemarks(c.getString(2));
        res.setAttendance(c.getString(3));

        Log.i("OFFLINE MODE", "GETTING DATA END");
    }



}
