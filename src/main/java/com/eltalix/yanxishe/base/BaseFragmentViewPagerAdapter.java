/*
 * Pager adapter with the same list-backed mapping as the state variant, but built on
 * FragmentPagerAdapter, which keeps fragments it has created in the manager and only detaches
 * their views.
 */
package com.eltalix.yanxishe.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * BaseFragmentViewPagerAdapter
 *
 */

public class BaseFragmentViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied; position i maps to element i, and the list size is the page
     * count.
     */
    private final List<AbsBaseFragment> fragments;

    public BaseFragmentViewPagerAdapter(FragmentManager fm, List<AbsBaseFragment> fragments) {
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
