/*
 * Shows the emergency circular list in a fragment, loading it from a web service when a connection
 * is found and from the local SQLite copy otherwise. onCreateView reads the user's stored
 * identifiers, picks a path, and wires pull-to-refresh to clear the list and pick again. The
 * network path runs in AsyncCallWS: the service's JSON array is parsed into items and five
 * parallel string lists. A posted runnable then swaps the items into emergencyList, rewrites the
 * local table through sqlite() and installs a fresh RecyclerAdapter. The offline path,
 * Select_Rows, appends stored rows to emergencyList and installs an adapter the same way.
 */
package info.norvolor.chate.viewemergencycircular;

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
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewEmergencyFragment extends Fragment {
    ProgressDialog progressDialog;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;
    private CoordinatorLayout coordinatorLayout;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Last connectivity result; onPreExecute reads it to decide whether to show the progress
     * dialog.
     */
    Boolean isInternetPresent = false;
    // Connection detector class
    ConnectionDetector cd;
    String B_Code;
    String UID;
    String Medium;
    String Type;


    /**
     * Backing list handed to each new adapter. Both load paths fill it, and Select_Rows only
     * appends, so every caller clears it before a load.
     */
    private List<EmergencyItems> emergencyList = new ArrayList<EmergencyItems>();

    String jsonStr;
    private SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    SQLiteDB sqlite_obj;
    /**
     * Parallel lists rebuilt on each fetch. Index i in all five holds Sr_No, Date_Uploaded, Title,
     * Desc and Upload_By of the same JSON row, which sqlite() writes as one record.
     */
    List<String> list1;
    List<String> list2;
    List<String> list3;
    List<String> list4;
    List<String> list5;
String Div;
String Std;
String Batch;

    /**
     * Puts param1 into the arguments bundle, which onCreate reads back into mParam1 and which the
     * framework keeps when it re-creates the fragment.
     */
    public static ViewEmergencyFragment newInstance(String param1) {
        ViewEmergencyFragment fragment = new ViewEmergencyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ViewEmergencyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when the user returns to this fragment.
        String Title = "Emergency Circular";
        getActivity().setTitle(Title);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_viewemergency, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_notice);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        coordinatorLayout = (CoordinatorLayout)v. findViewById(R.id.coordinatorLayout);
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked here, and again on each pull-to-refresh.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        // A missing key gives an empty string, and that empty value is still sent to the service
        // as it is.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Type = registrationPreferences.getString("Type", "");

        Log.i("UID",UID);
        Log.i("B_Code",B_Code);
        Log.i("Medium",Medium);
        Log.i("Type",Type);



        recyclerView = (RecyclerView) v.findViewById(R.id.notice_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment instance can outlive its view, so without this clear a re-created view
        // would append stored rows a second time.
        emergencyList.clear();
        // The offline branch also shows a snackbar; its CLOSE action has an empty listener, so
        // tapping it only dismisses the bar.
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            //Call execute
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
        swipeRefreshLayout.setOnRefreshListener(


                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Fetching data from server
                        emergencyList.clear();
                        // Null until a first load has installed an adapter. Notifying here removes
                        // the old rows from view at once.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The same two paths as the first load, with connectivity checked again
                        // as it may have changed. The list was just cleared, so appended rows are
                        // not duplicated.
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            // Internet Connection is Present
                            // make HTTP requests
                            AsyncCallWS task = new AsyncCallWS();
                            //Call execute
                            task.execute();

                        } else {

                            // Internet connection is not present
                            // Ask user to connect to Internet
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
     * status picks the success or fail icon. The OK listener does nothing, so pressing it only
     * closes the dialog.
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
     * Fetches circulars off the main thread. Results reach the UI through runnables posted from
     * doInBackground, not through the AsyncTask result, which is always null.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown only for a load not started by pull-to-refresh, where the swipe
            // spinner already shows progress. The runnables later dismiss the dialog or stop the
            // spinner using the same isRefreshing test, so that state must not change in between.
            if(isInternetPresent) {
                if (!swipeRefreshLayout.isRefreshing()) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("Emergency", "Registration: pre-execute completed");
            }

            }else
            {
                Select_Rows();
            }
        }
        @Override
        protected Void doInBackground(String... params) {


            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();

                // Sends the stored identifiers together with the fixed values "Faculty", three
                // empty strings and "ViewCircularNew". The reply is parsed below as a JSON array
                // of circular objects.
                jsonStr = serv.JSONGETEMERGENCYNEW(UID, B_Code,  Type,"Faculty", Medium,"","","","ViewCircularNew");
                // Fresh lists on each fetch, so sqlite() never sees rows left over from an earlier
                // fetch.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                Log.i("RESULT", jsonStr);
                // Any exception from here on lands in the catch, which stops the spinner and shows
                // an error; the runnable below is never posted.
                JSONArray arr = new JSONArray(jsonStr);
                // Items are collected here rather than in emergencyList, so the adapter's list
                // stays untouched until the posted runnable swaps them in.
                final List<EmergencyItems> fetched = new ArrayList<EmergencyItems>();

                if (emergencyList == null) {
                    emergencyList = new ArrayList<EmergencyItems>();
                } else {
                    // optString gives "" for a missing key, but getString throws. A row missing
                    // any of the five keys therefore aborts the whole fetch, and its item is
                    // dropped with the rest of this fetch.
                    for (int i1 = 0; i1 < arr.length(); i1++) {
                        JSONObject obj = arr.optJSONObject(i1);
                        EmergencyItems cw = new EmergencyItems();
                        fetched.add(cw);
                        cw.setTitle(obj.optString("Title"));
                        cw.setDescription(obj.optString("Desc"));
                        cw.setPosted(obj.optString("Upload_By"));
                        cw.setUploaded(obj.optString("Date_Uploaded"));
                        list1.add(obj.getString("Sr_No"));
                        list2.add(obj.getString("Date_Uploaded"));
                        list3.add(obj.getString("Title"));
                        list4.add(obj.getString("Desc"));
                        list5.add(obj.getString("Upload_By"));
                    }
                }


                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        // getActivity() returns null once the fragment is detached; returning
                        // early keeps a late reply from touching its views.
                        if (getActivity() == null) {
                            return;
                        }
                        // The list the adapter draws from changes only here, on the main thread.
                        emergencyList.clear();
                        emergencyList.addAll(fetched);

                        // The table is rewritten only after a fully parsed reply, so a failed
                        // fetch leaves the previous offline copy in place.
                        sqlite();
                        Log.i("SUCESS", "STORED IN LOCAL");
                        // Each load installs a new adapter on the same list, so every visible row
                        // is bound again and scales in.
                        adapter = new RecyclerAdapter(getActivity(), emergencyList);
                        adapter.notifyDataSetChanged();
                        // Ends whichever progress indicator onPreExecute chose: the swipe spinner
                        // for a refresh, the dialog otherwise.
                        if (swipeRefreshLayout.isRefreshing()) {
                            recyclerView.setAdapter(adapter);

                            swipeRefreshLayout.setRefreshing(false);
                        }else
                        {
                            progressDialog.dismiss();
                        }
                        recyclerView.setAdapter(adapter);
                        // Called directly. This onPostExecute takes a String, so it does not
                        // override AsyncTask's onPostExecute(Void), and the task never calls it by
                        // itself.
                        onPostExecute("START");
                    }
                });

            } catch (Exception e) {
                Log.e("EMERGENCY", "Loading the circulars failed", e);
                // Stops the same indicator as the success path and leaves the local table
                // untouched. After a pull-to-refresh the list was already cleared, so the screen
                // stays empty behind the error dialog.
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            progressDialog.dismiss();
                        }
                        showAlertDialog(getActivity(), "Error", "Unable to load the circulars.", false);
                    }
                });
            }
            return null;
        }
        protected void onPostExecute(String message) {
            adapter.notifyDataSetChanged();
            Log.i("POST", "START");
            // Normally false by now, because the runnable stopped the refresh before calling this
            // method.
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            if(jsonStr.equals(null))
            {
                showAlertDialog(getActivity(),
                        "No Data", "No Data Found..",
                        false);
            }
            else
            {
                Log.i("ADAPTER","BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }
    }
    /**
     * Replaces the whole local table: every stored row is deleted, then one row is inserted per
     * fetched item, so an empty reply leaves the table empty. The five lists are filled in step,
     * so list1's size bounds all of them.
     */
    private void sqlite()
    {
        sqlite_obj.open();
        sqlite_obj.Emergency_Delete();
        EmergencyItems item1;
        item1 = new EmergencyItems();
        int i;
        for (i = 0; i < list1.size(); i++) {
            sqlite_obj.Emergency_Insert(list1.get(i).toString(),list2.get(i).toString(),list3.get(i).toString(),list4.get(i).toString(),list5.get(i).toString());
        }
        sqlite_obj.close();

    }
    /**
     * Reads every stored row into emergencyList through DisplayEmergency, then installs an
     * adapter. Rows are appended, so callers clear the list first. If a refresh is running, its
     * spinner is stopped here, because no task will stop it.
     */
    private void Select_Rows() {
        sqlite_obj.open();
            Cursor c = sqlite_obj.Emergency_Get();
            // moveToFirst is false on an empty table, so nothing is added and the list shows
            // empty.
            if (c.moveToFirst()) {
                do {
                    DisplayEmergency(c);
                } while (c.moveToNext());
            }
            sqlite_obj.close();

            adapter = new RecyclerAdapter(getActivity(), emergencyList);
            adapter.notifyDataSetChanged();
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);

                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);

    }
    /**
     * Column 0 is not read. Columns 1 to 4 fill upload date, title, description and poster, so the
     * cursor's column order decides which text lands in which card field.
     */
    private void DisplayEmergency(Cursor c) {
        Log.i("OFFLINE MODE","GETTING DATA START");
        EmergencyItems emergency = new EmergencyItems();
        emergencyList.add(emergency);
        emergency.setUploaded(c.getString(1));
        emergency.setTitle(c.getString(2));
        emergency.setDescription(c.getString(3));
        emergency.setPosted(c.getString(4));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }


}
