/*
 * Shows the syllabus entries for one exam parameter. They come from a web service when the device
 * is online and from a local SQLite cache otherwise. onCreateView reads the stored registration
 * values, checks connectivity and either starts AsyncCallWS or calls Select_Rows, and a swipe
 * refresh repeats the same choice. AsyncCallWS parses the JSON reply into SyllabusItems plus five
 * parallel string lists. When that list is not empty, it rewrites the cache through sqlite() and
 * binds a fresh RecyclerAdapter. syllabusList is shared by every load path and is cleared before
 * each load, and the refresh spinner or the progress dialog is closed depending on whether a swipe
 * started the load.
 */
package info.norvolor.chate.syllabus;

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

public class SyllabusFragment extends Fragment {
    public static final String MyPREFERENCES = "MyPrefs";
    RecyclerView recyclerView;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * list1 to list5 are parallel columns (number, subject, text, upload time, exam parameter),
     * rebuilt on each fetch and read by index in sqlite(), so they must stay the same length.
     */
    List<String> list1;
    List<String> list2;
    List<String> list3;
    List<String> list4;
    List<String> list5;
    private String mParam1;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    String jsonStr;
    String Type, UID, B_Code, Batch, Medium, Std, Div, Rollno;
    SQLiteDB sqlite_obj;
    ProgressDialog progressDialog;
    private CoordinatorLayout coordinatorLayout;
    /**
     * One-element array wrapping mParam1, passed to Syllabus_Delete and Syllabus_Get; it stays
     * null when the fragment was created without arguments.
     */
    String[] param;
    String Exam;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerAdapter adapter;
    /**
     * Backing list handed to every RecyclerAdapter created here; Select_Rows appends to it, so
     * callers clear it before loading.
     */
    private List<SyllabusItems> syllabusList = new ArrayList<SyllabusItems>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads back the value that newInstance stored under ARG_PARAM1.
            mParam1 = getArguments().getString(ARG_PARAM1);
            param=new String[]{mParam1};
        }
    }

    private static final String ARG_PARAM1 = "param1";

    public SyllabusFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 in the argument Bundle so onCreate can restore it into mParam1 and param when
     * the fragment is recreated.
     */
    public static SyllabusFragment newInstance(String param1) {
        SyllabusFragment fragment = new SyllabusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating the fragment layout which is in format of XML

        View v = inflater.inflate(R.layout.fragment_syllabus, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_syllabus);
        //Getting the widget id from fragment_syllabus.xml
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, 0);//0 means private mode
        registerationPrefsEditor = registrationPreferences.edit();

        // Resets the "Syllabuscount" preference to 0 each time the view is built.
        registerationPrefsEditor.putInt("Syllabuscount", 0);//put key-value pair
        registerationPrefsEditor.commit();

        sqlite_obj =new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());

        // Check if Internet present
        isInternetPresent = cd.isConnectingToInternet();

        //Getting the stored registration values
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
        Log.i("Exam", mParam1);

        recyclerView = (RecyclerView) v.findViewById(R.id.syll_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clears entries left from an earlier view before any load appends new ones.
        syllabusList.clear();
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            //Call execute
            task.execute();
        } else {
            // Offline path: fill the list from the cache first, then tell the user with a
            // snackbar.
            Select_Rows();
            // Show SnackBar when internet connection not available
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        // The CLOSE action has an empty handler; tapping it only dismisses the
                        // snackbar.
                        @Override
                        public void onClick(View view) {
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list and notifying the old adapter blanks the screen while the new
                // load runs.
                syllabusList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // Connectivity is measured again on each refresh, because the state seen at view
                // creation may have changed.
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {
                    AsyncCallWS task = new AsyncCallWS();
                    //Call execute
                    task.execute();

                } else {
                    Select_Rows();
                    // Show SnackBar when internet connection not available
                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                    snackbar.setActionTextColor(Color.RED);
                    TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar.show();
                }

            }

        });
        return v;
    }

    /**
     * The loaded data leaves doInBackground only through Runnables handed to zzid.runOnUiThread,
     * not through the task's own result, which is always null.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Never read; errors are instead handled in the catch block of doInBackground.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // isInternetPresent is measured in onCreateView and again at each swipe refresh before
            // the task starts.
            if(isInternetPresent) {
             // A swipe refresh already shows its own spinner, so the progress dialog is only
             // created for the first load; the completion code mirrors this choice when it closes
             // one or the other.
             if(swipeRefreshLayout.isRefreshing())
              {}
              else
              {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("SYLLABUS", "Registration: pre-execute completed");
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
                // Sends the registration values and the exam parameter, along with the fixed
                // "Text" and "Syllabus" arguments, and returns the reply as a string expected to
                // be a JSON array.
                jsonStr = serv.JSONGETSYLLABUS(Type, UID, B_Code, Medium, Std, Div, Batch,mParam1,"Text","Syllabus");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                // Items are collected in a local list and copied into syllabusList only inside the
                // posted Runnable, so the shared list is not changed from the background thread.
                final List<SyllabusItems> fetched = new ArrayList<>();
                Log.i("RESULT", jsonStr);
                //Converting String into Json Array
                JSONArray arr = new JSONArray(jsonStr);
                if(syllabusList == null)
                {
                    syllabusList =  new ArrayList<SyllabusItems>();
                    showAlertDialog(getActivity(),"No Data","No Data Found..", false);
                }
                else {
                    // An empty array skips the loop and leaves fetched empty, which leads to the
                    // "No Data Found" dialog.
                    for (int i = 0; i < arr.length(); i++) {
                        //getting information from json Array
                        //Loading Each Json Object
                        JSONObject obj = arr.optJSONObject(i);
                        SyllabusItems syll = new SyllabusItems();

                        fetched.add(syll);

                        // The number field is read from the key equal to the index, so the first
                        // object supplies key "0", the second "1", and so on; optString gives ""
                        // when that key is absent.
                        syll.setNumber(obj.optString(Integer.toString(i)));
                        syll.setSubject(obj.optString("Subject"));
                        syll.setDesc(obj.optString("Text"));
                        syll.setTiming(obj.optString("Uploaded_On"));

                        list1.add(obj.optString(Integer.toString(i)));
                        list2.add(obj.optString("Subject"));
                        list3.add(obj.optString("Text"));
                        // Unlike the optString calls, getString throws when "Uploaded_On" is
                        // absent. The catch below then ends parsing and posts only the error
                        // handling, and the items parsed so far are discarded.
                        list4.add(obj.getString("Uploaded_On"));
                        // Every row is tagged with the same mParam1, so the cached rows can be
                        // tied to the exam they were fetched for.
                        list5.add(mParam1);
                    }
                }
                // Runs after parsing has succeeded and swaps the collected items into
                // syllabusList.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        syllabusList.clear();
                        syllabusList.addAll(fetched);
                        if (syllabusList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // A non-refresh load shows the progress dialog in onPreExecute, so
                                // it is dismissed here.
                                progressDialog.dismiss();
                            }
                            // The OK button of this dialog calls onBackPressed, so an empty result
                            // leaves the screen.
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                        } else {
                            // Only a non-empty result replaces the cache, so an empty reply keeps
                            // the previously stored rows for offline use.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            adapter = new RecyclerAdapter(getActivity(), syllabusList);
                            adapter.notifyDataSetChanged();
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // This call uses the String overload defined below, not the AsyncTask
                            // callback, so it runs only here after the adapter has been assigned.
                            onPostExecute("START");
                        }
                    }
                });

            } catch (Exception e) {
                // Catches both network and JSON failures; the handler stops the spinner or dialog
                // and shows an alert whose OK button only closes it.
                Log.e("SYLLABUS", "Loading syllabus failed", e);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            progressDialog.dismiss();
                        }
                        // The alert needs a live Activity, so it is skipped when the fragment is
                        // no longer attached.
                        if (getActivity() != null) {
                            showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
                        }
                    }
                });
            }
            return null;
        }


        /**
         * Relies on adapter having just been set by the success path; on a swipe refresh it
         * reattaches the adapter and stops the spinner.
         */
        protected void onPostExecute(String message) {
           adapter.notifyDataSetChanged();
            Log.i("POST", "START");
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if(jsonStr.equals(null))   {
                showAlertDialog(getActivity(),"No Data","No Data Found..", false);
            }
            else {
                Log.i("ADAPTER", "BINDING AGAIN");
            }

        }



    }



    /**
     * status picks the icon: true shows success and false shows fail; the OK handler is empty, so
     * the dialog only closes.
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
     * Same layout as showAlertDialog but without the dark style, and its OK button navigates back
     * through the hosting Activity.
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
     * Replaces the cached rows for param: first delete them, then insert one row for each index of
     * the parallel lists. For example, three parsed objects give three inserts of list1.get(i) to
     * list5.get(i). It opens the database before and closes it after.
     */
    private void sqlite() {
        //inserting data to SqLite

        Log.i("SQL LITE", "START");
        sqlite_obj.open();
        sqlite_obj.Syllabus_Delete(param);
        new SyllabusItems();
        for (int i1 = 0; i1 < list1.size(); i1++) {
            sqlite_obj.Syllabus_Insert(list1.get(i1).toString(),list2.get(i1).toString(),list3.get(i1).toString(),list4.get(i1).toString(),list5.get(i1).toString());

        }
        sqlite_obj.close();
    }

    /**
     * Offline loader: reads the cached rows for param into syllabusList, then either shows a
     * dialog asking for internet or binds a new adapter.
     */
    private void Select_Rows()
    {
        sqlite_obj.open();
        Cursor c =   sqlite_obj.Syllabus_Get(param);

        // moveToFirst returns false on an empty cursor, so nothing is appended and the empty
        // branch below runs.
        if ( c.moveToFirst() ) {
            do
            {
                DisplaySyllabus(c);

            }while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
        // The list is checked after the cursor is closed, so entries left in the list before this
        // call also count toward it being non-empty.
        if(syllabusList.isEmpty()){
            Log.i("EMPTY","SHOW TOAST");
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);
        }
        else
        {
            adapter = new RecyclerAdapter(getActivity(), syllabusList);
            recyclerView.setAdapter(adapter);
            // When reached from a swipe refresh, the spinner must be stopped here because no task
            // runs to stop it.
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }

    }
    /**
     * Maps cursor columns 0 to 3 to number, subject, description and timing; the fifth stored
     * column, the exam parameter, is not read back.
     */
    private void DisplaySyllabus(Cursor c)
    {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        SyllabusItems syll = new SyllabusItems();
        syllabusList.add(syll);
        syll.setNumber(c.getString(0));
        syll.setSubject(c.getString(1));
        syll.setDesc(c.getString(2));
        syll.setTiming(c.getString(3));

        Log.i("OFFLINE MODE", "GETTING DATA END");
    }
}
