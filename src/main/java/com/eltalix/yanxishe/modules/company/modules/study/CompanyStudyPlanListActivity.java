/*
 * Shows study plan tasks in tabs, one per plan state, under a full-screen header image. initView
 * makes the toolbar the action bar with a back icon and a white default title over a transparent
 * background. It also sets the tab colours, makes the status bar transparent and pushes the
 * toolbar below it. initData then requests the plan states. On success the header title and both
 * images come from the response, and setupTabs builds one HDCompanyStudyPlanListFragment per state
 * carrying that state's index. On failure a toast is shown.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.modules.company.entity.CompanyStudyPlanTabsBean;
import com.eltalix.yanxishe.modules.company.modules.study.fragment.HDCompanyStudyPlanListFragment;
import com.eltalix.yanxishe.modules.widget.CommonTabProvider;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.ArrayList;

import app.company.api.CompanyApiService;

import callback.HttpCallback;

import app.common.CollectionUtils;
import app.common.ScreenUtils3;

/**
 * 功能描述: 共学任务列表
 */
@Route(path = CompanyStudyPlanListActivity.ROUTER_PATH)
public class CompanyStudyPlanListActivity extends AbsBaseActivity {

    /**
     * The router opens this screen by this path.
     */
    public static final String ROUTER_PATH = "/business/all_mutual_list";

    private BaseFragmentViewPagerAdapter pagerAdapter;

    private WebImageView topBgImage;
    private WebImageView titleImage;
    private ConstraintLayout contentLayout;

    private TextView toolbarTitle;

    private ArrayList<AbsBaseFragment> fragments = new ArrayList<>();

    private SmartTabLayout tabLayout;
    private ViewPagerFixed viewPager;



    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_study_plan_list);
    }

    @Override
    protected boolean isNotSaveFragmentState() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadPlanTabs();
    }

    private void loadPlanTabs() {
        CompanyApiService mCompanyApiService = HttpRestManager.getInstance().createService(CompanyApiService.class);
        HttpResultMerger.subscribeWithCallback(mCompanyApiService.getStudyPlanStates()
                , new HttpCallback<CompanyStudyPlanTabsBean>() {
                    @Override
                    public void onSuccess(int code, CompanyStudyPlanTabsBean data) {
                        // The header title and images are applied before the tabs are built from
                        // the same response.
                        toolbarTitle.setText(data.getHead_title());
                        topBgImage.setImageUrl(data.getHead_bk_img());
                        titleImage.setImageUrl(data.getHead_img());
                        setupTabs(data);
                    }

                    @Override
                    public void onFail(int code, Throwable e) {
                        // The toast is the only failure feedback. The toolbar keeps the default
                        // title set in initView, and no tabs are built.
                        Toast.makeText(CompanyStudyPlanListActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }.bindLifeCycle(this));
    }


    private void setupStatusBar() {
        // Full-screen mode with a transparent status bar lets the header image draw beneath the
        // status bar. The toolbar is then moved down by the status bar height so its icon and
        // title sit below it; for example, a 72px status bar gives a 72px top margin.
        StatusBarKt.setFullScreen(this, true);
        StatusBarHelper.setStatusBarColor2(this, Color.TRANSPARENT, 0);
        StatusBarHelper.setStatusBarStyle(this, StatusBarHelper.getStatusBarType(this));
        int statusBarHeight = ScreenUtils3.getStatusBarHeight();

        Toolbar toolbar = getActionBarToolbar();
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        // The margin is applied only when the toolbar's layout params support margins. Otherwise
        // the same params are set back unchanged.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = statusBarHeight;
        }
        toolbar.setLayoutParams(lp);

    }

    private void setupTabs(CompanyStudyPlanTabsBean data) {
        // Returns early on a null response or an empty state list, leaving the pager without an
        // adapter.
        if (data == null || CollectionUtils.isEmpty(data.getState_list())) {
            return;
        }
        for (int i = 0; i < data.getState_list().size(); i++) {
            HDCompanyStudyPlanListFragment fragment = new HDCompanyStudyPlanListFragment();
            fragment.setTitle(data.getState_list().get(i).getState_title());
            Bundle courseListBundle = new Bundle();
            // Each fragment receives its state's integer index under arg_state_index. The state
            // title is used only as the tab title.
            courseListBundle.putInt("arg_state_index", data.getState_list().get(i).getState_index());
            fragment.setArguments(courseListBundle);
            fragments.add(fragment);
        }
        pagerAdapter = new BaseFragmentViewPagerAdapter(this.getSupportFragmentManager(), 1, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The off-screen limit equals the tab count, so every page is kept once created. With 3
        // states, a limit of 3 keeps all three fragments alive while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initView() {
        // Toolbar相关
        Toolbar toolbar = getActionBarToolbar();
        //将toolbar与ActionBar关联
        setSupportActionBar(toolbar);
        //获取ActionBar
        ActionBar actionBar = getSupportActionBar();
        // Enables the up affordance. The navigation icon and click listener set below give it its
        // look and make it call onBackPressed.
        actionBar.setDisplayHomeAsUpEnabled(true);
        //为左上角图标的左边添加一个返回的图标
        toolbar.setNavigationIcon(R.mipmap.ic_company_back_white);
        //隐藏原Title
        toolbar.setTitle("");
        findViewById(R.id.view_toolbar_bottom_line).setVisibility(View.GONE);
        toolbarTitle = findViewById(R.id.toolbar_title);
        // The default title stays until loadPlanTabs replaces it with the response's head_title.
        toolbarTitle.setText("共学任务");
        toolbarTitle.setTextColor(Color.WHITE);
        // A transparent toolbar lets the header background image show through behind the title.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        //点击左上角图标的事件
        toolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });
        topBgImage = findViewById(R.id.iv_top_bg);
        titleImage = findViewById(R.id.iv_txt_img);
        contentLayout = findViewById(R.id.cl_content);

        tabLayout = findViewById(R.id.st_study_Plan);
        viewPager = findViewById(R.id.vp_study_plan);
        CommonTabProvider provider = new CommonTabProvider(mContext, viewPager, tabLayout);
        // Two grey shades replace the provider's default tab text colours.
        provider.setColors(getResources().getColor(R.color.HD_grey01), getResources().getColor(R.color.HD_grey03));
        // Set before setupTabs attaches the pager, so SmartTabLayout uses this provider when it
        // creates the tabs.
        tabLayout.setCustomTabView(provider);
        // Runs last in initView because it changes the top margin of the toolbar configured above.
        setupStatusBar();

    }

    @Override
    protected void bindListener() {

    }



}
