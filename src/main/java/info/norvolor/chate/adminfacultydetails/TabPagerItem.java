/*
 * Pairs a tab title with the Fragment shown under it; both are fixed at construction and only read
 * back through the getters.
 */
package info.norvolor.chate.adminfacultydetails;

import android.support.v4.app.Fragment;

public class TabPagerItem {
    private final CharSequence mTitle;
    private final Fragment mFragment;

    public TabPagerItem(CharSequence title, Fragment fragment) {
        mTitle = title;
        mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public CharSequence getTitle() {
        return mTitle;
    }
}
