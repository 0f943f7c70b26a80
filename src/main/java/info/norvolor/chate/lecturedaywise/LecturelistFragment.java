/*
 * Lists the lectures stored locally for one date. The date string arrives as the single argument
 * and is wrapped into a one-element array in onCreate. onCreateView hands that array to
 * Select_Rows, which queries the local table, turns each row into a LectureDayItems through
 * DisplayLecture, and binds the list to a RecyclerView through RecyclerAdapter. When no row
 * matches, a message view is shown instead of the list.
 */
package info.norvolor.chate.lecturedaywise;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LecturelistFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";
    private String mParam1;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private CoordinatorLayout coordinatorLayout;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String Type,UID,B_Code,Medium,Std,Batch,Div,Rollno;
    TextView Message;
    private RecyclerAdapter adapter;
    String jsonStr;
        JSONObject obj;
        private List<LectureDayItems> lectureList = new ArrayList<>();
        RecyclerView recyclerView;
        SQLiteDB sqlite_obj;
        ProgressDialog progressDialog;
public LecturelistFragment() {
          // Required empty public constructor
    }

    /**
     * param1 is the date as dd/MM/yyyy, e.g. "05/03/2017", as built by the calendar screen.
     */
    public static LecturelistFragment newInstance(String param1) {
        LecturelistFragment fragment = new LecturelistFragment();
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
            Log.i("Parameter",mParam1);
            // Wrapped in an array because LectureDaywise_Get takes its arguments in this form;
            // without arguments, param stays null.
            param = new String[]{mParam1};
        }
    }

        private SwipeRefreshLayout swipeRefreshLayout;
        String[] param;
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_lectlistdaywise, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_lect);
        coordinatorLayout = (CoordinatorLayout)v.findViewById(R.id.coordinatorLayout);
        Message=(TextView)v.findViewById(R.id.tvmsg);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        sqlite_obj= new SQLiteDB(getActivity());
        cd=new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        recyclerView = (RecyclerView)v.findViewById(R.id.lect_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The field list outlives the view, so it is cleared before each rebuild to keep every row
        // from appearing twice.
        lectureList.clear();
        Select_Rows();
        return v;
    }
    /**
     * Shows a dialog whose icon is the success drawable when status is true and the fail drawable
     * otherwise; pressing OK only closes it.
     */
    public void showAlertDialog(Context context, String title, String message,Boolean status){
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
     * Builds the same dialog without the dark style, but OK also calls the activity's
     * onBackPressed and so leaves this screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status){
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
      private void Select_Rows(){
             Log.i("SELECTING","DATEWISE");
             Log.i("Parameter",param.toString());
          sqlite_obj.open();
          // Rows come back with their columns in the order DisplayLecture reads them: serial,
          // lecture, date, day, timing, remarks, faculty.
          Cursor c=sqlite_obj.LectureDaywise_Get(param);
          if (c.moveToFirst()) {
              do {
                  DisplayLecture(c);
              }
              while (c.moveToNext());
          }
          c.close();
          sqlite_obj.close();
          // An empty result shows the message and leaves the list without an adapter.
          if (lectureList.isEmpty()) {
              Log.i("EMPTY","SHOW TOAST");
              Message.setVisibility(View.VISIBLE);
          }
          else {
              Message.setVisibility(View.GONE);
              // A new adapter is set on each call and holds a reference to lectureList.
              adapter = new RecyclerAdapter(getActivity(),lectureList);
              recyclerView.setAdapter(adapter);
          }
    }
    //List to Display Data
    private void DisplayLecture(Cursor c) {
        Log.i("OFFLINE MODE","GETTING DATA START");
        LectureDayItems lect=new LectureDayItems();
        // The item is added before its setters run; the list holds the same object, so the values
        // set afterwards are still seen.
        lectureList.add(lect);
        lect.setSrno(c.getString(0));
        lect.setLecture(c.getString(1));
        lect.setDate(c.getString(2));
        // Joins the first five characters of the date with the first three of the day name, e.g.
        // "05/03/2017" and "Sunday" give "05/03 Sun". A date shorter than 5 characters or a day
        // shorter than 3 throws StringIndexOutOfBoundsException.
        lect.setDay(c.getString(2).substring(0,5)+" "+c.getString(3).substring(0,3));
        lect.setTiming(c.getString(4));
        // Remarks and faculty get their labels here, so the adapter sets their text unchanged.
        lect.setRemarks("REMARKS: "+c.getString(5));
        lect.setFaculty("FACULTY: "+c.getString(6));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }
}
