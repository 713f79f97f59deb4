/*
 * Same page-list adapter as the state variant but built on FragmentPagerAdapter, which keeps
 * created fragments in the manager rather than saving and destroying them. The list is held by
 * reference.
 */
package com.eltalix.template;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentViewPagerAdapter extends FragmentPagerAdapter {


   private final List<AbsBaseFragment> fragments;

    @SuppressWarnings("deprecation")
    public BaseFragmentViewPagerAdapter(FragmentManager fm, List<AbsBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {

        // getTitle never returns null, so an untitled page shows "".
        return fragments.get(i).getTitle();
    }

    public BaseFragmentViewPagerAdapter(FragmentManager fm, int behavior, List<AbsBaseFragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }


}
