/*
 * Adapts a list of tab items to a FragmentPagerAdapter. The count, the page fragment and the page
 * title all index the same list.
 */
package info.norvolor.chate.adminfacultydetails;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages through the tabs' fragments; each page's title is its tab's title, which TabLayout shows.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<TabPagerItem> mTabs;

    public ViewPagerAdapter(FragmentManager fragmentManager, List<TabPagerItem> mTabs) {
        super(fragmentManager);
        // The caller's list is kept as is, so the pages follow its current contents and order.
        this.mTabs = mTabs;
    }

    @Override
    public Fragment getItem(int i) {
        return mTabs.get(i).getFragment();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTitle();
    }
}
