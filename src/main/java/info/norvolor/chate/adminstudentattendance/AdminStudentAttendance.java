/*
 * Shows one student's attendance as a calendar that marks absent days and holidays, plus a pie
 * chart of absent versus present. The student's identity comes from the "MyPrefs" shared
 * preferences. When online, a background task makes three web-service calls (absences, holidays,
 * graph totals), fills shared lists, replaces the SQLite cache with the new rows, then colours the
 * calendar and builds the chart on the UI thread. When offline, the cached rows are read back and
 * only the calendar is coloured. Tapping a coloured date opens a dialog whose content depends on
 * the cell's background colour and on the institution type.
 */
package info.norvolor.chate.adminstudentattendance;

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
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;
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

/**
 * Fragment hosted by either the admin or the faculty main activity; the Caldroid calendar is
 * placed into that host's fragment manager.
 */
public class AdminStudentAttendance extends Fragment {

    /**
     * Host activity captured in onAttach; used for the font asset, the host's fragment manager,
     * and toasts posted from the background task.
     */
    private FragmentActivity myContext;
    private static final String ARG_PARAM1 = "param1";
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    private PieChart mChart;
    /**
     * Two pairs of parallel lists: absentdates[i] belongs with absentlecture[i], and
     * holidaydates[i] with holiday[i], all as dd/MM/yyyy strings. They are created empty in
     * onCreateView and then appended to by either the network path or the offline path. lectures
     * is rebuilt on each date tap.
     */
    private ArrayList<String> absentdates, absentlecture, lectures, holidaydates, holiday;
    private CaldroidFragment caldroidFragment;
    private CaldroidFragment dialogCaldroidFragment;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private boolean undo = false;
    private CoordinatorLayout coordinatorLayout;


    /**
     * Profile values read from preferences in onCreateView and sent with every request; the
     * jsonStr fields hold the raw responses of the three calls.
     */
    String Type, UID, B_Code, Medium, Std, Div, Batch, Id, Rollno, Grno, jsonStr, jsonStr1, jsonStr2;
    ColorDrawable Absentcolor, Holidaycolor;
    public static final String MyPREFERENCES = "MyPrefs";
    private String mParam1;
    /**
     * list1, list2 and list3 hold the Date_On, Status and Lecture columns of the absence response
     * row by row, for sqlite(); listdateholiday and listholiday feed sqliteholiday().
     */
    List<String> list1, list2,list3, listdateholiday, listholiday;
    SQLiteDB sqlite_obj;
    /**
     * Slice labels share indexes with yData: index 0 is Absent and index 1 is Present; the chart
     * listener also uses these indexes.
     */
    private String[] xData = {"Absent", "Present"};
    /**
     * Filled from the graph response; if that response has several rows, each one overwrites both
     * slots, so the last row wins.
     */
    private float[] yData = new float[2];
    ProgressDialog progressDialog;
    TextView heading;

    public AdminStudentAttendance() {

    }

    /**
     * Stores param1 in the argument bundle so that it survives re-creation; onCreate reads it back
     * into mParam1.
     */
    public static AdminStudentAttendance newInstance(String param1) {
        AdminStudentAttendance fragment = new AdminStudentAttendance();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set again on every resume, so it is restored when returning from another
        // screen.
        String Title=getActivity().getResources().getString(R.string.attendance);
        getActivity().setTitle(Title);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The Caldroid state is saved under the same key that onCreateView passes to
        // restoreStatesFromKey.
        super.onSaveInstanceState(outState);
        if (caldroidFragment != null) {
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
        View v = inflater.inflate(R.layout.admin_student_attendance, container, false);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        absentdates = new ArrayList<String>();
        absentlecture = new ArrayList<String>();
        lectures = new ArrayList<String>();
        holidaydates = new ArrayList<String>();
        holiday = new ArrayList<String>();
        Absentcolor = new ColorDrawable(getResources().getColor(R.color.primary));
        Holidaycolor = new ColorDrawable(getResources().getColor(R.color.half_black));

        heading=(TextView)v.findViewById(R.id.tvhead);
        Typeface mytypeface = Typeface.createFromAsset(myContext.getAssets(), "head.ttf");
        heading.setTypeface(mytypeface);

        // Resets Attendancecount to 0 each time the view is built; commit() writes synchronously
        // before the values below are read.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, 0);
        registerationPrefsEditor = registrationPreferences.edit();
        registerationPrefsEditor.putInt("Attendancecount", 0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());


        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked only once, here, and it decides between the network path and the
        // cached path below.
        isInternetPresent = cd.isConnectingToInternet();

        // A missing key yields "", so every request parameter is non-null.
        Type = (registrationPreferences.getString("Type", ""));
        UID = (registrationPreferences.getString("UID", ""));
        B_Code = (registrationPreferences.getString("BCode", ""));
        Medium = (registrationPreferences.getString("Medium", ""));
        Std = (registrationPreferences.getString("Std", ""));
        Div = (registrationPreferences.getString("Div", ""));
        Batch = (registrationPreferences.getString("Batch",""));
        Rollno = (registrationPreferences.getString("Rollno", ""));
        Grno = (registrationPreferences.getString("GrNo", ""));

        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("Std", Std);
        Log.i("Batch", Batch);
        Log.i("Div", Div);


        // Used for dialog titles and the long-click toast; it is final because the listener below
        // captures it.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");

        // Setup caldroid fragment
        caldroidFragment = new CaldroidFragment();
        // After re-creation the saved month and settings are restored. Otherwise the calendar
        // opens on the current month: Calendar.MONTH is zero-based (January = 0), so +1 gives
        // Caldroid's 1–12 month.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);
        }
        // The calendar is swapped into R.id.calendar1 through the host's support fragment manager;
        // a host that is neither activity type gets no calendar attached.
        if (myContext instanceof MainActivityAdmin) {
            FragmentTransaction t = ((MainActivityAdmin) myContext)
                    .getSupportFragmentManager().beginTransaction();
            t.replace(R.id.calendar1, caldroidFragment);
            t.commit();
        } else if (myContext instanceof MainActivityFaculty) {
            FragmentTransaction t = ((MainActivityFaculty) myContext)
                    .getSupportFragmentManager().beginTransaction();
            t.replace(R.id.calendar1, caldroidFragment);
            t.commit();
        }

        // Online, the task loads and caches the data asynchronously; offline, the cache is read
        // synchronously on the UI thread.
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();

        } else {

            // Both lists must be filled from SQLite before the loops below colour their dates.
            Select_Rows();
            Select_Rowsholiday();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

            // Each cached date is parsed as dd/MM/yyyy; a date that fails to parse is logged and
            // skipped, and the calendar is refreshed after each date.
            for (int i = 0; i < absentdates.size(); i++) {
                try {
                    Date AbseDate = simpleDateFormat.parse(absentdates.get(i));
                    if (caldroidFragment != null) {
                        caldroidFragment.setBackgroundDrawableForDate(Absentcolor, AbseDate);
                        caldroidFragment.setTextColorForDate(R.color.white,AbseDate);

                    }
                    caldroidFragment.refreshView();

                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
            // Holidays are painted after absences, so a date in both lists ends up with the
            // holiday colour.
            for (int i = 0; i < holidaydates.size(); i++) {
                try {
                    Date HolidayDate = simpleDateFormat.parse(holidaydates.get(i));
                    if (caldroidFragment != null) {
                        caldroidFragment.setBackgroundDrawableForDate(Holidaycolor, HolidayDate);
                        caldroidFragment.setTextColorForDate(R.color.white,HolidayDate);

                    }
                    caldroidFragment.refreshView();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }

            // Snackbar hides the action tap by itself, so the empty click handler only needs to
            // exist for the CLOSE button to show.
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // Reaches into the support library's snackbar text view by its resource id to recolour
            // the message.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
        //Graph
        mChart = (PieChart) v.findViewById(R.id.pieChart1);
        mChart.setUsePercentValues(true);
        mChart.setDescription("Attendance");
        mChart.setDrawHoleEnabled(true);
        mChart.setCenterText(generateCenterText());
        mChart.setCenterTextSize(10f);
        mChart.setHoleRadius(45f);
        mChart.setTransparentCircleRadius(50f);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        // Slices sweep in over 1400 ms.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                if (e == null)
                    return;
                // The x index picks the label; for example, tapping slice 0 with value 12 shows
                // "Absent = 12.0".
                Toast.makeText(getActivity(), xData[e.getXIndex()] + " = " + e.getVal(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNothingSelected() {

            }
        });

        lectures.clear();
        final CaldroidListener listener = new CaldroidListener() {

            // The kind of date is decided from the tapped cell's background colour. A background
            // that is not a ColorDrawable throws ClassCastException, which the outer catch logs.
            @Override
            public void onSelectDate(Date date, View view) {

                lectures.clear();
                try {
                    ColorDrawable buttonColor = (ColorDrawable) view.getBackground();
                    int color = buttonColor.getColor();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                    Log.i("DATE",date.toString());
                    // A holiday-coloured cell is matched against every holiday date, and a dialog
                    // opens for each match, so two holiday rows on the same date give two dialogs.
                    if (color == getResources().getColor(R.color.half_black)) {

                        for (int i = 0; i < holidaydates.size(); i++) {
                            Log.i("Holiday Date", holidaydates.get(i).toString());
                            try {
                                Date orangeDate = simpleDateFormat.parse(holidaydates.get(i));
                                Log.i("After Parse", orangeDate.toString());
                                if (date.equals(orangeDate)) {
                                    showAlertHoliday(getActivity(),"Date: "+formatter.format(date),
                                            holiday.get(i).toString(), true);
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    // For "School" only the status is shown; for "Classes" the absent lectures of
                    // that date are collected first.
                    if (Type.equals("School")) {
                        try {
                            Log.i("CLICKED", "OK");
                            // Only a cell whose background equals the absent colour resource opens
                            // the dialog; any exception here is swallowed without logging.
                            if (color == getResources().getColor(R.color.absent)) {
                               showAlertDialog(getActivity(),"Date: "+formatter.format(date),
                                        "Status: Absent", false);

                            }

                        } catch (Exception e) {
                        }
                    } else if (Type.equals("Classes")) {
                        if (color == getResources().getColor(R.color.absent)) {
                            // Gathers the lecture of every absence row whose parsed date equals
                            // the tapped date. For example, two rows on that date with lectures 3
                            // and 5 show "Absent Lectures  : [3, 5]".
                            for (int i = 0; i < absentdates.size(); i++) {
                                Log.i("Absent Date", absentdates.get(i).toString());
                                try {
                                    Date absDate = simpleDateFormat.parse(absentdates.get(i));
                                    if (date.equals(absDate)) {
                                       lectures.add(absentlecture.get(i).toString());

                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            showAlertDialog(getActivity(), "Date: " + formatter.format(date),
                                     "Absent Lectures  : " + lectures.toString(),false);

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
                // A long press only echoes the formatted date in a toast.
                Toast.makeText(myContext, "Long click " + formatter.format(date), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCaldroidViewCreated() {
                if (caldroidFragment.getLeftArrowButton() != null) {

                }
            }

        };

        // Setup Caldroid
        caldroidFragment.setCaldroidListener(listener);
        return v;
    }

    /**
     * Informational dialog; a true status gives the success icon, false the fail icon. Both
     * callers in this class pass false. OK only closes it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(
                context, R.style.AppTheme_Dark_Dialog).create();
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
     * Holiday variant using the default dialog theme and the holiday icon for true; its one caller
     * passes true.
     */
    public void showAlertHoliday(Context context, String title, String message, Boolean status) {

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
     * Runs the three requests in order on a worker thread; a failure in any of them skips
     * everything after it, including the cache write.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog is shown only when the flag is set; doInBackground dismisses it
            // on both the success and the error path.
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

                Log.i("SMG", "Registration: pre-execute completed");
            }
        }

        @Override
        protected Void doInBackground(String... args) {
            try {

                ServiceSetPara serv = new ServiceSetPara();

                // First call: absence rows, each expected to carry Date_On, Status and Lecture.
                jsonStr = serv.JSONGETATTENDANCE(Type, UID, B_Code, Medium, Std, Div, Batch,
                        Grno, Rollno, "Absent", "Attendance");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                Log.i("RESULT", jsonStr);
                // Throws JSONException when the response is not a JSON array, which sends control
                // to the catch block below.
                JSONArray arr = new JSONArray(jsonStr);
                HashMap<String, String> map = new HashMap<String, String>();
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        final JSONObject obj = arr.optJSONObject(i);

                        // optString yields "" for a missing key, but getString throws. A row
                        // missing Status therefore aborts the whole load, after this row's date
                        // and lecture have already been added to the display lists.
                        absentdates.add(obj.optString("Date_On"));
                        absentlecture.add(obj.optString("Lecture"));

                        list1.add(obj.getString("Date_On"));
                        list2.add(obj.getString("Status"));
                        list3.add(obj.getString("Lecture"));

                    }
                }

                ServiceSetPara serv1 = new ServiceSetPara();

                // Second call: holiday rows with Date_On and Holiday, appended to both the display
                // lists and the cache lists.
                jsonStr1 = serv1.JSONGETHOLIDAYNEW(Type, UID, B_Code, Medium,
                        Std, Batch, Div, "Holiday_New");
                listdateholiday = new ArrayList<String>();
                listholiday = new ArrayList<String>();
                Log.i("RESULT", jsonStr1);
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
                // The graph request identifies the student by GR number for schools and by roll
                // number otherwise.
                if (Type.equals("School")) {
                    Id = Grno;
                } else {
                    Id = Rollno;
                }
                ServiceSetAdmin servadmin = new ServiceSetAdmin();
                jsonStr2 = servadmin.JSONATTENDANCEGRAPH(UID,B_Code, Type, Medium, Batch,
                        Std, Div, Id, "AttendanceGraph");
                Log.i("RESULT", jsonStr2);
                JSONArray arr2 = new JSONArray(jsonStr2);
                if (arr2 != null) {
                    for (int i = 0; i < arr2.length(); i++) {
                        final JSONObject obj = arr2.optJSONObject(i);
                        // A missing or non-numeric count makes parseFloat throw
                        // NumberFormatException, which also lands in the catch block.
                        yData[0] = Float.parseFloat(obj.optString("Absent"));
                        yData[1] = Float.parseFloat(obj.optString("Present"));

                    }
                }
                // Calendar, chart and cache work is posted to the UI thread because this method
                // runs on the worker thread. If the fragment is detached, getActivity() is null
                // and the resulting exception takes the catch path.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // The SQLite cache is replaced only here, after all three calls have
                        // parsed, so a failed load leaves the previous cache intact.
                        sqlite();
                        sqliteholiday();
                        Log.i("SUCESS", "STORED IN LOCAL");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                        // Same colouring as the offline path, now over the freshly downloaded
                        // dates.
                        for (int i = 0; i < absentdates.size(); i++) {
                            Calendar cal = Calendar.getInstance();
                            try {
                                Date AbsDate = simpleDateFormat.parse(absentdates.get(i));
                                if (caldroidFragment != null) {
                                    caldroidFragment.setBackgroundDrawableForDate(Absentcolor, AbsDate);
                                    caldroidFragment.setTextColorForDate(R.color.white,AbsDate);

                                }
                                caldroidFragment.refreshView();


                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        }
                        for (int i = 0; i < holidaydates.size(); i++) {
                            try {
                                Date HoliDate = simpleDateFormat.parse(holidaydates.get(i));
                                if (caldroidFragment != null) {
                                    caldroidFragment.setBackgroundDrawableForDate(Holidaycolor, HoliDate);
                                    caldroidFragment.setTextColorForDate(R.color.white,HoliDate);
                                }
                                caldroidFragment.refreshView();

                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        }

                        // Runs after yData has been filled by the graph response.
                        addData();

                        // The legend is placed beside the chart with 7 horizontal and 5 vertical
                        // spacing between entries.
                        Legend l = mChart.getLegend();
                        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
                        l.setXEntrySpace(7);
                        l.setYEntrySpace(5);
                    }
                });
            } catch (Exception e) {
                // On any failure the dialog is dismissed and a toast is shown. The calendar and
                // chart stay unmarked, though the display lists may already hold the rows parsed
                // before the failure.
                e.printStackTrace();
                myContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(myContext, "Unable to load attendance", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(final String message) {

            if (!jsonStr.equals(null)) {

                Log.i("ADAPTER", "BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }

    }

    /**
     * Clears the absence table, then inserts one row per parsed entry. list1, list2 and list3 are
     * filled together, row by row, so their lengths match.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Attendance_Delete();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Attendance_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Walks every cached absence row into the display lists, then closes the cursor and the
     * database.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor c = sqlite_obj.Attendance_Get();
        if (c.moveToFirst()) {
            do {
                DisplayAttendance(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
    }

    /**
     * Reads column 0 as the date and column 2 as the lecture, skipping column 1.
     */
    private void DisplayAttendance(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        absentdates.add(c.getString(0));
        absentlecture.add(c.getString(2));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /**
     * Builds two entries whose x index pairs each value with the label of the same index. With
     * percent values enabled, yData {3, 27} shows as 10% Absent and 90% Present.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "Attendance");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(5);

        // slice colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Orange for index 0 (Absent) and green for index 1 (Present), following the entry order.
        colors.add(Color.rgb(255, 165, 0));
        colors.add(Color.rgb(0, 155, 0));
        dataSet.setColors(colors);

        // instantiate pie data object now
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Forces a redraw so the new data appears.
        mChart.invalidate();
    }

    private SpannableString generateCenterText() {
        // The span from 0 to 8 keeps its normal size (factor 1f). Gray runs from index 8 to the
        // end, so it begins at the "c" of the first word and covers the second line.
        SpannableString s = new SpannableString("Attendance \n Graphical View");
        s.setSpan(new RelativeSizeSpan(1f), 0, 8, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 8, s.length(), 0);
        return s;
    }

    /**
     * Same replace-all pattern as sqlite(): delete every holiday row, then insert the date and
     * name pairs.
     */
    private void sqliteholiday() {
        sqlite_obj.open();
        sqlite_obj.Holiday_Delete();
        for (int i = 0; i < listdateholiday.size(); i++) {
            sqlite_obj.Holiday_Insert(listdateholiday.get(i).toString(), listholiday.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Reads every cached holiday row into holidaydates and holiday before the offline colouring.
     */
    private void Select_Rowsholiday() {
        sqlite_obj.open();
        Cursor c = sqlite_obj.Holiday_Get();
        if (c.moveToFirst()) {
            do {
                DisplayHoliday(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
    }

    private void DisplayHoliday(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");

        // Column 0 is the date and column 1 is the holiday name.
        holidaydates.add(c.getString(0));
        holiday.add(c.getString(1));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /**
     * No-connection dialog; a false status shows the no-internet icon.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(
                context, R.style.AppTheme_Dark_Dialog).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);


        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Pressing OK backs out of the current screen through the host activity.
                getActivity().onBackPressed();
            }
        });

        // Showing Alert Message
        alertDialog.show();

    }


}
