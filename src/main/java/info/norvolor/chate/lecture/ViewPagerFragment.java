package info.norvolor.chate.lecture;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.norvolor.chate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed weekly timetable: one LectureFragment tab per weekday. The day key given to each tab
 * is the name of the "Lecture" reply field that holds that day's subject, and the Day value of
 * its rows in the local Lecture table.
 */
public class ViewPagerFragment extends Fragment {

    String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private List<TabPagerItem> mTabs = new ArrayList<>();

    public ViewPagerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTabPagerItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.lect);
        getActivity().setTitle(Title);
    }

    private void createTabPagerItem() {
        // The home screen keeps one instance and adds it again, so the tabs are rebuilt each time.
        mTabs.clear();
        for (int i = 0; i < days.length; i++) {
            mTabs.add(new TabPagerItem(days[i], LectureFragment.newInstance(days[i])));
        }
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
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mTabs));

        final TabLayout mSlidingTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mSlidingTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSlidingTabLayout.setElevation(10f);
        }

        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSlidingTabLayout.setupWithViewPager(mViewPager);
            }
        }, 1);
    }
}
