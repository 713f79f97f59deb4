/*
 * A two-level tab page whose pager always holds a home page and, if AppPrefs has a non-empty flow
 * house URL and a web service can be found, a second web page. initView finds the tab strip and
 * pager; initData then builds the adapter over the shared fragments list. The first onResume with
 * an empty list fills it through refresh. Page-change callbacks record the scroll state and, while
 * dragging, push alpha changes to the tab views.
 */
package com.eltalix.yanxishe.exploreflowpage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.color.AlphaChangeListener;
import app.common.CollectionUtils;
import app.settings2.AppPrefs;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.ClassmateCircleTabView;
import com.eltalix.yanxishe.service.web.WebServiceService;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import router.Router;

import java.util.ArrayList;

public class ExploreFlowTabsFragment extends BaseSensorDataFragment implements ViewPager.OnPageChangeListener {

    public static String ROUTER_PATH = "/home/exploreflow";

    public static Uri ROUTER_URI = Uri.parse("yanxishe:/" + ROUTER_PATH);

    @Override
    public String getRouterPath() {
        return ROUTER_PATH;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discuss_fragment_explore_flow_tabs, null, false);
    }

    @Override
    protected void initView(View rootView) {
        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        // Must run after the pager lookup, because the factory keeps that pager to mark the tab at
        // the current item as selected.
        tabLayout.setCustomTabView(new TabViewFactory(mContext, viewPager));
    }

    @Override
    protected void initData() {
        // The adapter reads the same fragments list that rebuildTabs changes in place, so new
        // pages appear only after notifyDataSetChanged.
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager,
                1, fragments) {

            @Override
            public long getItemId(int position) {
                // An item's id is the hashCode of its fragment instance, so a reused fragment
                // keeps its id across rebuilds. Positions outside the list fall back to the
                // position itself.
                if (!CollectionUtils.isIndexValid(fragments, position)) {
                    return position;
                }
                return fragments.get(position).hashCode();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // A fragment still in the list reports its current index, and a removed one
                // reports POSITION_NONE so the pager drops it on notify. Objects that are not
                // fragments go to the default handling.
                if (object instanceof Fragment) {
                    if (fragments.contains(object)) {
                        return fragments.indexOf(object);
                    }
                    return POSITION_NONE;
                }
                return super.getItemPosition(object);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarKt.setStatusBarMode(getActivity(), StatusBarMode.DARK);
        // Tabs are built only while the list is empty, in practice on the first resume; later
        // resumes keep the existing tab set.
        if (fragments.isEmpty()) {
            refresh();
        }
    }

    private void refresh() {
        rebuildTabs();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(fragments.size());
        // Binding the tab strip last makes it create its tabs from the adapter's titles after the
        // list has been refreshed.
        tabLayout.setViewPager(viewPager);
    }

    private void rebuildTabs() {
        // Clearing and re-adding keeps the home page first. The existing home fragment is reused
        // with its title reset rather than replaced.
        fragments.clear();
        if (homeFragment == null) {
            homeFragment = createHomeFragment("探索流");
        } else {
            homeFragment.setTitle("探索流");
        }
        fragments.add(homeFragment);
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getFlowHouseUrl())) {
            // The web fragment is created once with the URL read at that moment; later rebuilds
            // only reset its title and keep the old URL.
            if(myExploreFragment == null) {
                myExploreFragment = createWebFragment(AppPrefs.getInstance().getFlowHouseUrl(), "我的探索流");
            } else {
                myExploreFragment.setTitle("我的探索流");
            }
            // createWebFragment returns null when no WebServiceService is found. This check keeps
            // null out of the list, and because the field stays null, the next rebuild tries
            // again.
            if (myExploreFragment != null) {
                fragments.add(myExploreFragment);
            }
        }
        pagerAdapter.notifyDataSetChanged();
        // The offscreen limit equals the page count, so one page gives 1 and two pages give 2,
        // keeping every page alive.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public String getPageTitle() {
        return "探索流";
    }

    private ExploreFlowHomeFragment createHomeFragment(String title) {
        ExploreFlowHomeFragment homeFragment = new ExploreFlowHomeFragment();
        Bundle b = new Bundle();
        homeFragment.setTitle(title);
        homeFragment.setArguments(b);
        return homeFragment;
    }

    /**
     * 通过网页服务创建带标题的网页页面，服务不可用时返回 null
     */
    private AbsBaseFragment createWebFragment(String url, String title) {
        // The bundle passes the page URL under "url" and this fragment's router path under
        // "page_id".
        WebServiceService webServiceService = Router.getInstance().getService(WebServiceService.class);
        if (webServiceService != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("page_id", getRouterPath());
            return webServiceService.createWebFragmentWithTitle(bundle, title);
        }
        return null;
    }

    private static class TabViewFactory implements SmartTabLayout.TabProvider {
        private Context context;
        private ViewPagerFixed viewPager;

        private TabViewFactory(Context context, ViewPagerFixed viewPager) {
            this.context = context;
            this.viewPager = viewPager;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            ClassmateCircleTabView tabView = new ClassmateCircleTabView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabView.setLayoutParams(layoutParams);
            // A tab is shown as selected only when its position equals the pager's current item;
            // with no pager, no tab is selected.
            boolean selected = viewPager != null && position == viewPager.getCurrentItem();
            tabView.setTitleAndStyle(adapter.getPageTitle(position), false, selected);
            return tabView;
        }
    }

    private BaseFragmentViewPagerAdapter pagerAdapter;
    private SmartTabLayout tabLayout;
    private ViewPagerFixed viewPager;

    private ArrayList<AbsBaseFragment> fragments = new ArrayList<>();
    private ExploreFlowHomeFragment homeFragment;
    private AbsBaseFragment myExploreFragment;
    /**
     * Starts at 0, which is ViewPager.SCROLL_STATE_IDLE, and is updated by
     * onPageScrollStateChanged.
     */
    private int scrollState = 0;

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabLayout == null) {
            return;
        }
        // Only during a drag: the tab at position receives selected true and the next tab receives
        // false, both with the same offset. Dragging from page 0 at offset 0.3 calls tab 0 with
        // (true, 0.3) and tab 1 with (false, 0.3).
        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            updateTabState(true, position, positionOffset);
            updateTabState(false, position + 1, positionOffset);
        }
    }

    private void updateTabState(boolean selected, int position, float positionOffset) {
        // The index check skips position + 1 past the last page. The cast requires the tab view to
        // implement AlphaChangeListener.
        if (CollectionUtils.isIndexValid(fragments, position) && tabLayout.getTabAt(position) != null) {
            ((AlphaChangeListener)tabLayout.getTabAt(position)).onAlphaChanged(selected, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A selection not caused by dragging, such as a tap or a settle, marks the new tab
        // selected with offset 0. During a drag, onPageScrolled already updates the tabs.
        if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
            updateTabState(true, position, 0);
        }
    }
}
