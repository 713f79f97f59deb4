/*
 * Serves a fixed list of fragments as ViewPager tabs. It takes page titles from each fragment's
 * getTitle(). Item ids come from fragment identity, and positions come from the list, so a
 * fragment that has been replaced or removed is dropped when the pager is notified.
 */
package com.eltalix.yanxishe.modules.course.replay.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eltalix.template.AbsBaseFragment;

import java.util.List;

import app.common.CollectionUtils;

public class ReplayTabViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept as given, so getCount and getItem read its current contents.
     */
    private final List<AbsBaseFragment> fragments;

    public ReplayTabViewPagerAdapter(FragmentManager fm, int behavior, List<AbsBaseFragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An out-of-range position falls back to the position itself as the id.
        if (!CollectionUtils.isValidIndex(fragments, position)) {
            return position;
        }
        // FragmentPagerAdapter builds its fragment tag from this id. Using the fragment's hash
        // keeps a different fragment at the same position from reusing an old tag.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment still in the list reports its current index. A fragment no longer in the list
        // gets POSITION_NONE, so the pager removes it after notifyDataSetChanged.
        if (object instanceof Fragment) {
            if (this.fragments != null && this.fragments.contains(object)) {
                return this.fragments.indexOf(object);
            }

            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
