/*
 * Shows all courses with one tab per course package. initData requests the package titles. On
 * success setupTabs builds an HDCompanyCourseListFragment for each package, passing the package's
 * child id as an argument, and then attaches the pager adapter and tab strip. setupTabs depends on
 * the viewPager and tabLayout looked up in initView. The back button closes the screen, and the
 * search button opens the search route with the course domain.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.CompanyCoursePackageTabListBean;
import com.eltalix.yanxishe.modules.company.modules.study.fragment.HDCompanyCourseListFragment;
import com.eltalix.yanxishe.modules.widget.CommonTabProvider;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.ArrayList;

import app.company.api.CompanyApiService;

import callback.HttpCallback;

import app.common.CollectionUtils;

import router.Router;

/**
 * 功能描述:  全部课程
 */
public class CompanyCourseListActivity extends AbsBaseActivity implements View.OnClickListener {

    private BaseFragmentViewPagerAdapter pagerAdapter;
    /**
     * Filled only by setupTabs, and the pager adapter is built over this same list.
     */
    private ArrayList<AbsBaseFragment> fragments = new ArrayList<>();
    private TextView titleView;
    private SmartTabLayout tabLayout;
    private ViewPagerFixed viewPager;
    // 返回按钮
    private ImageButton backButton;

    private ImageView searchButton;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_course_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadPackageTabs();
    }

    private void loadPackageTabs() {
        CompanyApiService mCompanyApiService = HttpRestManager.getInstance().createService(CompanyApiService.class);
        // bindLifeCycle ties the callback to this activity's lifecycle. On success the whole
        // response is handed to setupTabs.
        HttpResultMerger.subscribe(mCompanyApiService.getPackageTitles()
                , new HttpCallback<CompanyCoursePackageTabListBean>() {
                    @Override
                    public void onSuccess(int code, CompanyCoursePackageTabListBean data) {
                        setupTabs(data);
                    }

                    @Override
                    public void onFail(int code, Throwable error) {

                    }
                }.bindLifeCycle(this));
    }

    private void setupTabs(CompanyCoursePackageTabListBean data) {
        // Returns early on a null response or an empty package list. The pager then never gets an
        // adapter and the tab strip stays unattached.
        if (data == null || CollectionUtils.isEmpty(data.getPackages())) {
            return;
        }
        // Tabs follow the response order: package i becomes page i, titled by its package_title.
        for (int i = 0; i < data.getPackages().size(); i++) {
            HDCompanyCourseListFragment fragment = new HDCompanyCourseListFragment();
            fragment.setTitle(data.getPackages().get(i).getPackage_title());
            Bundle courseListBundle = new Bundle();
            // The child package id is handed to the fragment under the arg_child_package_id key in
            // its arguments bundle.
            courseListBundle.putString("arg_child_package_id", data.getPackages().get(i).getChild_package_id());
            courseListBundle.putString("arg_child_package_id", data.getPackages().get(i).getChild_package_id());
            fragment.setArguments(courseListBundle);
            fragments.add(fragment);
        }
        // The adapter and tab strip are attached only after every fragment has been created and
        // added to the list.
        pagerAdapter = new BaseFragmentViewPagerAdapter(this.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.st_tab);
        viewPager = findViewById(R.id.vp_course);
        // SmartTabLayout builds its tabs when a pager is attached, so the custom tab provider must
        // be set here, before setupTabs calls setViewPager.
        tabLayout.setCustomTabView(new CommonTabProvider(mContext, viewPager, tabLayout));

        backButton = findViewById(R.id.iv_back);
        titleView.setText("全部课程");
        // 搜索按钮
        searchButton = findViewById(R.id.iv_search);
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            // 返回
            onBackPressed();
        } else if (viewId == R.id.iv_search) {
            // 搜索
            Bundle bundleTmp = new Bundle();
            // The search route receives domain set to course in its bundle.
            bundleTmp.putString("domain", "course");
            Router.getInstance().build("/business/search")
                    .with(bundleTmp).navigation(this);
        }
    }


}
