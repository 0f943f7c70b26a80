/*
 * Shows one exam's subject marks in a two-column grid. The data comes from a web service when
 * online and from a local SQLite cache otherwise. onCreateView reads the student's identifying
 * values from the MyPrefs preferences, then either starts AsyncCallWS or calls Select_Rows, and
 * pull-to-refresh clears the list and makes the same choice. AsyncCallWS parses the JSON reply
 * into ResultItems and four parallel string lists, swaps the items into resultList, caches them
 * through sqlite() and attaches a new RecyclerAdapter. A failure while fetching or parsing falls
 * back to the cached rows, and finding no rows opens a dialog whose OK button calls onBackPressed.
 */
package info.norvolor.chate.results;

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

public class ResultFragment extends Fragment {
    /**
     * Identity values loaded from preferences in onCreateView and sent with every fetch. A missing
     * key becomes "".
     */
    String Type, UID, B_Code, Medium, Std, Div, Batch, Rollno, Grno, Exam;
    RecyclerView recyclerView;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * A one-element array holding the exam argument, passed to Results_Delete and Results_Get. It
     * is set only when the fragment has arguments.
     */
    String[] param;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    SQLiteDB sqlite_obj;
    private CoordinatorLayout coordinatorLayout;
    String jsonStr;
    JSONObject obj;
    ProgressDialog progressDialog;
    private GridLayoutManager lLayout;
    /**
     * list1 to list4 are filled in step for each parsed element with subject, marks obtained,
     * total marks and the exam argument. sqlite() reads them by a shared index, so they must stay
     * the same length.
     */
    List<String> list1;
    List<String> list2;
    List<String> list3;
    List<String> list4;
    private RecyclerAdapter adapter;
    /**
     * The list object shown by the adapters. Loads replace its contents with clear and addAll or
     * append to it, rather than swapping in a new list.
     */
    private List<ResultItems> resultList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    public ResultFragment() {
        // Required empty public constructor
    }
    /**
     * Build the fragment through this method so that the exam value reaches onCreate as an
     * argument.
     */
    public static ResultFragment newInstance(String param1) {
        ResultFragment fragment = new ResultFragment();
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
        String Title = getActivity().getResources().getString(R.string.results);
        getActivity().setTitle(Title);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View v = inflater.inflate(R.layout.fragment_results_demo, container, false);
        swipeRefreshLayout=(SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_results);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        registrationPreferences = getActivity().getSharedPreferences("MyPrefs", 0);

        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored Resultscount to 0 each time the view is created. commit writes it
        // synchronously.
        registerationPrefsEditor.putInt("Resultscount", 0);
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
        Rollno = registrationPreferences.getString("Rollno", "");
        Grno = registrationPreferences.getString("GrNo", "");
        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("Std", Std);
        Log.i("Batch", Batch);
        Log.i("Div", Div);
        Log.i("Exam",mParam1);

        // Two columns, so the cards lay out two per row.
        lLayout = new GridLayoutManager(getActivity(), 2);
        recyclerView=(RecyclerView)v.findViewById(R.id.recycler_view_result);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);


        // Emptied before loading, because Select_Rows appends cached rows to whatever resultList
        // already holds.
        resultList.clear();
        if (isInternetPresent)
        {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        }
        else
        {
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
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh()
                    {
                        resultList.clear();
                        // Notifies the old adapter so the cleared list is shown straight away
                        // while the new load runs.
                        if (adapter != null) adapter.notifyDataSetChanged();
                        // Connectivity is checked again, as it may have changed since the screen
                        // opened.
                        isInternetPresent = ConnectionDetector.isConnectingToInternet();
                        if (isInternetPresent)
                        {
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


    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // Dialog with the app's dark dialog theme. Its OK button only closes it.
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
        // Unlike showAlertDialog, OK here calls onBackPressed, so the empty screen is not left
        // open.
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
     * Fetches and parses on a background thread. The view changes are all posted in Runnables or
     * made in the pre-execute step.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {
                // A pull-to-refresh already shows its own spinner, so the progress dialog is
                // created only for the first load. Later code dismisses the dialog only when the
                // spinner is not running, which matches this choice.
                if (!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(),
                            R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog
                            .setMessage("Please Wait...");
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
                // Sends Grno before Rollno, and the order here must match the parameters of
                // JSONGETRESULTS. mParam1 is the exam this fragment was created for.
                jsonStr = serv.JSONGETRESULTS(Type,UID,B_Code,Medium,Std,Div,Batch,Grno,Rollno,mParam1,"Text","Results");
                list1 = new ArrayList<>();
                list2 = new ArrayList<>();
                list3 = new ArrayList<>();
                list4 = new ArrayList<>();
                Log.i("Exam",mParam1);
                Log.i("RESULT",jsonStr);
                JSONArray arr = null;
                arr = new JSONArray(jsonStr);
                // Items are gathered here rather than in resultList, so the list the adapter shows
                // is changed only inside the posted Runnable.
                final List<ResultItems> fetched = new ArrayList<>();
                Log.i("START","1");
                // resultList is set at construction and is not nulled anywhere else in this class,
                // so in practice the parsing branch below is the one that runs.
                if (resultList == null) {
                    Log.i("START",  "2");
                    resultList = new ArrayList<>();
                    Log.i("START", "3");
                } else{
                    Log.i("START", "4");
                    // Each element is expected to hold Subject, Marks_Obtained and Total_Marks.
                    // optString returns "" for a missing key, but getString throws. The catch then
                    // shows the cached rows instead, and the items parsed so far are discarded.
                    for (int i = 0; i < arr.length(); i++) {
                        Log.i("START", "5");
                        obj = new JSONObject();
                        // optJSONObject returns null for an element that is not an object. The
                        // optString call that follows then throws, which sends control to the
                        // catch block.
                        obj = arr.optJSONObject(i);
                        Log.i("START", "6");
                        ResultItems res = new ResultItems();
                        fetched.add(res);
                        res.setSubject(obj.optString("Subject"));
                        res.setMarksobtained(obj.optString("Marks_Obtained"));
                        res.setTotalmarks(obj.optString("Total_Marks"));
                        Log.i("START","7");
                        list1.add(obj.getString("Subject"));
                        list2.add(obj.getString("Marks_Obtained"));
                        list3.add(obj.getString("Total_Marks"));
                        list4.add(mParam1);
                        Log.i("START","8");
                    }
                    Log.i("START","9");
                }

                // The Runnable swaps the fetched items into the shared list and updates the views.
                // An empty reply clears the list and opens the no-data dialog. Otherwise the rows
                // are cached and a fresh adapter is attached.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultList.clear();
                        resultList.addAll(fetched);
                        if (resultList.isEmpty())
                        {
                            Log.i("EMPTY","SHOW TOAST");
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // Safe to dismiss here only because onPreExecute created the
                                // dialog when the spinner was not running.
                                progressDialog.dismiss();
                            }
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                        }
                        else
                        {
                            // Runs only after the parse loop finished without throwing, so the
                            // four parallel lists are complete and of equal length.
                            sqlite();
                            Log.i("SUCESS","STORED IN LOCAL");
                            adapter = new RecyclerAdapter(getActivity(),resultList);
                            adapter.notifyDataSetChanged();
                            if (swipeRefreshLayout.isRefreshing())
                            {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            else
                            {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // The task's result type is Void, so this String overload is not the
                            // callback AsyncTask calls on its own. It runs only through this
                            // explicit call.
                            AsyncCallWS.this.onPostExecute("START");
                        }
                    }
                });




            }
            catch (Exception e)
            {
                // Reached for any exception in the fetch or the parse, including a missing key
                // read by getString. The dialog check is needed because no dialog exists during a
                // refresh.
                Log.e("RESULT", "Loading results failed", e);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) progressDialog.dismiss();
                        Select_Rows();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String message) {

            // adapter is non-null here, because the only call comes right after a new adapter is
            // assigned.
            adapter.notifyDataSetChanged();
            Log.i("POST","START");
            if (swipeRefreshLayout.isRefreshing())
            {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if (jsonStr.equals(null)) {
                showAlertDialog(getActivity(), "No Data",
                        "No Data Found..", false);
            }
            else
            {
                Log.i("ADAPTER","BINDING AGAIN");
            }


        }
    }

    /**
     * Replaces the stored rows for this exam with the fetched ones. Deleting with param comes
     * before the inserts.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Results_Delete(param);
        ResultItems r = new ResultItems();
        for (int a = 0; a < list1.size(); a++) {
            // Inserts, in order, the subject, marks obtained, total marks and exam for each
            // fetched row.
            sqlite_obj.Results_Insert(list1.get(a).toString(), list2.get(a).toString(), list3.get(a).toString(), list4.get(a).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Appends every cached row for param to resultList, so callers clear the list first. With no
     * rows it opens the no-data dialog; otherwise it attaches a new adapter and stops the refresh
     * spinner if it is running.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Log.i("EXAM",param.toString());
        Cursor cur = sqlite_obj.Results_Get(param);
        if (cur.moveToFirst()) {
            do {
                DisplayResults(cur);
            } while (cur.moveToNext());
        }
        cur.close();
        sqlite_obj.close();

        if (resultList.isEmpty())
        {
            Log.i("EMPTY","SHOW TOAST");
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);
        }
        else
        {
            adapter = new RecyclerAdapter(getActivity(), resultList);
            recyclerView.setAdapter(adapter);
            if (swipeRefreshLayout.isRefreshing())
            {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Reads columns by index 0, 1 and 2 as subject, marks obtained and total marks, so the
     * Results_Get query must return them in that order.
     */
    private void DisplayResults(Cursor cur) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        ResultItems res = new ResultItems();
        resultList.add(res);
        res.setSubject(cur.getString(0));
        res.setMarksobtained(cur.getString(1));
        res.setTotalmarks(cur.getString(2));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

}
