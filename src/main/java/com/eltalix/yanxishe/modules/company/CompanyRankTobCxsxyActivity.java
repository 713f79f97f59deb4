/*
 * Hosts a study ranking screen with a white custom toolbar title, a transparent status bar and a
 * tab strip over a pager of HDCompanyRankFragment pages. setContentView inflates the layout and
 * sets up the toolbar, initView binds views, styles the tabs and adjusts the status area, and
 * initData then calls loadData, which by default builds three pages for rank types 0, 1 and 2.
 * Subclasses override loadData and reuse the protected views, adapter and fragment list. setTitle,
 * from HDCompanyRankFragment.TitleListener, writes to the custom title view.
 */
package com.eltalix.yanxishe.modules.company;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.EventTracker;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentStateViewPagerAdapter;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.modules.widget.CommonTabProvider;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.common.ScreenUtils3;

import java.util.ArrayList;

@Route(path = CompanyRankTobCxsxyActivity.ROUTER_PATH)
public class CompanyRankTobCxsxyActivity extends AbsBaseActivity implements HDCompanyRankFragment.TitleListener {

    public static final String ROUTER_PATH = "/business/csy_studyrank";

    /**
     * Intent extra keys read by the generated injector; the subclass routes under the same keys.
     */
    public static final String KEY_SEMESTER_ID = "semester_id";
    public static final String KEY_POSITION = "position";
    public static final String KEY_SKU_MODE = "sku_mode";
    public static final String KEY_PLAN_ID = "plan_id";
    public static final String KEY_PLAN_MODE = "plan_mode";
    public static final String KEY_CLASS_ID = "class_id";
    public static final String KEY_INDEX = "index";

    @Autowired(name = KEY_SEMESTER_ID)
    int semesterId;
    @Autowired(name = KEY_POSITION)
    String positionName;
    @Autowired(name = KEY_SKU_MODE)
    String skuMode;
    @Autowired(name = KEY_PLAN_ID)
    int planId;
    @Autowired(name = KEY_PLAN_MODE)
    int planMode;
    @Autowired(name = KEY_CLASS_ID)
    int classId;

    protected Toolbar toolbar;
    protected ConstraintLayout rootLayout;
    protected View statusLayout;
    protected SmartTabLayout tabLayout;
    protected ViewPagerFixed viewPager;
    protected TextView titleTextView;

    protected BaseFragmentStateViewPagerAdapter pagerAdapter;


    /**
     * Filled by loadData; the pager adapter is built from this list.
     */
    protected ArrayList<AbsBaseFragment> fragments = new ArrayList<>();

    /**
     * Titles indexed by the rank type passed to each page: 0 individual ranking, 1 group ranking,
     * 2 ranking within the group.
     */
    private String[] tabTitles = new String[]{"个人排行榜", "小组排行榜", "组内排行榜"};

    /**
     * Called from setContentView after the layout is set, since it looks up the toolbar among the
     * inflated views; the toolbar's own title is blanked because the title is shown in
     * titleTextView.
     */
    private void initToolbar() {
        toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            //必须在setSupportActionBar(toolbar);之后才有效.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(R.mipmap.ic_company_back_white);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * From Android M on, the content is drawn full screen under a transparent status bar and the
     * statusLayout spacer is resized to the status bar height so content starts below it; older
     * versions instead let rootLayout fit system windows. Needs statusLayout and rootLayout bound,
     * so it runs at the end of initView.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarKt.setFullScreen(this, true);
            StatusBarHelper.setStatusBarColor2(this, Color.TRANSPARENT, 0);
            StatusBarHelper.setTranslucentStatus(this, false);
            ViewGroup.LayoutParams params = statusLayout.getLayoutParams();
            params.height = ScreenUtils3.getStatusBarHeight();
            statusLayout.setLayoutParams(params);
            statusLayout.invalidate();

        }
        else {
            rootLayout.setFitsSystemWindows(true);
        }
    }

    @Override
    protected int getSceneTag() {
        return 185820;
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    /**
     * loadData uses tabLayout and viewPager, so initView must already have bound them when
     * initData runs.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        loadData();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initView() {
        rootLayout = (ConstraintLayout) findViewById(R.id.cl_content);
        statusLayout = findViewById(R.id.status_layout);
        tabLayout = (SmartTabLayout) findViewById(R.id.stl_rank_tab);
        viewPager = (ViewPagerFixed) findViewById(R.id.vp_rank);
        titleTextView = (TextView) findViewById(R.id.toolbar_title);

        // Tabs use 15 for both text sizes and white for both colors.
        CommonTabProvider tabProvider = new CommonTabProvider(mContext, viewPager, tabLayout);
        tabProvider.setTextSizes(15, 15);
        tabProvider.setColors(Color.WHITE, Color.WHITE);
        titleTextView.setTextColor(Color.WHITE);

        tabLayout.setCustomTabView(tabProvider);

        initStatusBar();
    }

    /**
     * Builds one page per entry in tabTitles, passing the loop index as the rank type along with
     * the routed ids; the subclass replaces this whole method.
     */
    protected void loadData() {
        tabLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < 3; i++) {

            AbsBaseFragment baseFragment = HDCompanyRankFragment.newInstance(semesterId, skuMode, planId, planMode, classId, i, positionName);
            baseFragment.setTitle(tabTitles[i]);
            fragments.add(baseFragment);
        }

        pagerAdapter = new BaseFragmentStateViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Limit equals the page count (3 here), so no page is destroyed when swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Records a screen view keyed by the router path on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        EventProperties event = new EventProperties();
        event.put("page_id", getRouterPath());
        EventTracker.trackViewScreen(event);
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_study_time_rank);
        initToolbar();
    }

    /**
     * Writes to the custom title view; this overload takes a String, separate from Activity's
     * CharSequence setTitle.
     */
    @Override
    public void setTitle(String title) {
        titleTextView.setText(title);
    }
}
