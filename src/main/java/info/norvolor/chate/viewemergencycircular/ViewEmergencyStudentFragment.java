/*
 * Shows the emergency circulars for the signed-in student's profile, taking them from a web
 * service when the device is online and from a local SQLite cache otherwise. onCreateView resets
 * the "Emergencycount" preference to 0 and reads the profile values from "MyPrefs". It then either
 * starts AsyncCallWS or calls Select_Rows, and pull-to-refresh makes the same choice again. A
 * successful fetch parses the JSON array into emergencyList and five parallel string lists,
 * replaces the cache through sqlite(), and rebinds a new RecyclerAdapter. The fragment and the
 * task share emergencyList, list1 to list5, jsonStr, adapter and progressDialog, so every load
 * clears emergencyList before it appends rows.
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

public class ViewEmergencyStudentFragment extends Fragment {

    /**
     * Rows bound to the RecyclerView. DisplayEmergency and the task's Runnable only append to it,
     * so each load path clears it first.
     */
    private List<EmergencyItems> emergencyList = new ArrayList<>();
    private RecyclerAdapter adapter;
    SQLiteDB sqlite_obj;
    ProgressDialog progressDialog;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    RecyclerView recyclerView;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Profile values read from "MyPrefs" in onCreateView. A missing key gives an empty string, and
     * all of them are passed unchanged to the web service call.
     */
    String UID, B_Code, Type, Medium, Std, Div, Batch;

    private SwipeRefreshLayout swipeRefreshLayout;
    String jsonStr;
    /**
     * Parallel per-row columns filled in doInBackground: Sr_No, Date_Uploaded, Title, Desc and
     * Upload_By. The same index in every list describes one JSON object, which sqlite() depends
     * on.
     */
    List<String> list1, list2, list3, list4, list5;

    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    public ViewEmergencyStudentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ViewEmergencyStudentFragment.
     */
    public static ViewEmergencyStudentFragment newInstance(String param1) {
        // The argument travels in the arguments Bundle so it survives re-creation of the fragment,
        // and onCreate reads it back into mParam1.
        ViewEmergencyStudentFragment fragment = new ViewEmergencyStudentFragment();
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
        String Title = "Emergency Circular";
        // Set in onResume so the title is restored each time the fragment comes back to the
        // foreground.
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_viewemergency, container, false);

        //Pull to refresh layout
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_notice);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, 0);
        registerationPrefsEditor = registrationPreferences.edit();
        // Opening this screen resets the stored counter to 0. commit() writes the change
        // synchronously.
        registerationPrefsEditor.putInt("Emergencycount", 0);
        registerationPrefsEditor.commit();

        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);

        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());

        //Calling ConnectionDetector To Get Intenet Connection
        isInternetPresent = cd.isConnectingToInternet();

        //Getting Shared Preferences
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Type = registrationPreferences.getString("Type", "");
        Std = registrationPreferences.getString("Std", "");
        Div = registrationPreferences.getString("Div", "");
        Batch = registrationPreferences.getString("Batch", "");

        Log.i("UID",UID);
        Log.i("B_Code",B_Code);
        Log.i("Type",Type);
        Log.i("Medium",Medium);
        Log.i("Std",Std);
        Log.i("Div",Div);
        Log.i("Batch",Batch);

        recyclerView = (RecyclerView) v.findViewById(R.id.notice_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // onCreateView can run again on the same fragment instance while the field keeps its old
        // rows, so clearing here stops a second load from duplicating them.
        emergencyList.clear();
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            Select_Rows();
            // The CLOSE action's listener is empty, so tapping it only dismisses the snackbar.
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

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and the adapter notified before reloading, so stale rows are
                // not shown while the new load appends.
                emergencyList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // Connectivity is checked again on every refresh.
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
     * status only picks the icon: true shows R.drawable.success and false shows R.drawable.fail.
     * The OK button's listener is empty, so tapping it just closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message,Boolean status) {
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

    /*SQLITE STARTING*/
    private void sqlite() {
        // Replaces the whole cached table. All rows are deleted, then one row is inserted per
        // index of list1. For a response with 3 objects, the cache ends up with exactly those 3
        // rows. For "[]" the cache is left empty.
        sqlite_obj.open();
        sqlite_obj.Emergency_Delete();
        EmergencyItems cw = new EmergencyItems();

        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Emergency_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString(), list4.get(i).toString(), list5.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Appends every cached row to emergencyList without clearing it, so callers must clear first.
     * An empty cursor makes moveToFirst return false and binds an adapter over whatever the list
     * already holds.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor c = sqlite_obj.Emergency_Get();
        if (c.moveToFirst()) {
            do {
                DisplayEmergency(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
        adapter = new RecyclerAdapter(getActivity(), emergencyList);
        adapter.notifyDataSetChanged();

        // When the load came from pull-to-refresh, the spinner is stopped here. Otherwise it would
        // keep spinning.
        if (swipeRefreshLayout.isRefreshing()) {
            recyclerView.setAdapter(adapter);
            swipeRefreshLayout.setRefreshing(false);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads cursor columns 1 to 4 as uploaded date, title, description and poster. Column 0 is not
     * read.
     */
    private void DisplayEmergency(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        EmergencyItems emergency = new EmergencyItems();
        // The item is added before its setters run. This still works because the list holds the
        // same object reference.
        emergencyList.add(emergency);
        emergency.setUploaded(c.getString(1));
        emergency.setTitle(c.getString(2));
        emergency.setDescription(c.getString(3));
        emergency.setPosted(c.getString(4));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /*Async Task*/
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A swipe refresh already shows its own spinner, so the progress dialog is created
            // only for loads that did not start from a swipe.
            if (isInternetPresent) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    //To show that nothing is freezed in app that is why we use
                    // Intermediate Progress Bar means "Indeterminate"
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("Notice", "Registration: pre-execute completed");
                }
            }
            else {
                Select_Rows();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            // Any exception from the service call, the JSON parsing or a missing key is caught
            // here, so nothing after the failing step runs; the cached rows are shown instead.
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();
                // The audience "Students/Parents" and the action "ViewCircularNew" are fixed. Only
                // the profile values vary.
                jsonStr = serv.JSONGETEMERGENCYNEW(UID, B_Code, Type, "Students/Parents", Medium,
                        Std, Div, Batch, "ViewCircularNew");

                list1 = new ArrayList<>();
                list2 = new ArrayList<>();
                list3 = new ArrayList<>();
                list4 = new ArrayList<>();
                list5 = new ArrayList<>();
                // Parsed rows go into this local list and are moved into emergencyList inside the
                // Runnable, after the whole array has parsed. A parse failure therefore leaves the
                // shown list untouched.
                final List<EmergencyItems> items = new ArrayList<>();

                Log.i("RESULT", jsonStr);
                // A response that is not a JSON array makes this constructor throw, and control
                // goes to the catch block.
                JSONArray arr = new JSONArray(jsonStr);

                if (emergencyList == null) {
                    emergencyList = new ArrayList<EmergencyItems>();
                } else {
                    for (int i1 = 0; i1 < arr.length(); i1++) {
                        // An element that is not a JSON object gives null here, so the next call
                        // on obj throws and ends up in the catch block.
                        final JSONObject obj = arr.optJSONObject(i1);
                        EmergencyItems cw = new EmergencyItems();

                        items.add(cw);
                        cw.setTitle(obj.optString("Title"));
                        cw.setDescription(obj.optString("Desc"));
                        cw.setPosted(obj.optString("Upload_By"));
                        cw.setUploaded(obj.optString("Date_Uploaded"));

                        // Unlike optString above, getString throws JSONException when a key is
                        // missing. That ends the loop and skips the cache write and the list update.
                        list1.add(obj.getString("Sr_No"));
                        list2.add(obj.getString("Date_Uploaded"));
                        list3.add(obj.getString("Title"));
                        list4.add(obj.getString("Desc"));
                        list5.add(obj.getString("Upload_By"));
                    }
                }

                // The Runnable appends the parsed rows, rewrites the cache and builds a fresh
                // adapter. It then closes whichever progress indicator is active and finally calls
                // onPostExecute("START").
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        emergencyList.addAll(items);
                        sqlite();
                        Log.i("SUCESS","STORED IN LOCAL");
                        adapter = new RecyclerAdapter(getActivity(), emergencyList);
                        adapter.notifyDataSetChanged();

                        if (swipeRefreshLayout.isRefreshing()) {
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // Reached only when onPreExecute created the dialog, that is, when the
                            // load did not start from a refresh.
                            progressDialog.dismiss();
                        }
                        recyclerView.setAdapter(adapter);
                        // This String overload is called explicitly. It is not the AsyncTask
                        // callback, which takes Void.
                        onPostExecute("START");
                    }
                });
            } catch (Exception ex) {
                Log.e("Emergency", "Loading failed", ex);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog may never have been created, for example when the load
                        // started from a refresh, so it is checked before dismissing.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Falls back to the cached rows. emergencyList was cleared before the task
                        // started, so the rows are not duplicated.
                        Select_Rows();
                        showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String message) {
            // adapter was assigned in the Runnable just before this call, so it is not null here.
            adapter.notifyDataSetChanged();
            Log.i("POST","START");

            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            // A response of "[]" leaves list1 empty, so the user sees the "No Data" alert. By this
            // point sqlite() has already emptied the cache.
            if (jsonStr == null || list1.isEmpty()) {
                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            } else
                Log.i("ADAPTER", "BINDING AGAIN");
            Log.i("SMG", "Login: Post Request Closed");
        }
    }
}
