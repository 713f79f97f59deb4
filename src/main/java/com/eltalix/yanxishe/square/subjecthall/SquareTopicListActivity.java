/*
 * Topic hall that shows one tab per tag returned by the server, each tab a SquareTopicListFragment
 * filtered by that tag's id. initData creates the API service and the callback. bindData requests
 * the tag list through them, bound to this activity's lifecycle. On success, onTopicDataLoaded
 * rebuilds the tags, fragments, adapter and tab strip. currentPosition is shared: the page
 * listener updates it and logs a click event when the tab changes, and a rebuild restores it. Each
 * fragment, after its own refresh, sets the page title and the contribute button here.
 */
package com.eltalix.yanxishe.square.subjecthall;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentStateViewPagerAdapter;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareTopicNetData;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.follow.FollowApi;
import app.common.CollectionUtils;
import analytics.ElementTrack;
import callback.HttpCallback;
import router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 推荐话题
 * ================================================
 */
@Route(path = SquareTopicListActivity.ROUTER_PATH)
public class SquareTopicListActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/learncircle/recommended_topic";
    public static final String ROUTER_PATH_URL = "yanxishe:///learncircle/recommended_topic";

    private TextView titleView, createTopicView;
    private BackButton backButton;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * tagInfos and fragments are index-aligned: fragment i is built from tag i, except for the
     * single fallback page when there are no tags.
     */
    private List<SquareTopicNetData.TagInfo> tagInfos = new ArrayList<>();
    private List<AbsBaseFragment> fragments = new ArrayList<>();
    private BaseFragmentStateViewPagerAdapter pagerAdapter;
    private FollowApi apiService;
    private TopicDataCallback dataCallback;

    private int currentPosition = 0;

    /**
     * topicNetData is read without a null check, so the callback must deliver a non-null body.
     */
    private void onTopicDataLoaded(SquareTopicNetData topicNetData) {
        // Both lists are cleared first, so a second load replaces the tabs instead of appending to
        // them.
        tagInfos.clear();
        fragments.clear();
        if (!CollectionUtils.isEmpty(topicNetData.getTag_list())) {
            tagInfos.addAll(topicNetData.getTag_list());
        }
        for (SquareTopicNetData.TagInfo tagInfo : tagInfos) {
            SquareTopicListFragment squareTopicListFragment = new SquareTopicListFragment();
            squareTopicListFragment.setTitle(tagInfo.getName());
            Bundle bundle = new Bundle();
            bundle.putInt(SquareTopicListFragment.TAG_ID, tagInfo.getTag_id());
            squareTopicListFragment.setArguments(bundle);
            fragments.add(squareTopicListFragment);
        }

        //处理tabLayout及viewPager
        if (!CollectionUtils.isEmpty(tagInfos) && tagInfos.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // With no tags, one untitled fragment with tag id 0 is added so the pager always has a
        // page.
        if (CollectionUtils.isEmpty(fragments)) {
            SquareTopicListFragment squareTopicListFragment = new SquareTopicListFragment();
            squareTopicListFragment.setTitle("");
            Bundle bundle = new Bundle();
            bundle.putInt(SquareTopicListFragment.TAG_ID, 0);
            squareTopicListFragment.setArguments(bundle);
            fragments.add(squareTopicListFragment);
        }

        // The offscreen limit equals the page count, so for 4 tags the pager keeps all 4 fragments
        // attached instead of recreating them on swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new BaseFragmentStateViewPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);

        //设置tabLayout
        tabLayout.setViewPager(viewPager);

        // Restores the last selected tab while it is still in range. For example, currentPosition
        // 3 after a reload with 2 fragments falls back to 0.
        if (CollectionUtils.isValidIndex(fragments, currentPosition)) {
            viewPager.setCurrentItem(currentPosition);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }


    @Override
    protected int getSceneTag() {
        return 185828;
    }

    @Override
    protected void bindData() {
        super.bindData();
        backButton.showNormalIcon();

        // Needs apiService and dataCallback from initData. bindLifeCycle ties the result delivery
        // to this activity.
        HttpResultMerger.subscribeWithCallback(apiService.getRecommendTopics(0, 0), dataCallback.bindLifeCycle(this));
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(v -> onBackClicked(v));
        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A click is logged only when the selection changes and the position has a tag.
                // The fallback page with no tags logs nothing.
                if (currentPosition != position) {
                    if (CollectionUtils.isValidIndex(tagInfos, position)) {
                        EventProperties properties = new EventProperties();
                        properties.put("page_id", getRouterPath());
                        properties.put("element_name", tagInfos.get(position).getName());
                        ElementTrack.trackElementClick(properties);
                    }
                }
                // Updated on every selection, so onTopicDataLoaded can restore the same tab later.
                currentPosition = position;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // An existing service is kept if initData runs again.
        if (apiService == null) {
            apiService = HttpRestManager.getInstance().createService(FollowApi.class);
        }
        dataCallback = new TopicDataCallback();
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.btn_back);
        createTopicView = findViewById(R.id.tv_create_topic);
        tabLayout = findViewById(R.id.tabs_topic);
        viewPager = findViewById(R.id.viewpager_topic);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_square_topic_list);
    }

    /**
     * 设置页面标题
     */
    public void setPageTitle(String title) {
        // Guarded against a call before initView. A null or empty title falls back to the default
        // "话题大厅".
        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(title) ? "话题大厅" : title);
        }
    }

    /**
     * 设置我要投稿按钮状态
     */
    public void setTvCreateTopic(String contribute_url) {
        // Unlike setPageTitle, there is no null guard, so it must be called after initView. An
        // empty URL hides the button. Otherwise a tap opens the URL and logs a click named "我要投稿".
        if (TextUtils.isEmpty(contribute_url)) {
            createTopicView.setVisibility(View.GONE);
        } else {
            createTopicView.setVisibility(View.VISIBLE);
            createTopicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build(Uri.parse(contribute_url)).navigation(mContext);
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", getRouterPath());
                    properties.put("element_name", "我要投稿");
                    ElementTrack.trackElementClick(properties);
                }
            });
        }
    }

    /**
     * Success rebuilds the tabs. Failure is only logged, so the tabs stay as they were, or absent
     * on the first load.
     */
    private class TopicDataCallback extends HttpCallback<SquareTopicNetData> {
        @Override
        public void onSuccess(int code, SquareTopicNetData squareTopicNetData) {
            onTopicDataLoaded(squareTopicNetData);
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            DebugLog.logDebugExecute();
        }
    }
}
