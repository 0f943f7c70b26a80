/*
 * Shows each exam's subject results in an ExpandableListView. onCreateView reads request values
 * from "MyPrefs"; when connected it clears the grouped data and starts AsyncCallWS, otherwise it
 * shows an alert whose OK button leaves the screen. In the background the task fetches the exam
 * list and then, for each exam in turn, fetches its results and adds one "Subject -
 * obtained/total" child per result through addResults. Groups are kept both in examheading, keyed
 * by exam name, and in markslist, in first-seen order; CustomAdapter is built over markslist once
 * all exams are processed. Message is shown when no exam has results or loading fails.
 */
package info.norvolor.chate.adminstudentperformance;

import android.app.AlertDialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.exam.ExamItems;
import info.norvolor.chate.exam.RecyclerAdapter;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminStudentPerformance extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";


    /**
     * Exam names that returned at least one result in this run; used only to choose between
     * showing Message and setting the adapter.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    ExpandableListView expListView;
    private CustomAdapter listAdapter;
    private ExpandableListView simpleExpandableListView;

    SQLiteDB sqlite_obj;
    String jsonStr1;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    private CoordinatorLayout coordinatorLayout;
    ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    List<String> list1;
    String jsonStr;
    String Type,UID,B_Code,Medium,Std,Div,Batch,Rollno,Grno;
    private List<ExamItems> examList = new ArrayList<ExamItems>();
    private RecyclerAdapter adapter;
    /**
     * Maps an exam name to its group, so every result for the same exam lands in one group.
     */
    private LinkedHashMap<String, GroupInfo> examheading = new LinkedHashMap<String, GroupInfo>();
    /**
     * The same groups in the order exams were first seen; this is the list handed to
     * CustomAdapter, so a group's index here is its position in the view.
     */
    private ArrayList<GroupInfo> markslist = new ArrayList<GroupInfo>();

    private String mParam1;
    TextView Message;


    public static AdminStudentPerformance newInstance(String param1) {
        AdminStudentPerformance fragment = new AdminStudentPerformance();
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

    /**
     * Finds the exam's group, or creates it and registers it in both collections the first time.
     * It then appends a child holding Marks and returns the group's index in markslist. Example:
     * ("Unit 1","Maths - 40/50") creates group 0, ("Unit 1","Science - 35/50") adds a second child
     * to group 0 and returns 0, and ("Term","Maths - 70/100") creates group 1.
     */
    private int addResults(String Exams, String Marks) {

        GroupInfo headerInfo = examheading.get(Exams);
        //Create a new one
        if (headerInfo == null)
        {
            headerInfo = new GroupInfo();
            headerInfo.setName(Exams);
            examheading.put(Exams, headerInfo);
            markslist.add(headerInfo);
        }

        // The group's child list is appended in place and then set back on the group.
        ArrayList<ChildInfo> Markschildlist = headerInfo.getProductList();
        int lisrsize = Markschildlist.size();
        lisrsize++;

        ChildInfo detailInfo = new ChildInfo();
        detailInfo.setName(Marks);
        Markschildlist.add(detailInfo);
        headerInfo.setProductList(Markschildlist);

        return markslist.indexOf(headerInfo);

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final View v = inflater.inflate(R.layout.student_performance, container, false);

        expListView = (ExpandableListView)v.findViewById(R.id.lvExp);
        // Both fields point to the same view; the adapter is set through simpleExpandableListView.
        simpleExpandableListView = (ExpandableListView)v.findViewById(R.id.lvExp);

        registrationPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        Message = (TextView)v.findViewById(R.id.tvmsg);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        Type = registrationPreferences.getString("Type", "");
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Std = registrationPreferences.getString("Std", "");
        Div = registrationPreferences.getString("Div", "");
        Batch = registrationPreferences.getString("Batch", "");
        Rollno = registrationPreferences.getString("Rollno", "");
        Grno = registrationPreferences.getString("GrNo", "");

        // addResults only appends, so both collections are cleared first to keep groups from an
        // earlier load out of this one.
        if(isInternetPresent)
        {
            examheading.clear();
            markslist.clear();
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        }
        else
        {
            NoInternet(getActivity(),"No Internet Connection","You don't have internet connection.",false);
        }

        return v;
    }
    /**
     * status picks the icon: true shows success, false shows nointernet. OK calls onBackPressed,
     * which leaves this screen.
     */
    public void NoInternet(Context context, String title, String message, Boolean status)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void>
    {
        boolean failure = false;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

                    // The dialog is shown on every run; each runnable posted by doInBackground
                    // dismisses it.
                    progressDialog = new ProgressDialog(getActivity(),
                            R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("PERFORMANCE", "pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            try
            {
               ServiceSetPara serv = new ServiceSetPara();
                jsonStr = serv.JSONGETEXAM(UID,B_Code,"Exams");
                // Reset on every run, so the empty check reflects only exams found in this load.
                listDataHeader = new ArrayList<String>();
                Log.i("RESULT", jsonStr);
                JSONArray arr = new JSONArray(jsonStr);
                    if (listDataHeader == null) {
                        listDataHeader = new ArrayList<String>();
                    }
                    else
                    {
                        for (int i = 0; i < arr.length(); i++)
                        {
                            final JSONObject obj = arr.optJSONObject(i);
                            ServiceSetPara serv1 = new ServiceSetPara();
                                // One results request per exam, made one after another on the
                                // background thread. Note that Grno is passed before Rollno here.
                                jsonStr1 = serv1.JSONGETRESULTS(Type, UID, B_Code, Medium, Std, Div, Batch, Grno, Rollno, obj.getString("Exam"), "Text", "Results");
                                listDataChild = new HashMap<String, List<String>>();
                                JSONArray arr1 = new JSONArray(jsonStr1);
                                Log.i("START", "1");
                                if(listDataChild == null)
                                {
                                    Log.i("START", "2");
                                    listDataChild = new HashMap<String, List<String>>();
                                    Log.i("START", "3");
                                }
                                else
                                {
                                    Log.i("START", "4");
                                    // An exam is added as a header only if it has at least one
                                    // result. An exam with none gets no header, and since the loop
                                    // below does not run, no group either.
                                    if(arr1.length() > 0)
                                    {
                                        Log.i("Yes","Greater than 0");
                                        listDataHeader.add(obj.getString("Exam"));
                                        Log.i("Head 1", obj.getString("Exam"));
                                    }
                                    else
                                    {
                                        Log.i("No","Less than 0");
                                    }
                                    for(int j = 0; j < arr1.length();j++)
                                    {
                                        Log.i("START", "5");
                                        JSONObject obj1 = arr1.optJSONObject(j);
                                        Log.i("START",obj1.getString("Subject"));
                                        // Example:
                                        // {"Subject":"Maths","Marks_Obtained":"40","Total_Marks":"50"}
                                        // becomes the child "Maths - 40/50". A missing key makes
                                        // getString throw, and the whole load ends in the catch
                                        // block.
                                        addResults(obj.getString("Exam"),obj1.getString("Subject")+" - "+obj1.getString("Marks_Obtained")+"/"+obj1.getString("Total_Marks"));
                                    }
                                }
                                // Posted once per exam. It only dismisses the dialog and shows
                                // Message, or logs through onPostExecute; no adapter is set here.
                                // Message may therefore be shown while early exams have no
                                // results.
                                zzid.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listDataHeader.isEmpty()) {
                                            Log.i("EMPTY", "SHOW TOAST");
                                            progressDialog.dismiss();
                                            Message.setVisibility(View.VISIBLE);
                                        } else {
                                            progressDialog.dismiss();
                                            onPostExecute("END");
                                        }
                                    }
                                });
                        }
                    }
                    // Posted after every exam has been handled. If any exam had results, it sets
                    // the adapter over markslist and hides Message, undoing an earlier per-exam
                    // runnable that showed it.
                    zzid.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listDataHeader.isEmpty()) {
                                Log.i("EMPTY", "SHOW TOAST");
                                progressDialog.dismiss();
                                Message.setVisibility(View.VISIBLE);
                            } else {
                                listAdapter = new CustomAdapter(getActivity(),
                                        markslist);

                                simpleExpandableListView.setAdapter(listAdapter);
                                Message.setVisibility(View.GONE);
                                Log.i("SUCESS","GOT HEADER DATA");
                                progressDialog.dismiss();
                                onPostExecute("END");
                            }
                        }
                    });
                    }
            catch (Exception e)
            {
                // Any request or parse failure ends here. Groups added before the failure stay in
                // markslist, but no adapter is set in this run.
                Log.e("PERFORMANCE", "load failed", e);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Message.setVisibility(View.VISIBLE);
                    }
                });
            }
            return null;
        }

        /**
         * Takes a String rather than the task's Void result, so AsyncTask never calls it itself;
         * the direct calls above only log.
         */
        protected void onPostExecute(String message)
        {
            Log.i("POST", "END");
        }
    }
}
