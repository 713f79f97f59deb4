/*
 * Shows the user's live page: it requests the anchor page for corlearningSelect, then builds one
 * tab per filter the server returns, using LiveIncomeFragment for filter value 100 and
 * PersonalLiveFragment for every other value. LiveAnchorCallback handles both outcomes, swapping
 * an error view in and out of parentLayout and styling the bottom button. When that button opens
 * another page through Router, backFromLive is set here and in each PersonalLiveFragment, so the
 * next onResume reloads the page. That reload keeps the existing tabs and only restyles the
 * button, after which the flag is cleared.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.modules.me.entity.net.MineLiveAnchorNet;
import com.eltalix.yanxishe.ugclive.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.apply.api.AnchorApi;
import app.common.CollectionUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import router.Router;

import java.util.ArrayList;
import java.util.List;

import callback.HttpCallback;

@Route(path = "/ugclive/mine/open_p2plive")
public class PersonalLiveActivity extends AbsBaseToolbarActivity {

    public static final String ROUTER_PATH = "/ugclive/mine/open_p2plive";
    private SmartTabLayout tabLayout;
    private ViewPagerFixed viewPager;
    private ArrayList<AbsBaseFragment> fragments;
    private BaseFragmentViewPagerAdapter pagerAdapter;

    private AnchorApi meService;
    private LiveAnchorCallback liveAnchorCallback;

    private AppCompatTextView bottomButton;
    private View errorView;
    private RelativeLayout parentLayout;
    /**
     * Set only in openLiveRoute and cleared at the end of a successful load; while true, onSuccess
     * skips rebuilding the title and tabs.
     */
    private boolean backFromLive = false;//从开直播页面返回的标示 true表示是从直播页面返回的

    /**
     * Filled by PersonalLiveActivity$$ARouter$$Autowired.inject from the launch extra and stays 1
     * when the extra is missing; it is sent to getAnchorPage and to every PersonalLiveFragment,
     * where 0 turns on selection mode.
     */
    @Autowired(name = "corlearning_plan_select")
    public int corlearningSelect = 1;

    @Override
    protected int getSceneTag() {
        return 185696;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_live;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // bindData and onResume both use this callback and service to request the page.
        liveAnchorCallback = new LiveAnchorCallback();
        meService = HttpRestManager.getInstance().createService(AnchorApi.class);
    }

    @Override
    protected void initView() {
        toolbarTitle = findViewById(R.id.toolbar_title);
        tabLayout = findViewById(R.id.personal_live_tabs);
        viewPager = findViewById(R.id.personal_live_viewpager);
        bottomButton = findViewById(R.id.tv_personal_live_start);
        parentLayout = findViewById(R.id.personal_live_parent);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void bindData() {
        super.bindData();
        // Loading is shown before each request; onSuccess and onFail both call
        // hideLoadingProgress.
        showLoading();
        setToolbarCustomTitle("我的直播");
        HttpResultMerger.subscribeWithFlagAndCallback(meService.getAnchorPage(corlearningSelect),
                liveAnchorCallback.bindLifeCycle(this), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume does nothing because the flag starts false and bindData has already
        // requested the page; after the bottom button opened another page, the same callback
        // reloads, and because the flag is still true it leaves the tabs alone.
        if (backFromLive) {
            showLoading();
            HttpResultMerger.subscribeWithFlagAndCallback(meService.getAnchorPage(corlearningSelect),
                    liveAnchorCallback.bindLifeCycle(this), true);
        }
    }

    /**
     * Clears the fragment list or creates it, then sets a new adapter, so each call replaces every
     * page; pages follow filter order, so page i belongs to filter i.
     */
    private void setupPages(List<MineLiveAnchorNet.FilterList> filter_list) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        for (MineLiveAnchorNet.FilterList filterList : filter_list) {
            // The income page gets no arguments; every other filter passes the filter object and
            // corlearningSelect, which PersonalLiveFragment reads back in its initData.
            if (filterList.getValue() == 100) {
                LiveIncomeFragment liveIncomeFragment = new LiveIncomeFragment();
                fragments.add(liveIncomeFragment);
            } else {
                PersonalLiveFragment personalLiveFragment = new PersonalLiveFragment();
                Bundle bundle = new Bundle();
                 bundle.putSerializable("filter", filterList);
                 bundle.putInt("corlearning_plan_select",corlearningSelect);
                 personalLiveFragment.setArguments(bundle);
                fragments.add(personalLiveFragment);
            }
        }
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // 预加载2个Fragment
        viewPager.setOffscreenPageLimit(2);
        // The tab layout is bound after the adapter is set, so its tabs exist when updateTabTitles
        // runs.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Sets each tab's text to the matching filter's text and skips indexes with no fragment; with
     * 3 filters and 3 fragments, tabs 0 to 2 are renamed. Each tab view is cast to TextView.
     */
    private void updateTabTitles(List<MineLiveAnchorNet.FilterList> filterList) {
        if (CollectionUtils.isEmpty(filterList)) {
            return;
        }
        // 更新tab标题
        for (int i = 0; i < filterList.size(); i++) {
            if (CollectionUtils.isValidIndex(fragments, i)) {
                TextView tab = (TextView) tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setText(filterList.get(i).getText());
                }
            }
        }
    }

    /**
     * Result handler for both the first load and the reload after returning; it works directly on
     * the activity's fields.
     */
    private class LiveAnchorCallback extends HttpCallback<MineLiveAnchorNet> {

        @Override
        public void onSuccess(int code, MineLiveAnchorNet data) {
            hideLoadingProgress();
            // Removes an error view left by an earlier failed load, so a successful reload shows
            // the content again.
            if (errorView != null) {
                parentLayout.removeView(errorView);
                errorView = null;
            }
            if (data == null) {
                return;
            }
            // On a reload after backFromLive, the title, tabs and focused page stay as they are;
            // only the bottom button is updated below.
            if (!backFromLive) {
                setToolbarCustomTitle(data.getPageTitle() == null ? "" : data.getPageTitle());
                setupPages(data.getFilter_list());
                updateTabTitles(data.getFilter_list());
                // The server's focusIndex chooses which tab is shown first.
                viewPager.setCurrentItem(data.getFocusIndex());
            }
            if (data.getBottomBtn() != null) {
                bottomButton.setText(data.getBottomBtn().getText());
                // Style 1 gives grey text on light grey and style 2 gives white text on red; any
                // other value keeps the colors the button already has.
                if (data.getBottomBtn().getColorStyle() == 1) {
                    bottomButton.setBackgroundColor(getResources().getColor(R.color.color_d8d8d8));
                    bottomButton.setTextColor(getResources().getColor(R.color.grey01));
                } else if (data.getBottomBtn().getColorStyle() == 2) {
                    bottomButton.setBackgroundColor(getResources().getColor(R.color.color_e23f3f));
                    bottomButton.setTextColor(getResources().getColor(R.color.white));
                }
                // The listener captures this response, so a click opens the page URL from the
                // latest successful load.
                bottomButton.setOnClickListener(v -> openLiveRoute(data, v));
            }
            // A null response or a failure leaves the flag set, so the next onResume tries again.
            backFromLive = false;
        }

        /**
         * Does nothing when the page URL is empty. Otherwise it navigates, then flags the activity
         * and each PersonalLiveFragment so that each reloads on its next onResume.
         */
        private void openLiveRoute(MineLiveAnchorNet data, View v) {
            if (!TextUtils.isEmpty(data.getBottomBtn().getPageUrl())) {
                Uri uri = Uri.parse(data.getBottomBtn().getPageUrl());
                Router.getInstance().build(uri).navigation(PersonalLiveActivity.this);
                backFromLive = true;
                if (!CollectionUtils.isEmpty(fragments)) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) instanceof PersonalLiveFragment) {
                            ((PersonalLiveFragment) fragments.get(i)).setBackFromLive(true);
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            hideLoadingProgress();
            if (errorView != null) {
                parentLayout.removeView(errorView);
                errorView = null;
            }
            ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(throwable);
            errorView = ExceptionViewManager.getInstance().createErrorView(PersonalLiveActivity.this, errorData);
            if (errorView != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                errorView.setLayoutParams(params);
                errorView.setVisibility(View.VISIBLE);
                parentLayout.addView(errorView);
            }
        }
    }
}
