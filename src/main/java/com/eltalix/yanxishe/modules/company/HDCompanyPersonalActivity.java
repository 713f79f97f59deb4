/*
 * Shows a user's home page inside a collapsing app bar: a background image, the user's name,
 * department and company, three study figures, and two tab pages in a pager. initView finds the
 * views, applies the number font, pushes the toolbar and info block below the status bar, and
 * computes the collapse threshold. initData requests the page data for targetUserId. On success
 * the response fills the header and figures and supplies the tab titles, and the pager then opens
 * on pageIndex. While the app bar scrolls, the offset listener fades the toolbar and status bar
 * from transparent to white and switches the icon colors.
 */
package com.eltalix.yanxishe.modules.company;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.company.entity.net.HDCompanyPersonalNetData;
import com.eltalix.yanxishe.modules.company.listener.CompanyAppBarStateListener;
import com.eltalix.yanxishe.tools.ColorUtils;
import com.eltalix.yanxishe.tools.MathUtils;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.company.api.CompanyApiService;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import account.AccountManager;
import callback.HttpCallback;

import java.util.ArrayList;

/**
 * 企业用户个人主页
 */
@Route(path = HDCompanyPersonalActivity.ROUTER_PATH)
public class HDCompanyPersonalActivity extends AbsBaseActivity {
    /**
     * The user whose page is shown; it goes to the request and to both tab fragments.
     */
    @Autowired(name = KEY_TARGET_USER_ID)
    String targetUserId;
    /**
     * Tab selected once the pager is built; a value of the tab count or more is ignored.
     */
    @Autowired(name = KEY_PAGE_INDEX)
    int pageIndex;

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private WebImageView topImage;
    private View userBasicInfoView;
    private RoundWebImageView avatarImage;//头像
    private TextView nameText;//姓名
    private TextView departmentText;//所在部门
    private TextView companyText;//所属公司
    private TextView learnTimeText;//学习时长
    private TextView learnPlanText;//学习计划
    private TextView learnRankText;//学习排名
    private TextView learnTimeHintText;
    private TextView learnPlanHintText;
    private TextView learnRankHintText;
    private ViewPagerFixed viewPager;
    private SmartTabLayout tabLayout;

    private ArrayList<AbsBaseFragment> fragments;
    private BaseFragmentViewPagerAdapter pagerAdapter;
    private Typeface typeface;
    /**
     * Scroll offset in pixels at which the header counts as fully collapsed; it is the divisor in
     * onOffsetUpdated, so it is computed in initView.
     */
    private int collapseThreshold;//折叠的临界值

    public static final String KEY_TARGET_USER_ID = "target_user_id";
    public static final String ROUTER_PATH = "/business/home_page";
    public static final String KEY_PAGE_INDEX = "page_index";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_personal);
        // Makes the status bar transparent and full screen so the header image draws behind it;
        // initView adds a top margin to offset the overlap.
        setupStatusBar();
    }

    private void setStatusBarDark(boolean dark) {
        StatusBarKt.setStatusBarMode(this, dark ? StatusBarMode.DARK : StatusBarMode.LIGHT);
    }

    private void loadPersonalData() {
        // Sends the current account's uid with targetUserId; the callback is bound to this
        // activity through bindLifeCycle.
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(CompanyApiService.class)
                .getUserHome(AccountManager.getInstance().getUid2(), targetUserId), new HttpCallback<HDCompanyPersonalNetData>() {
            @Override
            public void onSuccess(int tag, HDCompanyPersonalNetData hdCompanyPersonalNetData) {
                bindUserInfo(hdCompanyPersonalNetData);
                // Tabs are built from the same response even when bindUserInfo returned early
                // because user info was missing.
                setupFragments(hdCompanyPersonalNetData.getTab_title());
            }

            @Override
            public void onFail(int tag, Throwable t) {

            }
        }.bindLifeCycle(this));
    }

    /**
     * Always builds exactly two pages, with fallback titles: null or [] gives both defaults, ["A"]
     * gives "A" and "我的作业", and ["A","B","C"] gives "A" and "B".
     */
    private void setupFragments(ArrayList<String> tabTitles) {
        fragments = new ArrayList<>();

        AbsBaseFragment learnHistoryFragment = HDCompanyLearnHistoryFragment.newInstance(targetUserId);
        if (CollectionUtils.isEmpty(tabTitles)) {
            learnHistoryFragment.setTitle("我的学习");
        } else {
            learnHistoryFragment.setTitle(tabTitles.get(0));
        }

        AbsBaseFragment taskFragment = HDCompanyTaskFragment.newInstance(targetUserId);
        // Non-empty and not of size 1 means at least two titles, so index 1 exists.
        if (!CollectionUtils.isEmpty(tabTitles) && tabTitles.size() !=1) {
            taskFragment.setTitle(tabTitles.get(1));
        } else {
            taskFragment.setTitle("我的作业");
        }

        fragments.add(learnHistoryFragment);
        fragments.add(taskFragment);

        setupViewPager();
    }

    private void setupViewPager() {
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The tab strip reads its titles from the pager's adapter, so the adapter must be set
        // first.
        tabLayout.setViewPager(viewPager);
        if (fragments != null && pageIndex < fragments.size()){
            viewPager.setCurrentItem(pageIndex);
        }
    }

    private void setupStatusBar() {
        StatusBarKt.setFullScreen(this, true);
        // Color 0 is fully transparent.
        StatusBarHelper.setStatusBarColor2(this, 0, 0);
    }

    private void bindUserInfo(HDCompanyPersonalNetData data) {
        // With no user info the header and figures keep their layout values.
        if (data == null || data.getUser_info() == null) {
            return;
        }
        //头部
        collapsingToolbarLayout.setTitle(data.getUser_info().getName());
        // This color is used once the toolbar collapses onto the white background.
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.HD_black));
        topImage.setImageUrl(data.getBackground());
        //基本信息
        nameText.setText(data.getUser_info().getName());
        avatarImage.setImageUrl(data.getUser_info().getHead_img());
        departmentText.setText(data.getUser_info().getDepartment());
        companyText.setText(data.getUser_info().getCompany_name());
        //学习概况
        learnTimeText.setText(TextUtils.isEmpty(data.getStudy_duration()) ? "-" : data.getStudy_duration());
        learnTimeHintText.setText(data.getStudy_title());
        learnPlanText.setText(TextUtils.isEmpty(data.getPlan_num()) ? "-" : data.getPlan_num());
        learnPlanHintText.setText(data.getPlan_title());
        learnRankText.setText(TextUtils.isEmpty(data.getPlan_rank()) ? "-" : data.getPlan_rank());
        learnRankHintText.setText(data.getRank_title());
    }

    @Override
    protected void bindListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new CompanyAppBarStateListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

            }

            @Override
            public void onOffsetUpdated(AppBarLayout appBarLayout, int offset) {
                // With no scroll range there is nothing to fade.
                if (appBarLayout.getTotalScrollRange() <= 0){
                    return;
                }

                // Example: with a threshold of 450 and an offset of -225, the ratio 0.5 goes
                // through formatRatio and is used as the alpha of the white color.
                if (Math.abs(offset) < collapseThreshold) {
                    // The white icon is set again on each update, so scrolling back up restores
                    // it.
                    toolbar.setNavigationIcon(R.mipmap.ic_company_back_white);

                    float alphaPercent = (float) MathUtils.formatRatio(1.0f * Math.abs(offset) / collapseThreshold);
                    int targetColor = ColorUtils.withAlpha(getResources().getColor(R.color.HD_white), alphaPercent);

                    toolbar.setBackgroundColor(targetColor);
                    getWindow().setStatusBarColor(targetColor);
                    // Below 0.5 the status bar uses light icons over the image; from 0.5 up it
                    // uses dark icons over the whitening bar.
                    setStatusBarDark(alphaPercent < 0.5 ? false : true);
                    // Past 0.8 the dark back icon replaces the white one, but only when HD_white
                    // resolves to opaque white.
                    if (alphaPercent > 0.8 && getResources().getColor(R.color.HD_white) == 0xffffffff) {
                        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
                    }
                } else {
                    // At or beyond the threshold the toolbar and status bar are solid HD_white.
                    toolbar.setBackgroundColor(getResources().getColor(R.color.HD_white));
                    StatusBarHelper.setStatusBarColor2(HDCompanyPersonalActivity.this, getResources().getColor(R.color.HD_white), 0);
                    if (getResources().getColor(R.color.HD_white) == 0xffffffff) {
                        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
                    }
                    setStatusBarDark(true);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadPersonalData();
    }

    @Override
    protected void initView() {
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        appBarLayout = findViewById(R.id.appbarlayout);
        toolbar = findViewById(R.id.toolbar);
        // The white icon fits the uncollapsed state over the image.
        toolbar.setNavigationIcon(R.mipmap.ic_company_back_white);
        topImage = findViewById(R.id.img_topic);
        userBasicInfoView = findViewById(R.id.include_user_basic_info);
        tabLayout = findViewById(R.id.sl_tab);
        viewPager = findViewById(R.id.vp_page);
        avatarImage = findViewById(R.id.webimg_anchor_avatar);
        nameText = findViewById(R.id.tv_name_user);
        departmentText = findViewById(R.id.tv_name_department);
        companyText = findViewById(R.id.tv_name_company);
        learnTimeText = findViewById(R.id.tv_learn_time);
        learnPlanText = findViewById(R.id.tv_learn_plan);
        learnRankText = findViewById(R.id.tv_learn_rank);
        learnTimeHintText = findViewById(R.id.tv_learn_time_hint);
        learnPlanHintText = findViewById(R.id.tv_learn_plan_hint);
        learnRankHintText = findViewById(R.id.tv_learn_rank_hint);

        // The condensed font is applied only to the three number fields.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");
        learnTimeText.setTypeface(typeface);
        learnPlanText.setTypeface(typeface);
        learnRankText.setTypeface(typeface);

        // The status bar height becomes the top margin of the toolbar and the info block, so
        // neither sits under the transparent status bar.
        int status = ScreenUtils3.getStatusBarHeight();

        ViewGroup.LayoutParams toolbarLayoutParams = toolbar.getLayoutParams();
        if (toolbarLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) toolbarLayoutParams).topMargin = status;
        }
        // The params are set back even when they are not margin params.
        toolbar.setLayoutParams(toolbarLayoutParams);

        ViewGroup.LayoutParams userBasicInfoViewLayoutParams = userBasicInfoView.getLayoutParams();
        if (userBasicInfoViewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) userBasicInfoViewLayoutParams).topMargin = status;
        }
        userBasicInfoView.setLayoutParams(userBasicInfoViewLayoutParams);

        // At 3 pixels per dp, 250dp is 750px, which gives a threshold of 450.
        collapseThreshold = (int) (ScreenUtils.getInstance().dp2px(250.0f) * 0.6f);//250dp 转换为 px 后取 60%
    }

    @Override
    public String getRouterPath() {
        // Returns the same path the @Route annotation registers.
        return ROUTER_PATH;
    }
}
