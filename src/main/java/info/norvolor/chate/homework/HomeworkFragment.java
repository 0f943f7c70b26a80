/*
 * Shows the user's homework list, loaded from a web service when a connection is detected and from
 * a local SQLite cache otherwise. onCreateView reads the saved registration values from the
 * "MyPrefs" preferences and then either starts AsyncCallWS or calls Select_Rows. AsyncCallWS
 * parses the JSON reply into homeworkList and five parallel string lists. It then hands a Runnable
 * to zzid.runOnUiThread, which rewrites the cache through sqlite() and binds a RecyclerAdapter.
 * homeworkList is shared by both paths and is also the list the adapter holds, so each load clears
 * it first.
 */
package info.norvolor.chate.homework;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkFragment extends Fragment {

    /**
     * Key under which newInstance stores its string argument and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    RecyclerView recyclerView;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    private RecyclerAdapter adapter;
    public static final String MyPREFERENCES = "MyPrefs" ;
    String jsonStr;
    ProgressDialog progressDialog;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Filled from preferences in onCreateView, with "" for any missing key, and sent as the
     * request parameters of JSONGETHOMEWORK.
     */
    String Std, Div, Medium, Type, UID, B_Code, Batch;
    /**
     * Parallel lists: index i holds the subject, description, uploader, issue date and submission
     * date of the i-th JSON object. Each fetch builds new lists.
     */
    List<String> list1, list2, list3, list4, list5;
    String Rollno;
    SQLiteDB sqlite_obj;
    /**
     * Appended to by both the online and offline paths. The adapter keeps this same list object
     * rather than a copy.
     */
    private List<HomeworkItems> homeworkList = new ArrayList<HomeworkItems>();


    public HomeworkFragment() {

    }

    public static HomeworkFragment newInstance(String param1) {
        HomeworkFragment fragment = new HomeworkFragment();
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_homework, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        // Resets the "Dailycount" counter to 0 each time the view is created. commit writes it
        // synchronously.
        registerationPrefsEditor.putInt("Dailycount", 0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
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

        recyclerView = (RecyclerView) v.findViewById(R.id.hw_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Clears items left from an earlier view of this fragment instance, so a recreated view
        // does not show duplicates.
        homeworkList.clear();
        // Connectivity is checked once per view creation. A connection that fails later is handled
        // by the catch in doInBackground.
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            Select_Rows();
        }

        return v;
    }


    /**
     * Shows an informational dialog whose icon is picked by status. Its OK button only dismisses
     * the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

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
     * Same as showAlertDialog but with the default theme. Pressing OK also triggers the activity's
     * back action, leaving this screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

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
     * Replaces the whole cached homework table: all rows are deleted, then one row is inserted per
     * index of list1. For example, 3 parsed objects give 3 inserts. list2 to list5 must be at
     * least as long as list1.
     */
    private void sqlite() {

        sqlite_obj.open();
        sqlite_obj.Homework_Delete();
        HomeworkItems obj = new HomeworkItems();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Homework_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString(), list4.get(i).toString(), list5.get(i).toString());
        }


        sqlite_obj.close();
    }

    /**
     * Appends every cached row to homeworkList. On an empty table, moveToFirst returns false and
     * the loop is skipped. An adapter is only set when at least one row was read.
     */
    private void Select_Rows() {

        sqlite_obj.open();
        Cursor c = sqlite_obj.Homework_Get();
        if (c.moveToFirst()) {

            do {


                DisplayHomework(c);

            } while (c.moveToNext());
        }
        sqlite_obj.close();

        if (homeworkList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
        } else {
            adapter = new RecyclerAdapter(getActivity(), homeworkList);
            recyclerView.setAdapter(adapter);

        }
    }

    /**
     * Reads cursor columns 0 to 4 as subject, description, uploader, upload date and submission
     * date, the same order sqlite() passes to Homework_Insert.
     */
    private void DisplayHomework(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        HomeworkItems hw = new HomeworkItems();
        homeworkList.add(hw);

        hw.setSubject(c.getString(0));
        hw.setDescription(c.getString(1));
        hw.setPosted(c.getString(2));
        hw.setUploaded(c.getString(3));
        hw.setSubmission(c.getString(4));
        Log.i("OFFLINE MODE", "GETTING DATA END");

    }


    /**
     * Fetches and parses the homework off the main thread. All view and dialog work is passed back
     * as Runnables.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onCreateView only executes this task when isInternetPresent is true, so the progress
            // dialog is the branch taken there.
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
            } else {
                Select_Rows();
            }
        }


        @Override
        protected Void doInBackground(String... params) {

            try {
                ServiceSetPara serv = new ServiceSetPara();

                // Blocking network call, made here because doInBackground runs off the main
                // thread.
                jsonStr = serv.JSONGETHOMEWORK(Type, UID, B_Code, Medium, Std, Div, Batch, "Homework");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();

                Log.i("RESULT", jsonStr);
                JSONArray arr;
                // If the reply is not a JSON array, this throws into the catch, which shows the
                // cached rows and an error.
                arr = new JSONArray(jsonStr);
                JSONObject obj;

                // homeworkList is set at declaration and only reassigned here, so it is never null
                // and the loop below runs. For an array of 2 objects, homeworkList gains 2 items
                // and each of list1 to list5 gains 2 strings.
                if (homeworkList == null) {
                    homeworkList = new ArrayList<HomeworkItems>();
                } else {
                    for (int i = 0; i < arr.length(); i++) {
                        // optJSONObject returns null for an element that is not an object. The
                        // next optString call then throws, and the catch handles it.
                        obj = arr.optJSONObject(i);
                        HomeworkItems hw = new HomeworkItems();
                        homeworkList.add(hw);

                        // optString gives "" for a missing key. The getString calls below throw
                        // instead, which ends the loop in the catch.
                        hw.setSubject(obj.optString("Subject"));
                        hw.setDescription(obj.optString("Description"));
                        hw.setPosted(obj.optString("Upload_By"));
                        hw.setUploaded(obj.optString("Date_Issued"));
                        hw.setSubmission(obj.optString("Submission_Date"));

                        list1.add(obj.getString("Subject"));
                        list2.add(obj.getString("Description"));
                        list3.add(obj.getString("Upload_By"));
                        list4.add(obj.getString("Date_Issued"));
                        list5.add(obj.getString("Submission_Date"));

                    }
                }

                // Views and dialogs must be touched on the UI thread. The getActivity check skips
                // everything if the fragment has been detached by the time this runs.
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        if (homeworkList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();

                        } else {
                            // The cache is only rewritten when the reply held at least one item,
                            // so an empty reply leaves the old cached rows in place.
                            sqlite();
                            progressDialog.dismiss();
                            adapter = new RecyclerAdapter(getActivity(), homeworkList);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

            } catch (Exception ex) {
                // Catches network, JSON and null-pointer failures alike.
                Log.e("HOMEWORK", "Loading the homework failed", ex);
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        // Rows parsed before the failure are dropped; the cached ones are shown.
                        homeworkList.clear();
                        // Refills the cleared list from the cache and binds it when there are
                        // cached rows.
                        Select_Rows();
                        showAlertDialog(getActivity(), "Error", "Unable to load the homework.", false);
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(final String message) {


            adapter.notifyDataSetChanged();
            if (!jsonStr.equals(null)) {
                Log.i("ADAPTER", "BINDING AGAIN");

            }
            Log.i("SMG", "Login: Post Request Closed");

            if (message != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }

    }

}
