/*
 * Builds a tabbed pager whose pages come from the server tab list held by an activity-scoped
 * SytafenTabViewModel, or from two default pages when the load fails or the list is empty. The "my
 * studying", group and team pages are created once and cached in fields, so each rebuild only
 * clears the fragment list, re-adds the cached instances with fresh titles, and then refreshes the
 * adapter, the offscreen limit and the tab strip, in that order. Page-change callbacks restyle the
 * tab views and toggle the create-team button. Child pages report their scroll offset back, which
 * fades the top background and blends the status bar color.
 */
package com.eltalix.yanxishe;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.connect.ExceptionCatch;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.connect.HTResponse;
import com.eltalix.yanxishe.entity.SytafenTabNet;
import com.eltalix.yanxishe.interfaces.OnPageScrollListener;
import com.eltalix.yanxishe.kotlin.ktx.ContextExtKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.model.PointUtils;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.ClassmateCircleTabView;
import com.eltalix.yanxishe.modules.sytafen.SytafenFragment;
import com.eltalix.yanxishe.modules.main.widget.ITabView;
import com.eltalix.yanxishe.modules.manager.HDStudyAlertUrlManager;
import com.eltalix.yanxishe.modules.studying.MyStudyingFragment;
import com.eltalix.yanxishe.routepath.MateCircleRoutePath;
import com.eltalix.yanxishe.service.web.WebServiceService;
import com.eltalix.yanxishe.square.team.KStudyTeamFragment;
import com.eltalix.yanxishe.tools.ColorUtils;
import com.eltalix.yanxishe.viewmodel.SytafenTabViewModel;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/**
 * Hosts a pager whose tabs come from the server tab list in SytafenTabViewModel, or from two
 * default tabs when that list fails or is empty. It listens to page changes to restyle tab views,
 * and to child scroll to fade the top background.
 */
public class ClassmateCircleFragment extends BaseSensorDataFragment implements ViewPager.OnPageChangeListener, OnPageScrollListener {
    public static String routePath = "/home/learngroup";
    public static Uri routeUri = MateCircleRoutePath.MATE_CIRCLE_URI;

    /**
     * Backing list shared with the pager adapter; the adapter's id and position lookups read it
     * directly, so every change must be followed by notifyDataSetChanged.
     */
    private ArrayList<AbsBaseFragment> fragments = new ArrayList<>();

    private BaseFragmentViewPagerAdapter pagerAdapter;

    private ViewPagerFixed viewPager;
    private SmartTabLayout tabLayout;

    /**
     * Tracks the last ViewPager scroll state so drag-time restyling and selection-time restyling
     * do not both run for the same gesture.
     */
    private int pageScrollState = ViewPager.SCROLL_STATE_IDLE;

    private TextView createTeamView;

    private View topBgView;

    /**
     * 是否显示学习中通知
     */
    private boolean showLearnNotify = false;

    /**
     * 对应tab 的viewModel
     */
    private SytafenTabViewModel viewModel;

    /**
     * 我的学习
     */
    private MyStudyingFragment myStudyingFragment;
    /**
     * 小组学习
     */
    private SytafenFragment sytafenFragment;
    /**
     * 组团
     */
    private KStudyTeamFragment teamFragment;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false, so the base fragment decides where the
        // root view is attached.
        return inflater.inflate(R.layout.fragment_classmate_circle, null, false);
    }

    @Override
    protected void bindListener() {
        createTeamView.setOnClickListener(v -> onCreateTeamClick(v));
    }

    /**
     * 处理Uri参数
     */
    private void checkLearnNotifyIntent() {
        // Runs on every resume, and the matching URI is not cleared here, so the flag is read
        // again each time until the manager is cleared elsewhere. If the activity or its intent is
        // null, the previous flag value stays.
        if (getActivity() != null && getActivity().getIntent() != null) {
            HDStudyAlertUrlManager urlManager = HDStudyAlertUrlManager.instance;
            Uri uri = urlManager.getStudyAlertUri();
            // Only an alert URI aimed at this page's host is read; any other stored URI is cleared
            // from the manager.
            if (uri != null && TextUtils.equals(uri.getHost(), routeUri.getHost())) {
                String showLearnNotify = ExceptionCatch.getQueryParameterSafe(uri, "show_learn_notify");
                // Only the exact value "1" turns the flag on; a missing parameter or any other
                // value turns it off.
                this.showLearnNotify = showLearnNotify != null && showLearnNotify.equals("1");
                if (this.showLearnNotify) {
                    selectMyStudyingTab();
                }
            } else {
                urlManager.clear();
            }
        }
    }

    @Override
    protected void initData() {
        // Needs viewPager from initView, so initView must have run before this point.
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, 1, fragments) {
            @Override
            public long getItemId(int position) {
                // Out-of-range positions fall back to the position itself as the id.
                if (!ArrayUtils.isValidIndex(fragments, position)) {
                    return position;
                }
                // The id follows the fragment instance, not its slot, so a cached page keeps the
                // same id when a new tab list moves it to another index.
                return fragments.get(position).hashCode();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Fragments removed from the list report POSITION_NONE, so ViewPager drops their
                // pages on the next notifyDataSetChanged; a kept fragment reports its new index.
                if (object instanceof Fragment) {
                    if (fragments.contains(object)) {
                        return fragments.indexOf(object);
                    } else {
                        return POSITION_NONE;
                    }
                }
                return super.getItemPosition(object);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // 对应tab viewmodel
        viewModel = new ViewModelProvider(getActivity()).get(SytafenTabViewModel.class);
        viewModel.getTabListLiveData().observe(this, new Observer<HTResponse<SytafenTabNet>>() {
            @Override
            public void onChanged(HTResponse<SytafenTabNet> sytafenTabNetHTResponse) {
                // A success payload rebuilds tabs from the server list and a failure shows the
                // defaults; any other response subtype is ignored.
                if (sytafenTabNetHTResponse instanceof HTResponse.Success) {
                    applyTabList((SytafenTabNet) (((HTResponse.Success) sytafenTabNetHTResponse).getData()));
                } else if (sytafenTabNetHTResponse instanceof HTResponse.Failure) {
                    showDefaultTabs();
                }

            }
        });
        viewPager.addOnPageChangeListener(this);
        // Triggered after the observer and page listener are attached, so the first result is
        // handled and restyles the tabs.
        viewModel.loadTabList(true);
    }

    @Override
    protected void initView(View rootView) {
        topBgView = rootView.findViewById(R.id.v_top_bg);
        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        createTeamView = rootView.findViewById(R.id.tv_create_team);
        // Set before any setViewPager call so every tab view is built by CircleTabProvider.
        tabLayout.setCustomTabView(new CircleTabProvider(mContext, viewPager));
    }

    @Override
    protected void bindData() {

    }

    @Override
    public String getPageTitle() {
        return ResUtils.getString2(R.string.page_title_main_class_mate_fragment);
    }

    @Override
    public String getRouterPath() {
        return routePath;
    }

    @Override
    public void refreshOnVisible() {
        // Rebuilds the tab strip only when PointUtils reports a red dot, so the tab views are
        // recreated with current state.
        if (PointUtils.hasRedDot()) {
            refreshTabLayout();
        }
    }

    public void refreshTabLayout() {
        if (tabLayout != null && viewPager != null) {
            tabLayout.setViewPager(viewPager);
            // After setViewPager recreates the tab views, the current tab is marked selected with
            // zero offset.
            updateTabOffset(true, viewPager.getCurrentItem(), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        pageScrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabLayout == null) {
            return;
        }

        // Only while the user is dragging: the current tab is styled as selected and the next one
        // as unselected, both with the same offset. For example, dragging 30% from page 0 passes
        // (true, 0, 0.3) and (false, 1, 0.3).
        if (pageScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            updateTabOffset(true, position, positionOffset);
            updateTabOffset(false, position + 1, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Covers taps and programmatic changes; during a drag the styling is left to
        // onPageScrolled.
        if (pageScrollState != ViewPager.SCROLL_STATE_DRAGGING) {
            updateTabOffset(true, position, 0);
            updateCreateTeamVisibility(position);
        }
    }

    private void updateTabOffset(boolean isSelected, int position, float offset) {
        // The index is checked against the fragment list, so position + 1 past the last page is
        // skipped. The cast assumes every tab view implements ITabView.
        if (ArrayUtils.isValidIndex(fragments, position) && tabLayout.getTabAt(position) != null) {
            ((ITabView) tabLayout.getTabAt(position)).positionOffset(isSelected, offset);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarMode statusBarMode = StatusBarMode.DARK;
        ContextExtKt.setStatusBarMode(getActivity(), statusBarMode);
        // Called after the status bar mode is set, so a pending alert can switch to the "my
        // studying" page each time the fragment resumes.
        checkLearnNotifyIntent();
    }


    /**
     * Creates a fresh tab view for each adapter position each time the tab strip is bound to the
     * pager, marking it selected when it matches the pager's current item.
     */
    private static class CircleTabProvider implements SmartTabLayout.TabProvider {
        private Context context;
        private ViewPagerFixed viewPager;

        private CircleTabProvider(Context context, ViewPagerFixed viewPager) {
            this.context = context;
            this.viewPager = viewPager;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            ClassmateCircleTabView view = new ClassmateCircleTabView(context);
            // Tabs wrap their content horizontally and fill the strip's height.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

            boolean isSelect = viewPager != null && position == viewPager.getCurrentItem();
            view.setTabTitle(adapter.getPageTitle(position), false, isSelect);
            return view;
        }
    }

    /**
     * Fallback layout with exactly two pages: "my studying" first, then the group page. Cached
     * instances are reused and only retitled.
     */
    private void showDefaultTabs() {
        fragments.clear();
        if (myStudyingFragment == null) {
            myStudyingFragment = createMyStudyingFragment("我的学习");
        } else {
            myStudyingFragment.setTitle("我的学习");
        }
        fragments.add(myStudyingFragment);
        if (sytafenFragment == null) {
            sytafenFragment = createSytafenFragment("小组学习");
        } else {
            sytafenFragment.setTitle("小组学习");
        }
        fragments.add(sytafenFragment);
        pagerAdapter.notifyDataSetChanged();
        // The limit equals the page count, so every page stays alive once created.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Rebinding after notifyDataSetChanged rebuilds the tab views for the new page list.
        tabLayout.setViewPager(viewPager);
        // Selection happens after the tabs are rebound so the chosen tab can be styled.
        if (showLearnNotify) {
            selectMyStudyingTab();
        }
        // Called directly because onPageSelected does not fire when the current index stays the
        // same.
        updateCreateTeamVisibility(viewPager.getCurrentItem());
    }

    /**
     * 根据后台传的url path， 生成对应中间页
     */
    private AbsBaseFragment createWebFragment(String urlPath, String title) {
        // Looked up through ARouter; if no service is found this returns null and the caller skips
        // the tab.
        WebServiceService webService = ARouter.getInstance().navigation(WebServiceService.class);
        if (webService != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", urlPath);
            bundle.putString("page_id", getRouterPath());
            return webService.createWebFragment(bundle, title);
        }
        return null;
    }

    /**
     * 小组学习
     */
    private SytafenFragment createSytafenFragment(String title) {
        // Each call creates a new instance; callers keep it in the sytafenFragment field so later
        // rebuilds reuse it.
        SytafenFragment sytafenFragment = new SytafenFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt(SytafenFragment.ARG_TYPE, 0);
        sytafenFragment.setTitle(title);
        sytafenFragment.setArguments(mBundle);
        sytafenFragment.setOnPageScrollListener(this);
        return sytafenFragment;
    }

    /**
     * 我的学习
     */
    private MyStudyingFragment createMyStudyingFragment(String title) {
        MyStudyingFragment fragment = new MyStudyingFragment();
        Bundle arg = new Bundle();
        arg.putString("page_id", getRouterPath());
        // The title doubles as the analytics tab name for this page.
        arg.putString("view_tab", title);
        fragment.setArguments(arg);
        fragment.setOnPageScrollListener(this);
        fragment.setTitle(title);
        return fragment;
    }

    private KStudyTeamFragment createTeamFragment(String title) {
        KStudyTeamFragment fragment = new KStudyTeamFragment();
        Bundle arg = new Bundle();
        arg.putString("page_id", getRouterPath());
        // The analytics tab name is a fixed string, not the server title passed in.
        arg.putString("view_tab", "小组-未加入小组");
        fragment.setArguments(arg);
        fragment.setTitle(title);
        fragment.setOnPageScrollListener(this);
        return fragment;
    }

    /**
     * 根据tab_list 生成对应的fragment
     */
    private void applyTabList(SytafenTabNet net) {
        // A null payload or an empty tab_list gives the same two default pages as a failed load.
        if (net == null || ArrayUtils.isEmpty(net.getTab_list())) {
            showDefaultTabs();
            return;
        }
        fragments.clear();
        SytafenTabNet.SytafenTab tab;
        for (int i = 0; i < net.getTab_list().size(); i++) {
            tab = net.getTab_list().get(i);
            // Types 1, 2 and 4 map to cached page fields, and type 5 builds a new web page on
            // every rebuild; any other type adds no page. Tabs keep the server order.
            if (tab.getTab_type() == 1) {
                // 组团
                if (teamFragment == null) {
                    teamFragment = createTeamFragment(tab.getTab_name());
                } else {
                    teamFragment.setTitle(tab.getTab_name());
                }
                fragments.add(teamFragment);
            } else if (tab.getTab_type() == 2) {
                // 小组
                if (sytafenFragment == null) {
                    sytafenFragment = createSytafenFragment(tab.getTab_name());
                } else {
                    sytafenFragment.setTitle(tab.getTab_name());
                }
                fragments.add(sytafenFragment);
            } else if (tab.getTab_type() == 4) {
                if (myStudyingFragment == null) {
                    // 学习中
                    myStudyingFragment = createMyStudyingFragment(tab.getTab_name());
                } else {
                    myStudyingFragment.setTitle(tab.getTab_name());
                }
                fragments.add(myStudyingFragment);
            } else if (tab.getTab_type() == 5) {
                // 中间页
                AbsBaseFragment fragment = createWebFragment(tab.getTab_url(), tab.getTab_name());
                if (fragment != null) {
                    fragments.add(fragment);
                }
            }
        }
        // Same refresh order as in showDefaultTabs: adapter, offscreen limit, tab strip, pending
        // selection, then button visibility.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        if (showLearnNotify) {
            selectMyStudyingTab();
        }

        updateCreateTeamVisibility(viewPager.getCurrentItem());

    }

    private void selectMyStudyingTab() {
        // Does nothing when the server list has no type-4 tab, since the cached fragment would not
        // be in the list.
        if (myStudyingFragment != null && fragments.contains(myStudyingFragment)) {
            viewPager.setCurrentItem(fragments.indexOf(myStudyingFragment));
        }
    }

    private void updateCreateTeamVisibility(int index) {
        // An invalid index, such as 0 on an empty list, leaves the button as it was.
        if (ArrayUtils.isValidIndex(fragments, index)) {
            // Shown only on the team page; INVISIBLE rather than GONE keeps its layout space on
            // other pages.
            if (teamFragment != null && fragments.get(index) instanceof KStudyTeamFragment) {
                createTeamView.setVisibility(View.VISIBLE);
            } else {
                createTeamView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onCreateTeamClick(View v) {
        // The button only forwards to the cached team page; before that page exists, a click does
        // nothing.
        if (teamFragment != null) {
            teamFragment.createTeam();
        }
    }

    @Override
    public void onPageScroll(int scroll) {
        // Fade distance is 160dp converted to pixels; at 3x density that is 480px.
        float animMaxDistanceValue=DisplayUtil.getInstance().dpToPx(160.0F)*1f;
        // Alpha goes linearly from 1 at scroll 0 to 0 at the full distance and stays 0 beyond it.
        // For example, scroll 120 of 480 gives (480 - 120) / 480 = 0.75.
        float alpha=scroll>animMaxDistanceValue?0:(animMaxDistanceValue-scroll)/animMaxDistanceValue;
        topBgView.setAlpha(alpha);
        // The status bar color mixes the given hex color with white, weighted by 1 - alpha, so it
        // changes in step with the background fade.
        int blendColor = ColorUtils.blendColors(Color.parseColor("#FDCD00"), Color.WHITE, 1f - alpha);
        StatusBarHelper.setStatusBarColor(getActivity(), blendColor, 0);
    }
}
