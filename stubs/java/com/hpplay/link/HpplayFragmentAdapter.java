package com.hpplay.link;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's page adapter com.hpplay.link.HpplayFragmentAdapter
 * (see README): one page per fragment of the list. Only the members the cast window calls.
 */
public class HpplayFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public HpplayFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
