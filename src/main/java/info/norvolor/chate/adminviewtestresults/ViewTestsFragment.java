/*
 * Lists test months for the user whose registration values are in SharedPreferences. When the view
 * is created and a connection is found, an AsyncTask fetches a JSON array from a web service,
 * caches the month names in SQLite and shows them. Without a connection it shows the months cached
 * last time. Pull-to-refresh clears the list and makes the same online or offline choice again.
 * Every RecyclerAdapter created here shares the one examList, and an empty or failed load shows
 * the message view instead of rows.
 */
package info.norvolor.chate.adminviewtestresults;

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
import info.norvolor.chate.Tests.TestsItems;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewTestsFragment extends Fragment {

    /**
     * Set from the newInstance argument; it picks the title in onResume and becomes the adapter's
     * Forward tag. onResume calls equals on it, so the fragment needs a non-null argument under
     * ARG_PARAM1.
     */
    private String mParam1;
    /////////////////SHARED PREFRENCES//////////////
    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    /////////////////////////////////////////////
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    /**
     * Adapters receive this same list object, so the clear and add calls here change what an
     * attached adapter shows after notification.
     */
    private List<TestsItems> examList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    private CoordinatorLayout coordinatorLayout;
    String jsonStr;

    /////////////////SQLITE///////
    SQLiteDB sqlite_obj;
    ProgressDialog progressDialog;

    ////////////////DATA TO BE SEND ON SERVER////////
    String Type, UID, B_Code, Medium, Std, Div, Batch,Rollno;
    TextView Message;
    /**
     * Month names from the latest successful parse, written to SQLite by sqlite(); null until a
     * fetch has run.
     */
    List<String> list1;

    public ViewTestsFragment() {
        // Required empty public constructor
    }

    /**
     * "Schedule" and "Results" get their own titles in onResume; any other value gets "Tests".
     */
    public static ViewTestsFragment newInstance(String param1) {
        ViewTestsFragment fragment = new ViewTestsFragment();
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


    @Override
    public void onResume() {
        super.onResume();
        if (mParam1.equals("Schedule")) {
            String Title = getActivity().getResources().getString(R.string.testschedule);
            getActivity().setTitle(Title);
        } else if (mParam1.equals("Results")) {
            String Title = getActivity().getResources().getString(R.string.testresults);
            getActivity().setTitle(Title);
        } else {
            getActivity().setTitle("Tests");


        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_exam_syllabus, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_exam);

        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);

        Message = (TextView) v.findViewById(R.id.tvmsg);

        ////////////////SHARED PREFRENCES DECLARATIONS/////////////////
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, 0);
        registerationPrefsEditor = registrationPreferences.edit();

        ///////////SQLITE////////////
        sqlite_obj = new SQLiteDB(getActivity());
        /////////CD////////////
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked here, and again on each pull-to-refresh.
        isInternetPresent = cd.isConnectingToInternet();

        //////////////////////FETCHING DATA FROM SHARED PREFENCES///////////////////////
        Type = registrationPreferences.getString("Type", "");
        // Missing keys come back as empty strings, so the request is still sent, with blank
        // values, instead of failing here.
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
        // examList is a field, so it can outlive a recreated view; it is emptied before any reload
        // adds to it.
        examList.clear();


        ///////////CHECKING INTERNET CONNECTIONS//////////
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            // Offline, rows come from the SQLite cache written by the last successful fetch; an
            // empty cache shows the message view.
            Select_Rows();
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG).setAction("CLOSE", new View.OnClickListener() {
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

        /////////////////////ON REFERSCH PERFORM///////////////////////

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The visible list is emptied first, so old rows disappear while the new load
                // runs.
                examList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // Connectivity is checked again, as it may have changed since the screen opened.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                } else {
                    Select_Rows();
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG).setAction("CLOSE", new View.OnClickListener() {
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
        });

        return v;
    }


    /**
     * OK only closes the dialog; status chooses the success or fail icon.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        // Setting Dialog Title and Message
        alertDialog.setTitle(title);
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
     * Same as showAlertDialog but without the dark theme, and OK also calls onBackPressed, leaving
     * this screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title and Message
        alertDialog.setTitle(title);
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


    /********************
     * Adding the records to local SQLITE
     **********************/

    private void sqlite() {
        // Replaces the whole cache: every exam row is deleted, then each name in list1 is inserted
        // in order.
        sqlite_obj.open();
        sqlite_obj.Exams_Delete();
        new TestsItems();

        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Exams_Insert(list1.get(i).toString());
        }
        sqlite_obj.close();
    }

    /********************
     * Displaying the records from local SQLITE
     **********************/

    private void Select_Rows() {
        sqlite_obj.open();
        // Each cursor row is passed to DisplayExams, which appends one TestsItems to examList.
        Cursor c = sqlite_obj.Exams_Get();
        if (c.moveToFirst()) {
            do {

                DisplayExams(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
        // When the cache is empty, no adapter is set; the message is shown and any refresh spinner
        // is stopped.
        if (examList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
            Message.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);

        } else {
            // A new adapter is built over the shared list on each load; it is set whether or not a
            // refresh is running, and the spinner is stopped only when one was running.
            adapter = new RecyclerAdapter(mParam1,getActivity(), examList);
            recyclerView.setAdapter(adapter);

            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Column 0 of the cursor row holds the month name; the item is added before setExam, but it is
     * the same object, so the list still shows the name.
     */
    private void DisplayExams(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        TestsItems exam = new TestsItems();
        examList.add(exam);

        exam.setExam(c.getString(0));

        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /**
     * doInBackground does the network call and parsing. UI changes are wrapped in Runnables handed
     * to zzid.runOnUiThread. onPostExecute(String) is not the framework's onPostExecute(Void); the
     * success Runnable calls it directly.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {

                // A pull-to-refresh already shows its own spinner, so the progress dialog is
                // created only otherwise. That is why the later code dismisses the dialog only
                // when no refresh is running.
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
                // The web service is asked for "TestMonth" data with the stored user values; the
                // reply must parse as a JSON array of objects with a Month_Name field.
                jsonStr = serv.JSONGETTESTMONTH(UID, B_Code, Type, Medium, Batch, Std, Div, "TestMonth");

                list1 = new ArrayList();
                // Results are collected apart from examList, so the shared list changes only
                // inside the Runnable.
                final List<TestsItems> fetched = new ArrayList<>();

                Log.i("RESULT", jsonStr);
                // A reply that is not a JSON array throws JSONException and goes to the catch
                // block.
                JSONArray arr = new JSONArray(jsonStr);
                // examList is created at its declaration and never set to null in this class, so
                // the loop branch is the one that runs.
                if (examList == null) {
                    examList = new ArrayList();
                } else {
                    for (int i1 = 0; i1 < arr.length(); i1++) {
                        JSONObject obj = arr.optJSONObject(i1);
                        TestsItems ex = new TestsItems();
                        fetched.add(ex);

                        // optString returns an empty string for a missing key, but getString on
                        // the next line throws. Parsing then stops in the catch block. For
                        // example, [{"Month_Name":"X"}] adds one item "X" to fetched and "X" to
                        // list1.
                        ex.setExam(obj.optString("Month_Name"));
                        list1.add(obj.getString("Month_Name"));

                    }
                }
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The contents are replaced rather than the list reassigned, so adapters
                        // holding this list object stay in step.
                        examList.clear();
                        examList.addAll(fetched);
                        // An empty array writes nothing to SQLite, so the previous cache stays. It
                        // stops whichever loading indicator onPreExecute left showing and then
                        // shows the message.
                        if (examList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            Message.setVisibility(View.VISIBLE);

                        } else {
                            // The cache is overwritten only when at least one month came back.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");

                            adapter = new RecyclerAdapter(mParam1,getActivity(), examList);
                            adapter.notifyDataSetChanged();

                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }

                            recyclerView.setAdapter(adapter);
                            // Called directly here to notify the new adapter and stop any refresh
                            // spinner.
                            onPostExecute("START");
                        }
                    }
                });

            } catch (Exception e) {
                // Any failure, whether network, parsing or a missing field, ends up here. It stops
                // the indicator that was shown and shows the message view.
                Log.e("ViewTestsFragment", "Loading tests failed", e);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            progressDialog.dismiss();
                        }
                        Message.setVisibility(View.VISIBLE);
                    }
                });
            }
            return null;
        }


        protected void onPostExecute(String message) {
            // adapter is set by the success Runnable just before this method is called.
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
            Log.i("SMG", "Login: Post Request Closed");
        }
    }

}
