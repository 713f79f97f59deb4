/*
 * Shows one study plan: route parameters select the plan, one request fills a collapsible header
 * (title, background image, rank panel, optional progress list) and builds one pager fragment per
 * sub-package under a tab strip. The header's colours follow the app bar's scroll offset, and the
 * pager position is tracked so that a later refresh can reach the visible page. When some code
 * calls setCurrentCourseId, the next onResume fetches the plan again, updates only the header, and
 * tells the current sub-package fragment to reload. Sub-package fragments are built only by the
 * first load.
 */
package com.eltalix.yanxishe.modules.company;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DisplayUtils;
import com.eltalix.astonmartin.StatusBarUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import callback.NetCallback;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.company.api.CompanyApi;
import com.eltalix.yanxishe.modules.company.entity.bean.CoursePackageData;
import com.eltalix.yanxishe.modules.company.entity.net.StudyPlanNetData;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyLearnRankView;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyPlanProgressListView;
import com.eltalix.yanxishe.modules.course.content.seriesandpass.AppBarStateListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看学习计划
 */
@Route(path = CompanyStudyPlanActivity.ROUTER_PATH)
public class CompanyStudyPlanActivity extends AbsBaseActivity implements View.OnClickListener {

    // 路由参数
    public static final String ROUTER_PATH = "/business/studyplan";
    public static final String KEY_SEMESTER_ID = "semester_id";
    public static final String KEY_SKU_MODE = "sku_mode";
    public static final String KEY_PLAN_ID = "plan_id";
    public static final String KEY_CLASS_ID = "class_id";
    /**
     * Route parameters are matched by name through ARouter's Autowired injection and are sent
     * unchanged in every study plan request.
     */
    @Autowired(name = KEY_SEMESTER_ID)
    int semesterId;
    @Autowired(name = KEY_SKU_MODE)
    String skuMode;
    @Autowired(name = KEY_PLAN_ID)
    int planId;
    @Autowired(name = KEY_CLASS_ID)
    int classId;
    public static final String KEY_PLAN_MODE = "plan_mode";
    /**
     * Keeps -1 unless a value is injected; bindPlanInfo also copies this value into each response.
     */
    @Autowired(name = KEY_PLAN_MODE)
    int planMode =-1;

    //控件相关
    private AppBarLayout appBar;
    private ImageView bgImage;
    private ImageView backButton;
    private TextView titleView;
    private Toolbar toolbar;
    private TextView guideView;
    private RelativeLayout titleBar;
    private HDCompanyLearnRankView learnRankView;
    private HDCompanyPlanProgressListView progressListView;
    private Group progressGroup;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private View borderLine;

    //数据相关
    private int statusBarHeight;
    /**
     * The header scroll distance at which the title bar switches to its collapsed, white style.
     */
    private int collapseOffset;
    private String guideUrl;
    private CompanyApi companyApi;
    private BaseFragmentViewPagerAdapter pagerAdapter;
    private Typeface typeface;
    /**
     * Backs the pager adapter, so fragments added here become pages once the adapter is notified
     * or set.
     */
    private List<AbsBaseFragment> fragments = new ArrayList<>();

    //其它
    private int currentTabIndex;
    /**
     * A non-empty value marks a pending refresh for the next onResume; refreshPlan clears it.
     */
    private String currentCourseId;

    @Override
    protected int getSceneTag() {
        return 185820;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_study_plan);
        if (Build.VERSION.SDK_INT >= 21) {
        }
    }

    @Override
    protected void initView() {
        appBar =findViewById(R.id.abl_company_self);
        bgImage = findViewById(R.id.iv_company_bg);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_page_title);
        titleBar = findViewById(R.id.rl_page_title);
        toolbar = findViewById(R.id.toolbar_study_plan);
        guideView = findViewById(R.id.tv_study_guide);
        tabLayout = findViewById(R.id.stb_study_plan);
        viewPager = findViewById(R.id.vp_study_plan);
        borderLine = findViewById(R.id.view_border_line);
        learnRankView=findViewById(R.id.cv_learn_perform);
        progressListView=findViewById(R.id.cv_plan_progress_list);
        progressGroup=findViewById(R.id.gp_plan_progress);
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        companyApi = ServiceFactory.getInstance().create(CompanyApi.class);
        statusBarHeight = StatusBarUtils.getStatusBarHeight();
        // The first value is a dimension resource in pixels and the second converts 44 dp to
        // pixels; for example, 164 px minus 88 px gives 76.
        collapseOffset=(int) getResources().getDimension(R.dimen.dp_82)-DisplayUtils.getInstance().dp2px(44.0F);
        // The adapter wraps the fragments list itself, which is empty until showSubPackages fills
        // it.
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        typeface=Typeface.createFromAsset(mContext.getAssets(),"fonts/DINCondensedC-2.ttf");
    }

    @Override
    protected void bindData() {
        super.bindData();
        loadPlan();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(this);
        guideView.setOnClickListener(this);
        appBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only a fully collapsed bar gives the tab strip a white background; expanded and
                // in-between states both use grey04.
                if (state == State.EXPANDED) {
                    tabLayout.setBackgroundResource(R.color.grey04);
                } else if (state == State.COLLAPSED) {
                    tabLayout.setBackgroundResource(R.color.white);
                } else {
                    tabLayout.setBackgroundResource(R.color.grey04);
                }
            }

            @Override
            public void onVerticalOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is negative while collapsing, hence abs; with collapseOffset at 76,
                // any offset of 75 px or more gives the white bar with dark text and a dark back
                // icon, and less gives a transparent bar with white text.
                if(Math.abs(verticalOffset) >= (collapseOffset-1)){
                    //title显示
                    titleBar.setBackgroundResource(R.color.white);
                    titleView.setTextColor(getResources().getColor(R.color.grey01));
                    guideView.setTextColor(getResources().getColor(R.color.orange01));

                    backButton.setImageResource(R.mipmap.ic_back_normal);
                    if (Build.VERSION.SDK_INT >= 21) {
                    }
                } else{
                    titleBar.setBackgroundResource(R.color.transparent);
                    titleView.setTextColor(getResources().getColor(R.color.white));
                    guideView.setTextColor(getResources().getColor(R.color.white));

                    backButton.setImageResource(R.mipmap.ic_back_white);
                    if (Build.VERSION.SDK_INT >= 21) {
                    }
                }
            }
        });
        // Listens through the tab strip, which forwards the pager's page changes once setViewPager
        // has linked them.
        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentTabIndex=position;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null or empty means no refresh was requested, so the first resume after creation does
        // not repeat the load from bindData.
        if(!TextUtils.isEmpty(currentCourseId)){
            refreshPlan();
        }
    }

    /**
     * Arms the refresh that the next onResume performs.
     */
    public void setCurrentCourseId(String currentCourseId) {
        this.currentCourseId = currentCourseId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_study_guide:
                // Does nothing until a plan response has supplied a guide URL.
                if (!TextUtils.isEmpty(guideUrl)) {
                    ARouter.getInstance().build(Uri.parse(guideUrl)).navigation(mContext);
                }
                break;
            default:
        }
    }

    /**
     * Creates one CompanyStudyPlanFragment per sub-package, with the route parameters, the
     * package's id and names, and the plan's bottom image; a null or empty list adds no pages.
     */
    private void showSubPackages(StudyPlanNetData planData){
        if(planData==null){
            return;
        }

        List<CoursePackageData> subPackages=planData.getSub_package_list();
        if(!CollectionUtils.isEmpty(subPackages)){
            // With a single sub-package the tab strip and its border are hidden, and the fragment
            // is told through show_tab_layout that no tabs are shown.
            if(subPackages.size()==1){
                CoursePackageData item=subPackages.get(0);

                tabLayout.setVisibility(View.GONE);
                borderLine.setVisibility(View.GONE);

                CompanyStudyPlanFragment planFragment=new CompanyStudyPlanFragment();
                Bundle arguments = new Bundle();
                arguments.putString("sku_mode",skuMode);

                arguments.putString("page_id",getRouterPath());

                arguments.putString("view_tab",skuMode);

                arguments.putInt("plan_id",planId);
                arguments.putInt("sub_package_id",item.getSub_package_id());
                arguments.putInt("class_id",classId);
                arguments.putString("sub_package_name",item.getPackage_name());
                // package_name is stored as sub_package_name and sub_package_name as
                // sub_package_desc; the fragment reads them under these keys.
                arguments.putString("sub_package_desc",item.getSub_package_name());
                arguments.putString("bottom_img_url",planData.getBottom_img_url());
                arguments.putInt("show_tab_semesterid",semesterId);
                arguments.putBoolean("show_tab_layout",false);

                planFragment.setArguments(arguments);
                planFragment.setTitle(item.getPackage_name());
                fragments.add(planFragment);
                pagerAdapter.notifyDataSetChanged();

            }else{
                // With two or more sub-packages the tab strip is shown and each page is titled
                // with its package name.
                tabLayout.setVisibility(View.VISIBLE);
                borderLine.setVisibility(View.VISIBLE);
                for (int i = 0; i < subPackages.size(); i++) {
                    CoursePackageData item=subPackages.get(i);
                    CompanyStudyPlanFragment planFragment=new CompanyStudyPlanFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("sku_mode",skuMode);

                    arguments.putString("page_id",getRouterPath());

                    arguments.putString("view_tab",skuMode);

                    arguments.putInt("plan_id",planId);
                    arguments.putInt("sub_package_id",item.getSub_package_id());
                    arguments.putInt("class_id",classId);
                    arguments.putString("sub_package_name",item.getPackage_name());
                    arguments.putString("sub_package_desc",item.getSub_package_name());
                    arguments.putString("bottom_img_url",planData.getBottom_img_url());
                    arguments.putInt("show_tab_semesterid",semesterId);
                    arguments.putBoolean("show_tab_layout",true);

                    planFragment.setArguments(arguments);
                    planFragment.setTitle(item.getPackage_name());
                    fragments.add(planFragment);
                }
            }
            viewPager.setAdapter(pagerAdapter);
            // The limit equals the page count, so every sub-package fragment is kept alive while
            // off screen and stays reachable through the fragments list.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setViewPager(viewPager);

        }

    }

    /**
     * Fills only the header views; it is safe to run again on refresh because it sets views rather
     * than adding to them.
     */
    private void bindPlanInfo(StudyPlanNetData planData){
        if(planData==null){
            return;
        }
        // Writes the route's plan mode into the response before the rank view receives it.
        planData.setPlan_mode(planMode);
        //title
        titleView.setText(TextUtils.isEmpty(planData.getStudy_plan_title()) ? "" : planData.getStudy_plan_title());
        //课程导学
        guideUrl = planData.getGuide_plan_page_url();
        //TOP背景图
        ImageLoader.loadImage(mContext, planData.getTop_img_url(), bgImage, R.color.grey04);
        //用户排名区域
        learnRankView.setPersonalLearnPerform(planData);

    }
    
    /**
     * Order matters: bindPlanInfo runs first, so the plan mode from the route is already set in
     * the data when the progress list and sub-packages read it.
     */
    private void bindPlanAll(StudyPlanNetData planData){
        bindPlanInfo(planData);
        showProgressList(planData);
        showSubPackages(planData);
    }

    /**
     * The progress group is shown only for a learn-together plan that has a non-empty process
     * list; every other case hides it.
     */
    private void showProgressList(StudyPlanNetData planData){
        if(planData==null||!planData.isLearnTogetherPlan()){
            progressGroup.setVisibility(View.GONE);
            return;
        }
        if(planData.getPlan_process_list()!=null&&planData.getPlan_process_list().size()!=0) {
            progressGroup.setVisibility(View.VISIBLE);
            progressListView.setDataList(planData.getPlan_process_list());
        }else{
            progressGroup.setVisibility(View.GONE);
        }
    }
    
    /**
     * Used once from bindData; its callback builds the whole page, including the pager fragments.
     */
    private void loadPlan() {
        RequestExecutor.execute(companyApi.getStudyPlan(skuMode,semesterId,planId,planMode,classId), new PlanLoadCallback().bindLifeCycle(this));
    }

    private void refreshPlan() {
        // Cleared before the request so that later resumes do not refresh again unless
        // setCurrentCourseId is called.
        currentCourseId="";
        RequestExecutor.execute(companyApi.getStudyPlan(skuMode,semesterId,planId,planMode,classId), new PlanRefreshCallback().bindLifeCycle(this));
    }

    /**
     * A failed first load leaves the views as initialised; success binds the whole page.
     */
    private class PlanLoadCallback extends NetCallback<StudyPlanNetData> {
        @Override
        public void onFail(int code, Throwable t) {

        }
        @Override
        public void onSuccess(int code, StudyPlanNetData data) {
            onPlanLoaded(code, data);
        }
        public void onPlanLoaded(int code, StudyPlanNetData rspData) {
            bindPlanAll(rspData);
        }
    }

    /**
     * The refresh response never rebuilds the sub-package fragments, so the pager keeps its pages
     * and position.
     */
    private class PlanRefreshCallback extends NetCallback<StudyPlanNetData> {
        @Override
        public void onFail(int code, Throwable t) {

        }
        @Override
        public void onSuccess(int code, StudyPlanNetData data) {
            onRefreshed(code, data);
        }
        public void onRefreshed(int code, StudyPlanNetData rspData) {
            bindPlanInfo(rspData);
            // The index check covers a refresh that arrives before any pages exist, when fragments
            // is still empty.
            if(CollectionUtils.isValidIndex(fragments,currentTabIndex)) {
                AbsBaseFragment fragment = fragments.get(currentTabIndex);
                if (fragment instanceof CompanyStudyPlanFragment) {
                    ((CompanyStudyPlanFragment) fragment).loadData();
                }
            }
        }
    }

}
