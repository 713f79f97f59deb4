/*
 * Feeds a list of AbsBaseFragment pages to a ViewPager, taking each page title from the fragment's
 * own getTitle.
 */
package com.eltalix.yanxishe.modules.banner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.eltalix.template.AbsBaseFragment;

import java.util.List;

public class BaseFragmentStateViewPagerAdapter extends FragmentStatePagerAdapter {
  private final List<AbsBaseFragment> fragments;

  public BaseFragmentStateViewPagerAdapter(FragmentManager fm, List<AbsBaseFragment> fragments) {
    super(fm);
    // The caller's list is kept as is, not copied, so edits to it show up after
    // notifyDataSetChanged.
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

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so all
    // pages are destroyed and rebuilt from the list.
    return POSITION_NONE;
  }
}
