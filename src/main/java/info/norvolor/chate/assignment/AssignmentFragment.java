/*
 * Shows the user's assignments in a RecyclerView. When a connection is detected, a background task
 * fetches them as JSON from a web service, using identifiers stored in shared preferences. It then
 * saves them to the local SQLite table and binds them to a RecyclerAdapter on the UI thread.
 * Without a connection, it binds the rows that sqlite() stored earlier. assignmentList, list1 to
 * list5, jsonStr and progressDialog are shared between the UI thread and the background task, and
 * list1 to list5 must be filled before sqlite() runs.
 */
package info.norvolor.chate.assignment;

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

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignmentFragment extends Fragment
{
    /**
     * Name of the private preferences file that holds the Type, UID, BCode, Medium, Std, Div and
     * Batch values read in onCreateView.
     */
    public static final String MyPREFERENCES ="MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    ProgressDialog progressDialog;

    SQLiteDB sqlite_obj;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    ConnectionDetector cd;
    /**
     * Sampled once in onCreateView and used to choose between the network path and the cached-rows
     * path.
     */
    Boolean isInternetPresent = false;
    String jsonStr;
    String Type, UID, B_Code;
    String Medium, Std, Div, Batch;
    /**
     * Parallel lists: index i of each holds the Subject, Description, Upload_By, Date_Issued and
     * Submission_Date of the i-th JSON object, so all five always have the same size when sqlite()
     * walks them.
     */
    List<String> list1,list2,list3,list4,list5;

    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    /**
     * The adapter keeps this same list instance, so both load paths fill it in place rather than
     * replacing it.
     */
    private List<AssignmentItems> assignmentList = new ArrayList<>();

    /**
     * The argument goes into the fragment's arguments bundle, so it survives re-creation of the
     * fragment; onCreate copies it back into mParam1.
     */
    public static AssignmentFragment newInstance(String param1) {
        AssignmentFragment fragment = new AssignmentFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_assignment, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the "Dailycount" counter to 0 every time this view is built; commit writes it
        // synchronously.
        registerationPrefsEditor.putInt("Dailycount", 0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        // Missing keys come back as empty strings rather than null, so the logging and the service
        // call below get empty values.
        Type = registrationPreferences.getString("Type","");
        UID = registrationPreferences.getString("UID","");
        B_Code = registrationPreferences.getString("BCode","");
        Medium = registrationPreferences.getString("Medium","");
        Std = registrationPreferences.getString("Std","");
        Div = registrationPreferences.getString("Div","");
        Batch = registrationPreferences.getString("Batch","");

        android.util.Log.i("Type",Type);
        android.util.Log.i("UID",UID);
        android.util.Log.i("B_Code",B_Code);
        android.util.Log.i("Medium",Medium);
        android.util.Log.i("Std",Std);
        android.util.Log.i("Batch",Batch);
        android.util.Log.i("Div",Div);

        recyclerView = (RecyclerView)v.findViewById(R.id.assign_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The fragment instance can outlive its view, so clearing here keeps a rebuilt view from
        // appending duplicates to the items from an earlier load.
        assignmentList.clear();

        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {

            Select_Rows();
        }



        return v;
    }

    /**
     * Shows an alert whose OK button calls onBackPressed on the host activity, leaving this
     * screen; status picks the success or fail icon.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }

        });

        alertDialog.show();
    }

    /**
     * Same kind of alert in the dark dialog theme, except that OK only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }



    /**
     * onPreExecute shows a spinner on the UI thread, and doInBackground performs the request and
     * parsing. Instead of returning a result, doInBackground posts its UI work through
     * runOnUiThread, and both the success path and the error path dismiss the spinner.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(isInternetPresent)
            {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
            }
            else
            {
                Select_Rows();
            }

        }

        @Override
        protected Void doInBackground(String... params) {


            try
            {
                ServiceSetPara serv = new ServiceSetPara();
                // Sends the user's identifiers together with the "Assignment" type; the reply is
                // expected to be the text of a JSON array.
                jsonStr = serv.JSONGETASSIGNMENT(Type,UID,B_Code,Medium,Std,Div,Batch,"Assignment");

                // Recreated on every fetch, so sqlite() stores only the rows of this response.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();



                android.util.Log.i("RESULT", jsonStr);

                // A reply that is not a JSON array throws here and lands in the catch block, which
                // shows the error toast.
                final JSONArray arr = new JSONArray(jsonStr);

                if (assignmentList == null) {

                    assignmentList = new ArrayList<AssignmentItems>();


                } else {

                    for (int i = 0; i < arr.length(); i++)
                    {
                        // optString yields an empty string for a missing key, but getString below
                        // throws for one, which aborts the rest of the parse into the catch block.
                        final JSONObject obj = arr.optJSONObject(i);

                        AssignmentItems as = new AssignmentItems();

                        assignmentList.add(as);

                        as.setSubject((String) obj.optString("Subject"));
                        as.setDescription((String) obj.optString("Description"));
                        as.setPosted((String) obj.optString("Upload_By"));
                        as.setUploaded((String) obj.optString("Date_Issued"));
                        as.setSubmission((String) obj.optString("Submission_Date"));

                        list1.add(obj.getString("Subject"));
                        list2.add(obj.getString("Description"));
                        list3.add(obj.getString("Upload_By"));
                        list4.add(obj.getString("Date_Issued"));
                        list5.add(obj.getString("Submission_Date"));


                    }


                }

                // Views and the dialog may only be touched on the UI thread, so the binding is
                // posted there from the background thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // An empty array only dismisses the spinner; the list stays empty and the
                        // stored rows are left as they were, since sqlite() is not called.
                        if (assignmentList.isEmpty()) {
                            android.util.Log.i("EMPTY", "SHOW TOAST");

                            progressDialog.dismiss();


                        } else {

                            // Saves before binding, so the offline path later shows exactly this
                            // response.
                            sqlite();
                            progressDialog.dismiss();

                            adapter = new RecyclerAdapter(getActivity(), assignmentList);

                            recyclerView.setAdapter(adapter);



                        }
                    }
                });


            } catch (Exception e) {
                // Catches any network, JSON or missing-key failure. getActivity returns null once
                // the fragment is detached, and in that case the UI work is skipped.
                Log.e("AssignmentFragment", "Assignment fetch failed", e);
                final android.app.Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(activity, "Unable to load assignments", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            return null;
        }

        protected void onPostExecute(String message)
        {


            adapter.notifyDataSetChanged();

            if (!jsonStr.equals(null)) {

                android.util.Log.i("ADAPTER", "BINDING AGAIN");

            }

            android.util.Log.i("SMG", "Login: Post Request Closed");

            if (message != null) {

                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }

        }

    }



    /**
     * Deletes the stored assignment rows, then inserts one row per index of list1 to list5; a
     * reply of 3 objects gives 3 inserts. It must run after doInBackground has filled the lists.
     */
    private void sqlite() {

        sqlite_obj.open();


        sqlite_obj.Assignment_Delete();

        AssignmentItems as = new AssignmentItems();


        for (int i = 0; i<list1.size(); i++)
        {

            sqlite_obj.Assignment_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString(),
                    list4.get(i).toString(),list5.get(i).toString());



        }


        sqlite_obj.close();

    }


    /**
     * Appends every cached row to assignmentList through DisplayAssignment, closes the cursor and
     * the database, and binds an adapter only if rows were found; with zero rows the RecyclerView
     * stays without an adapter.
     */
    private void Select_Rows()
    {

        sqlite_obj.open();

        Cursor c = sqlite_obj.Assignment_Get();

        if (c.moveToFirst()) {
            do {

                DisplayAssignment(c);

            } while (c.moveToNext());
        }

        c.close();

        sqlite_obj.close();

        if (assignmentList.isEmpty()) {
            android.util.Log.i("EMPTY", "SHOW TOAST");


        } else {

            adapter = new RecyclerAdapter(getActivity(), assignmentList);

            recyclerView.setAdapter(adapter);

        }
    }

    /**
     * Maps cursor columns 0 to 4 onto subject, description, poster, upload date and submission
     * date, the order in which sqlite() passes the values to Assignment_Insert.
     */
    private void DisplayAssignment(Cursor c) {

        android.util.Log.i("OFFLINE MODE", "GETTING DATA START");

        AssignmentItems as = new AssignmentItems();
        assignmentList.add(as);
        as.setSubject(c.getString(0));
        as.setDescription(c.getString(1));
        as.setPosted(c.getString(2));
        as.setUploaded(c.getString(3));
        as.setSubmission(c.getString(4));


        android.util.Log.i("OFFLINE MODE", "GETTING DATA END");
    }


}
