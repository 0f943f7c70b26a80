/*
 * Shows a list of notices that come from a web service when the device is online and from a local
 * SQLite table otherwise. On open and on each swipe refresh it checks connectivity. If online, it
 * runs AsyncCallWS, which requests JSON with the user's saved preference values, parses it, stores
 * the rows locally and rebinds the list. If offline, it calls Select_Rows to rebuild the list from
 * the stored rows and shows a no-connection Snackbar. noticeList is shared by reference with the
 * adapter and is cleared before each reload. A successful fetch replaces the whole local table, so
 * offline mode shows the last successful fetch.
 */
package info.norvolor.chate.notice;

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

public class NoticeFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the string that onCreate reads back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Name of the shared preferences file that holds the user's saved values and the unread notice
     * count.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private String mParam1;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
   /**
    * Request parameters for the notice service, loaded from preferences in onCreateView; a missing
    * key gives an empty string.
    */
   String UID,B_Code,Type,Medium,Std,Div,Batch;
    SQLiteDB sqlite_obj;
    /**
     * Parallel lists filled by doInBackground: index i across list1 to list5 holds the Sr_No,
     * Date, Title, Desc and Upload_By of the i-th notice, which sqlite writes as one row.
     */
    List<String> list1,list2,list3,list4,list5;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ProgressDialog progressDialog ;
    /**
     * Raw reply text, set in doInBackground and read again by onPostExecute.
     */
    String jsonStr;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read by AsyncCallWS.onPreExecute to choose between the progress dialog and a local load;
     * checked again on each swipe.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Passing the value through setArguments keeps it when the system recreates the fragment,
     * which a constructor argument would not.
     */
    public static NoticeFragment newInstance(String param1) {
        NoticeFragment fragment = new NoticeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter is given this same list object, so clearing or filling it changes what the
     * RecyclerView shows once the adapter is notified.
     */
    private List<NoticeItems> noticeList = new ArrayList<>();
    public NoticeFragment() {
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
    public void onResume() {
        super.onResume();
        String Title ="";
        // Set on every resume so the activity title shows the notice heading whenever this
        // fragment returns to the front.
        Title =getActivity().getResources().getString(R.string.notice);
        getActivity().setTitle(Title);
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_notice, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_notice);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor=registrationPreferences.edit();
        registerationPrefsEditor.putInt("Noticecount", 0); // Reset the unread notice count
        // commit writes before returning, so the count is already zero when the rest of this
        // method runs.
        registerationPrefsEditor.commit();
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        sqlite_obj=new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
          /*checking status of internet connection*/
        isInternetPresent = cd.isConnectingToInternet();
        UID=registrationPreferences.getString("UID", "");
        B_Code=registrationPreferences.getString("BCode", "");
        Medium=registrationPreferences.getString("Medium", "");
        Type=registrationPreferences.getString("Type", "");
        Std=registrationPreferences.getString("Std", "");
        Div=registrationPreferences.getString("Div", "");
        Batch=registrationPreferences.getString("Batch", "");
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Type", Type);
        Log.i("Medium", Medium);
        Log.i("Std", Std);
        Log.i("Div", Div);
        Log.i("Batch", Batch);
        recyclerView=(RecyclerView)v.findViewById(R.id.notice_recycler_view);
        // Rows stack vertically in a single column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The field outlives the view, so without this a recreated view would append to the
        // notices kept from an earlier view of the same fragment.
        noticeList.clear();
        if(isInternetPresent)
        {
            AsyncCallWS task = new AsyncCallWS();
            //Call execute
            task.execute();
        }
        else
        {
            // Offline: rebuilds the list from the rows stored by the last successful fetch.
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
            // The message view is found by the design library's own ID so that its text colour can
            // be changed.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();

        }
        /*Swipe Refresh*/
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Clearing and notifying first empties the screen while the reload runs,
                        // so stale rows are not shown next to new ones; adapter is null until the
                        // first load has bound one.
                        noticeList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Connectivity is checked again, as it may have changed since the screen
                        // opened.
                        isInternetPresent = cd.isConnectingToInternet();

                        if(isInternetPresent)
                        {
                            AsyncCallWS task = new AsyncCallWS();
                            //Call execute
                            task.execute();
                        }
                        else
                        {
                            // Same offline path as on open; Select_Rows also stops the refresh
                            // spinner.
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
                            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                            textView.setTextColor(Color.YELLOW);
                            snackbar.show();

                        }
                    }
                }
        );
        return  v;
    }
    /**
     * Shows an alert with one button; status true picks the success icon and false the fail icon.
     * The OK button adds nothing beyond the dialog's own dismissal.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do Nothing
            }
        });
        alertDialog.show();
    }
    /**
     * Replaces the stored notices with the fetched ones: it deletes all rows, then inserts one row
     * per index of the parallel lists. It must run after doInBackground has filled list1 to list5.
     * The catch path never reaches it, so a failed or partial parse leaves the previous table as
     * it was.
     */
    private void sqlite() {

        sqlite_obj.open();
        sqlite_obj.Notice_Delete(); // To Delete Previous Elements
        NoticeItems task = new NoticeItems();
        // All five lists grow together in one loop, so list1's size bounds the others; for
        // example, 3 JSON objects give i = 0, 1, 2.
        for(int i=0;i<list1.size();i++)
        {
            sqlite_obj.Notice_Insert(
                    list1.get(i).toString(),
                    list2.get(i).toString(),
                    list3.get(i).toString(),
                    list4.get(i).toString(),
                    list5.get(i).toString());

        }
        sqlite_obj.close();
    }
    /**
     * Appends one NoticeItems per stored row to noticeList without clearing it, so callers clear
     * the list first. An empty table leaves the list empty and binds an empty adapter.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor c = sqlite_obj.Notice_Get();
        if (c.moveToFirst()) {
            do {

                DisplayNotice(c);

            } while (c.moveToNext());
        }
        sqlite_obj.close();

        adapter = new RecyclerAdapter(getActivity(), noticeList);
        adapter.notifyDataSetChanged();
        // Once the text is fetched remove the refreshing layout
        if(swipeRefreshLayout.isRefreshing())
        {
            recyclerView.setAdapter(adapter);
            // Stops the swipe spinner when the load came from a pull to refresh.
            swipeRefreshLayout.setRefreshing(false);
        }
        recyclerView.setAdapter(adapter);
    }
    private void DisplayNotice(Cursor c) {

        Log.i("OFFLINE MODE", "GETTING DATA START");
        NoticeItems notice = new NoticeItems();
        // The item is added before its fields are set; the list holds the same object, so the
        // values still appear.
        noticeList.add(notice);
        // Columns 1 to 4 are read as date, title, description and poster, the order in which
        // sqlite passes list2 to list5 after list1's Sr_No.
        notice.setUploaded(c.getString(1));
        notice.setTitle(c.getString(2));
        notice.setDescription(c.getString(3));
        notice.setPosted(c.getString(4));

        Log.i("OFFLINE MODE","GETTING DATA END");
    }
    /**
     * Loads notices from the web service. onPreExecute shows a progress dialog unless a swipe
     * refresh already shows a spinner. doInBackground fetches and parses, then posts a Runnable
     * that swaps the list, stores it and rebinds, or a Runnable that shows an error dialog on
     * failure.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //display progress dialog.
            if(isInternetPresent) {
                // During a swipe refresh the spinner already shows progress, so no dialog is made;
                // later code dismisses the dialog only in the matching not-refreshing case.
                if(!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("Notice", "Registration: pre-execute completed");
                }
            }else
            {
               // Offline branch loads the stored rows instead.
               Select_Rows();
            }
        }
        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara serv = new ServiceSetPara();
                // Sends the seven preference values and the operation name NoticeNew; the reply is
                // parsed below as a JSON array.
                jsonStr=serv.JSONGETNOTICENEW(UID,B_Code,Type,Medium,Std,Div,Batch,"NoticeNew");
                // Fresh lists on each run, so rows from an earlier fetch are not stored again.
                list1=new ArrayList<String>();
                list2=new ArrayList<String>();
                list3=new ArrayList<String>();
                list4=new ArrayList<String>();
                list5=new ArrayList<String>();
                Log.i("RESULT", jsonStr);
                // A reply that is not a JSON array throws here and goes to the catch, which stops
                // the spinner or dialog and shows an error.
                JSONArray arr = new JSONArray(jsonStr);
                // Parsed into a local list so that noticeList itself is not changed off the main
                // thread; final so the Runnable can read it.
                final List<NoticeItems> fetched = new ArrayList<NoticeItems>();
                if (noticeList == null) {
                    noticeList = new ArrayList<NoticeItems>();
                }
                else{

                    for (int i = 0; i < arr.length(); i++) {
                        // optJSONObject gives null for an element that is not an object, and the
                        // optString call on it then throws into the catch.
                        JSONObject obj = arr.optJSONObject(i);
                        NoticeItems cw = new NoticeItems();
                        fetched.add(cw);
                        // optString gives empty text for a missing key. getString below throws
                        // instead, which ends the loop, and the catch then stops the spinner and
                        // shows an error.
                        cw.setTitle(obj.optString("Title"));
                        cw.setDescription(obj.optString("Desc"));
                        cw.setPosted(obj.optString("Upload_By"));
                        cw.setUploaded(obj.optString("Date"));
                        list1.add(obj.getString("Sr_No"));
                        list2.add(obj.getString("Date"));
                        list3.add(obj.getString("Title"));
                        list4.add(obj.getString("Desc"));
                        list5.add(obj.getString("Upload_By"));

                    }

                }
                // View and list work is posted as a Runnable, since doInBackground runs off the
                // main thread.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the request ran; without an
                        // activity, the adapter, dialogs and views cannot be used, so the result
                        // is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // The list the adapter draws from changes only here, on the main thread.
                        noticeList.clear();
                        noticeList.addAll(fetched);

                        // Stored only after a complete parse, so the offline table holds the last
                        // full reply.
                        sqlite();
                        Log.i("SUCESS", "STORED IN LOCAL");
                        // A new adapter over the same shared list is bound after every fetch.
                        adapter = new RecyclerAdapter(getActivity(), noticeList);
                        adapter.notifyDataSetChanged();
                        // Once the text is fetched remove the refreshing layout
                        if(swipeRefreshLayout.isRefreshing())
                        {
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);
                        }else
                        {
                            // The not-refreshing case is the one in which onPreExecute created the
                            // dialog.
                            progressDialog.dismiss();
                        }
                        recyclerView.setAdapter(adapter);
                        // Called directly: onPostExecute(String) overloads rather than overrides
                        // AsyncTask's onPostExecute(Void), so the framework never calls this one
                        // and it runs only from here, after the new adapter is set.
                        onPostExecute("START");
                    }
                });
            } catch (Exception e) {
                // Any failure, from the network call through parsing, ends here; nothing is
                // stored, and the list emptied before the load stays empty.
                Log.e("NOTICE", "Loading the notices failed", e);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same detached-fragment guard as on success, since the dialog needs an
                        // activity context.
                        if (getActivity() == null) {
                            return;
                        }
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            progressDialog.dismiss();
                        }
                        showAlertDialog(getActivity(), "Error", "Unable to load the notices.", false);
                    }
                });
            }

            return null;
        }
        /**
         * Runs on the main thread, because it is only called from the posted Runnable; it notifies
         * the adapter and stops a refresh spinner if one is still showing.
         */
        protected void onPostExecute(String message) {
            adapter.notifyDataSetChanged();
           Log.i("POST","START");


            if(swipeRefreshLayout.isRefreshing())
            {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            if(jsonStr.equals(null))
            {
                showAlertDialog(getActivity(),"No Data","No Data Found..",false);
            }
            else
            {
                Log.i("ADAPTER","BINDING AGAIN");
            }


            Log.i("SMG", "Login: Post Request Closed");
        }
    }


}
