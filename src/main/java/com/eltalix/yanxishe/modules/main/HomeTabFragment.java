/*
 * Builds the home screen: a top bar with a search box, service icon, message badge and live bar,
 * above a ViewPager of tab fragments whose tab views SmartTabLayout gets from HomeTabProvider.
 * bindData first shows one default course tab. When HomeTabViewModel publishes tab data,
 * applyTabData rebuilds tabFragments and tabList together, notifies the adapter and, on the first
 * successful pass only, selects the server's index. The two lists must stay index-aligned, because
 * the adapter, the tab views and onPageSelected all read them by position. The keyword LiveData
 * drives a rotating hint in the search box, and the live bar is fetched on resume while
 * needsSubscribe is set.
 */
package com.eltalix.yanxishe.modules.main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import callback.HttpCallback;
import app.color.AlphaChangeListener;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.mode.HDModeSwitchManager;
import app.pay2.PointDataManager;
import app.event.RxBus;
import router.Router;
import account.AccountManager;
import analytics.ElementTrack;
import analytics.HomeTrack;
import analytics2.AdTracker;
import welcome.Validatable;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.application.utils.ActivityStack;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment;
import com.eltalix.yanxishe.modules.course.content.CourseFragment;
import com.eltalix.yanxishe.modules.course.content.Schedule2024Fragment;
import com.eltalix.yanxishe.modules.course.content.entity.net.LiveBarInfoBean;
import com.eltalix.yanxishe.modules.course.content.widget.LiveBarView;
import com.eltalix.yanxishe.modules.discovery.helper.RotationTextHelper;
import com.eltalix.yanxishe.modules.main.entity.HomeTabNetData;
import com.eltalix.yanxishe.modules.main.entity.SearchKeywordList;
import com.eltalix.yanxishe.modules.main.viewmodel.HomeTabViewModel;
import com.eltalix.yanxishe.modules.main.viewmodel.SearchKeyViewModel;
import com.eltalix.yanxishe.modules.main.widget.HomeTabView;
import com.eltalix.yanxishe.modules.member.HDMemberFragment;
import com.eltalix.yanxishe.service.company.CompanyService;
import com.eltalix.yanxishe.service.login.LoginService;
import com.eltalix.yanxishe.service.web.WebServiceService;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Tab
 */
public class HomeTabFragment extends BaseSensorDataFragment implements
        ViewPager.OnPageChangeListener {

    public static String PATH = "/home/home";

    public static Uri PATH_URI = Uri.parse("yanxishe:/" + PATH);

    private ImageView serviceIcon;

    private RelativeLayout topLayout;
    private LinearLayout courseMainLayout;
    private TextView searchText;
    private RelativeLayout messageLayout;
    private TextView messageDot;
    private LiveBarView liveBarView;

    private ViewPagerFixed viewPager;
    private BaseFragmentViewPagerAdapter pagerAdapter;
    private HomeTabProvider tabProvider;
    private SmartTabLayout tabLayout;
    /**
     * The adapter's getItemId and getItemPosition read this list, so it is cleared and refilled in
     * place, never replaced.
     */
    private ArrayList<AbsBaseFragment> tabFragments;

    private ObjectAnimator animator;

    private LiveBarCallback liveBarCallback;
    private CallBackListener clickListener;
    private CourseRequestApi subscribeService;

    private CourseFragment courseFragment;

    private Schedule2024Fragment scheduleFragment;

    /**
     * Gates subscribeLiveBar: it is cleared on the first fetch, and only setNeedsSubscribe can set
     * it again.
     */
    private boolean needsSubscribe = true;

    private SearchKeyViewModel searchKeyViewModel;
    private HomeTabViewModel homeTabViewModel;
    private SearchKeywordList searchKeywordList;

    private RotationTextHelper rotationTextHelper;
    /**
     * Last state from onPageScrollStateChanged; it decides whether onPageScrolled or
     * onPageSelected drives tab highlighting.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Kept so that a color set before initView is applied once the views exist; 0 means no color
     * was set.
     */
    private int topBackgroundColor;

    //标记是否是第一次自己选中默认tab
    private boolean initialTabSelected = false;

    /**
     * Parallel to tabFragments: entry i describes fragment i. HomeTabProvider holds the same list.
     */
    private List<HomeTabNetData.HomeTab> tabList;

    @Override
    protected void bindData() {
        // Shows a usable single tab before server data arrives; applyTabData replaces it later.
        resetDefaultTabs();
        requireLogin();
    }

    @Override
    protected void bindListener() {
        serviceIcon.setOnClickListener(clickListener);
        courseMainLayout.setOnClickListener(clickListener);
        messageLayout.setOnClickListener(clickListener);

        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public String getPageTitle() {
        return ResourceUtils.getString2(R.string.page_title_main_home_fragment);
    }

    @Override
    public String getRouterPath() {
        return PATH;
    }

    @Override
    protected void initData() {
        tabFragments = new ArrayList<>();
        // With this behavior, only the fragment on the current page is moved to resumed.
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabFragments) {
            @Override
            public long getItemId(int position) {
                // If the position is out of range, the position itself serves as the id.
                if (!CollectionUtils.isValidIndex(tabFragments, position)) {
                    return position;
                }
                // The id follows the fragment object, not its slot, so a fragment that is kept but
                // moves to another position keeps its id.
                return tabFragments.get(position).hashCode();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Kept fragments report their new index, and dropped ones return POSITION_NONE so
                // ViewPager removes their pages. This is what lets notifyDataSetChanged after a
                // tab rebuild take effect. For example, the reused courseFragment stays at its
                // index, while an old member fragment no longer in the list is removed.
                if (object instanceof Fragment) {
                    if (tabFragments.contains(object)) {
                        return tabFragments.indexOf((Fragment) object);
                    } else {
                        return POSITION_NONE;
                    }
                } else {
                    return super.getItemPosition(object);
                }
            }
        };
        viewPager.setAdapter(pagerAdapter);
        clickListener = new CallBackListener();
        liveBarCallback = new LiveBarCallback();

        // Both ViewModels are scoped to the activity, so other fragments of the same activity
        // share their data.
        searchKeyViewModel = new ViewModelProvider(getActivity()).get(SearchKeyViewModel.class);
        searchKeyViewModel.getSearchKeywords().observe(this, new Observer<SearchKeywordList>() {
            @Override
            public void onChanged(SearchKeywordList keywordList) {
                searchKeywordList = keywordList;
                // The rotating hint is created only once, from the first non-empty keyword list.
                // Later lists only refresh searchKeywordList, which is used for search tracking.
                if (rotationTextHelper == null && searchKeywordList != null) {
                    List<String> searchKeyList = searchKeywordList.getSearchKeywordList();
                    if (!CollectionUtils.isEmpty(searchKeyList)) {
                        rotationTextHelper = new RotationTextHelper(mContext, searchText, searchKeyList);
                        rotationTextHelper.startRotation();
                    }
                }
            }
        });


        homeTabViewModel = new ViewModelProvider(getActivity()).get(HomeTabViewModel.class);
        homeTabViewModel.getTabData().observe(this, new Observer<HomeTabNetData>() {
            @Override
            public void onChanged(HomeTabNetData value) {
                // Keywords are dispatched before the tabs are rebuilt from the same response.
                searchKeyViewModel.dispatchSearchKeywords(value);
                applyTabData(value);
            }
        });
    }

    private void resetDefaultTabs() {
        // Reuses courseFragment if it exists, so its state survives a reset.
        tabFragments.clear();

        if (tabList == null) {
            tabList = new ArrayList<>();
        }
        tabList.clear();
        HomeTabNetData.HomeTab homeTab = new HomeTabNetData.HomeTab("在线学习");
        if (courseFragment == null) {
            courseFragment = createCourseFragment(homeTab);
        }
        courseFragment.setTitle(homeTab.getName());
        tabFragments.add(courseFragment);
        tabList.add(homeTab);

        pagerAdapter.notifyDataSetChanged();
        // The offscreen limit equals the tab count, so every page is kept once created.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        // The provider must have the tabs before setViewPager, which builds each tab view through
        // createTabView.
        tabProvider.setTabs(tabList);
        tabLayout.setViewPager(viewPager);

    }

    private void applyTabData(HomeTabNetData value) {
        // A null response or an empty tab list leaves the current tabs untouched.
        if (value == null) {
            return;
        }
        List<HomeTabNetData.HomeTab> homeTabs = value.getTab_list();

        if (CollectionUtils.isEmpty(homeTabs)) {
            return;
        }

        ArrayList<HomeTabNetData.HomeTab> initTabs = new ArrayList<>();

        ArrayList<AbsBaseFragment> initTabFragments = new ArrayList<>();
        for (HomeTabNetData.HomeTab homeTab : homeTabs) {
            // The course and schedule fragments are reused across calls; the H5, member and
            // AI-school fragments are created fresh on each call.
            if (homeTab.getType() == HomeTabNetData.HomeTab.TYPE_DISCOVERY) {
                if (courseFragment == null) {
                    courseFragment = createCourseFragment(homeTab);
                }
                courseFragment.setTitle(homeTab.getName());
                initTabFragments.add(courseFragment);
            } else if (homeTab.getType() == HomeTabNetData.HomeTab.TYPE_H5) {
                // Null when no web service is registered; such a tab is skipped.
                AbsBaseFragment webFragment = createH5Fragment(homeTab);
                if (webFragment != null) {
                    initTabFragments.add(webFragment);
                }
            } else if (homeTab.getType() == HomeTabNetData.HomeTab.TYPE_MEMBER) {
                initTabFragments.add(createMemberFragment(homeTab));
            } else if (homeTab.getType() == HomeTabNetData.HomeTab.TYPE_AI_SCHOOL) {
                initTabFragments.add(createObvoTroFragment(homeTab));
            } else if (homeTab.getType() == HomeTabNetData.HomeTab.TYPE_2024_SCHEDULE) {
                if (scheduleFragment == null) {
                    scheduleFragment = createScheduleFragment(homeTab);
                }
                scheduleFragment.setTitle(homeTab.getName());
                initTabFragments.add(scheduleFragment);
            }

            // A tab entry is appended only when this iteration added a fragment, which keeps the
            // two lists aligned. For example, with 2 fragments and 2 entries, an unknown type or a
            // null H5 fragment leaves the fragments at 2, so the entry is not added.
            if (initTabFragments.size() > initTabs.size()) {
                initTabs.add(homeTab);
            }

            // The ad show is tracked for every tab with a resource id, including tabs skipped
            // above.
            if (homeTab.getResourceId() != 0) {
                AdTracker.trackAdShow("home_navbar", homeTab.getResourceId() + "");
            }
        }
        // If no tab produced a fragment, the previous tabs stay.
        if (CollectionUtils.isEmpty(initTabFragments)) {
            return;
        }
        tabFragments.clear();
        tabFragments.addAll(initTabFragments);
        this.tabList = initTabs;

        tabProvider.setTabs(tabList);
        tabLayout.setViewPager(viewPager);

        pagerAdapter.notifyDataSetChanged();

        viewPager.setOffscreenPageLimit(tabFragments.size());

        // The server's selected index is honored only on the first successful apply, so later
        // refreshes keep the user's page. The flag is set even when the index is out of range and
        // ignored.
        if (!initialTabSelected) {
            initialTabSelected = true;
            int selectedIndex = value.getSelected_index();
            if (CollectionUtils.isValidIndex(tabFragments, selectedIndex)) {
                viewPager.setCurrentItem(selectedIndex, true);
            }
        }
    }

    private AbsBaseFragment createH5Fragment(HomeTabNetData.HomeTab homeTab) {
        // Returns null when no web service is registered.
        WebServiceService webService = Router.getInstance().getService(WebServiceService.class);
        if (webService != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", homeTab.getH5_url());
            bundle.putString("page_id", getRouterPath());
            bundle.putInt("Ev_Type", 1);
            AbsBaseFragment fragment = webService.createWebFragment(bundle, homeTab.getName());
            return fragment;
        }
        return null;
    }

    private AbsBaseFragment createMemberFragment(HomeTabNetData.HomeTab homeTab) {
        // Whether the member page preloads comes from the tab data.
        AbsBaseFragment fragment = HDMemberFragment.Companion.newInstance(homeTab.needPreload());
        fragment.setTitle(homeTab.getName());
        return fragment;
    }

    private AbsBaseFragment createObvoTroFragment(HomeTabNetData.HomeTab homeTab) {
        AbsBaseFragment fragment = new HDAISchoolFragment();
        fragment.setTitle(homeTab.getName());
        return fragment;
    }

    /**
     * Like the course fragment, it gets this page's route as "page_id".
     */
    private Schedule2024Fragment createScheduleFragment(HomeTabNetData.HomeTab homeTab) {
        Schedule2024Fragment fragment = new Schedule2024Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_id", getRouterPath());

        fragment.setArguments(bundle);
        fragment.setTitle(homeTab.getName());
        return fragment;
    }


    private CourseFragment createCourseFragment(HomeTabNetData.HomeTab homeTab) {
        CourseFragment fragment = new CourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_id", getRouterPath());

        fragment.setArguments(bundle);
        fragment.setTitle(homeTab.getName());
        return fragment;
    }

    @Override
    protected void initView(View rootView) {

        serviceIcon = rootView.findViewById(R.id.iv_course_service);

        topLayout = rootView.findViewById(R.id.layout_top);

        courseMainLayout = rootView.findViewById(R.id.layout_course_main);
        searchText = rootView.findViewById(R.id.text_course_main);
        messageLayout = rootView.findViewById(R.id.layout_course_message);
        messageDot = rootView.findViewById(R.id.dot_course_message);

        liveBarView = rootView.findViewById(R.id.live_bar);
        tabLayout = rootView.findViewById(R.id.tabs_navegation);
        viewPager = rootView.findViewById(R.id.viewpager);

        // The provider keeps the pager so createTabView can mark the current item as checked.
        tabProvider = new HomeTabProvider(mContext, viewPager);
        tabLayout.setCustomTabView(tabProvider);

        // Applies a color that setTopBackgroundColor stored before the views existed.
        if (topBackgroundColor != 0) {
            setTopBackgroundColor(topBackgroundColor);
        }


        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // The top padding equals the status bar height. Returning CONSUMED stops the
                // insets from reaching child views.
                rootView.setPadding(0, statusBarInsets.top, 0, 0);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one requireLogin passes to bindFragment.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                RxBus.getInstance().post(
                        new Intent("RECEIVER_ACTION_LABEL_CHECKED"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the keyword rotation, which exists only if a non-empty keyword list arrived.
        if (rotationTextHelper != null) {
            rotationTextHelper.stopRotation();
        }

    }


    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the base class decides where the view is attached.
        return inflater.inflate(R.layout.fragment_home_tab, null, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Can run before initView has set the tab layout.
        if (tabLayout == null) {
            return;
        }
        // While the user drags, both the current tab and the next one get the swipe offset. For
        // example, position 0 with offset 0.3 calls tab 0 with (true, 0.3) and tab 1 with (false,
        // 0.3).
        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            updateTabSelection(true, position, positionOffset);
            updateTabSelection(false, position + 1, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Taps and programmatic switches do not drag, so the new tab is set fully with offset 0.
        if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
            updateTabSelection(true, position, 0);
        }
        if (CollectionUtils.isValidIndex(tabList, position)) {
            HomeTabNetData.HomeTab homeTab = tabList.get(position);
            if (homeTab.getType() == HomeTabNetData.HomeTab.TYPE_H5) {
                trackTabPage(21, false);
            }
            // Selecting a tab with a resource id counts as an ad click; its show was tracked in
            // applyTabData.
            if (homeTab.getResourceId() != 0) {
                AdTracker.trackAdClick("home_navbar", homeTab.getResourceId() + "");
            }
        }
    }

    public void trackTabPage(int evType, boolean jumpPageType) {

    }

    /**
     * The course tab's feed scrolled: style is the scroll step the course tab's tip bar reads,
     * hasNew whether the feed's columns start on different rows. The live bar goes with the tip
     * bar: a step down of more than 20 slides it out of sight, any step up brings it back.
     */
    public void updateCourseTip(int style, boolean hasNew) {
        // Does nothing when the bar is hidden, either by a failed or empty live bar response or
        // before the view exists.
        if (liveBarView == null || liveBarView.getVisibility() != View.VISIBLE) {
            return;
        }
        float target;
        // Steps from 0 to 20 inclusive leave the bar where it is.
        if (style > 20) {
            // The negative height moves the bar up by exactly its own height.
            target = -liveBarView.getHeight();
        } else if (style < 0) {
            target = 0f;
        } else {
            return;
        }
        // Skips the animation when the bar is already at the target, so repeated steps do not
        // restart it.
        if (liveBarView.getTranslationY() == target) {
            return;
        }
        // Cancels any running animation so two animators do not compete over translationY.
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(liveBarView, "translationY", target);
        animator.start();
    }

    private void updateTabSelection(boolean selected, int index, float offset) {
        // The index is checked against tabFragments because index + 1 can pass the last tab while
        // dragging. The cast requires every tab view to implement AlphaChangeListener.
        if (CollectionUtils.isValidIndex(tabFragments, index)) {
            if (tabLayout.getTabAt(index) != null) {
                ((AlphaChangeListener) tabLayout.getTabAt(index)).onAlphaChanged(selected, offset);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops the bar wherever it is in mid-slide.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null liveBarView means initView has run.
        if (liveBarView != null) {
            subscribeLiveBar();
        }

    }

    private void subscribeLiveBar() {
        if (needsSubscribe) {
            // The flag is cleared before the request, so neither success nor failure triggers a
            // refetch on later resumes until setNeedsSubscribe(true).
            needsSubscribe = false;
            if (subscribeService == null) {
                // The API service is created lazily, once, and reused.
                subscribeService = HttpRestManager.getInstance().createService(CourseRequestApi.class);
            }
            HttpResultMerger.subscribeWithFlagAndCallback(subscribeService.getLiveBar(), liveBarCallback.bindLifeCycle(this), true);
        }
    }

    private void requireLogin() {
        LoginService loginService = Router.getInstance().getService(LoginService.class);
        if (loginService != null) {
            loginService.bindFragment(this, 2, new Validatable() {
                @Override
                public boolean isReady() {
                    // The login check counts as ready only while this fragment's activity is on
                    // top of ActivityStack and the fragment is resumed.
                    return ActivityStack.getInstance().isTopActivity(getActivity()) && isResumed() ? true : false;
                }
            });
        }
    }


    private class LiveBarCallback extends HttpCallback<LiveBarInfoBean> {
        @Override
        public void onSuccess(int code, LiveBarInfoBean liveBarInfo) {
            if (liveBarView != null) {
                // A response without bar info hides the bar, and so does a failure.
                if (liveBarInfo.getBarInfo() != null) {
                    liveBarView.setShowMilliseconds(liveBarInfo.getShowMilliseconds());
                    liveBarView.bind(liveBarInfo.getBarInfo());
                } else {
                    liveBarView.setVisibility(View.GONE);
                }
            }
            // Runs on every success, including when the bar is hidden.
            StatusBarKt.setStatusBarMode(getActivity(), StatusBarMode.DARK);
        }

        @Override
        public void onFail(int code, Throwable error) {
            if (liveBarView != null) {
                liveBarView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The provider holds a reference to the list, not a copy, so setTabs must be called each time
     * tabList is replaced.
     */
    private static class HomeTabProvider implements SmartTabLayout.TabProvider {

        private Context context;
        private ViewPagerFixed viewPager;

        private List<HomeTabNetData.HomeTab> tabs;

        private HomeTabProvider(Context context, ViewPagerFixed viewPager) {
            this.context = context;
            this.viewPager = viewPager;
        }

        public void setTabs(List<HomeTabNetData.HomeTab> tabList) {
            this.tabs = tabList;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            HomeTabView homeTabItem = new HomeTabView(context);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            homeTabItem.setLayoutParams(layoutParams);

            boolean checked = false;
            if (viewPager != null) {
                checked = position == viewPager.getCurrentItem();
            }
            // If no tab covers this position, an unbound HomeTabView is returned.
            if (CollectionUtils.isValidIndex(tabs, position)) {
                homeTabItem.bindTab(tabs.get(position), checked);
                // Tagged with the tab name.
                homeTabItem.setTag(tabs.get(position).getName());
            }
            return homeTabItem;
        }
    }

    /**
     * One instance serves the search box, the service icon and the message button, and picks the
     * action by view id.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final int i = v.getId();
            if (i == R.id.layout_course_main) {
                // The key is whatever hint is displayed, which may be a rotating keyword.
                String key = searchText.getText().toString().trim();
                Router.getInstance().build("/course/search").withString("search_key", key).navigation(mContext);

                EventProperties properties = new EventProperties();
                properties.put("tip_word", key);
                properties.put("page_id", getRouterPath());
                if (searchKeywordList != null) {
                    properties.put("request_id", searchKeywordList.getSearchRequestId());
                    List<String> searchKeyList = searchKeywordList.getSearchKeywordList();
                    if (!CollectionUtils.isEmpty(searchKeyList)) {
                        // Brackets are stripped and commas turned to "#": ["a", "b"] prints as
                        // "[a, b]", then "a, b", then "a# b". The space after each comma remains.
                        String keyWordStr = searchKeyList.toString().replaceAll("[\\[\\]]", "")
                                .replace(",", "#");
                        properties.put("tip_words", keyWordStr);
                    }
                }
                HomeTrack.trackSearchBoxClick(properties);

            } else if (i == R.id.iv_course_service) {
                EventProperties eventProperties = new EventProperties();
                eventProperties.put("page_id", getRouterPath());
                eventProperties.put("element_name", "咨询");
                ElementTrack.trackElementClick(eventProperties);

                Router.getInstance().build("/customer/chat").navigation(getActivity());
            } else if (i == R.id.layout_course_message) {
                //清楚角标
                PointData pointData = PointDataManager.loadPointData();
                // The stored counter is cleared, not just the dot, because updateNotifyBadge reads
                // the same PointData and would show the dot again.
                pointData.setMy_notify("no");
                pointData.setNotify_num("0");
                PointDataManager.savePointData(pointData);
                if (messageDot != null) {
                    messageDot.setVisibility(View.GONE);
                }

                Router.getInstance().build("/person/im/pushlist").navigation(getActivity());
                EventProperties eventProperties = new EventProperties();
                eventProperties.put("page_id", getRouterPath());
                eventProperties.put("element_name", "消息");
                ElementTrack.trackElementClick(eventProperties);
            }
        }
    }


    public void checkCompanyService() {
        // The company service UI is shown only when the mode switch returns -1 and the account is
        // a company admin.
        if (HDModeSwitchManager.getInstance().getMode() == -1
                && AccountManager.getInstance().isCompanyAdmin()) {

            CompanyService companyService = Router.getInstance().getService(CompanyService.class);
            if (companyService != null) {
                companyService.showInManager(mFragmentManager);
            }

        }
    }

    public void refreshTabs() {
        if (homeTabViewModel != null) {
            // New tab data comes back through the observer in initData, which calls applyTabData.
            homeTabViewModel.loadTabs();
        }
        if (courseFragment != null) {
            courseFragment.loadWelfare();
        }
    }


    public void setNeedsSubscribe(boolean needsSubscribe) {
        // Setting true makes the next onResume fetch the live bar again.
        this.needsSubscribe = needsSubscribe;
    }


    public void setTopBackgroundColor(int color) {
        // Stored first, so a call made before initView still takes effect.
        this.topBackgroundColor = color;
        if (topLayout != null) {
            topLayout.setBackgroundColor(color);
        }
    }

    /**
     * 更新通知角标
     */
    public void updateNotifyBadge() {
        // The badge view does not exist before initView.
        if (messageDot == null) {
            return;
        }
        PointData pointData = PointDataManager.loadPointData();
        String countStr = pointData.getNotify_num();
        // The dot is shown only when my_notify is yes and the count is above 0; an empty count
        // counts as 0.
        boolean shouldShow = StringUtils.isYes(pointData.getMy_notify())
                && Integer.parseInt(TextUtils.isEmpty(countStr) ? "0" : countStr) > 0;
        if (shouldShow) {
            messageDot.setVisibility(View.VISIBLE);
            // Counts of 99 and above display as "99"; for example, "150" shows "99" and "5" shows
            // "5".
            messageDot.setText(Integer.parseInt(countStr) >= 99 ? "99" : countStr);
        } else {
            messageDot.setVisibility(View.GONE);
        }
    }
}
