/*
 * Shows a month calendar in which each date that has lectures stored locally is highlighted, and
 * opens that day's lecture list when a date is tapped. When a connection is detected, AsyncCallWS
 * fetches the lecture list as JSON in the background and splits each object's fields into seven
 * parallel lists. sqlite() then replaces the local table with those lists, and Select_Rows() reads
 * the distinct dates back to colour the calendar. Without a connection, only the local table is
 * read and a snackbar warns. Dates move between screens as dd/MM/yyyy strings, so the stored date
 * text, the parser in Select_Rows and the string handed to LecturelistFragment must share that
 * pattern.
 */
package info.norvolor.chate.lecturedaywise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LectdaywiseFragment extends Fragment {
      private boolean undo=false;
         SQLiteDB sqlite_obj;
        ProgressDialog progressDialog;
    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";
    private String mParam1;
    private FragmentActivity myContext;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private CoordinatorLayout coordinatorLayout;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String Type,UID,B_Code,Medium,Std,Batch,Div;
    private ArrayList<String> lectdates;ColorDrawable Lectcolor;
    /**
     * Seven parallel lists with one entry per JSON object at the same index: serial number,
     * lecture, date text, day, timing, remarks and faculty. They are recreated on each fetch and
     * read by sqlite().
     */
    List<String> list1,list2,list3,list4,list5,list6,list7;

    public LectdaywiseFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the single string argument under ARG_PARAM1, from which onCreate copies it into
     * mParam1.
     */
    public static LectdaywiseFragment newInstance(String param1) {
        LectdaywiseFragment fragment = new LectdaywiseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a FragmentActivity. The date selection below
        // further requires it to be a MainActivity.
        this.myContext=(FragmentActivity) activity;
        super.onAttach(activity);
    }
    @Override
    public void onResume() {
        super.onResume();
        String Title= getActivity().getResources().getString(R.string.lect);
        getActivity().setTitle(Title);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the calendar's state under the same key that onCreateView restores from, so the
        // shown month survives recreation. It is skipped while the calendar does not exist yet.
        if (caldroidFragment != null) {
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }
    }
    String jsonStr;
     FragmentTransaction fragmentTransaction ;
       private List<LectureDayItems> lectdayList = new ArrayList<>();
    private CaldroidFragment caldroidFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_lectdaywise, container, false);
        coordinatorLayout = (CoordinatorLayout)v.findViewById(R.id.coordinatorLayout);
        lectdates=new ArrayList<>();
        // Background drawable used for every highlighted lecture date.
        Lectcolor= new ColorDrawable(getResources().getColor(R.color.primaryColorDark));
        sqlite_obj= new SQLiteDB(getActivity());
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored Lecturecount to 0 each time this view is built; commit() writes
        // synchronously.
        registerationPrefsEditor.putInt("Lecturecount",0);
        registerationPrefsEditor.commit();
        cd=new ConnectionDetector(getActivity());
        // The connection is checked once per view creation, and the result decides below whether
        // to fetch or only read the local table.
        isInternetPresent = cd.isConnectingToInternet();
       /*----getting registration details----*/
        Type= registrationPreferences.getString("Type", "");
        UID= registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium=registrationPreferences.getString("Medium", "");
        Std=registrationPreferences.getString("Std", "");
        Div=registrationPreferences.getString("Div", "");
        Batch=registrationPreferences.getString("Batch", "");
        Log.i("Type",Type);
        Log.i("UID",UID);
        Log.i("B_Code",B_Code);
        Log.i("Medium",Medium);
        Log.i("Std",Std);
        Log.i("Batch",Batch);
        Log.i("Div",Div);
        /*/----getting registration details-----*/
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        caldroidFragment = new CaldroidFragment();
        // A restored state wins over fresh arguments; otherwise the calendar opens on the current
        // month.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        }
        else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based while Caldroid takes 1 to 12, so March (2) is passed as
            // 3.
            args.putInt(caldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(caldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(caldroidFragment.ENABLE_SWIPE, true);
            // Keeps six week rows in every month view, so the grid height does not change between
            // months.
            args.putBoolean(caldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);

        }
        // Commits into R.id.calendar1 inside this fragment's layout, using this fragment's child
        // fragment manager.
        android.support.v4.app.FragmentTransaction t = getChildFragmentManager()
                .beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();
        //Executing Async Task
        if (isInternetPresent){

             // On this path the task fills the local table and then highlights the dates itself,
             // so Select_Rows is not called here.
             AsyncCallWS task = new AsyncCallWS();
                task.execute();
        }
        else {
             // Offline, this highlights whatever dates an earlier fetch stored.
             Select_Rows();

            final Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

            // Changing action and message text colors
            snackbar.setActionTextColor(Color.RED);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                try {
                    Log.i("DATE",date.toString());
                 /*----replace the fragment----*/
                    fragmentTransaction = ((MainActivity)getActivity())
                            .getSupportFragmentManager().beginTransaction();
                    // formatter1 turns the tapped date into dd/MM/yyyy, e.g. 5 March 2017 becomes
                    // "05/03/2017", which LecturelistFragment uses to query the local table. The
                    // replacement goes into the activity's R.id.frame, so the host must be a
                    // MainActivity.
                    fragmentTransaction.replace(R.id.frame, LecturelistFragment.newInstance(formatter1.format(date)));
                    fragmentTransaction.commit();
                    /*---/replace the fragment-----*/
                }
                catch (Exception e){
                    // Any failure while switching fragments, such as the cast to MainActivity
                    // failing, is only logged and leaves the calendar on screen.
                    e.printStackTrace();
                }

            }
            @Override
            public void onChangeMonth(int month, int year) {
                String text = "month: " + month + " year: " + year;
            }

            @Override
            public void onLongClickDate(Date date, View view) {
                // A long press only shows the date as dd MMM yyyy in the default locale, e.g. "05
                // Mar 2017".
                Toast.makeText(myContext, "Long click " + formatter.format(date),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCaldroidViewCreated() {
                if (caldroidFragment.getLeftArrowButton() != null) {
                }
            }

        };
        caldroidFragment.setCaldroidListener(listener);
        return v;
    }
/////////INSERTING INTO LOCAL DB////////
    private void sqlite() {
         // Replaces the whole local lecture table: every old row is deleted before the fetched
         // rows are inserted, so a reply with an empty array leaves the table empty.
         sqlite_obj.open();
         sqlite_obj.LectureDaywise_Delete();
            // The seven lists were filled together, one entry per JSON object, so index i names
            // one lecture across all of them.
            for (int i=0;i<list1.size();i++)
            sqlite_obj.LectureDaywise_Insert(list1.get(i).toString(),list2.get(i).toString(),list3.get(i).toString(),list4.get(i).toString(),list5.get(i).toString(),list6.get(i).toString(),list7.get(i).toString());
            sqlite_obj.close();
     }
     /**
      * Reads column 0 of each row from LectureDaywise_GetDistinct into lectdates, then parses each
      * value as dd/MM/yyyy and paints that date on the calendar. A string that does not parse is
      * logged and skipped, and the remaining dates are still painted.
      */
     private void Select_Rows(){
         sqlite_obj.open();
         Cursor c=sqlite_obj.LectureDaywise_GetDistinct();
         // moveToFirst is false on an empty cursor, so no dates are added and nothing is
         // highlighted.
         if (c.moveToFirst()) {
             do {
                 lectdates.add(c.getString(0));
                Log.i("Dates",c.getString(0));
             }
             while (c.moveToNext());
         }
         c.close();
         sqlite_obj.close();
         //Highlight dates
         SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
         Date AbsDate;
         for (int i=0;i<lectdates.size();i++){
             final Calendar calendar = Calendar.getInstance();
             try {
                 // For example, "05/03/2017" parses to 5 March 2017.
                 AbsDate = sdf.parse(lectdates.get(i));
                 if(caldroidFragment != null) {
                         caldroidFragment.setBackgroundDrawableForDate(Lectcolor,AbsDate);
                         caldroidFragment.setTextColorForDate(R.color.white,AbsDate);
                 }
                 // Redraws after each date so its new background and text colour appear.
                 caldroidFragment.refreshView();
             } catch (ParseException e) {
                 e.printStackTrace();
             }

         }
     }
        /**
         * Runs the web request off the UI thread. The progress dialog opened in onPreExecute is
         * dismissed from a Runnable on both the success and the failure path of doInBackground.
         */
        private class AsyncCallWS extends AsyncTask<String, Void, Void> {
            boolean failure=false;

        @Override
            protected void onPreExecute() {
                super.onPreExecute();
            // The task is only started when isInternetPresent is true, so this dialog appears on
            // every run.
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("Saving Schedule Locally",   "pre-execute completed");
            }
        }

            // Call after onPreExecute
            @Override
            protected Void doInBackground(String... params) {
                try {
                    ServiceSetPara serv=new ServiceSetPara();
                    // Requests the lecture list for the stored user and class values; the reply is
                    // parsed below as a JSON array.
                    jsonStr=serv.JSONGETLECTUREDAYWISE(UID,B_Code,Medium,Std,Batch,"LectureDaywise");
                    list1=new ArrayList<>();
                    list2=new ArrayList<>();
                    list3=new ArrayList<>();
                    list4=new ArrayList<>();
                    list5=new ArrayList<>();
                    list6=new ArrayList<>();
                    list7=new ArrayList<>();
                    Log.i("RESULT",jsonStr);
                    // A reply that is not a JSON array throws here and goes to the catch block,
                    // before any list is filled or the local table is touched.
                    JSONArray arr = new JSONArray(jsonStr);
                    // lectdayList starts as an empty list, so parsing takes the else branch.
                    if (lectdayList == null) {
                        lectdayList = new ArrayList<>();
                    }
                    else {
                        for (int i=0;i<arr.length();i++){
                            // getString throws if any named key is missing, which abandons the
                            // whole reply through the catch block.
                            JSONObject obj=arr.optJSONObject(i);
                            list1.add(obj.getString("Sr_No"));
                            list2.add(obj.getString("Lecture"));
                            list3.add(obj.getString("Date_Text"));
                            list4.add(obj.getString("Lect_Day"));
                            list5.add(obj.getString("Lect_Timing"));
                            list6.add(obj.getString("Remarks"));
                            // The placeholder "--Select Faculty--" is stored as "-", so a lecture
                            // without a faculty shows a dash.
                            if(obj.getString("Faculty_Name").equals("--Select Faculty--")){
                                list7.add("-");
                            }
                            else{
                                list7.add(obj.getString("Faculty_Name"));
                            }
                        }
                    }
                     // The Runnable handed to zzid.runOnUiThread replaces the table before reading
                     // the dates back, so the highlights reflect this reply. It then dismisses the
                     // dialog and calls onPostExecute.
                     zzid.runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                              /*---Inserting into local DB----*/
                              sqlite();
                                   Select_Rows();
                                   Log.i("SUCESS","STORED IN LOCAL");
                                   progressDialog.dismiss();
                                   onPostExecute("START");
                              }
                        });
                  }
                catch (Exception e) {
                    // A failure in fetching or parsing leaves the local table as it was; the
                    // Runnable closes the dialog and highlights the dates already stored.
                    e.printStackTrace();
                    zzid.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Select_Rows();
                        }
                    });
                }
               return null;
            }
        /**
         * Called directly from the success Runnable with "START"; it only logs.
         */
        protected void onPostExecute(String message) {
          Log.i("POST","START");
         if(!jsonStr.equals(null)) {
                Log.i("ADAPTER","BINDING AGAIN");
            }
        }
    }

 }
