/*
 * onCreate reads a faculty id from the arguments and builds the three tab fragments for that id.
 * Once the view exists, the tabs are wired into a ViewPager through the child fragment manager,
 * and the TabLayout is linked to the pager. The tab list is filled before any view is created and
 * is the only source of the pages and their titles.
 */
package info.norvolor.chate.adminfacultydetails;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.norvolor.chate.R;
import info.norvolor.chate.facultyattendance.FacultyAttendance;
import info.norvolor.chate.facultyinfo.AdminFacultyInfo;
import info.norvolor.chate.facultyleavelist.FacultyLeaveList;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the tabs for one faculty member: info, attendance and leaves.
 */
public class FacultyDetailsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    private List<TabPagerItem> mTabs = new ArrayList<>();
    String Facid;

    /**
     * param1 carries the faculty member's FAC_ID.
     */
    public static FacultyDetailsFragment newInstance(String param1) {
        FacultyDetailsFragment fragment = new FacultyDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public FacultyDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // Both fields hold the same argument, and Facid is the one passed to the tabs. Without
            // arguments it stays null and each tab gets null.
            Facid = getArguments().getString(ARG_PARAM1);
        }
        // This must follow the argument read, or the tabs would be built with a null id.
        createTabPagerItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Faculty Details");
    }

    private void createTabPagerItem() {
        mTabs.add(new TabPagerItem("Info", AdminFacultyInfo.newInstance(Facid)));
        mTabs.add(new TabPagerItem("Attendance", FacultyAttendance.newInstance(Facid)));
        mTabs.add(new TabPagerItem("Leaves", FacultyLeaveList.newInstance(Facid)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_viewpager, container, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Every tab stays alive, so each loads its data once.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        // The child fragment manager ties the tab fragments to this fragment rather than to the
        // activity.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mTabs));

        final TabLayout mSlidingTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        // setElevation exists from Lollipop on, so older devices skip the shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSlidingTabLayout.setElevation(10f);
        }

        // Linking is posted to the pager's message queue with a 1 ms delay. It therefore runs
        // after this method and the current main-thread work finish.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSlidingTabLayout.setupWithViewPager(mViewPager);
            }
        }, 1);
    }
}
