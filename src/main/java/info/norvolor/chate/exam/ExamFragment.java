/*
 * Shows a list of exam names for one of three sections, chosen by the key given to newInstance,
 * and lets the user open one. When the view is built, connectivity decides the source: online,
 * AsyncCallWS fetches the names as JSON from the web service, swaps them into examList, replaces
 * the SQLite cache with them through sqlite() and binds a RecyclerAdapter; offline, Select_Rows
 * fills examList from that cache. Pull-to-refresh makes the same choice again. examList is shared
 * by reference with the adapter, and Select_Rows only appends to it, so the view setup and the
 * refresh listener clear it first. Either a progress dialog or the refresh spinner shows while
 * loading, and the code that finishes a load checks the spinner to decide which one to close.
 */
package info.norvolor.chate.exam;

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

public class ExamFragment extends Fragment {
    private RecyclerAdapter adapter;
    private static final String ARG_PARAM1 = "param1";
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    SQLiteDB sqlite_obj;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Name of the private SharedPreferences file from which onCreateView reads the UID and BCode
     * strings.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Snapshot of connectivity, taken in onCreateView and again on each refresh; it picks between
     * the web fetch and the cache.
     */
    Boolean isInternetPresent = false;
    // connection detector class
    ConnectionDetector cd;
    /**
     * Exam names from the latest parsed fetch, filled on the background thread and written to
     * SQLite by sqlite(); null until a fetch reaches the parsing step.
     */
    List<String> list1;

    /**
     * UID and B_Code are read from preferences in onCreateView and sent to the web service with
     * each fetch.
     */
    String Medium, Std, Div, Batch, UID, B_Code, Rollno, Type;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Raw response of the last fetch; it is logged and then parsed as a JSON array.
     */
    String jsonStr;
    /**
     * Section key from newInstance: "Syllabus", "Examination" or "Results" picks the screen title
     * here and the destination screen in RecyclerAdapter.
     */
    private String mParam1;
    /**
     * Backing list handed to each RecyclerAdapter by reference, so edits to it show once the
     * adapter is notified or a new adapter is set.
     */
    private List<ExamItems> examList = new ArrayList<>();
    /**
     * Puts the section key in the arguments bundle, where onCreate reads it back, including when
     * the system recreates the fragment.
     */
    public static ExamFragment newInstance(String param1) {
        ExamFragment fragment = new ExamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    public ExamFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // mParam1 is only set when arguments exist, so the fragment must be made through
        // newInstance, or this equals call throws on null. Any key other than the three listed
        // falls to the plain "Examination" title.
        if(mParam1.equals("Syllabus"))
        {
            String Title = getActivity().getResources().getString(R.string.syllabus);
            getActivity().setTitle(Title);
        }
        else if(mParam1.equals("Examination"))
        {
            String Title = getActivity().getResources().getString(R.string.exam);
            getActivity().setTitle(Title);
        }
        else if(mParam1.equals("Results"))
        {
            String Title = getActivity().getResources().getString(R.string.results);
            getActivity().setTitle(Title);
        }
        else
        {
            getActivity().setTitle("Examination");
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_exam_syllabus,container,false);
        swipeRefreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.refresh_layout_exam);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        // Missing keys come back as empty strings, and those empty values are then logged and sent
        // with the fetch.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        sqlite_obj = new SQLiteDB(getActivity());
        // creating connection detector class instance
        cd = new ConnectionDetector(getActivity());

        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();

        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Log.i("UID",UID);
        Log.i("B_Code",B_Code);

        recyclerView = (RecyclerView) v.findViewById(R.id.exam_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Cleared before loading because Select_Rows only appends. When the user returns from a
        // detail screen this fragment instance keeps its list while its view is rebuilt, so
        // without this the rows would show twice.
        examList.clear();

        if(isInternetPresent)
        {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        }
        else
        {
            Select_Rows();
            // The CLOSE action has an empty handler; tapping it just dismisses the bar, as
            // Snackbar does after any action click.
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
            View sbView = snackbar.getView();
            // Looks up the snackbar's own message TextView by its id so its text colour can be
            // changed.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Emptying the list and notifying the adapter at once removes the old rows
                        // while the new load runs; on the offline path Select_Rows then refills
                        // this same list.
                        examList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Connectivity is checked again, as it may have changed since the screen
                        // opened.
                        isInternetPresent = cd.isConnectingToInternet();
                        if(isInternetPresent)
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
                            // Changing action button text color
                            snackbar.setActionTextColor(Color.RED);
                            // Changing message text color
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
     * Alert with the dark dialog theme whose OK button only closes it; status picks the success or
     * fail icon.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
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
     * Same alert as showAlertDialog but with the default theme, and OK calls the activity's back
     * handling, which leaves this screen because the alert is used only when there is nothing to
     * list.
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
     * Replaces the whole cache: every stored exam row is deleted, then each name in list1 is
     * inserted in order. It runs only after a fetch that returned at least one entry, so an empty
     * response leaves the old cache in place.
     */
    private void sqlite(){
        sqlite_obj.open();
        sqlite_obj.Exams_Delete();
        ExamItems type = new ExamItems();
        for (int i = 0; i <list1.size() ; i++) {
            sqlite_obj.Exams_Insert((list1.get(i).toString()));
        }
        sqlite_obj.close();
    }
    /**
     * Reads every cached row into examList through DisplayExams, then either shows the no-data
     * alert, whose OK leaves the screen, or binds a new adapter and stops the refresh spinner if
     * it is running. For example, two cached rows give two cards, and zero rows give the alert.
     */
    private void Select_Rows(){
        sqlite_obj.open();
        Cursor c = sqlite_obj.Exams_Get();
        if (c.moveToFirst()) {
            do {
                DisplayExams(c);
            }   while (c.moveToNext());
        }
        sqlite_obj.close();
        if(examList.isEmpty())
        {
            Log.i("EMPTY","SHOW TOAST");
            NoDataFound(getActivity(),"No Data Found", "Please Turn On Your Internet Connection..", false);
        }
        else
        {
            adapter = new RecyclerAdapter(mParam1, getActivity(),examList);
            recyclerView.setAdapter(adapter);
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }
    /**
     * Builds one item from the first column of the cursor's current row; the cursor must already
     * be on a valid row, which the do-while in Select_Rows ensures.
     */
    private void DisplayExams(Cursor c){
        Log.i("OFFLINE MODE","GETTING DATA START");
        ExamItems exam = new ExamItems();
        examList.add(exam);
        exam.setExam(c.getString(0));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }

    /**
     * Runs the web fetch: doInBackground parses the response into a local list, and all view
     * changes are done in the Runnable handed to zzid.runOnUiThread, both on success and on
     * failure.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(isInternetPresent)
            {
                // The dialog is created only when no refresh spinner is active, and the later
                // dismiss calls branch on the same isRefreshing check to pick which indicator to
                // close.
                if(!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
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
        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara serv = new ServiceSetPara();
                // Blocks this background thread on the request, sending UID, B_Code and the fixed
                // "Exams" key.
                jsonStr = serv.JSONGETEXAM(UID,B_Code,"Exams");
                list1= new ArrayList<String>();
                Log.i("RESULT",jsonStr);
                JSONArray arr=null;
                // A response that is not a JSON array throws here and ends in the catch below.
                arr=new JSONArray(jsonStr);
                // Parsed items collect in this local list, so examList stays untouched until the
                // main-thread block copies them in.
                final List<ExamItems> fetched = new ArrayList<ExamItems>();
                if (examList == null) {
                    examList = new ArrayList<ExamItems>();;
                }
                else
                {
                    // Each entry goes both to fetched for display and to list1 for the cache. A
                    // non-object element or a missing "Exam" key throws. The exception is caught
                    // below, which stops the spinner and shows an error.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        ExamItems ex = new ExamItems();
                        fetched.add(ex);
                        ex.setExam(obj.optString("Exam"));
                        list1.add(obj.getString("Exam"));
                    }
                }
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips all view work if the fragment has been detached from its activity
                        // while the request ran.
                        if (getActivity() == null) {
                            return;
                        }
                        // The list the adapter draws from changes only here, on the main thread.
                        examList.clear();
                        examList.addAll(fetched);
                        // An empty array means nothing to list: the active indicator is closed and
                        // an alert is shown whose OK leaves the screen, and the cache is not
                        // rewritten.
                        if (examList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            // No progress dialog is shown while pull-to-refresh is active
                            if(swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            else
                            {
                                progressDialog.dismiss();
                            }
                            NoDataFound(getActivity(), "No Data Found","The Data Has Not Been Published By School/Classes", false);
                        } else {
                            // The cache is rewritten before binding, from list1, which holds the
                            // same names in the same order as fetched.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            adapter = new RecyclerAdapter(mParam1, getActivity(), examList);
                            adapter.notifyDataSetChanged();
                            //Check if swipe layout is active
                            if(swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            else
                            {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // AsyncTask never calls this String overload itself, since its own
                            // onPostExecute takes Void; this call is the only thing that runs it.
                            onPostExecute("START");
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("EXAM", "Loading the exams failed", e);
                // Any failure in the request or parsing ends here: the active indicator is closed
                // and an error alert shown, while the cache keeps its previous rows.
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
                        showAlertDialog(getActivity(), "Error", "Unable to load the exams.", false);
                    }
                });
            }
            return null;
        }
        /**
         * Runs on the main thread because its only caller is the Runnable above; it notifies the
         * new adapter and stops any refresh spinner still turning.
         */
        protected void onPostExecute(String message)
        {
            adapter.notifyDataSetChanged();
            Log.i("POST","START");
            if(swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if (jsonStr.equals(null)) {
                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            } else {
                Log.i("ADAPTER","BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }
    }

}
