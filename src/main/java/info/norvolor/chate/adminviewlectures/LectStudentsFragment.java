/*
 * onCreate reads the four class arguments, and onCreateView builds a month calendar inside this
 * fragment. It then takes one of two paths. Online, AsyncCallWS parses the response into seven
 * parallel lists on a background thread; back on the UI thread, sqlite() rewrites the table and
 * Select_Rows marks the calendar. Offline, Select_Rows runs straight away on the stored rows.
 * list1 to list7, jsonStr and progressDialog are shared between the task and the fragment. A date
 * tap replaces the activity's R.id.frame with the lecturedaywise LecturelistFragment for that
 * date.
 */
package info.norvolor.chate.adminviewlectures;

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
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.lecturedaywise.LecturelistFragment;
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

/**
 * The lecture schedule of one class, chosen in ViewLecturesFilterFragment, on a calendar. The
 * arguments are "Medium", "Std", "Div" and "Batch" (the one that does not apply is null). Online,
 * the schedule is fetched and replaces the local day-wise copy; offline, that copy is shown. A tap
 * on a date lists that day's lectures.
 */
public class LectStudentsFragment extends Fragment {

    /**
     * Name of the preferences file from which UID and BCode are read.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private CoordinatorLayout coordinatorLayout;
    ConnectionDetector cd;
    /**
     * Set once in onCreateView; the connection is not checked again later.
     */
    Boolean isInternetPresent = false;
    SQLiteDB sqlite_obj;
    ProgressDialog progressDialog;
    String UID, B_Code, Medium, Std, Div, Batch;
    String jsonStr;
    /**
     * Dates read from the table as stored strings, parsed only when marking the calendar.
     */
    private ArrayList<String> lectdates;
    ColorDrawable Lectcolor;
    /**
     * Parallel lists, one entry per JSON object at the same index: Sr_No, Lecture, Date_Text,
     * Lect_Day, Lect_Timing, Remarks and the faculty name.
     */
    List<String> list1, list2, list3, list4, list5, list6, list7;
    private CaldroidFragment caldroidFragment;
    FragmentTransaction fragmentTransaction;

    public LectStudentsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all four fields stay null and are sent to the service as null.
        if (getArguments() != null) {
            Medium = getArguments().getString("Medium");
            Std = getArguments().getString("Std");
            Div = getArguments().getString("Div");
            Batch = getArguments().getString("Batch");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.lect);
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lectdaywise, container, false);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        lectdates = new ArrayList<>();
        // One drawable is shared by every marked date.
        Lectcolor = new ColorDrawable(getResources().getColor(R.color.primaryColorDark));
        sqlite_obj = new SQLiteDB(getActivity());
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        // Empty strings are used when no login values are stored.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        // String.valueOf turns a null argument into the text "null" so that logging it does not
        // fail.
        Log.i("Medium", String.valueOf(Medium));
        Log.i("Std", String.valueOf(Std));
        Log.i("Div", String.valueOf(Div));
        Log.i("Batch", String.valueOf(Batch));

        // Must stay "dd/MM/yyyy": stored lecture dates use this form, and the list screen queries
        // the local table with the string produced here.
        final SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");

        caldroidFragment = new CaldroidFragment();
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        // Calendar counts months from 0, Caldroid from 1.
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
        args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
        args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
        caldroidFragment.setArguments(args);

        // The child fragment manager ties the calendar to this fragment's view, so it is removed
        // along with it.
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();

        if (isInternetPresent) {
            // doInBackground runs off the UI thread; onPreExecute and onPostExecute run on it,
            // which is where views and the database are touched.
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            // Offline, only dates saved by an earlier successful fetch are marked; with none
            // saved, the calendar stays plain.
            Select_Rows();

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

        caldroidFragment.setCaldroidListener(new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                Log.i("DATE", date.toString());
                // On the back stack, so Back returns to this calendar.
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The date is formatted with formatter1, so day 5 of month 3 becomes "05/03/"
                // followed by the four-digit year.
                fragmentTransaction.replace(R.id.frame, LecturelistFragment.newInstance(formatter1.format(date)));
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        return v;
    }

    /**
     * Replaces the whole day-wise table with the last fetch.
     */
    private void sqlite() {
        sqlite_obj.open();
        // Delete comes before insert, so lectures that are no longer in the response disappear
        // locally. This runs only after a full parse, so a failed fetch never empties the table.
        sqlite_obj.LectureDaywise_Delete();
        // Relies on all seven lists having the same length, which doInBackground keeps by adding
        // to every list for each object.
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.LectureDaywise_Insert(list1.get(i), list2.get(i), list3.get(i), list4.get(i), list5.get(i), list6.get(i), list7.get(i));
        }
        sqlite_obj.close();
    }

    /**
     * Marks every stored lecture date (dd/MM/yyyy) on the calendar.
     */
    private void Select_Rows() {
        // Cleared first so a second call does not mark dates twice.
        lectdates.clear();
        sqlite_obj.open();
        // Distinct rows, so each date is marked once; column 0 holds the date string.
        Cursor c = sqlite_obj.LectureDaywise_GetDistinct();
        if (c.moveToFirst()) {
            do {
                lectdates.add(c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        for (int i = 0; i < lectdates.size(); i++) {
            try {
                // A stored string that does not parse is logged and skipped, and the remaining
                // dates are still marked.
                Date LectDate = sdf.parse(lectdates.get(i));
                caldroidFragment.setBackgroundDrawableForDate(Lectcolor, LectDate);
                // Caldroid takes a colour resource id here, not a colour value.
                caldroidFragment.setTextColorForDate(R.color.white, LectDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Redraws the calendar so the new colours appear.
        caldroidFragment.refreshView();
    }

    /**
     * Fetches the class's lectures, stores them locally and marks the calendar.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Written on the background thread and read in onPostExecute, which runs after
         * doInBackground returns.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the fragment's field so onPostExecute can dismiss it.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara serv = new ServiceSetPara();
                jsonStr = serv.JSONGETLECTUREDAYWISE(UID, B_Code, Medium, Std, Batch, "LectureDaywise");
                list1 = new ArrayList<>();
                list2 = new ArrayList<>();
                list3 = new ArrayList<>();
                list4 = new ArrayList<>();
                list5 = new ArrayList<>();
                list6 = new ArrayList<>();
                list7 = new ArrayList<>();
                // A response that is not JSON array text throws here, and the whole fetch is
                // marked failed below.
                JSONArray arr = new JSONArray(jsonStr);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    // getString throws when a key is missing, which fails the whole fetch rather
                    // than skipping that row.
                    list1.add(obj.getString("Sr_No"));
                    list2.add(obj.getString("Lecture"));
                    list3.add(obj.getString("Date_Text"));
                    list4.add(obj.getString("Lect_Day"));
                    list5.add(obj.getString("Lect_Timing"));
                    list6.add(obj.getString("Remarks"));
                    // The server's placeholder for an unassigned faculty is stored as "-".
                    if (obj.getString("Faculty_Name").equals("--Select Faculty--")) {
                        list7.add("-");
                    } else {
                        list7.add(obj.getString("Faculty_Name"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The lists may be half filled at this point; they are never stored, because
                // sqlite() runs only when failure is false.
                failure = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            if (!failure) {
                sqlite();
                // Runs after sqlite() so the calendar reflects the table that was just written.
                Select_Rows();
                Log.i("SUCESS", "STORED IN LOCAL");
            } else {
                // On failure, the calendar falls back to whatever the last successful fetch
                // stored.
                Select_Rows();
                Snackbar.make(coordinatorLayout, "Could not load lectures, showing saved schedule", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
