/*
 * Pager adapter that serves pages directly from a list of AbsBaseFragment instances and uses each
 * fragment's getTitle() as the page title, built on FragmentStatePagerAdapter.
 */
package com.eltalix.yanxishe.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * BaseFragmentStateViewPagerAdapter
 *
 */

public class BaseFragmentStateViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied; position i maps to element i, and the list size is the page
     * count.
     */
    private final List<AbsBaseFragment> fragments;

    public BaseFragmentStateViewPagerAdapter(FragmentManager fm, List<AbsBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
