/*
 * Shows a list of lectures (number, subject, timing) in a RecyclerView, loaded from a web service
 * when connected and from a local SQLite table when not. onCreateView reads the registration
 * values from shared preferences, then either starts AsyncCallWS or calls Select_Rows.
 * Pull-to-refresh repeats the same choice. AsyncCallWS parses the JSON response off the main
 * thread and posts a Runnable that swaps in the new rows, replaces the stored rows through
 * sqlite() and binds a new RecyclerAdapter. Both load paths write into the shared lectureList,
 * which callers clear first because Select_Rows only appends.
 */
package info.norvolor.chate.lecture;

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

import info.norvolor.chate.DividerItemDecoration;
import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LectureFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the argument that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Serves two roles: the JSON field name from which each row's subject is read, and, wrapped in
     * param, the key used to query and delete rows in the local table.
     */
    private String mParam1;
    private RecyclerAdapter adapter;
    private RecyclerView.ItemDecoration divider;
    RecyclerView recyclerView;

    /**
     * Parallel columns filled together for each parsed row and written by sqlite(). Index i in all
     * four lists describes the same row.
     */
    List<String> list1, list2, list3, list4;
    String jsonStr;
    JSONObject obj;
    ConnectionDetector cd;
    SQLiteDB sqlite_obj;
    String[] param;
    String Std, Div, Batch;
    String Type, UID, B_Code, Medium;
    Boolean isInternetPresent = false;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;


    /**
     * The same list instance is handed to every RecyclerAdapter built here, so clearing or
     * refilling it changes what the bound adapter shows.
     */
    private List<LectureItems> lectureList = new ArrayList<>();
    /**
     * Created only when a load is not started by pull-to-refresh. When the refresh spinner is
     * showing, this dialog is not created.
     */
    ProgressDialog progressDialog;


    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs";


    /**
     * Storing param1 in the arguments Bundle rather than a field lets the framework restore it
     * when it recreates the fragment.
     */
    public static LectureFragment newInstance(String param1) {
        LectureFragment fragment = new LectureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public LectureFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1 and param stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            param = new String[]{mParam1};
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lecture, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_lect);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);


        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        sqlite_obj = new SQLiteDB(getActivity());

        cd = new ConnectionDetector(getActivity());
        // Connectivity is sampled here for the first load. The refresh listener samples it again
        // on each pull-to-refresh.
        isInternetPresent = cd.isConnectingToInternet();

        // Each key falls back to "" when absent, so the request parameters and the Log calls below
        // never receive null.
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


        recyclerView = (RecyclerView) v.findViewById(R.id.lect_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Cleared first because Select_Rows appends to whatever the list already holds.
        lectureList.clear();
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();

        } else {


            Select_Rows();

            // Snackbar with action
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        // The listener is empty, so tapping CLOSE only dismisses the bar.
                        @Override
                        public void onClick(View view) {

                        }
                    });
            // Changing action button text color
            snackbar.setActionTextColor(Color.RED);
            // Changing message text color
            View sbView = snackbar.getView();
            // snackbar_text is the message view inside the support Snackbar layout; recolouring it
            // changes only the message text.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter shares lectureList, so it is notified right after clearing to avoid
                // drawing rows that no longer exist.
                lectureList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // Connectivity is sampled again on each refresh, so one pull can go online and the
                // next offline.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();

                } else {


                    Select_Rows();

                    // Snackbar with action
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
        });

        return v;
    }


    /**
     * status is unboxed to pick the icon, so it must not be null.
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
     * Unlike showAlertDialog, pressing OK here also calls onBackPressed on the host activity.
     */
    public void NoDataFound(final Context context, final String title, String message, final Boolean status) {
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
     * Async task class to get json by making HTTP call
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Set only in the catch of doInBackground and read in onPostExecute(Void) to close
         * whichever progress indicator is showing.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {
                // The refresh spinner already shows progress, so the dialog is created only for
                // the first load.
                if (swipeRefreshLayout.isRefreshing()) {

                } else {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                }
            } else {
                Select_Rows();
            }
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                // Request the lecture list for this day
                ServiceSetPara serv = new ServiceSetPara();
                // The seven values read from shared preferences in onCreateView, plus two fixed
                // strings, form the request.
                jsonStr = serv.JSONGETLECTURE(Type, UID, B_Code, Medium, Std, Div, Batch, "Text", "Lecture");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                Log.i("RESULT", jsonStr);

                // The response must be a JSON array. Any parse error jumps to the catch
                // below, and nothing after it runs.
                JSONArray arr = new JSONArray(jsonStr);
                // Rows are gathered here rather than in lectureList so that lectureList and the
                // views are changed only inside the posted Runnable.
                final List<LectureItems> fetched = new ArrayList<>();

                if (lectureList == null) {
                    lectureList = new ArrayList<>();
                } else {
                    for (int i = 0; i < arr.length(); i++) {
                        obj = new JSONObject();
                        // optJSONObject gives null for an element that is not an object; the
                        // optString call below then throws, and the catch ends the fetch.
                        obj = arr.optJSONObject(i);

                        LectureItems lect = new LectureItems();
                        fetched.add(lect);
                        lect.setNumber(obj.optString("Lect_No"));
                        lect.setSubject(obj.optString(mParam1));
                        lect.setTiming(obj.optString("Timing"));

                        // getString throws when Lect_No is missing, whereas optString returns "".
                        // One row without it therefore aborts the whole fetch, no Runnable is
                        // posted, and the stored rows stay unchanged.
                        list1.add(obj.getString("Lect_No"));
                        list2.add(obj.optString(mParam1));
                        list3.add(obj.optString("Timing"));
                        // Every stored row carries mParam1, which is the value Select_Rows and
                        // sqlite() later match through param.
                        list4.add(mParam1);

                    }
                }


                // The Runnable handed to zzid.runOnUiThread does all the view work and the swap of
                // lectureList.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is replaced rather than appended to. With 3 fetched rows,
                        // lectureList holds exactly those 3, whatever it held before.
                        lectureList.clear();
                        lectureList.addAll(fetched);
                        // With no rows, the stored rows are left as they were and the current
                        // adapter is redrawn with the empty list.
                        if (lectureList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            // The local table is rewritten only when the fetch returned rows, so
                            // an empty response keeps the last stored data for offline use.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            adapter = new RecyclerAdapter(getActivity(), lectureList);
                            // The old divider is removed before a new one is added, so repeated
                            // loads do not stack decorations.
                            recyclerView.removeItemDecoration(divider);
                            divider = new DividerItemDecoration(getActivity(), 1);
                            recyclerView.addItemDecoration(divider);
                            adapter.notifyDataSetChanged();
                            // The refreshing branch stops the spinner and the other branch closes
                            // the dialog created in onPreExecute. The adapter is set again
                            // afterwards either way.
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // Calls the String overload directly. It is not the AsyncTask
                            // callback.
                            onPostExecute("START");
                        }
                    }
                });


            } catch (Exception e) {
                // Catches anything thrown before the Runnable is posted, including a response that
                // is not a JSON array.
                Log.e("LECTURE", "Fetch failed", e);
                failure = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Only the failure case is handled here. On success, the spinner or dialog is closed
            // inside the posted Runnable.
            if (failure) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }

        /**
         * Overload called only from the Runnable after a successful, non-empty fetch. AsyncTask
         * itself invokes only the Void version.
         */
        protected void onPostExecute(String message) {
            adapter.notifyDataSetChanged();
            Log.i("POST", "START");
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if (jsonStr.equals(null)) {
            } else {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
            Log.i("SMG", "Login: " + "Post Request Closed");
        }
    }

    /**
     * Replaces the locally stored lectures for this day with the fetched ones
     */

    private void sqlite() {
        // Deleting this key's rows before inserting leaves the table holding only the latest fetch
        // for mParam1, never a mix of old and new rows.
        sqlite_obj.open();
        sqlite_obj.Lecture_Delete(param);
        Log.i("LOCAL DATA", list1.toString());
        Log.i("LOCAL DATA", list2.toString());
        Log.i("LOCAL DATA", list3.toString());
        Log.i("LOCAL DATA", list4.toString());
        // Driven by list1's size, which is safe because doInBackground adds to all four lists in
        // the same iteration.
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Lecture_Insert(list1.get(i).toString(),
                    list2.get(i).toString(),
                    list3.get(i).toString(),
                    list4.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Appends this day's stored rows to lectureList and binds a new adapter only if the list is
     * non-empty. An empty result only redraws the current adapter, if any.
     */
    private void Select_Rows() {
        Log.i("SELECTING", "MONDAY");
        sqlite_obj.open();
        Cursor c = sqlite_obj.Lecture_Get(param);
        // moveToFirst returns false on an empty cursor, so the do-while is skipped and no row is
        // added.
        if (c.moveToFirst()) {
            do {
                DisplayLecture(c);
            } while (c.moveToNext());
        }
        // The cursor is closed before the database it reads from.
        c.close();
        sqlite_obj.close();

        if (lectureList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            adapter = new RecyclerAdapter(getActivity(), lectureList);
            recyclerView.removeItemDecoration(divider);
            divider = new DividerItemDecoration(getActivity(), 1);
            recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(adapter);
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Maps cursor columns 0, 1 and 2 to number, subject and timing, so it depends on the column
     * order Lecture_Get returns. Each call appends one item to lectureList.
     */
    private void DisplayLecture(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        LectureItems lect = new LectureItems();
        lectureList.add(lect);
        lect.setNumber(c.getString(0));
        lect.setSubject(c.getString(1));
        lect.setTiming(c.getString(2));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }
}
