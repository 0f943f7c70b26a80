/*
 * Pairs a tab's title with the fragment shown under it; both are fixed at construction and handed
 * in a list to the pager adapter.
 */
package info.norvolor.chate.adminstudentdetails;

import android.support.v4.app.Fragment;

public class TabPagerItem {

    private final CharSequence mTitle;
    private final Fragment mFragment;

    public TabPagerItem(CharSequence mTitle, Fragment mFragment) {
        this.mTitle = mTitle;
        this.mFragment = mFragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }
    public CharSequence getTitle() {
        return mTitle;
    }
}
