/*
 * Hosts the learn-circle home screen: a ViewPager of three child fragments (square, followed feed,
 * excellent classmates) under a SmartTabLayout whose tabs are built by TabViewProvider. Tabs 1 and
 * 2 show a red dot when the stored PointData flags for dynamic or scholar feeds equal "yes". A
 * child fragment that clears a flag calls refreshTabState through ISwitchTabListener, or calls
 * switchTab to jump to tab 2. The page-change callbacks record the pager's scroll state and push
 * selection and drag offset into the tab views. initView must run before initData, because
 * setupFragments wires the adapter into the views found there.
 */
package com.eltalix.yanxishe.modules.classmatedynamic;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.config.AppSettings;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.MyAttentionDynamicFragment;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.ExcellentClassmateFragment;
import com.eltalix.yanxishe.modules.classmatedynamic.listener.ISwitchTabListener;
import com.eltalix.yanxishe.modules.classmatedynamic.square.SquareFragment;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.ClassmateCircleTabView;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.DynamicOpenGuideView;
import com.eltalix.yanxishe.modules.main.widget.TabStateView;
import com.eltalix.yanxishe.point.PointDataHelper;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

public class ClassmateCircleFragment extends BaseSensorDataFragment implements ViewPager.OnPageChangeListener,
        ISwitchTabListener {
  private ViewPagerFixed viewPager;
  public static String HOME_PATH = "/home/learncircle";
  public static Uri HOME_URI = Uri.parse("yanxishe:/" + HOME_PATH);

  private SmartTabLayout tabLayout;
  private ArrayList<AbsBaseFragment> fragments;
  private ExcellentClassmateFragment excellentFragment;
  private MyAttentionDynamicFragment attentionFragment;
  private SquareFragment squareFragment;
  private BaseFragmentViewPagerAdapter pagerAdapter;
  private DynamicOpenGuideView guideView;


  /**
   * Static, so it holds no reference to the fragment; the context and pager are passed in when the
   * provider is created.
   */
  private static class TabViewProvider implements SmartTabLayout.TabProvider {
    private Context context;
    private ViewPagerFixed viewPager;

    private TabViewProvider(Context context, ViewPagerFixed viewPager) {
      this.context = context;
      this.viewPager = viewPager;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
      ClassmateCircleTabView circleTabView = new ClassmateCircleTabView(context);
      circleTabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
      PointData data = PointDataHelper.getPointData();
      // isCurrent is false when the pager is null, so the tab is drawn unselected.
      boolean isCurrent = viewPager != null && position == viewPager.getCurrentItem();
      // Positions 1 and 2 match the add order in setupFragments (我的关注, then 优秀同学); reordering the
      // fragments means changing these indices as well.
      if (position == 1) {
        circleTabView.setTabData(adapter.getPageTitle(position), TextUtils.equals(data.getDynamicFeeds(), "yes"), isCurrent);
      } else if (position == 2) {
        circleTabView.setTabData(adapter.getPageTitle(position), TextUtils.equals(data.getScholarFeeds(), "yes"), isCurrent);
      } else {
        circleTabView.setTabData(adapter.getPageTitle(position), false, isCurrent);
      }
      return circleTabView;
    }
  }


  @Override
  protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
    // With a null parent, the root's layout_ attributes are not resolved against the container,
    // and the view is not attached here.
    return inflater.inflate(R.layout.fragment_classmate_circle, null, false);
  }

  @Override
  protected void initView(View rootView) {
    tabLayout = (SmartTabLayout) rootView.findViewById(R.id.tab_layout);
    viewPager = (ViewPagerFixed) rootView.findViewById(R.id.viewpager);
    guideView = (DynamicOpenGuideView) rootView.findViewById(R.id.layout_dynami_intro);
    // The provider has to be set before setupFragments calls tabLayout.setViewPager, because that
    // call builds the tab views.
    tabLayout.setCustomTabView(new TabViewProvider(mContext, viewPager));
  }

  @Override
  protected void bindListener() {

  }

  @Override
  protected void initData() {
    // Runs first so the pager and tabs exist before the guide overlay is shown.
    setupFragments();
    if (!AppSettings.getInstance().isDynamicGuideShown()) {
      guideView.setVisibility(View.VISIBLE);
      // 设置点击监听以拦截点击事件
      guideView.setOnClickListener(v -> onGuideClick(v));
    }
  }

  private static void onGuideClick(View v) {
  }

  @Override
  protected void bindData() {

  }


  private void setupFragments() {
    // The list is reused and cleared, so a repeat call yields three fragments, not six.
    if (fragments == null) {
      fragments = new ArrayList<>();
    } else {
      fragments.clear();
    }
    // This single Bundle instance becomes the arguments of both the attention fragment and the
    // excellent fragment.
    Bundle args = new Bundle();

    squareFragment = new SquareFragment();
    squareFragment.setTitle("广场");
    fragments.add(squareFragment);

    attentionFragment = new MyAttentionDynamicFragment();
    attentionFragment.setTitle("我的关注");
    attentionFragment.setArguments(args);
    attentionFragment.setISwitchTabListener(this);
    fragments.add(attentionFragment);

    excellentFragment = new ExcellentClassmateFragment();
    excellentFragment.setTitle("优秀同学");
    excellentFragment.setArguments(args);
    excellentFragment.setISwitchTabListener(this);
    fragments.add(excellentFragment);

    pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, 1, fragments);
    viewPager.setAdapter(pagerAdapter);
    // A limit equal to the page count (3) keeps every page alive, so switching tabs never
    // recreates a child fragment.
    viewPager.setOffscreenPageLimit(fragments.size());
    tabLayout.setViewPager(viewPager);
    viewPager.addOnPageChangeListener(this);
  }


  /**
   * 切换tab监听
   */
  @Override
  public void switchTab() {
    // Index 2 is the excellent classmates tab; the jump is skipped unless the fragment list has an
    // entry there.
    if (CollectionUtils.isIndexValid(fragments, 2)) {
      viewPager.setCurrentItem(2);
    }
  }

  /**
   * 更新tab状态
   */
  @Override
  public void refreshTabState() {
    if (tabLayout != null && viewPager != null) {
      // Re-attaching the pager rebuilds every tab through TabViewProvider, which reads PointData
      // again so red dots match the stored flags. The current tab then gets its selected state
      // back.
      tabLayout.setViewPager(viewPager);
      setTabState(true, viewPager.getCurrentItem(), 0);
    }
  }

  /**
   * Positions outside the fragment list are ignored; for example, dragging on the last page (2)
   * makes onPageScrolled ask for position 3, which does nothing.
   */
  private void setTabState(boolean isSelect, int position, float offset) {
    if (CollectionUtils.isIndexValid(fragments, position)
            && tabLayout.getTabAt(position) != null) {
      TabStateView tabView = (TabStateView)
              tabLayout.getTabAt(position);
      tabView.updateTabState(isSelect, offset);
    }
  }


  /**
   * viewpager滑动时的监听
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (tabLayout == null) {
      return;
    }
    // Only during a user drag are both neighbouring tabs fed the fractional offset. For example,
    // dragging from page 0 toward 1 at offset 0.4 calls setTabState(true, 0, 0.4) and
    // setTabState(false, 1, 0.4).
    if (pageState == ViewPager.SCROLL_STATE_DRAGGING) {
      setTabState(true, position, positionOffset);
      setTabState(false, position + 1, positionOffset);
    }
  }

  /**
   * viewpager切换时监听
   */
  @Override
  public void onPageSelected(int position) {
    // While dragging, onPageScrolled already drives the tabs; otherwise, such as after
    // setCurrentItem, the new page is marked selected with offset 0.
    if (pageState != ViewPager.SCROLL_STATE_DRAGGING) {
      setTabState(true, position, 0);
    }
  }

  /**
   * Last state reported by onPageScrollStateChanged; it starts idle, so selections made before any
   * scroll go through onPageSelected.
   */
  private int pageState = ViewPager.SCROLL_STATE_IDLE;

  @Override
  public void onPageScrollStateChanged(int state) {
    pageState = state;
  }

  public void refreshTabIfNeeded() {
    // Tabs are rebuilt only when PointDataHelper reports a new point, which avoids redrawing all
    // the tabs on every call.
    if(PointDataHelper.hasNewPoint()){
      refreshTabState();
    }
  }

  @Override
  public String getRouterPath() {
    return HOME_PATH;
  }

  @Override
  public String getPageName() {
    return ResourceUtils.getString(R.string.page_title_main_class_mate_fragment);
  }
}
