/*
 * Shows a company study plan reached by route: fields get their values from Intent extras, and the
 * plan is then fetched with them. A first response fills the header (title, guide url, background,
 * rank view), the progress group and one pager fragment per sub-package. Later responses refresh
 * only the header and the selected fragment. setCurrentCourseId marks the plan for reload, and the
 * next onResume runs that reload and then clears the mark. The app bar's scroll offset switches
 * the title bar between a transparent and a white style, and its collapse state recolours the
 * tabs.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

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
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.StatusBarUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.callback.SimpleCallback;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.api.CompanyStudyApi;
import com.eltalix.yanxishe.modules.company.entity.bean.CoursePackageData;
import com.eltalix.yanxishe.modules.company.entity.net.StudyPlanNetData;
import com.eltalix.yanxishe.modules.company.listener.CompanyAppBarStateListener;
import com.eltalix.yanxishe.modules.company.modules.study.fragment.CompanyStudyPlanFragment;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyLearnRankView;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyPlanProgressListView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 企业版学习计划 Activity
 */

@Route(path = CompanyStudyPlanActivity.ROUTER_PATH)
public class CompanyStudyPlanActivity extends AbsBaseActivity implements View.OnClickListener {
    public static final String ROUTER_PATH = "/business/studyplan";
    /**
     * These key strings must match the names read during injection and those the caller puts in
     * the route; changing one breaks that hand-off.
     */
    public static final String KEY_SEMESTER_ID = "semester_id";
    public static final String KEY_SKU_MODE = "sku_mode";
    public static final String KEY_PLAN_ID = "plan_id";
    public static final String KEY_PLAN_MODE = "plan_mode";
    public static final String KEY_CLASS_ID = "class_id";

    @Autowired(name = KEY_SEMESTER_ID)
    int semesterId;
    @Autowired(name = KEY_SKU_MODE)
    String skuMode;
    @Autowired(name = KEY_PLAN_ID)
    int planId;
    @Autowired(name = KEY_CLASS_ID)
    int classId;
    /**
     * -1 survives when the route has no plan_mode, because injection keeps the current value as
     * default; it is sent to the API and written back into every response.
     */
    @Autowired(name = KEY_PLAN_MODE)
    int planMode = -1;

    private CompanyStudyApi planService;

    private BaseFragmentViewPagerAdapter pagerAdapter;
    /**
     * Shared with pagerAdapter, which was built on this same list, so fragments added here become
     * pages; showSubPackages only appends, and reloads keep the existing fragments.
     */
    private List<AbsBaseFragment> fragments = new ArrayList<>();

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private View borderLineView;
    private AppBarLayout appBarLayout;
    private ImageView backgroundImage;
    private ImageView backImage;
    private TextView titleText, studyGuideText;
    private Toolbar toolbar;
    private RelativeLayout titleBarLayout;

    private HDCompanyLearnRankView learnRankView;
    private HDCompanyPlanProgressListView planProgressList;

    private Group progressGroup;
    private String guidePageUrl;

    private Typeface dinTypeface;

    /**
     * 标题栏切换为白色背景的滚动偏移阈值
     */
    private int scrollDistance;

    /**
     * 状态栏高度
     */
    private int statusBarHeight;

    /**
     * 跟踪 记录当前选中的 Tab 索引
     */
    private int currentTabIndex;

    /**
     * 当前所在的课程
     */
    private String currentCourseId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_study_plan);
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    protected void initView() {
        appBarLayout = findViewById(R.id.abl_company_self);
        backgroundImage = findViewById(R.id.iv_company_bg);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_page_title);
        titleBarLayout = findViewById(R.id.rl_page_title);
        toolbar = findViewById(R.id.toolbar_study_plan);
        studyGuideText = findViewById(R.id.tv_study_guide);
        tabLayout = findViewById(R.id.stb_study_plan);
        viewPager = findViewById(R.id.vp_study_plan);
        borderLineView = findViewById(R.id.view_border_line);
        learnRankView = findViewById(R.id.cv_learn_perform);
        planProgressList = findViewById(R.id.cv_plan_progress_list);
        progressGroup = findViewById(R.id.gp_plan_progress);

    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        // Must be set before bindData, since loadPlanData uses it.
        planService = ServiceLocator.getInstance().createService(CompanyStudyApi.class);

        statusBarHeight = StatusBarUtils.getStatusBarHeight();
        // Threshold in px is the dp_82 dimension minus 44dp in px; e.g. if dp_82 resolves to 246px
        // and 44dp to 132px, the title bar turns white after 114px of scroll.
        scrollDistance = (int) getResources().getDimension(R.dimen.dp_82) - DensityHelper.getInstance().dpToPx(44.0F);

        // The adapter holds the shared fragments list, so later appends only need a notify or a
        // new setAdapter to show.
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        // createFromAsset throws if the font asset is absent, so that file must ship in assets.
        dinTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
    }

    @Override
    protected void bindData() {
        super.bindData();

        // First load; its callback builds the fragments, which reloads never rebuild.
        loadPlanData();
    }

    @Override
    protected void bindListener() {
        backImage.setOnClickListener(this);
        studyGuideText.setOnClickListener(this);

        appBarLayout.addOnOffsetChangedListener(new CompanyAppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the fully collapsed state gets a white tab background; expanded and
                // intermediate states both use grey04.
                if (state == State.EXPANDED) {
                    // 展开状态
                    tabLayout.setBackgroundResource(R.color.grey04);
                } else if (state == State.COLLAPSED) {
                    // 折叠状态
                    tabLayout.setBackgroundResource(R.color.white);
                } else {
                    // 中间状态
                    tabLayout.setBackgroundResource(R.color.grey04);
                }
            }

            @Override
            public void onScrollOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset grows more negative as the bar collapses; abs with threshold minus 1
                // switches one pixel early, e.g. threshold 114 switches at offset -113.
                if (Math.abs(offset) >= scrollDistance - 1) {
                    // Collapsed style: white bar, dark title, orange guide text, dark back icon so
                    // they stay visible on white.
                    titleBarLayout.setBackgroundResource(R.color.white);
                    titleText.setTextColor(getResources().getColor(R.color.grey01));
                    studyGuideText.setTextColor(getResources().getColor(R.color.orange01));
                    backImage.setImageResource(R.mipmap.ic_back_normal);
                    int sdkInt = Build.VERSION.SDK_INT;
                } else {
                    // Expanded style: transparent bar over the background image with white text
                    // and a white back icon.
                    titleBarLayout.setBackgroundResource(R.color.transparent);
                    titleText.setTextColor(getResources().getColor(R.color.white));
                    studyGuideText.setTextColor(getResources().getColor(R.color.white));
                    backImage.setImageResource(R.mipmap.template_ic_back_white);
                    int sdkInt = Build.VERSION.SDK_INT;
                }
            }
        });

        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Stored so that a reload can refresh the page the user is on.
                currentTabIndex = position;
            }
        });
    }

    @Override
    protected int getSceneTag() {
        return 185820;
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        // The reload runs only after setCurrentCourseId has set a non-empty id, not on every
        // resume.
        if (!TextUtils.isEmpty(currentCourseId)) {
            reloadPlanData();
        }
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    public void onClick(View v) {
        // A guide tap does nothing while guidePageUrl is empty, e.g. before the plan loads or when
        // the response has no guide url.
        int viewId = v.getId();
        if (viewId == R.id.img_back) {
            this.finish();
        } else if (viewId == R.id.tv_study_guide && !TextUtils.isEmpty(guidePageUrl)) {
            Uri uri = Uri.parse(guidePageUrl);
            ARouter.getInstance().build(uri).navigation(mContext);
        }
    }

    /**
     * Builds the pager once from the response: null data or an empty sub-package list changes
     * nothing; one sub-package hides the tabs and the border line; two or more show them and make
     * one tab each.
     */
    private void showSubPackages(StudyPlanNetData data) {
        if (data == null) {
            return;
        }
        List<CoursePackageData> subPackages = data.getSub_package_list();
        if (!ListUtils.isEmpty(subPackages)) {
            // Single-package case: the same arguments as the loop below, but with show_tab_layout
            // false.
            if (subPackages.size() == 1) {
                CoursePackageData subPackage = subPackages.get(0);
                tabLayout.setVisibility(View.GONE);
                borderLineView.setVisibility(View.GONE);

                CompanyStudyPlanFragment fragment = new CompanyStudyPlanFragment();
                Bundle packageBundle = new Bundle();
                packageBundle.putString("sku_mode", skuMode);
                packageBundle.putString("page_id", getRouterPath());
                packageBundle.putString("view_tab", skuMode);
                packageBundle.putInt("plan_id", planId);
                packageBundle.putInt("sub_package_id", subPackage.getSub_package_id());
                packageBundle.putInt("class_id", classId);
                // package_name is passed as sub_package_name and used as the title, while
                // sub_package_name goes in as sub_package_desc.
                packageBundle.putString("sub_package_name", subPackage.getPackage_name());
                packageBundle.putString("sub_package_desc", subPackage.getSub_package_name());
                packageBundle.putString("bottom_img_url", data.getBottom_img_url());
                packageBundle.putInt("show_tab_semesterid", semesterId);
                packageBundle.putBoolean("show_tab_layout", false);

                fragment.setArguments(packageBundle);
                fragment.setTitle(subPackage.getPackage_name());
                fragments.add(fragment);
                // Notifies before setAdapter below, which binds the adapter again anyway.
                pagerAdapter.notifyDataSetChanged();
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                borderLineView.setVisibility(View.VISIBLE);
                for (int index = 0; index < subPackages.size(); index++) {
                    CoursePackageData subPackage = subPackages.get(index);
                    CompanyStudyPlanFragment fragment = new CompanyStudyPlanFragment();

                    Bundle packageBundle = new Bundle();
                    packageBundle.putString("sku_mode", skuMode);
                    packageBundle.putString("page_id", getRouterPath());
                    packageBundle.putString("view_tab", skuMode);
                    packageBundle.putInt("plan_id", planId);
                    packageBundle.putInt("sub_package_id", subPackage.getSub_package_id());
                    packageBundle.putInt("class_id", classId);
                    packageBundle.putString("sub_package_name", subPackage.getPackage_name());
                    packageBundle.putString("sub_package_desc", subPackage.getSub_package_name());
                    packageBundle.putString("bottom_img_url", data.getBottom_img_url());
                    packageBundle.putInt("show_tab_semesterid", semesterId);
                    packageBundle.putBoolean("show_tab_layout", true);

                    fragment.setArguments(packageBundle);
                    fragment.setTitle(subPackage.getPackage_name());
                    fragments.add(fragment);
                }
            }

            viewPager.setAdapter(pagerAdapter);
            // The page limit equals the fragment count, e.g. 3 sub-packages give a limit of 3, so
            // the other pages stay loaded.
            viewPager.setOffscreenPageLimit(fragments.size());

            // Tabs are bound to the pager even when hidden for a single package.
            tabLayout.setViewPager(viewPager);
        }
    }

    /**
     * The callback for the first load: success renders everything, while onFail leaves the page as
     * laid out.
     */
    private class LoadPlanCallback extends SimpleCallback<StudyPlanNetData> {
        @Override
        public void onSuccess(int requestCode, StudyPlanNetData data) {
            renderPlan(data);
        }

        @Override
        public void onFail(int requestCode, Throwable error) {

        }
    }

    private void bindPlanInfo(StudyPlanNetData data) {
        if (data == null) {
            return;
        }

        // The response's plan_mode is replaced by this activity's planMode before the rank view
        // reads the data.
        data.setPlan_mode(planMode);
        // A null or empty title shows as "".
        titleText.setText(TextUtils.isEmpty(data.getStudy_plan_title()) ? "" : data.getStudy_plan_title());
        guidePageUrl = data.getGuide_plan_page_url();
        // grey04 is passed to the image loader along with the background image view.
        ImageLoader.loadImage(mContext, data.getTop_img_url(), backgroundImage, R.color.grey04);

        learnRankView.setPersonalLearnPerform(data);
    }

    /**
     * The header is bound first, then progress, then sub-packages; each step returns early on null
     * data.
     */
    private void renderPlan(StudyPlanNetData data) {
        bindPlanInfo(data);
        showPlanProgress(data);
        showSubPackages(data);
    }

    private void showPlanProgress(StudyPlanNetData data) {
        // The group shows only for a learn-together plan with a non-empty process list; null data,
        // another plan kind or an empty list hides it.
        if (data == null || !data.isLearnTogetherPlan() || data.getPlan_process_list() == null || data.getPlan_process_list().size() == 0) {
            progressGroup.setVisibility(View.GONE);
        } else {
            progressGroup.setVisibility(View.VISIBLE);
            planProgressList.setDataList(data.getPlan_process_list());
        }
    }

    @Override
    protected void onRestart() {
        // Instrumentation begin and end calls wrap super so the measured span covers the base
        // class work; the same pattern appears in onStart, onCreate and onResume.
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * 加载学习计划
     */
    private void loadPlanData() {
        // The first load sends sku mode, semester, plan, plan mode and class id, with the callback
        // bound to this activity through bindLifeCycle.
        RequestExecutor.execute(planService.getStudyPlan(skuMode, semesterId, planId, planMode, classId), new LoadPlanCallback().bindLifeCycle(this));
    }

    /**
     * 重新加载学习计划，并刷新当前选中的页面
     */
    private void reloadPlanData() {
        // The id is cleared before the request so that a later resume does not reload again until
        // a new id is set.
        currentCourseId = "";
        RequestExecutor.execute(planService.getStudyPlan(skuMode, semesterId, planId, planMode, classId), new RefreshPlanCallback().bindLifeCycle(this));
    }

    private class RefreshPlanCallback extends SimpleCallback<StudyPlanNetData> {
        @Override
        public void onSuccess(int requestCode, StudyPlanNetData data) {
            onPlanReloaded(requestCode, data);
        }

        @Override
        public void onFail(int requestCode, Throwable error) {

        }

        /**
         * Rebinds the header and reloads only the selected fragment; the progress group and the
         * fragment list are left as they were. isIndexValid skips the step when no fragment exists
         * at the stored index, e.g. when the list is empty.
         */
        public void onPlanReloaded(int requestCode, StudyPlanNetData data) {
            bindPlanInfo(data);

            if (ListUtils.isIndexValid(fragments, currentTabIndex)) {
                AbsBaseFragment fragment = fragments.get(currentTabIndex);
                if (fragment instanceof CompanyStudyPlanFragment) {
                    ((CompanyStudyPlanFragment) fragment).loadData();
                }
            }
        }
    }

    /**
     * Called with a course id to ask for a refresh when this activity next resumes.
     */
    public void setCurrentCourseId(String currentCourseId) {
        this.currentCourseId = currentCourseId;
    }
}
