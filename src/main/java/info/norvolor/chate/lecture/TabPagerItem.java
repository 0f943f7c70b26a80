/*
 * Pairs a tab title with the fragment it shows. Both are fixed at construction and exposed only
 * through getters.
 */
package info.norvolor.chate.lecture;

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
