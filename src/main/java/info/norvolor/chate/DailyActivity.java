/*
 * Builds a three-page tab screen in onCreate. A list of title-and-fragment pairs feeds the pager's
 * adapter, the tab strip is linked to the pager, and the titles are then compared with the intent
 * extra to choose the opening page. That one list sets the page order, the tab labels and the
 * names the extra can match.
 */
package info.norvolor.chate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import info.norvolor.chate.assignment.AssignmentFragment;
import info.norvolor.chate.classwork.ClassworkFragment;
import info.norvolor.chate.homework.HomeworkFragment;
import info.norvolor.chate.lecture.TabPagerItem;
import info.norvolor.chate.lecture.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Homework, classwork and assignments as three tabs. The "Tab" extra ("Homework", "Classwork" or
 * "Assignment") picks the tab shown first; without it the first tab is shown.
 */
public class DailyActivity extends AppCompatActivity {

    private List<TabPagerItem> mTabs = new ArrayList<>();
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Daily");

        mTabs.add(new TabPagerItem("Homework", HomeworkFragment.newInstance("Homework")));
        mTabs.add(new TabPagerItem("Classwork", ClassworkFragment.newInstance("Classwork")));
        mTabs.add(new TabPagerItem("Assignment", AssignmentFragment.newInstance("Assignment")));

        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The limit counts the pages kept on each side of the current one, so with three tabs no
        // page is dropped while swiping.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mTabs));

        TabLayout mSlidingTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mSlidingTabLayout.setupWithViewPager(mViewPager);

        String Tab = getIntent().getStringExtra("Tab");
        if (Tab != null) {
            // The match is exact and case-sensitive: "Classwork" opens index 1, while "classwork"
            // leaves the first tab. With no break, a repeated title would end on its last index.
            for (int i = 0; i < mTabs.size(); i++) {
                if (mTabs.get(i).getTitle().equals(Tab)) {
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }
}
