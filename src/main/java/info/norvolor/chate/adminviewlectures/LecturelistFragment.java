/*
 * onCreate wraps the "DateLect" argument into a one-element parameter array. onCreateView sets the
 * heading and calls Select_Rows, which reads the matching rows through LectureFaculty_Get. Each
 * row becomes a LectureDayItems via DisplayLecture, and the list then goes to a new
 * RecyclerAdapter, or the empty message is shown instead. Nothing is fetched from the network; the
 * cards show whatever the table holds when the view is built.
 */
package info.norvolor.chate.adminviewlectures;

import android.app.DialogFragment;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.lecturedaywise.LectureDayItems;
import info.norvolor.chate.lecturedaywise.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing one faculty member's lectures on one date. The date comes as "DateLect" in
 * dd/MM/yyyy form, and the rows from the local table LectFacultyFragment stored.
 */
public class LecturelistFragment extends DialogFragment {

    String DateLect;
    String[] param;
    TextView Message, Date;
    RecyclerView recyclerView;
    SQLiteDB sqlite_obj;
    private RecyclerAdapter adapter;
    private List<LectureDayItems> lectureList = new ArrayList<>();

    public LecturelistFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            DateLect = getArguments().getString("DateLect");
            // The selection arguments for the query's single placeholder. Without arguments, param
            // stays null.
            param = new String[]{DateLect};
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lecture_list, container, false);
        Date = (TextView) v.findViewById(R.id.tvdatelect);
        Message = (TextView) v.findViewById(R.id.tvmsg);
        recyclerView = (RecyclerView) v.findViewById(R.id.lect_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sqlite_obj = new SQLiteDB(getActivity());
        Date.setText("Lectures on " + DateLect);
        // lectureList is a field that outlives the view, so it is cleared to keep a recreated view
        // from listing each lecture twice.
        lectureList.clear();
        Select_Rows();
        return v;
    }

    private void Select_Rows() {
        sqlite_obj.open();
        Cursor c = sqlite_obj.LectureFaculty_Get(param);
        if (c.moveToFirst()) {
            do {
                DisplayLecture(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
        // With no rows, the message is shown and no adapter is set, so the list area stays empty.
        if (lectureList.isEmpty()) {
            Log.i("EMPTY", "NO LECTURES");
            Message.setVisibility(View.VISIBLE);
        } else {
            Message.setVisibility(View.GONE);
            // A new adapter is made over the same list each time rows are loaded.
            adapter = new RecyclerAdapter(getActivity(), lectureList);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Cursor columns: 0 Sr_No, 1 Std, 2 Batch, 3 Lecture, 4 Lect_Date, 5 Day, 6 Timing, 7 Remarks.
     * The card's faculty line shows the class instead.
     */
    private void DisplayLecture(Cursor c) {
        LectureDayItems lect = new LectureDayItems();
        lect.setSrno(c.getString(0));
        lect.setLecture(c.getString(3));
        lect.setDate(c.getString(4));
        lect.setDay(c.getString(5));
        lect.setTiming(c.getString(6));
        // The prefix is added here, so a NULL remarks column shows as "REMARKS: null".
        lect.setRemarks("REMARKS: " + c.getString(7));
        // For example, Std "10" and Batch "A" give "CLASS: 10 A".
        lect.setFaculty("CLASS: " + c.getString(1) + " " + c.getString(2));
        lectureList.add(lect);
    }
}
