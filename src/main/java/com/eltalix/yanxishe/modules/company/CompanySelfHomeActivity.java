/*
 * Shows a company study-center screen reached through a route path. It has a collapsing app bar
 * with a title, background and logo, above a ViewPager of CompanySelfHomeFragment pages. After
 * setup it fetches the user SKU list. On success it fills the header and, only when user info is
 * present, builds the pages from the sku_mode, sku_name and semester_id injected from the launch
 * intent. Screen views and tab switches are reported to analytics, with the route path as page_id.
 */
package com.eltalix.yanxishe.modules.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import analytics.EventTracker;
import app.common.CollectionUtils;
import app.company.api.CompanyCourseApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;
import app.permission.ImageLoader2;
import analytics.ElementTrack;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.SkuData;
import com.eltalix.yanxishe.modules.company.entity.net.CollegeUserSkuListNet;
import com.eltalix.yanxishe.modules.company.listener.CompanyAppBarStateListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = CompanySelfHomeActivity.ROUTER_PATH)
public class CompanySelfHomeActivity extends AbsBaseActivity implements View.OnClickListener {

    public static final String ROUTER_PATH = "/business/studycenter";

    public static final String BUNDLE_KEY_SKU_MODE = "sku_mode";
    public static final String BUNDLE_KEY_SKU_NAME = "sku_name";
    public static final String BUNDLE_KEY_SEMESTER_ID = "semester_id";

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Shared by the pager adapter and the tab analytics listener. setupFragments appends to this
     * list and nothing here clears it, so each call adds more pages.
     */
    private List<AbsBaseFragment> fragments = new ArrayList<>();
    private BaseFragmentViewPagerAdapter pagerAdapter;

    private AppBarLayout appBarLayout;
    private ImageView backgroundImage;
    private ImageView logoImage;
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout titleBar;

    private CompanyCourseApiService companyService;

    /**
     * Filled by the generated injector from the extra of the same key. It stays 0 when the extra
     * is absent.
     */
    @Autowired(name = BUNDLE_KEY_SEMESTER_ID)
    public int mSemesterId;
    @Autowired(name = BUNDLE_KEY_SKU_MODE)
    public String mSkuMode;
    @Autowired(name = BUNDLE_KEY_SKU_NAME)
    public String mSkuName;

    /**
     * 获取页面配置
     */
    private void loadSkuList() {

        // The callback is tied to this activity through bindLifeCycle. Success lands in
        // UserSkuCallback.onSuccess, and failures are ignored.
        HttpResultMerger.subscribeWithCallback(companyService.getUserSkuList(), new UserSkuCallback().bindLifeCycle(this));
    }

    private void setupFragments(List<SkuData> list) {
        // The adapter wraps the shared fragments list, so fragments added below appear once the
        // adapter is set on the pager.
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);

        // A null or empty list leaves the pager without an adapter and the tab strip untouched.
        if (!CollectionUtils.isEmpty(list)) {

            // A single SKU gets one page with the tab strip hidden. The list from
            // initSkuFromFields always has size 1, so that path takes this branch.
            if (list.size() == 1) {
                SkuData sku = list.get(0);
                tabLayout.setVisibility(View.GONE);

                CompanySelfHomeFragment fragment = new CompanySelfHomeFragment();
                Bundle bundle = new Bundle();
                bundle.putString(BUNDLE_KEY_SKU_MODE, sku.getSku_mode());
                bundle.putInt(BUNDLE_KEY_SEMESTER_ID, sku.getSemester_id());
                // Each fragment receives the route path as page_id and the SKU name as view_tab,
                // alongside its mode and semester.
                bundle.putString("page_id", getRouterPath());
                bundle.putString("view_tab", sku.getSku_name());

                fragment.setArguments(bundle);
                fragment.setTitle(sku.getSku_name());
                fragments.add(fragment);
                pagerAdapter.notifyDataSetChanged();
            } else {
                tabLayout.setVisibility(View.VISIBLE);

                // Exactly two tabs are spread evenly across the strip. Three or more keep the
                // strip's default layout.
                if (list.size() == 2) {
                    tabLayout.setDistributeEvenly(true);
                }

                for (int i = 0; i < list.size(); i++) {
                    SkuData sku = list.get(i);

                    CompanySelfHomeFragment fragment = new CompanySelfHomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(BUNDLE_KEY_SKU_MODE, sku.getSku_mode());
                    bundle.putInt(BUNDLE_KEY_SEMESTER_ID, sku.getSemester_id());
                    bundle.putString("page_id", getRouterPath());
                    bundle.putString("view_tab", sku.getSku_name());

                    fragment.setArguments(bundle);
                    fragment.setTitle(sku.getSku_name());
                    fragments.add(fragment);
                }
            }

            viewPager.setAdapter(pagerAdapter);
            // Keeps every page alive off screen. For example, 3 SKUs give a limit of 3, so
            // switching tabs does not recreate fragments.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setViewPager(viewPager);
        }
    }

    /**
     * 根据链接中的出入的课程模式显示页面
     */
    private void initSkuFromFields() {
        // Wraps the injected mSkuMode, mSkuName and mSemesterId into a one-item list. The page
        // shown therefore follows the launch intent, not the fetched list.
        List<SkuData> list = new ArrayList<>();

        SkuData skuData = new SkuData();
        skuData.setSku_mode(mSkuMode);
        skuData.setSku_name(mSkuName);
        skuData.setSemester_id(mSemesterId);

        list.add(skuData);

        setupFragments(list);
    }

    @Override
    protected int getSceneTag() {
        return 185820;
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The fetch starts after the base class's own data binding.
        loadSkuList();
    }

    @Override
    protected void bindListener() {
        // Needs initView to have run first, since backButton, appBarLayout and tabLayout are
        // looked up there.
        backButton.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new CompanyAppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The title bar turns white only when the app bar is fully collapsed. Expanded and
                // in-between states keep it transparent over the header image.
                if (state == State.EXPANDED) {
                    titleBar.setBackgroundResource(R.color.transparent);
                } else if (state == State.COLLAPSED) {
                    titleBar.setBackgroundResource(R.color.white);
                } else {
                    titleBar.setBackgroundResource(R.color.transparent);
                }
            }

            @Override
            public void onOffsetUpdated(AppBarLayout appBarLayout, int verticalOffset) {

            }
        });

        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                EventProperties properties = new EventProperties();
                properties.put("page_id", getRouterPath());

                // The title comes from the fragment at the selected position. With an empty list
                // the event is still sent, but without element_name.
                if (!CollectionUtils.isEmpty(fragments))
                    properties.put("element_name", fragments.get(position).getTitle().toString());

                ElementTrack.trackElementClick(properties);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // companyService must be set before loadSkuList runs, or the request cannot be built.
        companyService = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.stb_self_home);
        viewPager = findViewById(R.id.vp_self_home);

        appBarLayout = findViewById(R.id.abl_company_self);
        backgroundImage = findViewById(R.id.iv_company_bg);
        logoImage = findViewById(R.id.iv_company_logo);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_page_title);
        titleBar = findViewById(R.id.rl_page_title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_self_home);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume reports a screen view, so returning from another screen counts again.
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        EventTracker.trackViewScreen(properties);
    }

    private class UserSkuCallback extends HttpCallback<CollegeUserSkuListNet> {

        @Override
        public void onSuccess(int responseCode, CollegeUserSkuListNet results) {

            // A null or empty page title becomes an empty string. The background falls back to the
            // default top image while loading or when the URL yields nothing.
            titleText.setText(TextUtils.isEmpty(results.getPage_title()) ? "" : results.getPage_title());
            ImageLoader2.displayImagePlaceholder(mContext, results.getBackgroud_img_url(), backgroundImage, R.mipmap.company_self_home_top_default_bg);

            // 用户信息可能为空
            if (results.getUser_info() != null) {
                // Without user info the logo stays unset and no pages are built, which leaves the
                // pager empty.
                ImageLoader2.displayImage(mContext, results.getUser_info().getCompany_logo_url(), logoImage);

                // 展示页面
                initSkuFromFields();
            }

        }

        /**
         * Failures are ignored, so the header and pager stay in their initial state.
         */
        @Override
        public void onFail(int responseCode, Throwable throwable) {

        }
    }
}
