/*
 * Shows a topic list screen: a header, an optional right-hand title link, a guide link and a live
 * bar above a tab strip whose pages are SubjectListFragment instances. bindData fires a page-info
 * request for page 0 with sku and defaultCategory and, when the layout has a live bar, a live-bar
 * request; both share one lazily created SubjectRequestApi. PageInfoCallback fills the header
 * views and builds one fragment per returned tab, or a single fallback page with the strip hidden
 * when the list is empty or the request fails. CallBackListener closes the page on back and
 * restyles tabs on page changes, using tabCount from the last response that carried tabs.
 */
package com.eltalix.yanxishe.square.discussion;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.course.content.entity.net.LiveBarInfoBean;
import com.eltalix.yanxishe.modules.course.content.widget.LiveBarView;
import com.eltalix.yanxishe.square.discussion.entity.SubjectSubGuide;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectSubTab;
import com.eltalix.yanxishe.square.discussion.entity.SubjectSubTitleRight;
import com.eltalix.yanxishe.square.discussion.entity.net.SubjectListNet;
import com.eltalix.yanxishe.square.discussion.widget.SubjectListHeader;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.common.CollectionUtils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import router.Router;
import callback.HttpCallback;
import subject.SubjectRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 话题查询页面
 */
@Route(path = SubjectListActivity.ROUTER_PATH)
public class SubjectListActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/matecircle/discuss/topic_list";
    /**
     * Argument key for each tab page's category; SubjectListFragment reads it back with this same
     * constant.
     */
    public static final String CATEGORY = "category";
    /**
     * Key used both for the injected relate_sku extra and for the sku argument passed to each tab
     * page.
     */
    public static final String SKU_MODE = "relate_sku";

    private BackButton backButton;
    private TextView titleView;
    private TextView titleRightView;
    private AppCompatTextView guideView;
    private LiveBarView liveBarView;
    private SubjectListHeader header;
    private SmartTabLayout tabLayout;
    private ViewPagerFixed viewPager;

    private BaseFragmentViewPagerAdapter pagerAdapter;
    /**
     * Pages for the pager, one per tab, refilled by setupFragments; updateTabTitles checks its
     * indices against this list.
     */
    private ArrayList<AbsBaseFragment> fragments;
    /**
     * Created on first use by whichever load runs first, then shared by both loads.
     */
    private SubjectRequestApi requestApi;

    /**
     * Created in initData; bindListener and the two loads use them directly, so they must exist
     * before those run.
     */
    private CallBackListener listener;
    private LiveBarCallback liveBarCallback;
    private PageInfoCallback pageInfoCallback;

    /** 标签数量 **/
    private int tabCount;

    /**
     * Category of the first page-info request and value of the fallback tab built when no tabs
     * arrive.
     */
    private String defaultCategory = "";
    /**
     * Set from the relate_sku extra by SubjectListActivity$$ARouter$$Autowired and keeps its value
     * when the extra is absent.
     */
    @Autowired(name = SKU_MODE)
    public String sku;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        listener = new CallBackListener();
        liveBarCallback = new LiveBarCallback();
        pageInfoCallback = new PageInfoCallback();
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_subject_list);
        titleView = (TextView) findViewById(R.id.tv_subject_list_title);
        titleRightView = (TextView) findViewById(R.id.tv_subject_list_title_right);
        guideView = (AppCompatTextView) findViewById(R.id.tv_subject_guide);
        liveBarView = (LiveBarView) findViewById(R.id.lbv_subject_list);
        header = (SubjectListHeader) findViewById(R.id.header);
        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab);
        viewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
    }

    @Override
    protected void bindData() {
        super.bindData();
        backButton.showNormalIcon();
        loadSubjects();
        // The layout may lack the live bar; then the live-bar request is never made.
        if (liveBarView != null) {
            loadLiveBar();
        }
    }

    /**
     * Null or empty input becomes one tab with text 全部 and value defaultCategory, so the pager
     * always gets at least one page. Each call sets a new adapter over the refilled list,
     * replacing any earlier pages.
     */
    private void setupFragments(List<SubjectSubTab> tabs) {
        if (CollectionUtils.isEmpty(tabs)) {
            tabs = new ArrayList<>();
            SubjectSubTab subTab = new SubjectSubTab();
            subTab.setText("全部");
            subTab.setValue(defaultCategory);
            tabs.add(subTab);
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        // Example: tabs with values a, b and c give three pages whose CATEGORY arguments are a, b
        // and c, matching tab positions 0 to 2.
        for (int index = 0; index < tabs.size(); index++) {
            SubjectListFragment subjectListFragment = new SubjectListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(SKU_MODE, sku);
            bundle.putString(CATEGORY, tabs.get(index).getValue());
            subjectListFragment.setArguments(bundle);
            fragments.add(subjectListFragment);
        }
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive; with three tabs every page
        // stays loaded while switching.
        viewPager.setOffscreenPageLimit(2);
        // Called after setAdapter so the strip builds its tabs from the new adapter;
        // updateTabTitles then writes their text.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * 更新标签样式
     * @param currentSelectId 选中位置
     */
    private void updateTabStyle(int currentSelectId) {
        // Returns early if initView has not yet found the strip.
        if (tabLayout == null) {
            return;
        }
        // Bounded by tabCount, not the page list. Example: with tabCount 3 and currentSelectId 1,
        // tab 1 becomes 16sp bold while tabs 0 and 2 become 14sp normal.
        for (int index = 0; index < tabCount; index++) {
            // Tab views are cast to TextView; a null tab is skipped.
            TextView tabTextView = (TextView) tabLayout.getTabAt(index);
            if (tabTextView != null) {
                if (index == currentSelectId) {
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    @Override
    protected void bindListener() {
        // One listener object serves both the back click and page changes.
        backButton.setOnClickListener(listener);
        tabLayout.setOnPageChangeListener(listener);
    }

    @Override
    protected int getSceneTag() {
        return 185838;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_subject_list);
    }

    /**
     * 获取主页数据
     */
    private void loadSubjects() {
        if (requestApi == null) {
            requestApi = HttpRestManager.getInstance().createService(SubjectRequestApi.class);
        }
        // Requests page 0 with sku and defaultCategory; the result goes to PageInfoCallback bound
        // to this activity's lifecycle.
        HttpResultMerger.subscribeWithCallback(requestApi.getSubjectList(0, sku, defaultCategory),
                pageInfoCallback.bindLifeCycle(this));
    }

    /**
     * 获取直播条数据
     */
    private void loadLiveBar() {
        if (requestApi == null) {
            requestApi = HttpRestManager.getInstance().createService(SubjectRequestApi.class);
        }
        // The result goes to LiveBarCallback, bound to this activity's lifecycle like the
        // page-info request.
        HttpResultMerger.subscribeWithCallback(requestApi.getLiveBarInfo(), liveBarCallback.bindLifeCycle(this));
    }

    /**
     *  直播条回调
     */
    private class LiveBarCallback extends HttpCallback<LiveBarInfoBean> {

        @Override
        public void onSuccess(int code, LiveBarInfoBean response) {
            if (liveBarView != null) {
                // With bar info, the display duration is set and the content bound; without it,
                // the bar is hidden.
                if (response.getBarInfo() != null) {
                    liveBarView.setShowMilliseconds(response.getShowMilliseconds());
                    liveBarView.bind(response.getBarInfo());
                } else {
                    liveBarView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFail(int code, Throwable err) {
            // A failed request hides the bar, the same as a response with no bar info.
            if (liveBarView != null) {
                liveBarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     *  主页回调
     */
    private class PageInfoCallback extends HttpCallback<SubjectListNet> {

        @Override
        public void onSuccess(int code, SubjectListNet response) {
            // 标题
            titleView.setText(response.getPage_title());
            // 头部数据
            header.bindTitles(response.getPage_sub_titles());
            // 右边标题
            SubjectSubTitleRight titleRight = response.getPage_title_right();
            // The right title is shown and clickable only with non-empty text; the lambda keeps
            // this response's titleRight, so a click opens its page_url.
            if (titleRight != null && !TextUtils.isEmpty(titleRight.getText())) {
                titleRightView.setVisibility(View.VISIBLE);
                titleRightView.setText(titleRight.getText());
                titleRightView.setOnClickListener(view -> {
                    navigateRightLink(titleRight, view);
                });
            } else {
                titleRightView.setVisibility(View.GONE);
            }
            // 引导提示
            SubjectSubGuide guide = response.getGuide();
            // Same rule as the right title: shown only with non-empty text, and a click opens the
            // guide's page_url.
            if (guide != null && !TextUtils.isEmpty(guide.getText())) {
                guideView.setVisibility(View.VISIBLE);
                guideView.setText(guide.getText());
                guideView.setOnClickListener(view -> {
                    navigateGuideLink(guide, view);
                });
            } else {
                guideView.setVisibility(View.GONE);
            }

            // 标签列表
            List<SubjectSubTab> tabs = response.getTab_list();
            // Order matters: setupFragments creates the tab views, updateTabTitles writes into
            // them, and tabCount must be set before updateTabStyle(0) or its loop would style
            // nothing. Example: four tabs give four pages, with tab 0 bold at 16sp.
            if (!CollectionUtils.isEmpty(tabs)) {
                tabLayout.setVisibility(View.VISIBLE);
                setupFragments(tabs);
                updateTabTitles(tabs);
                tabCount = tabs.size();
                updateTabStyle(0);
            } else {
                // No tabs: the strip is hidden and one fallback page is built; tabCount keeps its
                // earlier value.
                tabLayout.setVisibility(View.GONE);
                setupFragments(null);
            }
        }

        /**
         * 标题页面跳转
         * @param titleRight 右边标题数据
         */
        private void navigateRightLink(SubjectSubTitleRight titleRight, View view) {
            // page_url is parsed as a Uri and routed with this activity as the starting context.
            Router.getInstance().build(Uri.parse(titleRight.getPage_url())).navigation(SubjectListActivity.this);
        }

        /**
         * 引导页面跳转
         * @param guide 引导数据
         */
        private void navigateGuideLink(SubjectSubGuide guide, View view) {
            Router.getInstance().build(Uri.parse(guide.getPage_url())).navigation(SubjectListActivity.this);
        }

        @Override
        public void onFail(int code, Throwable t) {
            // On failure the strip and guide are hidden and the single fallback page is built, so
            // the pager still gets a page.
            tabLayout.setVisibility(View.GONE);
            guideView.setVisibility(View.GONE);
            setupFragments(null);
        }
    }

    private class CallBackListener implements View.OnClickListener, ViewPager.OnPageChangeListener {

        @Override
        public void onClick(View view) {
            // Only the back button finishes the activity.
            if (view.getId() == R.id.back_subject_list) {
                finish();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The strip is hidden in both fallback cases, so page changes there skip restyling.
            if (tabLayout.getVisibility() == View.VISIBLE) {
                updateTabStyle(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 更新标题
     * @param tabs
     */
    private void updateTabTitles(List<SubjectSubTab> tabs) {
        // Runs after setupFragments rebuilt the pages from these same tabs, so each index i passes
        // the check and has a tab view from tabLayout.setViewPager.
        for (int i = 0; i < tabs.size(); i++) {
            if (CollectionUtils.isValidIndex(fragments,i)) {
                TextView textView = (TextView) tabLayout.getTabAt(i);
                if (textView != null) {
                    textView.setText(tabs.get(i).getText());
                }
            }
        }
    }
}
