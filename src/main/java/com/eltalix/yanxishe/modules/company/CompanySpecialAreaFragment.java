/*
 * Shows the company area tab: one request loads a home payload whose navigation list drives a
 * vertical tab strip, a header course card and a container of course-list fragments, one fragment
 * per tab. The first successful response binds everything through bindHomeData; later responses,
 * from pull-to-refresh, go through refreshHomeData, which clears the tabs and child fragments and
 * builds them again. The navigationList and fragmentsByIndex fields are shared between the binding
 * code and the tab listener, so tab positions must match list indexes. The loading flag allows
 * only one request at a time, and firstLoad decides which bind path a response takes.
 */
package com.eltalix.yanxishe.modules.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import callback.NetCallback;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.company.api.CompanyApi;
import com.eltalix.yanxishe.modules.company.entity.bean.UniversityNavigationData;
import com.eltalix.yanxishe.modules.company.entity.bean.WelcomeImageData;
import com.eltalix.yanxishe.modules.company.entity.net.UniversityHomeNetData;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyTopCourseCardView;
import com.eltalix.yanxishe.widget.verticaltablayout.VerticalTabLayout;
import com.eltalix.yanxishe.widget.verticaltablayout.widget.QTabView;
import com.eltalix.yanxishe.widget.verticaltablayout.widget.TabView;
import com.eltalix.yanxishe.widget.verticaltablayout.widget.TabViewConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业专区tab页面
 */

public class CompanySpecialAreaFragment extends AbsBaseFragment {

    //控件相关
    private SwipeRefreshLayout refreshLayout;
    private VerticalTabLayout tabLayout;
    private LinearLayout logoLayout;
    private ImageView logoImage;
    private TextView welcomeTipView;
    private TextView studyGuideView;
    private View dividerView;//题头分割线
    private TextView collegeTitleView;
    private HDCompanyTopCourseCardView topCourseCard;

    //数据相关
    private String pageId;
    /**
     * A single instance serves as the pull-to-refresh listener; its onRefresh is the only path to
     * a reload after the first bind.
     */
    private CallBackListener callBackListener;
    private CompanyApi companyApi;
    /**
     * Set true when a request starts and cleared in both callback branches, so overlapping
     * bindData and refresh calls cannot issue a second request while one is pending.
     */
    private boolean loading=false;
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Child course-list fragments keyed by tab position; key 0 is created from the home payload
     * and other keys are created when their tab is first selected.
     */
    private Map<Integer,Fragment> fragmentsByIndex = new HashMap<>();
    /**
     * Mirrors the tabs in order, so a tab position is also an index into this list; it is empty
     * until the first non-empty response.
     */
    private List<UniversityNavigationData> navigationList = new ArrayList<>();
    //其它
    private boolean firstLoad = true;

    @Override
    public View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_special_area,null);
    }

    @Override
    public void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swp_company_home_fragment);
        tabLayout = (VerticalTabLayout) view.findViewById(R.id.tab_layout);
        logoLayout = (LinearLayout) view.findViewById(R.id.ll_company_logo);
        logoImage = (ImageView) view.findViewById(R.id.iv_company_logo);
        welcomeTipView = (TextView) view.findViewById(R.id.tv_welcome_tip);
        studyGuideView = (TextView) view.findViewById(R.id.tv_study_guide);
        dividerView = view.findViewById(R.id.line_divider_thin);
        collegeTitleView = (TextView) view.findViewById(R.id.tv_company_tab_title);
        topCourseCard = (HDCompanyTopCourseCardView) view.findViewById(R.id.cv_top_card);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // Stays null when no arguments were given; it is passed into every analytics event and
            // child fragment bundle.
            pageId=getArguments().getString("page_id");
        }
        callBackListener=new CallBackListener();
        companyApi = ServiceFactory.getInstance().create(CompanyApi.class);
    }

    @Override
    public void bindData() {
        if (!loading) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Open Page
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id",pageId);
        // Falls back to the fixed area label when the fragment has no title, the same rule used
        // for the click event and for child fragment titles.
        eventProperties.put("view_tab", TextUtils.isEmpty(getTitle()) ? "企业专区" :getTitle().toString());
        EventTracker.trackPageView(eventProperties);
    }

    @Override
    public void bindListener() {
        refreshLayout.setOnRefreshListener(callBackListener);
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                // Ignores selections before any data is bound, since navigationList.get(position)
                // would fail on an empty list.
                if (!CollectionUtils.isEmpty(navigationList)) {
                    switchTab(position);
                    // The header card follows the selected tab, using that entry's head banner
                    // data.
                    showHeadBanner(navigationList.get(position));
                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("page_id", pageId);
                    eventProperties.put("view_tab", TextUtils.isEmpty(getTitle()) ? "企业专区" : getTitle().toString());
                    if (navigationList.get(position) != null) {
                        eventProperties.put("element_name", navigationList.get(position).getL1_category_title());
                    }
                    EventTracker.trackElementClick(eventProperties);
                }
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null entry leaves the card as it was; a non-null entry with a null banner still passes
     * null to the card.
     */
    private void showHeadBanner(UniversityNavigationData navigationData){
        if(navigationData!=null) {
            WelcomeImageData headBannerData = navigationData.getHead_banner();
            topCourseCard.setDate(headBannerData);
        }
    }
    
    /**
     * Builds the page from scratch; it assumes tabLayout and fragmentsByIndex are still empty,
     * because it only appends to them.
     */
    private void bindHomeData(UniversityHomeNetData uniData) {
        if (uniData == null) {
            return;
        }

        // This local shadows the field of the same name; the field is filled from it below.
        List<UniversityNavigationData> navigationList = uniData.getNavigation_list();

        //题头
        showCollegeTitle(uniData);

        if (!CollectionUtils.isEmpty(navigationList)) {
            // The field is appended to, not replaced, so this path relies on it being empty
            // beforehand, as refreshHomeData checks.
            this.navigationList.addAll(navigationList);

            //题头banner
            showHeadBanner(navigationList.get(0));

            //导航tab
            addNavigationTabs(navigationList);

            //课程列表
            addCourseListFragment(navigationList,uniData);
        }
    }

    /**
     * An empty or null navigation list in the response leaves the current page unchanged,
     * including the college title.
     */
    private void refreshHomeData(UniversityHomeNetData uniData){
        if (uniData == null) {
            return;
        }
        List<UniversityNavigationData> navigationList = uniData.getNavigation_list();

        if (!CollectionUtils.isEmpty(navigationList)) {
            // Covers a refresh that finishes before anything was bound, for example a
            // pull-to-refresh that clears firstLoad while the first request is still pending or
            // after it failed; in that case a full bind is done.
            if (CollectionUtils.isEmpty(this.navigationList)) {
                bindHomeData(uniData);
            }else{
                //题头
                showCollegeTitle(uniData);
                // The list, the tabs and the child fragments are all rebuilt, so tab positions
                // keep matching the new list indexes.
                this.navigationList.clear();
                this.navigationList.addAll(navigationList);
                tabLayout.removeAllTabs();

                //题头banner
                showHeadBanner(navigationList.get(0));

                //导航tab
                addNavigationTabs(navigationList);

                //课程列表
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                // Every cached child fragment is removed in one transaction, so fragments from the
                // old navigation no longer stay in the container.
                for (Fragment item:fragmentsByIndex.values()) {
                    fragmentTransaction.remove(item);
                }
                fragmentTransaction.commitAllowingStateLoss();
                // Clearing the map lets switchTab create fresh fragments for the new entries
                // instead of showing removed ones.
                fragmentsByIndex.clear();
                addCourseListFragment(navigationList,uniData);
            }
        }
    }

    /**
     * Hides the title view when the title is empty or null, so no blank gap is left.
     */
    private void showCollegeTitle(UniversityHomeNetData uniData){
        if(TextUtils.isEmpty(uniData.getCollege_title())){
            collegeTitleView.setVisibility(View.GONE);
        }else{
            collegeTitleView.setVisibility(View.VISIBLE);
            collegeTitleView.setText(uniData.getCollege_title());
        }
    }

    /**
     * Creates only the first tab's fragment; it is the only one that gets course data from the
     * home payload, while other tabs get theirs lazily in switchTab.
     */
    private void addCourseListFragment(List<UniversityNavigationData> navigationList,UniversityHomeNetData uniData){
        Bundle bundle = new Bundle();
        bundle.putInt("key_type_course",navigationList.get(0).getL1_category_id());
        bundle.putSerializable("key_tag_list", (Serializable) navigationList.get(0).getL2_category_list());

        // A level type of 0 sends the course list; any other value sends the inner list together
        // with that level type.
        if (uniData.getLevel_type() == 0) {
            bundle.putSerializable("key_course_list", (Serializable) uniData.getCourse_list());
        } else {
            bundle.putSerializable("key_inner_list", (Serializable) uniData.getInner_list());
            bundle.putInt("key_inner_type", uniData.getLevel_type());
        }

        //事件追踪
        bundle.putString("page_id",pageId);
        // The first-level title goes into the bundle for the child's event tracking, next to
        // page_id.
        bundle.putString("first_tag_name",navigationList.get(0).getL1_category_title());

        CompanyCourseListFragment fragment = new CompanyCourseListFragment();
        fragment.setTitle(TextUtils.isEmpty(getTitle()) ? "企业专区" :getTitle().toString());
        fragment.setArguments(bundle);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fl_frg_container, fragment);
        transaction.commitAllowingStateLoss();
        // Stored under key 0 so that switchTab(0) shows this fragment again instead of creating
        // one.
        fragmentsByIndex.put(0,fragment);
    }

    /**
     * Adds one tab per entry in list order; a tab shows a thin top line only when the entry's
     * has_top_line is 1.
     */
    private void addNavigationTabs(List<UniversityNavigationData> navigationList){
        for (int i = 0; i < navigationList.size(); i++) {
            UniversityNavigationData item=navigationList.get(i);
            tabLayout.addTab(
                    new QTabView(mContext)
                            .setTitle(new TabViewConfig.TextConfig.Builder()
                                    .setContent(item.getL1_category_title())
                                    .setColor(ResourceUtils.getColor(R.color.grey01),ResourceUtils.getColor(R.color.grey03))
                                    .setTextSize(14,14).build())
                            .setBackgroundColors(R.color.white,R.color.white)
                            .setBackgroundConfig(new TabViewConfig.BackgroundConfig.Builder().setBackgroundRes(R.drawable.line_fdcd00_4x30,R.color.transparent).build())
                            .setSelectable(true)
                            .setLineConfig(new TabViewConfig.LineConfig.Builder().setLineHeight(1).setLineColor(R.color.grey04).setShowLine(item.getHas_top_line()==1).build())
            );
        }
    }

    /**
     * Hides every cached fragment, then shows the one for this position or creates it, all in a
     * single transaction.
     */
    private void switchTab(int position){
        FragmentTransaction transaction  = mFragmentManager.beginTransaction();
        for (Fragment item:fragmentsByIndex.values()) {
            transaction.hide(item);
        }
        Fragment fragment=fragmentsByIndex.get(position);
        // A new fragment gets the category id, second-level tags and tracking fields, but no
        // preloaded course or inner list, unlike the one built in addCourseListFragment.
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_type_course",navigationList.get(position).getL1_category_id());
            bundle.putSerializable("key_tag_list", (Serializable) navigationList.get(position).getL2_category_list());
            bundle.putString("page_id",pageId);
            bundle.putString("first_tag_name",navigationList.get(position).getL1_category_title());

            CompanyCourseListFragment companyCourseListFragment=new CompanyCourseListFragment();
            companyCourseListFragment.setTitle(TextUtils.isEmpty(getTitle()) ? "企业专区" :getTitle().toString());
            companyCourseListFragment.setArguments(bundle);
            transaction .add(R.id.fl_frg_container, companyCourseListFragment);
            fragmentsByIndex.put(position,companyCourseListFragment);
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss allows the commit even after the host has saved its state, at
        // the cost of losing this change if state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void loadData() {
        if(!loading){
            loading=true;
            // The callback is tied to the host activity's lifecycle, not to this fragment's.
            RequestExecutor.execute(companyApi.getUniversityHome(), new HomeDataCallback().bindLifeCycle(getActivity()));
        }
    }

    private class CallBackListener implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onClick(View view) {

        }

        @Override
        public void onRefresh() {
            // Cleared before the request so that the response takes the refresh path; it is also
            // cleared when the first response arrives.
            firstLoad = false;
            loadData();
        }
    }

    private class HomeDataCallback extends NetCallback<UniversityHomeNetData> {

        @Override
        public void onSuccess(int code, UniversityHomeNetData data) {
            onHomeLoaded(code, data);
        }

        @Override
        public void onFail(int code, Throwable t) {
            // Only the busy state is reset on failure, so the next pull or bindData can request
            // again.
            loading = false;
            refreshLayout.setRefreshing(false);
        }

        /**
         * Resets loading and the spinner before binding, so a request failure or a null payload
         * never leaves the refresh indicator spinning.
         */
        public void onHomeLoaded(int code, UniversityHomeNetData rspData) {
            loading = false;
            refreshLayout.setRefreshing(false);

            // For example, the first response after creation binds directly, and every later
            // response, or one after a pull-to-refresh, goes through refreshHomeData.
            if(firstLoad){
                firstLoad = false;
                bindHomeData(rspData);
            }else{
                refreshHomeData(rspData);
            }
        }

    }
}
