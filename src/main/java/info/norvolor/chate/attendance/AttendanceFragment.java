/*
 * Shows a student's absences and holidays on a month calendar and explains a tapped date in a
 * dialog. When the view is created, it reads the student's identifiers from shared preferences and
 * attaches a Caldroid calendar. With a connection, AsyncCallWS fetches absence and holiday records
 * from the web service; without one, the copies cached in SQLite are read instead. Either source
 * fills index-aligned lists of dates, lectures, remarks and holiday names, whose dates are parsed
 * as dd/MM/yyyy and painted onto the calendar. A successful fetch replaces the SQLite cache, so
 * the offline path shows the last online result, and the tap listener reads the same lists.
 */
package info.norvolor.chate.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Identifiers loaded from shared preferences in onCreateView and sent as request parameters by
     * AsyncCallWS; Type also picks how onSelectDate explains an absent date.
     */
    String Batch,Div,Type,Grno,Rollno;
    String UID,B_Code,Medium,Std;
    /**
     * Raw server values kept for the SQLite cache. list1, list2 and list3 hold date, remarks and
     * lecture at the same index, and the two holiday lists pair date with name.
     */
    List<String> list1,list2,list3,listdateholiday,listholiday;
    /**
     * Display lists rebuilt on each onCreateView. absentdates, absentlecture and absentremarks
     * must stay index-aligned, as must holidaydates and holiday, because the tap handler uses one
     * index to look up all of them.
     */
    private ArrayList<String> absentdates,absentlecture,lectures,absentremarks,remarks,holiday,holidaydates;

    private String mParam1;
    private boolean undo = false;
    private CaldroidFragment caldroidFragment,dialogCaldroidFragment;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Cell backgrounds for absent and holiday dates; onSelectDate recognises a holiday cell by
     * comparing the tapped cell's color with the half_black resource.
     */
    ColorDrawable Absentcolor,Holidaycolor;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String jsonStr,jsonStr1;
    private FragmentActivity myContext;
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;
    TextView heading;
    SQLiteDB sqlite_obj; ProgressDialog progressDialog;
    /**
     * Builds the fragment with its single string argument stored in the arguments Bundle, so that
     * onCreate can read it back into mParam1.
     */
    public static AttendanceFragment newInstance(String param1) {
        AttendanceFragment fragment = new AttendanceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public AttendanceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        // Keeps the host for asset loading, toasts and the fragment manager; the cast throws if
        // the host is not a FragmentActivity.
        myContext=(FragmentActivity) activity;
        super.onAttach(activity);
    }



    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.attendance);
        getActivity().setTitle(Title);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (caldroidFragment != null) {
            // Stores the calendar's month and date settings under the same key that onCreateView
            // restores from, so a recreated view reopens on the month being viewed.
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }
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
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_attendance, container, false);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);

        absentdates=new ArrayList<String>();
        absentlecture=new ArrayList<String>();
        lectures=new ArrayList<String>();
        absentremarks=new ArrayList<String>();
        remarks=new ArrayList<String>();
        holidaydates=new ArrayList<String>();
        holiday=new ArrayList<String>();

        Absentcolor = new ColorDrawable(getResources().getColor(R.color.primary));
        Holidaycolor = new ColorDrawable(getResources().getColor(R.color.half_black));
        heading=(TextView)v.findViewById(R.id.tvhead);


        Typeface mytypeface = Typeface.createFromAsset(myContext.getAssets(), "head.ttf");
        heading.setTypeface(mytypeface);

        registrationPreferences =getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored attendance counter to 0 each time this screen builds its view; commit
        // writes synchronously before the data load begins.
        registerationPrefsEditor.putInt("Attendancecount",0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());

        cd = new ConnectionDetector(getActivity());
        // The connection state is sampled once here, and it alone chooses between the web service
        // and the SQLite cache for this view.
        isInternetPresent = cd.isConnectingToInternet();

        Type = registrationPreferences.getString("Type", "");
        UID =registrationPreferences.getString("UID", "");
        B_Code =registrationPreferences.getString("BCode", "");
        Medium =registrationPreferences.getString("Medium", "");
        Std =registrationPreferences.getString("Std", "");
        Div =registrationPreferences.getString("Div", "");
        Batch =registrationPreferences.getString("Batch", "");
        Rollno =registrationPreferences.getString("Rollno", "");
        Grno =registrationPreferences.getString("GrNo", "");
        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("Std", Std);
        Log.i("Batch", Batch);
        Log.i("Div", Div);


        // formatter gives dialog titles such as "05 Mar 2016"; month names follow the default
        // locale because no Locale is passed.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        final SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");

        caldroidFragment = new CaldroidFragment();

        // On recreation the saved calendar state replaces the initial arguments, so the month is
        // not reset to the current one.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        }
        else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based while the value passed here is one higher; in March,
            // for example, get returns 2 and the argument becomes 3.
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);
        }
        // Attach to the activity
        FragmentTransaction t = ((MainActivity)myContext).getSupportFragmentManager().beginTransaction();
        // Puts the calendar into the R.id.calendar1 container through the host's fragment manager,
        // which is why the host is cast to MainActivity.
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();


        if(isInternetPresent)
        {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        }
        else
        {
            // Offline path: the cached rows are appended to the display lists, in the same order
            // they were cached, before any painting.
            Select_Rows();
            Select_Rowsholiday();

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            // A cached date that is not in dd/MM/yyyy form throws ParseException, is logged and
            // skipped, and the remaining dates are still painted.
            for (int i=0;i < absentdates.size();i++)
            {

                try {
                    Date AbseDate = sdf.parse(absentdates.get(i));
                    if (caldroidFragment != null) {
                        caldroidFragment.setBackgroundDrawableForDate(Absentcolor, AbseDate);
                        caldroidFragment.setTextColorForDate(R.color.white, AbseDate);
                    }
                    // Redraws after each date so the calendar reflects every color set so far.
                    caldroidFragment.refreshView();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

            }
            for (int i=0;i < holidaydates.size();i++)
            {
                try {
                    Date HolidayDate = sdf.parse(holidaydates.get(i));
                    if (caldroidFragment != null) {
                        caldroidFragment.setBackgroundDrawableForDate(Holidaycolor, HolidayDate);
                        caldroidFragment.setTextColorForDate(R.color.white, HolidayDate);
                    }
                    caldroidFragment.refreshView();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
            // The CLOSE action's listener is empty; it exists only so the Snackbar shows an action
            // button, styled red below with yellow message text.
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }


        lectures.clear();
        remarks.clear();
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                // Clears the previous tap's results so the dialog lists only the tapped date's
                // lectures and remarks.
                lectures.clear();
                remarks.clear();
                try {
                    // Date cells whose background is not a ColorDrawable make this cast throw; the
                    // outer catch logs it and no dialog appears.
                    ColorDrawable buttonColor = (ColorDrawable) view.getBackground();
                    int color = buttonColor.getColor();

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                    Log.i("DATE",date.toString());

                    // A holiday cell is found by its color, then matched to its name by parsing
                    // each holiday date; the match requires the tapped Date to equal the parsed
                    // local-midnight value exactly.
                    if (color==getResources().getColor(R.color.half_black))
                    {

                        for (int i=0;i < holidaydates.size();i++)
                        {
                            Log.i("Holiday Date",holidaydates.get(i).toString());
                            Date orangeDate = null;
                            try {
                                orangeDate = sdf.parse(holidaydates.get(i));
                                Log.i("After Parse",orangeDate.toString());
                                if(date.equals(orangeDate))
                                {
                                    showAlertHoliday(getActivity(), "Date: " + formatter.format(date), holiday.get(i).toString(),true);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Both branches below check the cell color against the absent color resource,
                    // not against any list, so an unmarked date shows nothing.
                    if(Type.equals("School"))
                    {
                        try{
                            Log.i("CLICKED", "OK");
                            if(color==getResources().getColor(R.color.absent))
                            {
                                showAlertDialog(getActivity(), "Date: " + formatter.format(date), "Status: Absent",false);
                            }
                        }catch (Exception e)
                        {

                        }

                    }
                    else if(Type.equals("Classes"))
                    {


                        // In the Classes branch one date can have several absence records; for
                        // example, two records dated 05/03/2016 with lectures Maths and Physics
                        // and blank remarks produce "Absent Lectures  : [Maths, Physics]" and
                        // "Remarks: [NA, NA]".
                        if(color==getResources().getColor(R.color.absent))
                        {

                            for (int i=0;i < absentdates.size();i++)
                            {
                                Log.i("Absent Date",absentdates.get(i).toString());
                                Date absDate = null;
                                try {
                                    absDate = sdf.parse(absentdates.get(i));
                                    if(date.equals(absDate))
                                    {
                                        lectures.add(absentlecture.get(i).toString());
                                        remarks.add(absentremarks.get(i).toString());
                                    }

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            showAlertDialog(getActivity(), "Date: " + formatter.format(date), "Absent Lectures  : " + lectures.toString() + "\nRemarks: " + remarks.toString(),false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onChangeMonth(int month, int year) {
                String text = "month: " + month + " year: " + year;
            }

            @Override
            public void onLongClickDate(Date date, View view) {
                // A long press only echoes the pressed date in the "dd MMM yyyy" format.
                Toast.makeText(myContext,
                        "Long click " + formatter.format(date),
                        Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCaldroidViewCreated() {
                if (caldroidFragment.getLeftArrowButton() != null) {
                }
            }
        };

        // Setup listener
        caldroidFragment.setCaldroidListener(listener);

        return v;
    }

    /**
     * Parses text such as "05 Mar 2016" with the default locale; it returns null when the text
     * does not match, after printing the stack trace.
     */
    public Date ParseDate(String date_str) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        Date date = null;
        try {
            date = formatter.parse(date_str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Builds and shows a dark-themed dialog whose icon is the success image when status is true
     * and the fail image otherwise; both calls in onSelectDate pass false. The empty OK handler
     * simply lets the button close the dialog.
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
    /**
     * Same dialog with the default theme and the holiday icon when status is true; onSelectDate
     * passes true along with the holiday's name.
     */
    public void showAlertHoliday(Context context, String title, String message,Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);


        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.holiday : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Runs both web requests off the main thread, then hands the results to a Runnable that
     * dismisses the progress dialog, rewrites the SQLite cache and paints the calendar.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Start Progress Dialog (Message)
            if (isInternetPresent) {
                // Only started from the connected branch of onCreateView, so the dialog is shown
                // on every run and is dismissed either by the success Runnable or by the failure
                // handler.
                progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("SMG","Registration: pre-execute completed");
            }
        }
        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara serv=new ServiceSetPara();
                // Any failure here or in the JSON parsing below, including a missing Date_On,
                // Remarks or Lecture key, which getString rejects, drops to the catch block. There
                // the user sees "Unable to load attendance" and nothing is cached.
                jsonStr= serv.JSONGETATTENDANCE(Type,UID,B_Code,Medium,Std,Div,Batch,Grno,Rollno, "Absent", "Attendance");


                list1=new ArrayList<String>();
                list2=new ArrayList<String>();
                list3=new ArrayList<String>();


                Log.i("RESULT",jsonStr);
                JSONArray arr = new JSONArray(jsonStr);
                HashMap<String, String> seasonMasterMap = new HashMap<String, String>();

                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        final JSONObject obj = arr.optJSONObject(i);
                        // The display lists take optString values with blank remarks shown as NA.
                        // The cache lists take the raw getString values, so a blank remark read
                        // back offline stays blank.
                        absentdates.add(obj.optString("Date_On"));
                        absentlecture.add(obj.optString("Lecture"));
                        if(obj.optString("Remarks").equals("") || obj.optString("Remarks").equals(null))
                        {
                            absentremarks.add("NA");
                        }
                        else
                        {
                            absentremarks.add(obj.optString("Remarks"));
                        }
                        list1.add(obj.getString("Date_On"));
                        list2.add(obj.getString("Remarks"));
                        list3.add(obj.getString("Lecture"));
                    }
                }

                ServiceSetPara serv1=new ServiceSetPara();
                // Holidays are requested only after the attendance records have been parsed. If
                // this step fails, the absent lists stay filled, but the calendar is neither
                // painted nor cached.
                jsonStr1= serv1.JSONGETHOLIDAYNEW(Type,UID,B_Code,Medium,Std,Batch,Div, "Holiday_New");


                listdateholiday=new ArrayList<String>();
                listholiday=new ArrayList<String>();


                Log.i("RESULT",jsonStr1);
                JSONArray arr1 = new JSONArray(jsonStr1);
                if (arr1 != null) {

                    for (int i = 0; i < arr1.length(); i++) {
                        final JSONObject obj = arr1.optJSONObject(i);
                        holidaydates.add(obj.optString("Date_On"));
                        holiday.add(obj.optString("Holiday"));
                        listdateholiday.add(obj.getString("Date_On"));
                        listholiday.add(obj.getString("Holiday"));
                    }
                }

                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressDialog.dismiss();
                        // The cache is rewritten before painting; both steps read lists that
                        // doInBackground has fully built at this point.
                        sqlite();
                        sqliteholiday();
                        Log.i("SUCESS","STORED IN LOCAL");
                        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        // Paints every fetched absence, then every holiday, skipping any date that
                        // is not in dd/MM/yyyy form, as the offline path does.
                        for (int i=0;i < absentdates.size();i++)
                        {
                            final Calendar cal = Calendar.getInstance();
                            try {
                                Date AbsDate = sdf.parse(absentdates.get(i));
                                if (caldroidFragment != null) {
                                    caldroidFragment.setBackgroundDrawableForDate(Absentcolor, AbsDate);
                                    caldroidFragment.setTextColorForDate(R.color.white, AbsDate);
                                }
                                caldroidFragment.refreshView();

                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        }

                        for (int i=0;i < holidaydates.size();i++)
                        {

                            try {
                                Date HoliDate = sdf.parse(holidaydates.get(i));
                                if (caldroidFragment != null) {
                                    caldroidFragment.setBackgroundDrawableForDate(Holidaycolor, HoliDate);
                                    caldroidFragment.setTextColorForDate(R.color.white, HoliDate);
                                }
                                caldroidFragment.refreshView();
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }


                        }

                    }


                });



            } catch (Exception e) {
                e.printStackTrace();
                // Shows the failure toast, dismissing the progress dialog first if it was created.
                myContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(myContext, "Unable to load attendance", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }
        protected void onPostExecute(String message) {

            if(!jsonStr.equals(null))
            {
                Log.i("ADAPTER","BINDING AGAIN");
            }
            Log.i("SMG","Login: Post Request Closed");
        }
    }

    /**
     * Replaces the whole attendance cache with the latest fetch: it deletes the old rows, then
     * inserts date, remarks and lecture per index, so an empty fetch leaves the cache empty.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Attendance_Delete();
        for (int i=0;i< list1.size();i++)
        {
            sqlite_obj.Attendance_Insert(list1.get(i).toString(),list2.get(i).toString(), list3.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Appends every cached attendance row to the display lists; the do-while runs only when
     * moveToFirst finds at least one row. Both the cursor and the database are closed afterward.
     */
    private void Select_Rows(){

        sqlite_obj.open();
        Cursor c = sqlite_obj.Attendance_Get();
        if (c.moveToFirst())
        {
            do {
                DisplayAttendance(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
    }

    private void DisplayAttendance(Cursor c){
        Log.i("OFFLINE MODE","GETTING DATA START");
        // Reads column 0 as the date, 1 as remarks and 2 as the lecture, the same order in which
        // sqlite() passes values to Attendance_Insert.
        absentdates.add(c.getString(0));
        absentremarks.add(c.getString(1));
        absentlecture.add(c.getString(2));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }

    /**
     * Replaces the holiday cache with the fetched date and name pairs, after deleting the old
     * rows.
     */
    private void sqliteholiday() {
        sqlite_obj.open();
        sqlite_obj.Holiday_Delete();
        for (int i=0;i< listdateholiday.size();i++)
        {
            sqlite_obj.Holiday_Insert(listdateholiday.get(i).toString(),listholiday.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Appends every cached holiday row to the display lists, keeping dates and names at matching
     * indexes, then closes the cursor and the database.
     */
    private void Select_Rowsholiday(){

        sqlite_obj.open();
        Cursor c = sqlite_obj.Holiday_Get();
        if (c.moveToFirst())
        {
            do {
                DisplayHoliday(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
    }

    private void DisplayHoliday(Cursor c){
        Log.i("OFFLINE MODE","GETTING DATA START");
        holidaydates.add(c.getString(0));
        holiday.add(c.getString(1));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }




}
