/*
 * Runs a company study home page: a collapsing app bar with banner and data board, a list of study
 * cards, an optional tab pager, and a learn-detail view from the routed CourseService pinned to
 * the bottom. StudyViewModel publishes one home bean, and renderHome passes its parts to
 * bindBanner, bindDataBoard, addCards and bindTabs in that order. refreshStudyData starts each
 * load and is called from initData, pull-to-refresh, an RxBus HDRefreshStudyDataEvent and a
 * matching broadcast Intent. initView must run before bindListener and initData, because both use
 * the views and list it sets up. studyList is edited in place and the adapter is then notified.
 */
package com.eltalix.yanxishe.modules.company.modules.study.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.company.entity.HeadBanner;
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyDataBean;
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyTabBean;
import com.eltalix.yanxishe.modules.company.event.HDCompanySlideOpenEvent;
import com.eltalix.yanxishe.modules.company.event.HDRefreshStudyDataEvent;
import com.eltalix.yanxishe.modules.company.listener.CompanyAppBarStateListener;
import com.eltalix.yanxishe.modules.company.modules.study.adapter.CompanyStudyAdapter;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyHomeBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.StudyCardBean;
import com.eltalix.yanxishe.modules.company.modules.study.model.StudyModel;
import com.eltalix.yanxishe.modules.company.modules.study.viewmodel.StudyViewModel;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyDataBoard;
import com.eltalix.yanxishe.modules.widget.CommonTabProvider;
import com.eltalix.yanxishe.service.course.CourseService;
import com.eltalix.yanxishe.tools.ColorUtils;
import com.eltalix.yanxishe.tools.NightModeHelper;
import com.eltalix.yanxishe.tools.MathUtils;
import com.eltalix.yanxishe.tools.FragmentViewModelClearer;
import com.eltalix.yanxishe.viewmodel.LoadingObserver;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.eltalix.yanxishe.widget.LearnDetailView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;

import app.event.EventReceiver;
import app.event.RxBus;

import app.study.model.StudyModelFactory;

import app.permission.ImageLoader2;

import router.Router;

public class HDCompanyStudyFragment extends BaseSensorDataFragment implements View.OnClickListener {
    private ConstraintLayout mainContent;
    private Toolbar toolbar;
    private ConstraintLayout companyInfoLayout;
    private AppBarLayout appBarLayout;
    private ImageView ivTopBg;
    private ImageView searchIcon;
    private TextView companyNameView;
    private TextView welcomeTipView;
    private CircleImageView companyIconView;
    private HDCompanyDataBoard dataBoard;
    private RecyclerView recyclerView;
    private XSwipeRefreshLayout refreshLayout;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private List<StudyModel> studyList;
    private CompanyStudyAdapter adapter;
    /**
     * Collapse distance over which the toolbar fades from transparent to opaque white; past it the
     * bar stays opaque.
     */
    private int scrollThreshold = ScreenUtils.getInstance().dp2px(60);

    private StudyViewModel viewModel;
    /**
     * True only for the first refreshStudyData call, so the view model can tell the first load
     * from a reload.
     */
    private boolean firstLoad = true;
    private LearnDetailView learnDetailView;
    private ArrayList tabFragments;
    /**
     * Previous AppBarLayout offset, kept so each offset update can be turned into a scroll delta
     * for learnDetailView.
     */
    private int lastScrollOffset = 0;

    /**
     * Quietly does nothing if the router has no CourseService or the service returns no view, so
     * the page works without it.
     */
    private void addLearnDetailView() {
        CourseService courseService = Router.getInstance().navigation(CourseService.class);
        if (courseService == null) {
            return;
        }

        learnDetailView = courseService.getCourseView(mContext);
        if (learnDetailView == null) {
            return;
        }
        learnDetailView.setPageId("/business/company_learn_detail");

        // The object is only attached when it is also a View; it is then laid out full width and
        // pinned to the bottom of mainContent.
        if (learnDetailView instanceof View) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            ((View) learnDetailView).setLayoutParams(params);

            mainContent.addView(((View) learnDetailView));
        }

    }

    /**
     * Expects the pager to already have its adapter, which initTabFragments sets just before
     * bindTabs calls this, so the strip is built from those pages.
     */
    private void setupTabs() {
        CommonTabProvider commonTabProvider = new CommonTabProvider(mContext, viewPager, tabLayout);
        commonTabProvider.setTextSizes(18, 18);
        commonTabProvider.setColors(getResources().getColor(R.color.HD_grey01), getResources().getColor(R.color.HD_grey03));
        tabLayout.setCustomTabView(commonTabProvider);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Tab type 1 becomes HDCompanyStudyingCourseListFragment and type 2 becomes
     * HDCompanyGoodWorkListFragment. Null entries and other types are dropped, so the pager can
     * have fewer pages than the list has tabs. A new adapter replaces any earlier one.
     */
    private void initTabFragments(ArrayList<HDCompanyTabBean> tabs) {
        if (CollectionUtils.isEmpty(tabs)) {
            return;
        }

        tabFragments = new ArrayList();

        for (int i = 0; i < tabs.size(); i++) {
            HDCompanyTabBean tabBean = tabs.get(i);

            if (null != tabBean) {
                if (tabBean.getType() == 1) {//在学课程
                    HDCompanyStudyingCourseListFragment frag = new HDCompanyStudyingCourseListFragment();
                    frag.setTitle(tabBean.getTitle());
                    tabFragments.add(frag);
                } else if (tabBean.getType() == 2) {//随堂作业
                    HDCompanyGoodWorkListFragment frag = new HDCompanyGoodWorkListFragment();
                    frag.setTitle(tabBean.getTitle());
                    tabFragments.add(frag);
                }
            }
        }

        BaseFragmentViewPagerAdapter adapter = new BaseFragmentViewPagerAdapter(getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(adapter);
    }

    private void onSearchClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("domain", "all");
        Router.getInstance().build("/business/search").with(bundle).navigation(mContext);
    }

    /**
     * Static because it uses no fragment state; it only posts HDCompanySlideOpenEvent for whatever
     * RxBus subscriber handles it.
     */
    private static void onSlideOpenClick(View view) {
        RxBus.getInstance().post(new HDCompanySlideOpenEvent());
    }

    private void onRefreshAction() {
        refreshStudyData();
    }

    /**
     * The refresh spinner is stopped before the null check, so a failed or empty load still ends
     * the pull-to-refresh.
     */
    private void renderHome(CompanyStudyHomeBean bean) {
        refreshLayout.setRefreshing(false);
        if (null == bean) {
            return;
        }

        bindBanner(bean.getHead_banner());
        bindDataBoard(bean.getStudy_data());
        addCards(bean.getCard_list());
        bindTabs(bean.getStudy_list());
    }

    /**
     * Adds an 8dp transparent gap after every type 100 item, and between two type 14 items in a
     * row. For types [14, 14, 100]: position 0 gets a gap, position 1 does not because the next
     * item is 100, and position 2 gets one.
     */
    private boolean shouldShowDivider(int position, RecyclerView parent) {
        if (CollectionUtils.isValidIndex(studyList, position) && studyList.get(position).getType() == 100) {
            return true;
        }

        if (CollectionUtils.isValidIndex(studyList, position) && studyList.get(position).getType() == 14) {
            if (CollectionUtils.isValidIndex(studyList, position + 1) && studyList.get(position + 1).getType() == 14) {
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps only items of type 101 and 102, so cards from the previous load are cleared before new
     * ones are inserted and a refresh does not duplicate them.
     */
    private void removeNonStickyItems() {
        if (CollectionUtils.isEmpty(studyList)) {
            return;
        }

        Iterator<StudyModel> it = studyList.iterator();
        while (it.hasNext()) {
            StudyModel model = it.next();
            int type = model.getType();
            if (type != 101 && type != 102) {
                it.remove();
            }
        }
    }

    /**
     * Removes every decoration, last index first, so repeated refreshes do not stack divider
     * decorations.
     */
    private void refreshItemDecoration(int cardSize) {
        if (recyclerView.getItemDecorationCount() > 0) {
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                recyclerView.removeItemDecorationAt(i);
            }
        }

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dp2px(8))
                .visibilityProvider((position, parent) -> shouldShowDivider(position, parent))
                .build());
    }

    private void bindBanner(HeadBanner banner) {
        if (null == banner) {
            return;
        }

        // Chooses which background URL to load from NightModeHelper.isNightTheme. The company icon
        // is only loaded when its URL is non-empty, while the name and title texts are always set.
        if (NightModeHelper.isNightTheme(mContext)) {
            if (!TextUtils.isEmpty(banner.getBack_img_url())) {
                ImageLoader2.displayImageFragment(this, banner.getBack_img_url(), ivTopBg);
            }
        } else {
            if (!TextUtils.isEmpty(banner.getBack_img_url())) {
                ImageLoader2.displayImageFragment(this, banner.getBack_img_url_dark(), ivTopBg);
            }
        }

        if (!TextUtils.isEmpty(banner.getTop_img_url())) {
            ImageLoader2.displayImageFragment(this, banner.getTop_img_url(), companyIconView);
        }

        companyNameView.setText(banner.getCompany());
        welcomeTipView.setText(banner.getTitle());
    }

    /**
     * Chooses DARK when the HD_white resource resolves exactly to Color.WHITE and LIGHT otherwise,
     * so the mode follows the colour resources of the active theme. It runs on every onResume.
     */
    private void updateStatusBarMode() {
        StatusBarMode mode = (getResources().getColor(R.color.HD_white) == Color.WHITE)
                ? StatusBarMode.DARK : StatusBarMode.LIGHT;
        StatusBarKt.setStatusBarMode(getActivity(), mode);
    }

    /**
     * If the card list is empty or the factory returns null, the method returns before removing
     * anything, so the cards already shown stay in place.
     */
    private void addCards(List<StudyCardBean> cardList) {
        if (CollectionUtils.isEmpty(cardList)) {
            return;
        }

        List<StudyModel> cards = StudyModelFactory.createStudyModels(cardList, getRouterPath());
        if (null == cards) {
            return;
        }

        removeNonStickyItems();

        // New cards go to the head of the list, so the remaining type 101 and 102 items stay after
        // them.
        studyList.addAll(0, cards);
        refreshItemDecoration(cards.size());
        adapter.notifyDataSetChanged();

        recyclerView.nestedScrollBy(0, 0);
    }

    /**
     * A null or empty list leaves the board showing its previous data.
     */
    private void bindDataBoard(ArrayList<HDCompanyDataBean> dataList) {
        if (null != dataList && !dataList.isEmpty()) {
            dataBoard.setDataList(dataList);
        }
    }

    /**
     * An empty list hides the tabs and pager. A non-empty list builds them only if they are not
     * already visible, so later refreshes keep the existing pages. After an empty list has hidden
     * them, the next non-empty list rebuilds them.
     */
    private void bindTabs(ArrayList<HDCompanyTabBean> tabs) {
        if (CollectionUtils.isEmpty(tabs)) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            if (tabLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            initTabFragments(tabs);
            setupTabs();
        }
    }

    @Override
    protected void initView(View contentView) {
        mainContent = contentView.findViewById(R.id.main_content);
        toolbar = contentView.findViewById(R.id.toolbar);
        appBarLayout = contentView.findViewById(R.id.app_bar_layout);
        companyInfoLayout = contentView.findViewById(R.id.layout_company_info);
        ivTopBg = contentView.findViewById(R.id.iv_top_bg);
        searchIcon = contentView.findViewById(R.id.iv_search);
        companyNameView = contentView.findViewById(R.id.tv_company_name);
        welcomeTipView = contentView.findViewById(R.id.tv_welcome_tip);
        companyIconView = contentView.findViewById(R.id.iv_company_icon);
        dataBoard = contentView.findViewById(R.id.cv_study_data_board);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        tabLayout = contentView.findViewById(R.id.st_tab);
        viewPager = contentView.findViewById(R.id.vp_good_work);
        refreshLayout = contentView.findViewById(R.id.sw_refresh);

        studyList = new ArrayList<>();
        adapter = new CompanyStudyAdapter(null);
        adapter.setNewData(studyList);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(100);

        // 适配状态栏
        int statusBarHeight = ScreenUtils3.getStatusBarHeight();
        ViewGroup.LayoutParams lp1 = toolbar.getLayoutParams();
        if (lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp1).topMargin = statusBarHeight;
        }
        // The layout params are set again after changing the margin so the new top offset takes
        // effect; the margin is changed only when the params support margins.
        toolbar.setLayoutParams(lp1);
        ViewGroup.LayoutParams lp2 = companyInfoLayout.getLayoutParams();
        if (lp2 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp2).topMargin = statusBarHeight;
        }
        companyInfoLayout.setLayoutParams(lp2);

        addLearnDetailView();
    }

    @Override
    protected void bindListener() {
        appBarLayout.addOnOffsetChangedListener(new CompanyAppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The tab strip gets an opaque white background only when the bar is fully
                // collapsed, and is transparent otherwise so the banner shows through.
                tabLayout.setBackgroundColor(
                        state == State.COLLAPSED ? getResources().getColor(R.color.HD_white): Color.TRANSPARENT);
            }

            @Override
            public void onOffsetUpdated(AppBarLayout appBarLayout, int offset) {
                // Ignores updates when the app bar cannot scroll, which also avoids the fade below
                // having no range to work over.
                if (appBarLayout.getTotalScrollRange() <= 0) {
                    return;
                }

                // Pull-to-refresh is enabled only when the bar is fully expanded (offset 0), so a
                // refresh swipe cannot start while the header is partly collapsed.
                refreshLayout.setEnabled(offset == 0);

                // Fades the toolbar and status bar by how far the bar has collapsed. With a 60dp
                // threshold and an offset of -30dp, the ratio is 0.5, which is passed through
                // MathUtils.formatRatio as the alpha of HD_white.
                if (Math.abs(offset) < scrollThreshold) {
                    float i = Math.abs(offset) * 1.0f / scrollThreshold;
                    int finalColor = ColorUtils.withAlpha(getResources().getColor(R.color.HD_white), (float) MathUtils.formatRatio(i));
                    toolbar.setBackgroundColor(finalColor);
                    StatusBarHelper.setStatusBarColor2(getActivity(), finalColor, 0);
                } else {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.HD_white));
                    StatusBarHelper.setStatusBarColor2(getActivity(), getResources().getColor(R.color.HD_white), 0);
                }

                // AppBarLayout offsets run from 0 down to minus the scroll range, so going from 0
                // to -20 gives dtY 20 while collapsing, and going back gives a negative value.
                int dtY = lastScrollOffset - offset;
                lastScrollOffset = offset;
                if (learnDetailView != null) {
                    learnDetailView.onScrolled(dtY);
                }
            }
        });

        searchIcon.setOnClickListener(this::onSearchClick);
        companyIconView.setOnClickListener(HDCompanyStudyFragment::onSlideOpenClick);

        // Any HDRefreshStudyDataEvent posted on RxBus reloads the home data.
        RxBus.getInstance().observeEvents(HDRefreshStudyDataEvent.class).subscribe(new EventReceiver<HDRefreshStudyDataEvent>() {
            @Override
            public void onReceive(HDRefreshStudyDataEvent event) {
                DebugLog.logDebugFormat("HDCompanyStudyFragment", "onReceive() called with: event = [" + event + "]");
                refreshStudyData();
            }
        }.bindComponent(this));

        RxBus.getInstance().subscribeIntent(
                new EventReceiver<Intent>() {
                    @Override
                    public void onReceive(Intent intent) {
                        // Only Intents with this exact action trigger a reload; all others are
                        // ignored.
                        if ("ORDER_ACTION_REFRESH_MAIN_HOME".equals(intent.getAction())) {
                            refreshStudyData();
                        }
                    }
                }
                        .bindComponent(this));

        refreshLayout.setOnRefreshListener(this::onRefreshAction);
    }

    @Override
    protected void initData() {
        FragmentViewModelClearer.clearViewModel(this);
        viewModel = new ViewModelProvider(this).get(StudyViewModel.class);
        // The fragment is the lifecycle owner, so renderHome and the loading callbacks run only
        // while it is active.
        viewModel.getHomeData().observe(this, this::renderHome);
        viewModel.getLoadingData().observe(this, new LoadingObserver() {
            @Override
            public void onHide() {
                hideLoadingProgress();
            }

            @Override
            public void onShow() {
                showLoading();
            }
        });

        // Shows the refresh spinner before the first load; renderHome hides it when data or null
        // arrives.
        refreshLayout.showRefreshView();
        refreshStudyData();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_study, container, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStatusBarMode();
    }

    /**
     * Clears adapter footers, then asks the view model to load. firstLoad is cleared after any
     * call, so a call made before initData loads nothing yet still uses up the first-load flag.
     */
    public void refreshStudyData() {
        if (null != adapter) {
            adapter.removeAllFooterView();
        }

        if (null != viewModel) {
            viewModel.loadData(firstLoad);
        }

        firstLoad = false;
    }

    /**
     * Called by the company tab manager when its host stops. The page keeps nothing that runs
     * while hidden (its data reloads on the refresh events above), so there is nothing to stop.
     */
    public void onHostStop() {
    }

    @Override
    public String getPageTitle() {
        return "企业版-首页";
    }

    @Override
    public void bindData() {
    }

    /**
     * The same path is set as the learn-detail page id and passed to StudyModelFactory, so cards
     * and that view share one page id.
     */
    @Override
    public String getRouterPath() {
        return "/business/company_learn_detail";
    }
}
