/*
 * Shows one student's details as swipeable tabs, keyed by the serial number given to newInstance.
 * The number travels in the arguments bundle, so it survives the system recreating the fragment
 * through the empty constructor. onCreate reads it and builds the tab list once, with the tabs
 * chosen by the hosting activity; onViewCreated then hands that list to the pager and links the
 * tab strip to it.
 */
package info.norvolor.chate.adminstudentdetails;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.adminstudentattendance.AdminStudentAttendance;
import info.norvolor.chate.adminstudentinfo.AdminStudentInfo;
import info.norvolor.chate.adminstudentlastseen.StudentlastseenFragment;
import info.norvolor.chate.adminviewtestresults.ViewTestsFragment;
import info.norvolor.chate.fees.FeesFragment;
import info.norvolor.chate.remarks.RemarksFragment;

import java.util.ArrayList;
import java.util.List;

public class StudentDetailsFragment extends Fragment {
    /**
     * Key under which newInstance stores the serial number and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    /**
     * Filled once in onCreate and only read afterwards, so it is complete before onViewCreated
     * gives it to the pager.
     */
    private List<TabPagerItem> mTabs = new ArrayList<>();
    String Srno;
    public static StudentDetailsFragment newInstance(String param1) {
        StudentDetailsFragment fragment = new StudentDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public StudentDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // mParam1 and Srno receive the same value; only Srno feeds the tabs.
            Srno = getArguments().getString(ARG_PARAM1);
        }
        // Called after the arguments are read because the info tab is built with Srno.
        createTabPagerItem();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title comes back when the user returns here with Back.
        String Title = getActivity().getResources().getString(R.string.admin_studentdetails);
        getActivity().setTitle(Title);
    }
    private void createTabPagerItem() {
        // Admin hosts get six tabs; faculty hosts get the same minus studenttab5, the fees tab,
        // giving five; any other host gets none. Only the info tab receives the serial number, the
        // others get fixed strings.
        if (getActivity() instanceof MainActivityAdmin) {
            mTabs.add(new TabPagerItem(getString(R.string.studenttab1), AdminStudentInfo.newInstance(Srno)));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab2), ViewTestsFragment.newInstance("Results")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab3), RemarksFragment.newInstance("")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab4), AdminStudentAttendance.newInstance("")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab5), FeesFragment.newInstance("")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab6), StudentlastseenFragment.newInstance("")));
        }
        else if (getActivity() instanceof MainActivityFaculty) {
            mTabs.add(new TabPagerItem(getString(R.string.studenttab1), AdminStudentInfo.newInstance(Srno)));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab2), ViewTestsFragment.newInstance("Results")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab3), RemarksFragment.newInstance("")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab4), AdminStudentAttendance.newInstance("")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab6), StudentlastseenFragment.newInstance("")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_viewpager, container, false);
        // Forces the root to fill its container in both directions.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Keeps every page alive off screen, e.g. all six for admin, so swiping never rebuilds a
        // tab's fragment.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        // The child manager ties the tab fragments to this fragment's lifecycle rather than the
        // activity's.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mTabs));

        final TabLayout mSlidingTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSlidingTabLayout.setElevation(10f);
        }

        // Linking is posted to run 1 ms later on the main thread instead of inside this callback,
        // so it happens after view creation has returned.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSlidingTabLayout.setupWithViewPager(mViewPager);
            }
        }, 1);
    }
}
