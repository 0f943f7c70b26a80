/*
 * Shows a month calendar in which the days with lectures for one faculty are highlighted, and
 * keeps a local SQLite copy of the schedule for offline use. onCreateView reads ids from
 * "MyPrefs", takes the faculty id from the argument or from the stored "Faculty ID", and places a
 * CaldroidFragment into the layout. When online, AsyncCallWS downloads the lectures into eight
 * parallel lists. A runnable then calls sqlite() to replace the stored rows and Select_Rows() to
 * read the distinct stored dates back and colour them. Offline, only Select_Rows() runs and a
 * snackbar is shown. Tapping a date opens LecturelistFragment with that date as dd/MM/yyyy.
 */
package info.norvolor.chate.adminviewlectures;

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

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.faclectures.LectureItems;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LectFacultyFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    public static final String MyPREFERENCES = "MyPrefs";

    private String mParam1;

    private ArrayList<String> lectdates;
    /**
     * Parallel lists: index i of each list belongs to the same lecture, in the key order Sr_No,
     * Std, Batch, Lecture, Date_Text, Lect_Day, Lect_Timing, Remarks. AsyncCallWS fills them and
     * sqlite() reads them, so all eight must have the same length.
     */
    List<String> list1, list2, list3, list4, list5, list6, list7, list8;

    private List<LectureItems> lectdayList = new ArrayList<LectureItems>();
    /**
     * Created anew for each view; Select_Rows colours its dates.
     */
    private CaldroidFragment caldroidFragment;

    private FragmentActivity myContext;

    String jsonStr;
    private CoordinatorLayout coordinatorLayout;
    private boolean undo = false;

    String UID, B_Code, Type, FAC_ID,Std,Batch,Div,Medium;
    /**
     * One background drawable reused for every lecture date.
     */
    ColorDrawable Lectcolor;

    ConnectionDetector cd;
    /**
     * Opened and closed around each batch of reads or writes.
     */
    SQLiteDB sqlite_obj;

    Boolean isInternetPresent = false;
    ProgressDialog progressDialog;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    FragmentTransaction fragmentTransaction;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment LectFacultyFragment.
     */
    public static LectFacultyFragment newInstance(String param1) {
        LectFacultyFragment fragment = new LectFacultyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    public LectFacultyFragment() {
        // Required empty public constructor
    }

    /**
     * The host is kept so it can supply the support fragment manager (admin or faculty shell).
     */
    public void onAttach(Activity activity) {
        // The cast requires a FragmentActivity host; any other host throws ClassCastException
        // here.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.lect);
        getActivity().setTitle(Title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the calendar's state under "CALDROID_SAVED_STATE", the same key onCreateView
        // restores from after rotation.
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
        View v = inflater.inflate(R.layout.fragment_faclectures, container, false);

        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        lectdates = new ArrayList<String>();
        Lectcolor = new ColorDrawable(getResources().getColor(R.color.primaryColorDark));
        sqlite_obj = new SQLiteDB(getActivity());

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(this.getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        Type = registrationPreferences.getString("Type", "");
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        // The admin passes the faculty id to newInstance; the faculty shell shows its own lectures.
        FAC_ID = mParam1 != null ? mParam1 : registrationPreferences.getString("Faculty ID", "");

        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);

        // Used only for the long-press toast, in day, short month name, year form.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        // Produces the dd/MM/yyyy text passed to the lecture list, the same pattern Select_Rows
        // parses from the table.
        final SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");


        // Setup caldroid fragment
        caldroidFragment = new CaldroidFragment();

        // Setup arguments

        // If Activity is created after rotation
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        }
        // If activity is created from fresh
        else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from 0 while the calendar's MONTH argument is given as 1 to
            // 12, so January becomes 0 + 1 = 1.
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            // Six rows of weeks keep the grid height the same from month to month.
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);

            caldroidFragment.setArguments(args);
        }

        // Attach to the activity
        FragmentTransaction t = myContext.getSupportFragmentManager()
                .beginTransaction();
        // replace rather than add, so a rebuilt view does not stack a second calendar in the
        // container.
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();


        if (isInternetPresent) {
            final AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            // Offline, the calendar is coloured only from rows stored by an earlier successful
            // load.
            Select_Rows();

            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            snackbar.setActionTextColor(Color.RED);

            View snackbarView = snackbar.getView();
            // The snackbar's text view is found through the design library's id so its colour can
            // be changed.
            TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();

        }

        // Setup listener
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {

                try {
                    Log.i("DATE", date.toString());

                    final Bundle args = new Bundle();
                    // The tapped date is passed under "DateLect" as dd/MM/yyyy.
                    args.putString("DateLect", formatter1.format(date));

                    LecturelistFragment dialogFragment = new LecturelistFragment();
                    dialogFragment.setArguments(args);
                    // Shown through the platform fragment manager, not the support manager that
                    // hosts the calendar.
                    dialogFragment.show(getActivity().getFragmentManager(), "TAG");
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

        // Setup Caldroid
        caldroidFragment.setCaldroidListener(listener);

        return v;
    }

    /**
     * Deletes every stored faculty lecture, then inserts one row per index. It needs list1 to
     * list8 set by AsyncCallWS, each at least list1.size() long, otherwise an index lookup throws.
     */
    private void sqlite() {

        sqlite_obj.open();
        sqlite_obj.LectureFaculty_Delete();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.LectureFaculty_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString(), list4.get(i).toString(),
                    list5.get(i).toString(), list6.get(i).toString(), list7.get(i).toString(), list8.get(i).toString());
        }
        sqlite_obj.close();

    }

    /**
     * Reads the distinct dates from column 0 of the table, appends them to lectdates, parses each
     * as dd/MM/yyyy and colours it. lectdates is not cleared between calls, so a date can be
     * coloured again, with the same result.
     */
    private void Select_Rows() {

        sqlite_obj.open();
        Cursor c = sqlite_obj.LectureFaculty_GetDistinct();
        if (c.moveToFirst()) {
            do {
                lectdates.add(c.getString(0));
                Log.i("Dates", c.getString(0));
            }
            while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        for (int i = 0; i < lectdates.size(); i++) {

            Calendar cal = Calendar.getInstance();


            try {
                // A date that does not match dd/MM/yyyy is logged and skipped; the other dates are
                // still coloured.
                Date AbsDate = simpleDateFormat.parse(lectdates.get(i));

                if (caldroidFragment != null) {
                    caldroidFragment.setBackgroundDrawableForDate(Lectcolor, AbsDate);
                    // A colour resource id is passed, not a resolved colour value.
                    caldroidFragment.setTextColorForDate(R.color.white, AbsDate);
                }
                caldroidFragment.refreshView();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The task is only started when online, and this dialog, unlike the one on the admin
            // thought screen, can be cancelled by the user.
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

                Log.i("Saving Schedule Locally", "pre-execute completed");
            }
        }

        @Override
        protected Void doInBackground(final String... params) {

            try {


                ServiceSetAdmin serv = new ServiceSetAdmin();
                // The request is sent under the "FacultyLectures" operation, with the user and
                // faculty ids read in onCreateView.
                jsonStr = serv.JSONFACULTYLECTURES(UID, B_Code, FAC_ID, "FacultyLectures");

                // New lists on each run, so a reload replaces the previous data instead of
                // appending to it.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                list6 = new ArrayList<String>();
                list7 = new ArrayList<String>();
                list8 = new ArrayList<String>();

                Log.i("RESULT", jsonStr);

                // The reply must be a JSON array; any other text throws here and goes to the
                // catch, so the stored rows are not touched.
                JSONArray arr = new JSONArray(jsonStr);
                if (lectdayList == null) {
                    lectdayList = new ArrayList<LectureItems>();
                } else {

                    // Each element must be an object carrying all eight keys. A missing key
                    // throws, the catch drops the whole reply, marks the stored dates and shows a
                    // message, and the local table keeps its previous rows.
                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject obj = arr.optJSONObject(i);
                        list1.add(obj.getString("Sr_No"));
                        list2.add(obj.getString("Std"));
                        list3.add(obj.getString("Batch"));
                        list4.add(obj.getString("Lecture"));
                        list5.add(obj.getString("Date_Text"));
                        list6.add(obj.getString("Lect_Day"));
                        list7.add(obj.getString("Lect_Timing"));
                        list8.add(obj.getString("Remarks"));
                    }
                }

                // sqlite() runs before Select_Rows() so that the calendar is coloured from the
                // freshly replaced table.
                zzid.runOnUiThread(new Runnable() {
                    public void run() {


                        sqlite();
                        Select_Rows();

                        Log.i("SUCESS", "STORED IN LOCAL");
                        progressDialog.dismiss();

                        // Called directly from the runnable with "START"; it only logs.
                        onPostExecute("START");

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // Marks that the load failed; nothing else in this class reads the flag.
                failure = true;
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        // The null check covers the case where no dialog was ever created.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Dates already stored locally are still coloured when the download fails.
                        Select_Rows();
                        Toast.makeText(myContext, "Unable to load lectures", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String message) {
            Log.i("POST", "START");

            if (!jsonStr.equals(null)) {

                Log.i("ADAPTER", "BINDING AGAIN");

            }
        }
    }


}
