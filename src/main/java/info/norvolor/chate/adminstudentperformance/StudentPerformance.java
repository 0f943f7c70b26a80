/*
 * Loads a student's exam results from the web service and shows them as an expandable list, with
 * one group per exam and one line per subject. onCreateView reads the student's identifiers from
 * the "MyPrefs" shared preferences and starts AsyncCallWS only when a connection is reported. Its
 * background step fetches the exam list, then fetches each exam's results, filling listDataHeader
 * and listDataChild. Runnables handed to zzid.runOnUiThread read those lists to rebuild the
 * adapter. A final runnable either shows the list and dismisses the progress dialog, or shows a
 * dialog that leaves the screen when no exam had results; an exception dismisses the dialog and
 * shows an error instead.
 */
package info.norvolor.chate.adminstudentperformance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.exam.ExamItems;
import info.norvolor.chate.exam.RecyclerAdapter;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentPerformance extends Fragment {
    /**
     * Bundle key under which newInstance stores its argument and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";


    SQLiteDB sqlite_obj;
    private RecyclerAdapter adapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Exam names, one per group, in the order the exam list returned them; an exam is added only
     * when its results array is non-empty.
     */
    List<String> listDataHeader;
    /**
     * Subject lines for each exam, keyed by the same exam name as its header, so the adapter can
     * find each group's children by header text.
     */
    HashMap<String,List<String>> listDataChild;
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    ConnectionDetector cd;
    /**
     * Stays false until onCreateView asks the ConnectionDetector; while false no request is made
     * and the list stays empty with no message.
     */
    Boolean isInternetPresent = false;
    /**
     * Identity values read from shared preferences in onCreateView; a missing key becomes an empty
     * string and is passed to the service as such.
     */
    String Grno,Rollno,Div,Std,Type,UID,B_Code,Medium,Batch;
    /**
     * Raw replies: jsonStr holds the exam list, and jsonStr1 holds the results of the exam being
     * read, overwritten on each loop pass.
     */
    String jsonStr,jsonStr1;
    private String mParam1;
    List<String> list1;


    /**
     * Preference file name; it must match the name used where these keys are written, or every
     * value read below is empty.
     */
    public  static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;


    private List<ExamItems> examList = new ArrayList<>();


    public StudentPerformance() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment StudentPerformance.
     */
    public static StudentPerformance newInstance(String param1) {
        StudentPerformance fragment = new StudentPerformance();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // Arguments survive the fragment being recreated by the framework, which is why the value
        // travels through the bundle rather than a field.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor instead of
        // newInstance, and mParam1 then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = inflater.inflate(R.layout.student_performance, container, false);
        expListView = (ExpandableListView) v.findViewById(R.id.lvExp);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        // All nine values are read before the task starts, because doInBackground reads these
        // fields directly.
        Type =  registrationPreferences.getString("Type", "");
        UID = registrationPreferences.getString("UID", "");
        B_Code =  registrationPreferences.getString("BCode", "");
        Medium =  registrationPreferences.getString("Medium", "");
        Std =  registrationPreferences.getString("Std", "");
        Div =  registrationPreferences.getString("Div", "");
        Batch =  registrationPreferences.getString("Batch", "");
        Rollno =  registrationPreferences.getString("Rollno", "");
        Grno = registrationPreferences.getString("GrNo", "");

            // Checked once per view creation; with no connection the fragment shows an empty list
            // and no dialog.
            if (isInternetPresent) {
                AsyncCallWS task = new AsyncCallWS();
                task.execute();
            }

        return v;
    }


    /**
     * Shows a message with a success or failure icon chosen by status; OK only closes the dialog,
     * unlike NoDataFound, whose OK also leaves the screen.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }


    public void NoDataFound(Context context, String title, String message, Boolean status) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Leaving the screen on OK means an empty result never leaves the user on a blank
                // list.
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }



    /**
     * Runs the two-stage download; doInBackground writes the shared lists and does its UI work in
     * zzid.runOnUiThread blocks rather than in the AsyncTask result callback.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is closed only by the final success block, the empty-result path or the
            // catch block.
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            Log.i("PERFORMANCE","pre-execute completed");
        }
        @Override
        protected Void doInBackground(String... params) {
            try{

                ServiceSetPara serv = new ServiceSetPara();
                // Expects a JSON array of objects that each carry an "Exam" field. Any other reply
                // throws into the catch below, which dismisses the dialog and shows an error.
                jsonStr= serv.JSONGETEXAM(UID, B_Code, "Exams");
                // Fresh lists on each run, so a repeated load does not append to the previous
                // groups.
                listDataHeader = new ArrayList<String>(); listDataChild = new HashMap<String, List<String>>();
                Log.i("RESULT", jsonStr);
                JSONArray arr = new JSONArray(jsonStr);

                // Starts empty so the size check further down is well defined even when no results
                // were read.
                List<String> child = new ArrayList<String>();

                // Preparing Header Data
                if (listDataHeader == null) {
                    listDataHeader = new ArrayList<String>();
                } else {
                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject obj = arr.optJSONObject(i);


                        ServiceSetPara resultService = new ServiceSetPara();
                        // The exam name from the current object selects the results; the other
                        // arguments are the stored identifiers. If an element is not an object or
                        // lacks "Exam", the call throws and the whole load ends in the catch
                        // block.
                        jsonStr1 = resultService.JSONGETRESULTS(Type, UID,B_Code, Medium,Std,Div,Batch,Grno, Rollno, obj.getString("Exam"),"Text", "Results");



                        JSONArray resultArr = new JSONArray(jsonStr1);
                        Log.i("START", "1");

                        if (listDataChild == null) {
                            Log.i("START", "2");
                            listDataChild = new HashMap<String, List<String>>();
                            Log.i("START", "3");
                        } else {
                            Log.i("START", "4");
                            // An exam with no results gets no header. Headers and child map
                            // entries stay in step because both are added only when the results
                            // array is non-empty.
                            if (resultArr.length()>0)
                            {
                                Log.i("Yes", "Greater than 0");
                                listDataHeader.add(obj.getString("Exam"));
                                Log.i("Head 1",obj.getString("Exam"));
                            }
                            else{
                                Log.i("No", "Less than 0");
                            }
                            // A new list for each exam, so the list stored for one exam is not
                            // shared with or changed by the next.
                            child = new ArrayList<String>();
                            for (int j = 0; j < resultArr.length(); j++) {
                                Log.i("START", "5");
                                JSONObject resultObj = resultArr.optJSONObject(j);
                                // Each result object becomes one line; for example, Subject
                                // "Maths", Marks_Obtained "42" and Total_Marks "50" give "Maths -
                                // 42/50". A missing field throws and ends the whole load in the
                                // catch block.
                                child.add(resultObj.getString("Subject") + " - " + resultObj.getString("Marks_Obtained") + "/" + resultObj.getString("Total_Marks"));
                                Log.i("START", resultObj.getString("Subject"));
                            }
                        }

                        // Posted once for every exam in the loop, so the list is rebuilt
                        // repeatedly while the exams are still being read. Later exams may still
                        // have results, so only the final update below reports no data.
                        zzid.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips UI work once the fragment is detached, since there is then
                                // no activity to build the adapter with.
                                if (getActivity() == null) {
                                    return;
                                }

                                if (listDataHeader.isEmpty()) {
                                    Log.i("EMPTY", "NO RESULTS YET");
                                } else {
                                    listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
                                    expListView.setAdapter(listAdapter);
                                    listAdapter.notifyDataSetChanged();
                                    Log.i("SUCESS", "GOT HEADER DATA");
                                    AsyncCallWS.this.onPostExecute("END");
                                }

                            }
                        });
                        Log.i("I Value", String.valueOf(i));
                        // child has one entry per result of this exam, so this holds exactly when
                        // a header was added for it above.
                        if (child.size() > 0) {
                            // Headers are only added for exams with results, so key by the exam name
                            Log.i("Head", obj.getString("Exam"));
                            Log.i("Child", child.toString());
                            // Stored after its header, keyed by the same exam name the header list
                            // holds.
                            listDataChild.put(obj.getString("Exam"), child);
                            zzid.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
                                    expListView.setAdapter(listAdapter);
                                    listAdapter.notifyDataSetChanged();
                                }
                            });

                        }


                        Log.i("Checked Size", Integer.toString(child.size()));
                    }

                }
                // Runs once after every exam has been read and decides between showing the list
                // and reporting that nothing was published.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // Empty when the exam list was empty or every exam returned no results.
                        if (listDataHeader.isEmpty())
                        {
                            Log.i("EMPTY","SHOW TOAST");
                            progressDialog.dismiss();
                            NoDataFound(getActivity(),"No Data Found","The Data Has Not Been Published By School/Classes",false);
                        }
                        else
                        {
                            listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
                            expListView.setAdapter(listAdapter);
                            listAdapter.notifyDataSetChanged();
                            Log.i("SUCESS","GOT HEADER DATA");
                            progressDialog.dismiss();
                            AsyncCallWS.this.onPostExecute("END");
                        }

                    }
                });


            }


             catch (Exception e) {
                // Catches network, JSON parsing and missing-field errors from either request and
                // replaces the progress dialog with an error dialog.
                Log.e("PERFORMANCE", "Loading the results failed", e);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        showAlertDialog(getActivity(), "Error", "Unable to load the results.", false);
                    }
                });
            }

            return null;
        }

        /**
         * Takes a String, so it is a separate method from the framework's Void callback; the
         * runnables call it directly after showing the list, and it only logs.
         */
        protected void onPostExecute(String message) {
          Log.i("POST","END");
        }
    }

}
