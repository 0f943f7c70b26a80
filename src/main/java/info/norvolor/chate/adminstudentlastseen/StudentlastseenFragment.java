/*
 * Shows a list of last-seen times fetched from a web service. onCreateView reads request values
 * from the "MyPrefs" preferences, sets up the RecyclerView and starts AsyncCallWS when connected;
 * pull-to-refresh starts another run. The task shows a progress dialog unless the swipe spinner is
 * active, calls ServiceSetAdmin in the background, parses the JSON array into lastseenList, then
 * posts a runnable that stops whichever indicator was used and, for a non-empty result, sets a new
 * adapter. lastseenList is shared between the background parse and that runnable.
 */
package info.norvolor.chate.adminstudentlastseen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentlastseenFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores param1 and onCreate reads it back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";
    SQLiteDB sqlite_obj;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    private CoordinatorLayout coordinatorLayout;
    ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    RecyclerView recyclerView;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    List<String> list1;
    List<String> list2;
    List<String> list3;
    String jsonStr;
    String Type,UID,B_Code,Medium,Std,Div,Batch,rollno,grno;
    /**
     * Filled by doInBackground and replaced with a new list on each refresh; each new adapter is
     * built over whatever list this field holds then.
     */
    private List<LastseenItems> lastseenList = new ArrayList<LastseenItems>();
    private RecyclerAdapter adapter;

    private String mParam1;


    /**
     * Passing the value through setArguments lets it be restored when the system recreates the
     * fragment.
     */
    public static StudentlastseenFragment newInstance(String param1) {
        StudentlastseenFragment fragment = new StudentlastseenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public StudentlastseenFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.fragment_studentlastseen, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_lastseen);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);



        // Same name as MyPREFERENCES. Keys that are missing come back as "", so the request is
        // still sent, with empty values.
        registrationPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked here, and again on each pull-to-refresh.
        isInternetPresent = cd.isConnectingToInternet();

        // Read once when the view is created; refreshes reuse these values, so later preference
        // changes apply only after the view is created again.
        Type = registrationPreferences.getString("Type", "");
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Std = registrationPreferences.getString("Std", "");
        Div = registrationPreferences.getString("Div", "");
        Batch = registrationPreferences.getString("Batch", "");
        rollno  =registrationPreferences.getString("Rollno", "");
        grno = registrationPreferences.getString("GrNo", "");

        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("Std", Std);
        Log.i("Div", Div);
        Log.i("Batch", Batch);
        Log.i("rollno", rollno);
        Log.i("grno", grno);


        recyclerView = (RecyclerView) v.findViewById(R.id.lastseen_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // doInBackground appends to this list, so clearing it keeps a re-created view from showing
        // rows from a previous load twice.
        lastseenList.clear();
        // With no connection nothing is loaded and no dialog is shown; the list stays empty.
        if(isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        }


        // Pulling down reloads the list from the web service
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // doInBackground only appends, so without a fresh list every refresh would duplicate
                // all rows. The shown adapter keeps its own list until the new one is set.
                lastseenList = new ArrayList<LastseenItems>();
                // Connectivity is checked again, as it may have changed since the screen opened.
                isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent) {
                    AsyncCallWS task2 = new AsyncCallWS();
                    task2.execute();
                } else {
                    // No task runs in this case, so the spinner started by the pull is stopped
                    // here.
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });
        return v;
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // The title is set on every resume, so the activity shows this screen's title whenever the
        // fragment returns to the foreground.
        String Title=getActivity().getResources().getString(R.string.admin_studentdetails);
        getActivity().setTitle(Title);
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void>
    {
        boolean failure = false;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The dialog is created only when the swipe spinner is not already showing. The
            // completion paths rely on this pairing: they dismiss progressDialog only when the
            // spinner is not refreshing.
            if (isInternetPresent) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(),
                            R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("LASTSEEN", "Registration: pre-execute completed");
                }
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try
            {
                    ServiceSetAdmin serv = new ServiceSetAdmin();
                    // The nine preference values go in this fixed order, with "GetLastseen" as the
                    // final argument.
                    jsonStr = serv.JSONGETLASTSEEN(Type, UID, B_Code,Medium,Std,Div,Batch,rollno,grno,"GetLastseen");
                    Log.i("RESULT", jsonStr);

                    // A response that is not a JSON array throws here and goes to the catch block,
                    // which only hides the loading indicator.
                    JSONArray arr = new JSONArray(jsonStr);
                    // lastseenList is set at declaration and replaced in onRefresh, never set to
                    // null, so the loop branch is the one taken.
                    if (lastseenList == null) {
                        lastseenList = new ArrayList<LastseenItems>();
                    } else {
                        for (int i = 0; i < arr.length(); i++) {
                            // optJSONObject gives null for an element that is not an object; the
                            // next access then throws, and the whole load goes to the catch block.
                            JSONObject obj = arr.optJSONObject(i);
                            LastseenItems re = new LastseenItems();
                            // The item is added before its fields are set; it is the same object,
                            // so the stored row still ends up filled in.
                            lastseenList.add(re);
                            re.setMobile(obj.optString("Username"));
                            // optString turns a JSON null into the text "null", which is shown as
                            // "-"; a missing key gives "". Example:
                            // {"Username":"u1","Last_Seen":null} becomes a row with mobile "u1"
                            // and time "-".
                            if(obj.optString("Last_Seen").equals("null"))
                            {
                                re.setTime("-");
                            }
                            else
                            {
                                re.setTime(obj.optString("Last_Seen"));
                            }

                        }
                    }
                    // All view and adapter work for this load happens in this runnable. An empty
                    // result only stops the dialog or spinner and leaves the list as it was.
                    zzid.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(lastseenList.isEmpty())
                            {
                                Log.i("EMPTY", "SHOW TOAST");
                                hideLoading();
                            }
                            else
                            {
                                Log.i("SUCESS","STORED IN LOCAL");
                                // Each load builds a new adapter over the current list and sets it
                                // on the RecyclerView, replacing the previous adapter.
                                adapter = new RecyclerAdapter(getActivity(), lastseenList);
                                adapter.notifyDataSetChanged();
                                // The spinner being active means this run came from a pull, so the
                                // spinner stops; otherwise the dialog from onPreExecute is closed.
                                if (swipeRefreshLayout.isRefreshing())
                                {
                                    recyclerView.setAdapter(adapter);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                else
                                {
                                    progressDialog.dismiss();
                                }
                                // Set here for every non-empty load, so the first load, which
                                // skipped the branch above, also gets its adapter.
                                recyclerView.setAdapter(adapter);
                                // Calls the String overload directly. By now the spinner has
                                // already been stopped, so that call only notifies the adapter and
                                // logs.
                                onPostExecute("START");
                            }
                        }
                    });
            }
            catch (Exception e)
            {
                Log.e("LASTSEEN", "Loading last seen failed", e);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
            return null;
        }

        /**
         * Mirrors the choice in onPreExecute: stop the spinner if it is refreshing, otherwise
         * close the dialog that was shown.
         */
        private void hideLoading()
        {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                progressDialog.dismiss();
            }
        }

        /**
         * Takes a String, not the task's Void result type, so AsyncTask never calls it on its own;
         * it runs only through the direct call in the success runnable.
         */
        protected void onPostExecute(String message)
        {
            adapter.notifyDataSetChanged();
            Log.i("POST", "START");
            if (swipeRefreshLayout.isRefreshing())
            {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if(!jsonStr.equals(null))
            {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
        }
    }
}
