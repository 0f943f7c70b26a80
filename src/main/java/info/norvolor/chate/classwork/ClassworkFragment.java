/*
 * Shows a list of classwork entries in a RecyclerView, loading them from a web service when a
 * connection is detected and from a local SQLite cache otherwise. onCreateView reads the request
 * parameters from the "MyPrefs" shared preferences, resets the stored "Dailycount" to 0 and picks
 * the path. On the online path AsyncCallWS fetches a JSON array on a worker thread and builds
 * ClassworkItems plus five parallel string lists. Then, on the UI thread, it writes those lists to
 * SQLite through sqlite() and binds the adapter. On failure, and on the offline path, Select_Rows
 * and DisplayClasswork rebuild the list from the cache, reading columns 0 to 4 in the same order
 * sqlite() passes them to Classwork_Insert.
 */
package info.norvolor.chate.classwork;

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

public class ClassworkFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs";


    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private List<ClassworkItems> homeworkList = new ArrayList<>();
    ProgressDialog progressDialog;


    //SERVER REQUEST PARAMETERS
    String Type;
    String B_Code;
    String UID;
    String Medium;
    String Std;
    String Div;
    String Batch;
    String Rollno;


    //SQLITE
    SQLiteDB sqlite_obj;
    List<String> list1, list2, list3, list4, list5;


    String jsonStr;

    private String mParam1;

    public ClassworkFragment() {
        // Required empty public constructor
    }

    /**
     * The value is stored in the arguments bundle rather than a field, so it is restored with the
     * fragment and read back into mParam1 in onCreate.
     */
    public static ClassworkFragment newInstance(String param1) {
        ClassworkFragment fragment = new ClassworkFragment();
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

        View v = inflater.inflate(R.layout.fragment_classwork, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        // This runs every time the view is created, and commit writes synchronously before the
        // rest of the setup continues.
        registerationPrefsEditor.putInt("Dailycount", 0);// reset Dailycount to 0
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        // A key that was never saved yields "" here, and that value is passed as is to the web
        // service request.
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

        recyclerView = (RecyclerView) v.findViewById(R.id.cw_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // homeworkList is a field that outlives the view, so it is cleared here to keep a
        // recreated view from appending to the entries of an earlier load.
        homeworkList.clear();

        // Connectivity is checked only once, above; the same flag decides both this branch and the
        // branch in AsyncCallWS.onPreExecute.
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            //Call execute
            task.execute();
        } else {


            Select_Rows();
        }

        return v;
    }

    /**
     * The status flag only chooses between the success and fail icons; the OK button adds no
     * action beyond the dialog closing.
     */
    public void showAlertDialog(final Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();


        alertDialog.setTitle(title);


        alertDialog.setMessage(message);


        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);


        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });


        alertDialog.show();
    }

    /**
     * Unlike showAlertDialog, this uses the default dialog theme, and OK leaves the screen through
     * the activity's onBackPressed.
     */
    public void NoDataFound(final Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();


        alertDialog.setTitle(title);


        alertDialog.setMessage(message);


        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);


        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                getActivity().onBackPressed();

            }
        });


        alertDialog.show();
    }


    /**
     * list1 to list5 are parallel, so index i of each list holds one entry's subject, description,
     * uploader, issue date and submission date. The loop runs over list1's size and expects the
     * other four to be at least as long. For example, a response of two objects leads to one
     * Classwork_Delete call followed by two Classwork_Insert calls.
     */
    private void sqlite() {
        sqlite_obj.open();

        //DELETE RECORD
        sqlite_obj.Classwork_Delete();

        ClassworkItems not = new ClassworkItems();

        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Classwork_Insert(list1.get(i).toString(),
                    list2.get(i).toString(),
                    list3.get(i).toString(),
                    list4.get(i).toString(),
                    list5.get(i).toString());
        }
        sqlite_obj.close();

    }

    /**
     * Rows are appended to homeworkList, so every caller clears the list first. If the cache has
     * no rows, no adapter is set and the list stays blank.
     */
    private void Select_Rows() {

        sqlite_obj.open();
        Cursor c = sqlite_obj.Classwork_Get();
        // moveToFirst returns false on an empty cursor, which skips the loop.
        if (c.moveToFirst()) {
            do {
                DisplayClasswork(c);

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
     * The item is added to the list before its fields are set; this is harmless because the list
     * holds the same object that is then filled.
     */
    private void DisplayClasswork(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        ClassworkItems cw = new ClassworkItems();
        homeworkList.add(cw);

        cw.setSubject(c.getString(0));
        cw.setDescription(c.getString(1));
        cw.setPosted(c.getString(2));
        cw.setUploaded(c.getString(3));
        cw.setSubmission(c.getString(4));
        Log.i("OFFLINE MODE", "GETTING DATA END");

    }

    /**
     * Sends the classwork request off the UI thread and posts every view change back to the UI
     * thread through a Runnable.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (isInternetPresent) {

                // An indeterminate progress dialog covers the request and is dismissed in both the
                // success and failure Runnables.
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
                // This runs on the worker thread and uses the parameter fields set in
                // onCreateView.
                jsonStr = serv.JSONGETHOMEWORK(Type, UID, B_Code, Medium, Std, Div, Batch, "Classwork");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();


                Log.i("RESULT", jsonStr);

                // The response must be a JSON array. Any other text throws and ends in the catch
                // below, which leaves the cache unchanged and shows its rows with an error.
                JSONArray arr = new JSONArray(jsonStr);
                if (homeworkList == null) {
                    homeworkList = new ArrayList<>();
                } else {
                    // Each object is read twice. optString returns "" for a missing key, but
                    // getString throws, so an object without, say, "Description" ends in the catch
                    // instead of being cached with a blank value.
                    for (int i = 0; i < arr.length(); i++) {
                        // Get JSON object
                        JSONObject obj = arr.optJSONObject(i);
                        ClassworkItems cw = new ClassworkItems();
                        homeworkList.add(cw);

                        cw.setSubject(obj.optString("Subject"));
                        cw.setDescription(obj.optString("Description"));
                        // The JSON names map onto item fields as Upload_By to posted and
                        // Date_Issued to uploaded.
                        cw.setPosted(obj.optString("Upload_By"));
                        cw.setUploaded(obj.optString("Date_Issued"));
                        cw.setSubmission(obj.optString("Submission_Date"));


                        list1.add(obj.getString("Subject"));
                        list2.add(obj.getString("Description"));
                        list3.add(obj.getString("Upload_By"));
                        list4.add(obj.getString("Date_Issued"));
                        list5.add(obj.getString("Submission_Date"));

                    }
                }

                // Views can only be touched on the UI thread, so dismissing the dialog, writing
                // the cache and binding the adapter are all posted here.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // An empty array only closes the dialog, so the cache is not written and
                        // no adapter is set.
                        if (homeworkList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();

                        } else {
                            // Writing the cache before binding means the next offline launch shows
                            // these same rows.
                            sqlite();
                            progressDialog.dismiss();
                            adapter = new RecyclerAdapter(getActivity(), homeworkList);

                            recyclerView.setAdapter(adapter);

                        }

                    }
                });
            } catch (Exception e) {
                Log.e("CLASSWORK", "Loading the classwork failed", e);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached by the time this Runnable runs, in
                        // which case nothing is shown.
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        // Rows parsed before the failure are dropped; the cached ones are shown.
                        homeworkList.clear();
                        Select_Rows();
                        showAlertDialog(getActivity(), "Error", "Unable to load the classwork.", false);
                    }
                });
            }
            return null;
        }


        protected void onPostExecute(String message) {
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
