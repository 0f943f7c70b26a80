/*
 * Shows one faculty member's attendance as a month calendar with colored dates and a pie chart of
 * absent versus present counts. When a connection is detected, AsyncCallWS fetches absences and
 * graph numbers, caches the absences in SQLite, paints the calendar and fills the chart, and then
 * starts AsyncCallLeave, which fetches leave records and colors approved and rejected days.
 * Without a connection, only cached absences are painted and a dialog offers to leave the screen.
 * Both tasks fill shared lists on a background thread and read them inside Runnables handed to
 * zzid.runOnUiThread. The calendar's date listener reads those same lists to explain a tapped day.
 */
package info.norvolor.chate.facultyattendance;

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
import com.google.android.gms.internal.zzid;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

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
 * Fragment that owns the calendar, the chart and both loading tasks; all lists are rebuilt in
 * onCreateView, so each view creation starts from empty data.
 */
public class FacultyAttendance extends Fragment {

    /**
     * Parallel lists: for absences, index i of absentdates, absentlecture and remarks describes
     * one record, and the leave lists share indexes the same way. The dialogs in onSelectDate rely
     * on this alignment to pick the remark or status for a matched date.
     */
    private ArrayList<String> absentdates, absentlecture, leavedates, leavestatus, leaveremarks, remarks;
    private ArrayList<String> holidaydates, lectures, holiday;
    /**
     * caldroidFragment is the calendar placed into R.id.calendar1; its state is saved and restored
     * under the key "CALDROID_SAVED_STATE".
     */
    private CaldroidFragment dialogCaldroidFragment, caldroidFragment;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Set in onAttach and used for the typeface asset, the support fragment manager and toasts.
     */
    private FragmentActivity myContext;
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    TextView heading;
    SQLiteDB sqlite_obj;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Session values read from the "MyPrefs" preferences in onCreateView and passed to every
     * web-service call; missing keys become empty strings.
     */
    String Type, UID, B_Code, Medium, FAC_ID;
    /**
     * list1 and list2 hold Date_On and Remarks from the last absence fetch, index-aligned, and
     * sqlite() writes them to the local cache.
     */
    List<String> list1, list2, list3;
    List<String> listholiday, listdateholiday;
    String jsonStr, jsonStr1, jsonStr2;
    ProgressDialog progressDialog;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Fill colors for calendar cells, built from color resources in onCreateView.
     */
    ColorDrawable Absentcolor, Holidaycolor,Leavecolorapproved,Leavecolorrejected;
    private boolean undo = false;
    private PieChart mChart;
    String Remarksview;

    /**
     * yData[0] is the absent count and yData[1] the present count, matching the order of xData, so
     * entry index i is labeled xData[i].
     */
    private float[] yData = new float[2];
    private String[] xData = {"Absent", "Present"};

    public FacultyAttendance() {
        // Required empty public constructor
    }

    /**
     * The argument stored here is read back in onCreate as mParam1, which serves as the faculty id
     * only when preferences hold none.
     */
    public static FacultyAttendance newInstance(String param1) {
        FacultyAttendance fragment = new FacultyAttendance();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a support FragmentActivity; any other Activity throws
        // ClassCastException here.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        String Title = this.getActivity().getResources().getString(R.string.attendance);
        getActivity().setTitle(Title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // caldroidFragment is null until onCreateView has run, so nothing is saved before then;
        // the key must match the one used for restoring.
        if (caldroidFragment != null) {
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment is built with the empty constructor, leaving
        // mParam1 null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.faculty_attendance, container, false);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        absentdates = new ArrayList<String>();
        absentlecture = new ArrayList<String>();
        leavedates = new ArrayList<String>();
        leavestatus = new ArrayList<String>();
        leaveremarks = new ArrayList<String>();
        lectures = new ArrayList<String>();
        holidaydates = new ArrayList<String>();
        holiday = new ArrayList<String>();
        remarks = new ArrayList<String>();
        Absentcolor = new ColorDrawable(getResources().getColor(R.color.primary));
        Leavecolorapproved = new ColorDrawable(getResources().getColor(R.color.color_approved));
        Leavecolorrejected = new ColorDrawable(getResources().getColor(R.color.color_rejected));
        Holidaycolor = new ColorDrawable(getResources().getColor(R.color.half_black));

        /* Customizing Text ****/
        heading = (TextView) v.findViewById(R.id.tvhead);
        Typeface mytypeface = Typeface.createFromAsset(myContext.getAssets(), "head.ttf");
        heading.setTypeface(mytypeface);

        // Mode 0 opens the preferences file privately.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, 0); // 0 - for private mode
        registerationPrefsEditor = registrationPreferences.edit();

        // Resets the "Attendancecount" counter to 0 every time the view is created; commit writes
        // synchronously.
        registerationPrefsEditor.putInt("Attendancecount", 0);
        registerationPrefsEditor.commit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once per view creation and decides between the online tasks and
        // the cached offline path.
        isInternetPresent = cd.isConnectingToInternet();
        Type = registrationPreferences.getString("Type", "");
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        FAC_ID = registrationPreferences.getString("Faculty ID", "");

        // The preference value wins; only an empty one falls back to the argument. For example, a
        // stored id of "" with newInstance("F12") gives FAC_ID "F12".
        if (FAC_ID.equals("")) {
            FAC_ID = mParam1;
        }
        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("FACID", FAC_ID);

        // formatter renders dates as "dd MMM yyyy" for dialog titles and the long-press toast,
        // while server dates use the "dd/MM/yyyy" form.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        final SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
        // new CaldroidFragment
        caldroidFragment = new CaldroidFragment();
        // On recreation the saved calendar state is restored; otherwise the calendar opens on
        // today's month. Calendar.MONTH counts from 0, so January becomes 0 + 1 = 1 in the 1-to-12
        // form passed to Caldroid.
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
        // The transaction puts the calendar into its container before any dates are painted by
        // either path.
        FragmentTransaction t = myContext.getSupportFragmentManager()
                .beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();
        // Online path: AsyncCallWS later chains AsyncCallLeave. Offline path: cached absences
        // only.
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();     // AsyncTask Instance - Calling WebService
            task.execute();
        } else {
            // Select_Rows appends cached dates and remarks to absentdates and remarks; each date
            // is parsed as dd/MM/yyyy, and an unparsable one is logged and skipped.
            Select_Rows();                             // SQLite rows selection - SQLiteDB Function
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            for (int i = 0; i < absentdates.size(); i++) {
                try {
                    Date AbseDate = simpleDateFormat.parse(absentdates.get(i));
                    if (caldroidFragment != null) {
                        caldroidFragment.setBackgroundDrawableForDate(Absentcolor, AbseDate);
                        caldroidFragment.setTextColorForDate(R.color.white, AbseDate);
                    }
                    caldroidFragment.refreshView();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Shown after the cached dates are painted; its OK button leaves the screen through
            // onBackPressed.
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        // Pie chart
        mChart = (PieChart) v.findViewById(R.id.pieChart1);
        // Percent values make each slice show its share of the total; the data itself is attached
        // later by addData, which only the online path calls.
        mChart.setUsePercentValues(true);
        mChart.setDescription("Attendance Report");
        mChart.setDrawHoleEnabled(true);
        mChart.setCenterText(generateCenterText());
        mChart.setCenterTextSize(10f);
        mChart.setHoleRadius(45f);
        mChart.setTransparentCircleRadius(50f);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // The selected entry's x index picks its label from xData, and getVal gives the raw count
        // rather than the percentage. With yData {4, 36}, tapping the first slice shows "Absent =
        // 4.0".
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null)
                    return;
                Toast.makeText(
                        getActivity(),
                        xData[e.getXIndex()] + " = " + e.getVal(), Toast.LENGTH_SHORT)
                        .show();
            }

            public void onNothingSelected() {

            }
        });

        lectures.clear();
        final CaldroidListener listener = new CaldroidListener() {

            // Decides what a tap means from the tapped cell's background: the view's background
            // must be a ColorDrawable, and otherwise the cast throws and the outer catch logs it.
            // The color int is then compared with three resource colors, and in the matching list
            // every entry whose parsed date equals the tapped Date opens its own dialog. Parsed
            // dates are local midnight, so the tapped Date must carry that exact time to match.
            @Override
            public void onSelectDate(final Date date, final View view) {
                ColorDrawable buttonColor;
                lectures.clear();
                try {
                    buttonColor = (ColorDrawable) view.getBackground();
                    int colorid = buttonColor.getColor();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    Log.i("DATE", date.toString());
                    try {
                        Log.i("CLICKED", "OK");

                        // Uses remarks.get(i) for the matched absence, which depends on remarks
                        // staying index-aligned with absentdates; a date listed twice opens two
                        // dialogs.
                        if (colorid == getResources().getColor(R.color.absent)) {
                            for (int i = 0; i < absentdates.size(); i++) {
                                Log.i("Absent Date", absentdates.get(i).toString());

                                try {
                                    Date absDate = simpleDateFormat.parse(absentdates.get(i));
                                    if (date.equals(absDate)) {
                                        showAlertDialog(getActivity(), "Date: "+ formatter.format(date), "Absent: " + remarks.get(i).toString(), false);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The approved and rejected branches run the same search over all leave
                        // entries and show the status and remarks found at the matching index.
                        if (colorid == getResources().getColor(R.color.color_approved)) {
                            for (int i = 0; i < leavedates.size(); i++) {
                                Log.i("Leave Date", leavedates.get(i).toString());
                                try {
                                    Date absDate = simpleDateFormat.parse(leavedates.get(i));
                                    if (date.equals(absDate)) {
                                        showAlertDialog(getActivity(), "Status: " + leavestatus.get(i).toString(), "Remarks: "+leaveremarks.get(i).toString(), false);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (colorid == getResources().getColor(R.color.color_rejected)) {
                            for (int i = 0; i < leavedates.size(); i++) {
                                Log.i("Leave Date", leavedates.get(i).toString());
                                try {
                                    Date absDate = simpleDateFormat.parse(leavedates.get(i));
                                    if (date.equals(absDate)) {
                                        showAlertDialog(getActivity(), "Status: " + leavestatus.get(i).toString(), "Remarks: "+leaveremarks.get(i).toString(), false);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onChangeMonth(int month, int year) {
                String text = "month: " + month + " year: " + year;
            }

            // Long press only shows a toast, for example "Long click 05 Mar 2021", with the
            // default-locale month name.
            @Override
            public void onLongClickDate(Date date, View view) {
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
        // The listener is attached after the calendar is created, and its callbacks fire only on
        // user interaction.
        caldroidFragment.setCaldroidListener(listener);
        return v;
    }
    /**
     * status selects the icon: true gives R.drawable.success and false gives R.drawable.fail, and
     * every call here passes false. The OK button's empty listener just lets the dialog close.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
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
     * Called from a task's background catch block, it posts to zzid.runOnUiThread to close the
     * progress dialog and show the message. The null and isShowing checks cover a dialog that was
     * never created or is already gone.
     */
    private void dismissWithError(final String message) {
        zzid.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(myContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the cache wholesale: it deletes all stored rows, then inserts each Date_On/Remarks
     * pair from list1 and list2, which are built in the same loop and so have equal length.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Fac_Attendance_Delete();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Fac_Attendance_Insert(list1.get(i).toString(), list2.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Offline path: reads every cached row, columns 0 and 1 (date, remark). Leaves and chart
     * values are not restored from the cache.
     */
    private void Select_Rows() {
        // The database is opened before the query and closed only after the cursor is closed.
        sqlite_obj.open();
        Cursor c = sqlite_obj.Fac_Attendance_Get();
        // moveToFirst returns false for an empty cache, so no dates are added, but the cursor and
        // database are still closed.
        if (c.moveToFirst()) {
            do {
                DisplayAttendance(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
    }

    private void DisplayAttendance(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        // Appends without clearing; the lists are fresh because onCreateView creates them just
        // before this runs.
        absentdates.add(c.getString(0));
        remarks.add(c.getString(1));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /**
     * Builds one entry per yData value with x index i, labels them from xData, and hands the
     * result to the chart. With percent values on, yData {3, 27} shows slices of 3/30 = 10% and
     * 27/30 = 90%.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create a dataset and give it a type
        PieDataSet dataSet = new PieDataSet(yVals1, "Attendance");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors are applied by entry index: the first goes to the Absent slice (index 0) and the
        // second to the Present slice (index 1).
        colors.add(Color.rgb(255, 165, 0));
        colors.add(Color.rgb(0, 155, 0));

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }
    /**
     * Characters 0 to 7 get a relative size of 1, which leaves their size unchanged; everything
     * from index 8 to the end is drawn gray.
     */
    private SpannableString generateCenterText() {
        SpannableString s = new SpannableString("Attendance \n Graphical View");
        s.setSpan(new RelativeSizeSpan(1f), 0, 8, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 8, s.length(), 0);
        return s;
    }


    /**
     * First online stage: it fetches absences and the attendance graph in the background, then
     * posts a Runnable that updates the cache, calendar and chart and starts AsyncCallLeave.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The task is only started when a connection was detected, so the progress dialog is
            // created here and stored in the shared progressDialog field.
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("SMG", "Registration: pre-execute completed");
            }
        }
        @Override
        protected Void doInBackground(final String... params) {
            try {

                ServiceSetAdmin serv = new ServiceSetAdmin();
                // The response must be a JSON array; new JSONArray throws on anything else, and
                // the catch at the end turns that into an error toast.
                jsonStr = serv.JSONGETFACULTYATTENDANCE(UID, B_Code, Medium, FAC_ID, "Absent", "FacAttendance");
                // Recreated on every run, so the cache written by sqlite() reflects only this
                // response.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                Log.i("RESULT", jsonStr);
                JSONArray arr = new JSONArray(jsonStr);
                HashMap<String, String> hash = new HashMap<String, String>();
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        // optJSONObject returns null for an element that is not an object, and the
                        // following optString call then throws into the same catch.
                        JSONObject obj = arr.optJSONObject(i);
                        Log.i("Inside", "Loop");
                        absentdates.add(obj.optString("Date_On"));
                        absentlecture.add(obj.optString("Lecture"));
                        remarks.add(obj.optString("Remarks"));
                        // getString throws on a missing key, which ends the whole parse in the
                        // catch below, which closes the dialog and shows a message. When that
                        // happens, no calendar, chart or cache update runs.
                        list1.add(obj.getString("Date_On"));
                        list2.add(obj.getString("Remarks"));
                    }
                }

                ServiceSetAdmin servadmin = new ServiceSetAdmin();
                jsonStr2 = servadmin.JSONFACULTYATTENDANCEGRAPH(UID, B_Code, Medium, FAC_ID, "FacAttendanceGraph");
                Log.i("RESULT", jsonStr2);
                JSONArray arr2 = new JSONArray(jsonStr2);
                if (arr2 != null) {
                    // Each element overwrites yData, so the last element's values win. A missing
                    // key yields "", which makes Float.parseFloat throw, and none of the UI
                    // updates run. For example, [{"Absent":"4","Present":"36"}] gives yData {4,
                    // 36}.
                    for (int j = 0; j < arr2.length(); j++) {
                        JSONObject obj = arr2.optJSONObject(j);

                        yData[0] = Float.parseFloat(obj.optString("Absent"));
                        yData[1] = Float.parseFloat(obj.optString("Present"));
                    }
                }

                // ON UI THREAD
                zzid.runOnUiThread(new Runnable() {
                    // Steps run in this order: close the dialog, cache the absences, paint
                    // absences and then holidaydates, build the chart, and finally start
                    // AsyncCallLeave. Starting the leave task here means it runs only after both
                    // earlier fetches parsed without error.
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // The cache is written before painting, so the offline path later shows
                        // the same absences.
                        sqlite();
                        Log.i("SUCESS", "STORED IN LOCAL");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        for (int i = 0; i < absentdates.size(); i++) {
                            final Calendar cal = Calendar.getInstance();
                            try {
                                Date AbsDate = simpleDateFormat.parse(absentdates.get(i));
                                if (caldroidFragment != null) {
                                    caldroidFragment.setBackgroundDrawableForDate(Absentcolor, AbsDate);
                                    caldroidFragment.setTextColorForDate(R.color.white, AbsDate);
                                }
                                caldroidFragment.refreshView();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        for (int i = 0; i < holidaydates.size(); i++) {
                            try {
                                Date HoliDate = simpleDateFormat.parse(holidaydates.get(i));
                                if (caldroidFragment != null) {
                                    caldroidFragment.setBackgroundDrawableForDate(Holidaycolor, HoliDate);
                                    caldroidFragment.setTextColorForDate(R.color.white, HoliDate);
                                }
                                caldroidFragment.refreshView();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        // yData was filled by the graph response before this Runnable was posted.
                        addData();

                        Legend l = mChart.getLegend();
                        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
                        l.setXEntrySpace(7f);
                        l.setYEntrySpace(5f);

                        // The new task's onPreExecute replaces progressDialog with its own dialog.
                        AsyncCallLeave task = new AsyncCallLeave();     // AsyncTask Instance - Calling WebService
                        task.execute();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                dismissWithError("Unable to load attendance.");
            }
            return null;
        }

        protected void onPostExecute(final String message) {
            if (jsonStr.equals(null)) {
            } else {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }
    }


    /**
     * Differs from showAlertDialog in its icon and in its OK button, which calls the host
     * activity's onBackPressed.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }


    /**
     * Second online stage: it fetches leave records and colors their dates by status, and it is
     * started only from AsyncCallWS's UI Runnable.
     */
    private class AsyncCallLeave extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("Educare", "Leave: pre-execute completed");
            }
        }

        @Override
        protected Void doInBackground(final String... params) {
            try {

                ServiceSetAdmin serv = new ServiceSetAdmin();
                // The leave request is sent without the Medium value.
                jsonStr1 = serv.JSONGETFACULTYLEAVE(UID, B_Code, FAC_ID, "GetFacLeave");
                Log.i("RESULT", jsonStr1);
                JSONArray arr = new JSONArray(jsonStr1);
                HashMap<String, String> hash = new HashMap<String, String>();
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        Log.i("Inside", "Loop");
                        // optString returns "" for missing keys, so every record adds one entry to
                        // each leave list and the lists stay the same length. An empty date later
                        // fails to parse and is skipped.
                        leavedates.add(obj.optString("Dates"));
                        leavestatus.add(obj.optString("Status"));
                        leaveremarks.add(obj.optString("Remarks"));
                    }

                }


                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the dialog that this task's own onPreExecute opened.
                        progressDialog.dismiss();

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        for (int i = 0; i < leavedates.size(); i++) {
                            final Calendar cal = Calendar.getInstance();
                            try {
                                Date LeaveDate = simpleDateFormat.parse(leavedates.get(i));
                                // The status must equal "Approved" or "Rejected" exactly, case
                                // included. Any other status leaves the date uncolored, so
                                // onSelectDate never matches it.
                                if (leavestatus.get(i).equals("Approved")) {
                                    if (caldroidFragment != null) {
                                        caldroidFragment.setBackgroundDrawableForDate(Leavecolorapproved, LeaveDate);
                                        caldroidFragment.setTextColorForDate(R.color.white, LeaveDate);
                                    }
                                }
                                else if (leavestatus.get(i).equals("Rejected"))
                                {
                                    if (caldroidFragment != null) {
                                        caldroidFragment.setBackgroundDrawableForDate(Leavecolorrejected, LeaveDate);
                                        caldroidFragment.setTextColorForDate(R.color.white, LeaveDate);
                                    }
                                }
                                // Redraws the calendar once per leave entry, whatever its status.
                                caldroidFragment.refreshView();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                dismissWithError("Unable to load leave details.");
            }
            return null;
        }
        protected void onPostExecute(final String message) {
            if (jsonStr.equals(null)) {
            } else {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }
    }
}
