/*
 * Shows one company study plan as a card with a tab pager. setData binds the header texts, avatars
 * and status icon, and fills the shared tabs list with one page per plan node, or with a single
 * report page once the plan is no longer in progress. It also makes the card open the plan's page
 * through ARouter. Both adapters read the same tabs list: the navigator adapter makes one title
 * view per tab, and the pager adapter adds the tab objects themselves as pages. While the plan is
 * in progress and the view is attached, an RxJava ticker recomputes the time left to the plan's
 * limit time each second, shows it in the largest whole unit, and posts a refresh event on RxBus
 * when time runs out.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.event.HDRefreshStudyDataEvent;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.modules.main.widget.FixedBezierTrapezoidPagerIndicator;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;
import com.eltalix.yanxishe.widget.ViewPagerFixed;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.event.RxBus;

public class HDCompanyHomePlanViewV2 extends FrameLayout {

    private TextView nameText;
    private TextView statusText;
    private TextView stageNameText;

    private TextView limitText;
    private TextView limitUnitText;
    private TextView learnTogetherText;
    private TextView seeDetailText;
    private TextView innerTipText;

    private Group limitGroup;

    private SDAvatarListLayout avatarList;
    private WebImageView planStatusIcon;

    /**
     * Plan last given to setData; the ticker and the card's click listener read this field when
     * they run.
     */
    private CompanyStudyPlanBean plan;
    private MagicIndicator indicator;
    private ViewPagerFixed contentPager;
    private FixedBezierTrapezoidPagerIndicator pagerIndicator;
    private CommonNavigator navigator;
    /**
     * Tab pages shared by both adapters. Each element is also a View, which the pager adapter
     * casts and adds directly. setTabs clears and refills it.
     */
    private ArrayList<AbsTabContent> tabs = new ArrayList<>();

    /**
     * Tab last chosen by tapping a title. It is kept across setData, so a rebuilt pager can reopen
     * it when the index still fits.
     */
    private int selectedTab = 0;
    /**
     * Title strip adapter: one image title view per tab, white when not selected and dark gray
     * when selected, with the tab's own title and icons.
     */
    private CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            return pagerIndicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            final HDCompanyCustomImageTitleView titleView = new HDCompanyCustomImageTitleView(context);
            titleView.setNormalColor(getResources().getColor(R.color.HD_white));
            titleView.setSelectedColor(Color.parseColor("#333333"));
            titleView.setTitle(tabs.get(index).getTabTitle());
            titleView.setSelectDrawable(tabs.get(index).getSelectedIcon());
            titleView.setNormalDrawable(tabs.get(index).getUnSelectedIcon());
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a title pages the pager and records the choice for the next rebuild.
                    contentPager.setCurrentItem(index);
                    selectedTab = index;
                }
            });
            return titleView;
        }
    };
    /**
     * Handle of the live ticker; it is disposed on detach and before each restart, so at most one
     * runs.
     */
    private Disposable countdownDisposable;

    public HDCompanyHomePlanViewV2(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyHomePlanViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyHomePlanViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_company_home_plan_v2, this);
        findViews();
    }

    private void disposeCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    // Indents the first line of the title; the indent is wider for online inner plans
    private SpannableString buildTitleSpan(CompanyStudyPlanBean plan) {
        if (plan == null) {
            return null;
        }
        SpannableString spannableString = new SpannableString(plan.getStudy_plan_title());
        int margin = plan.isOnlineInner() ? ScreenUtils.getInstance().dp2px(91) : ScreenUtils.getInstance().dp2px(53);
        // The margin applies to the first line only (later lines get 0), so the title wraps back
        // to the left edge on later lines.
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(margin, 0);
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private void findViews() {
        planStatusIcon = findViewById(R.id.iv_plan_status);
        statusText = findViewById(R.id.tv_plan_status);
        nameText = findViewById(R.id.tv_plan_name);
        limitText = findViewById(R.id.tv_plan_limit);
        avatarList = findViewById(R.id.cv_avatar_list);
        learnTogetherText = findViewById(R.id.tv_learn_together_dec);
        seeDetailText = findViewById(R.id.tv_see_detail);
        indicator = findViewById(R.id.indicator_container);
        contentPager = findViewById(R.id.vp_content);
        stageNameText = findViewById(R.id.tv_stage_name);
        limitUnitText = findViewById(R.id.tv_plan_limit_unit);
        limitGroup = findViewById(R.id.gp_plan_limit);
        innerTipText = findViewById(R.id.tv_inner_tip);
        // The typeface is loaded from assets on each construction and applies only to the count
        // digits, not to the unit text.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCondensedC-2.ttf");
        limitText.setTypeface(typeFace);
        // setupIndicator needs indicator and contentPager, so it must run after they are looked
        // up.
        setupIndicator();
    }

    // Ticks once per second; when the limit time is reached the study data is refreshed
    private void startCountdown() {
        disposeCountdown();
        // Without a limit time no ticker starts, though any earlier one has still been disposed
        // above.
        if (plan.getLimitTime() == null) {
            return;
        }
        EltaLixLog.logDebugFormat("HDCompanyHomePlanView", "refreshTimePerSecond() called");
        countdownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Seconds left are recomputed from the wall clock on each tick rather than
                        // counted down, so time spent detached is accounted for; integer division
                        // drops the partial second. The first tick fires at once, so the text
                        // appears without waiting a second.
                        long countDown = (plan.getLimitTime().getTime() - System.currentTimeMillis()) / 1000;
                        setDayLimitTip(countDown);
                        // Once the limit passes, the refresh is posted and the ticker stops;
                        // setDayLimitTip has already hidden the limit group for this value.
                        if (countDown <= 0) {
                            postRefreshEvent();
                            disposeCountdown();
                        }
                    }
                }).subscribe();
    }

    private void postRefreshEvent() {
        RxBus.getInstance().post(new HDRefreshStudyDataEvent());
    }

    /**
     * Turns each plan node into a page: node type 0 becomes a course page, 1 a work page and 2 a
     * vote page, and other types are skipped. Each node receives the plan's page URL before its
     * page is bound. A null plan or an empty node list leaves tabs empty.
     */
    private void buildTabs() {
        if (plan == null || CollectionUtils.isEmpty(plan.getInfo_list())) {
            return;
        }
        for (int i = 0; i < plan.getInfo_list().size(); i++) {
            if (plan.getInfo_list().get(i).getNode_type() == 0) {
                HDCompanyPlanCourseItemView courseItem = new HDCompanyPlanCourseItemView(getContext());
                plan.getInfo_list().get(i).setPlan_page_url(plan.getPage_url());
                courseItem.setData(plan.getInfo_list().get(i));
                tabs.add(courseItem);
            } else if (plan.getInfo_list().get(i).getNode_type() == 1) {
                HDCompanyPlanWorkItemView workItem = new HDCompanyPlanWorkItemView(getContext());
                plan.getInfo_list().get(i).setPlan_page_url(plan.getPage_url());
                workItem.setData(plan.getInfo_list().get(i));
                tabs.add(workItem);
            } else if (plan.getInfo_list().get(i).getNode_type() == 2) {
                HDCompanyPlanVoteItemView voteItem = new HDCompanyPlanVoteItemView(getContext());
                plan.getInfo_list().get(i).setPlan_page_url(plan.getPage_url());
                voteItem.setData(plan.getInfo_list().get(i));
                tabs.add(voteItem);
            }
        }
        // The title strip is shown only with two or more pages. The navigator and its adapter are
        // reattached each time so the strip reads the new count.
        if (tabs.size() > 1) {
            indicator.setVisibility(VISIBLE);
            indicator.setNavigator(navigator);
            navigator.setAdapter(navigatorAdapter);
        } else {
            indicator.setVisibility(GONE);
        }
    }

    /**
     * Builds the navigator and its indicator once, from the constructor; buildTabs attaches them
     * later. Adjust mode spreads the titles across the width, and the indicator width is the
     * screen width less 24dp on each side. bind makes pager scrolling move the indicator.
     */
    private void setupIndicator() {
        navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        pagerIndicator = new FixedBezierTrapezoidPagerIndicator(getContext());
        pagerIndicator.setColor(getResources().getColor(R.color.HD_white));
        pagerIndicator.setViewPagerWidth(ScreenUtils.getInstance().getScreenWidth(getContext()) - ScreenUtils.getInstance().dp2px(24) * 2);
        ViewPagerHelper.bind(indicator, contentPager);
    }

    /**
     * Shows the stage title when present and hides the limit row at zero or below. Otherwise it
     * shows the count in the largest unit that is at least one, truncated: 90000 seconds shows 1
     * day, 5400 shows 1 hour, 125 shows 2 minutes and 45 shows 45 seconds.
     */
    private void setDayLimitTip(long countDown) {
        if (plan == null) {
            return;
        }
        if (!TextUtils.isEmpty(plan.getStage_title())) {
            stageNameText.setVisibility(VISIBLE);
            stageNameText.setText(plan.getStage_title());
        } else {
            stageNameText.setVisibility(GONE);
        }
        if (countDown <= 0) {
            limitGroup.setVisibility(GONE);
            return;
        }
        limitGroup.setVisibility(VISIBLE);
        String countDownString;
        String text;
        if (countDown >= 24 * 60 * 60) {
            countDownString = String.valueOf(countDown / (24 * 60 * 60));
            text = "天后结束";
        } else if (countDown >= 60 * 60) {
            countDownString = String.valueOf(countDown / (60 * 60));
            text = "小时后结束";
        } else if (countDown >= 60) {
            countDownString = String.valueOf(countDown / (60));
            text = "分钟后结束";
        } else {
            countDownString = String.valueOf(countDown);
            text = "秒后结束";
        }
        limitText.setText(countDownString);
        limitUnitText.setText(text);
    }

    private void setTabs(CompanyStudyPlanBean plan) {
        // Tabs are cleared first, so pages from the previous plan are not kept.
        tabs.clear();
        if (plan.isPlanInProgress()) {
            buildTabs();
        } else {
            limitGroup.setVisibility(GONE);
            HDCompanyPlanReportView reportItem = new HDCompanyPlanReportView(getContext());
            reportItem.setData(plan);
            tabs.add(reportItem);
        }
        // Setting the adapter again makes the pager read the new tab list. The saved tab is
        // restored only when it exists: saved index 2 with a single report page leaves the pager
        // at its default item.
        contentPager.setAdapter(pagerAdapter);
        if (selectedTab < tabs.size()) {
            contentPager.setCurrentItem(selectedTab);
        }
    }

    /**
     * Pages are the tab views themselves: instantiateItem adds the view and returns it as the key,
     * isViewFromObject compares identity, and destroyItem removes it. Errors while adding or
     * removing are logged and swallowed.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            try {
                if (object instanceof View) {
                    container.removeView((View) object);
                }
            } catch (Exception e) {
                e.printStackTrace();
                EltaLixLog.logErrorFormat("HDCompanyHomePlanView", "destroyItem: e", e.getMessage());
            }
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            try {
                container.addView((View) tabs.get(position));
            } catch (Exception e) {
                e.printStackTrace();
                EltaLixLog.logErrorFormat("HDCompanyHomePlanView", "instantiateItem: e", e.getMessage());
            }
            return tabs.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    };

    /**
     * The countdown is started here when the view is attached with an in-progress plan, and by
     * setData when such a plan arrives while the view is attached; onDetachedFromWindow stops it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (plan != null && plan.isPlanInProgress()) {
            startCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EltaLixLog.logDebugFormat("HDCompanyHomePlanView", "onDetachedFromWindow() called");
        disposeCountdown();
    }

    public void setData(CompanyStudyPlanBean plan) {
        // Null input leaves the card unchanged.
        if (plan == null) {
            return;
        }
        this.plan = plan;
        innerTipText.setVisibility(plan.isOnlineInner() ? VISIBLE : GONE);
        nameText.setText(buildTitleSpan(plan));
        learnTogetherText.setText(plan.getFinish_str());
        avatarList.setAvatarListUrl(plan.getHead_img_list());
        planStatusIcon.setImageUrl(plan.getPlan_state_icon());
        statusText.setText(plan.getProcess_str());
        limitText.setVisibility(plan.isPlanInProgress() ? VISIBLE : GONE);
        // The strip starts hidden; buildTabs shows it again when there are two or more node pages.
        indicator.setVisibility(GONE);
        setTabs(plan);
        if (plan.isPlanInProgress() && isAttachedToWindow()) {
            startCountdown();
        }
        // The listener reads the plan field at click time, so it follows the latest plan given to
        // setData.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build(Uri.parse(HDCompanyHomePlanViewV2.this.plan.getPage_url()))
                        .navigation(getContext());
            }
        });
    }
}
