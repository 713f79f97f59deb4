/*
 * Pages a list of fragments as tabs and takes each tab title from the fragment's getTitle. Page
 * ids come from each fragment's hashCode rather than its position. A fragment that is no longer in
 * the list reports POSITION_NONE, so the pager drops its page.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
 */
package com.eltalix.yanxishe.modules.course.live.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eltalix.template.AbsBaseFragment;

import java.util.List;

import app.common.CollectionUtils;

public class LiveTabAdapter extends FragmentPagerAdapter {

    private final List<AbsBaseFragment> fragments;

    public LiveTabAdapter(FragmentManager fm, List<AbsBaseFragment> framList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments = framList;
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
        // An out-of-range position falls back to the position itself. A valid position uses the
        // fragment's hashCode, so a page's id follows its fragment when the list is reordered.
        if (!CollectionUtils.isValidIndex(fragments, position)) {
            return position;
        } else {
            return fragments.get(position).hashCode();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof Fragment) {
            if (fragments != null && fragments.contains(object)) {
                return fragments.indexOf(object);
            } else {
                // 在集合中找不到这个对象了就返回这个值，销毁此对象
                return POSITION_NONE;
            }
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
