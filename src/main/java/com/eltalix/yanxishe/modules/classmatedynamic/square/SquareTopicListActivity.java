/*
 * Shows the topic hall as a tabbed pager. A first request with page 0 and tag 0 fetches the tag
 * list, and showTopicData then builds one SquareTopicListFragment per tag, passing the tag id as
 * an argument. The tab strip reports page changes for analytics and keeps currentPosition, which
 * showTopicData uses to restore the selected page when it rebuilds. Each fragment calls back into
 * setPageTitle and setTvCreateTopic after its own refresh to fill in the title and the
 * contribution entry.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.connect.ApiServiceManager;
import com.eltalix.connect.RequestHelper;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.callback.BaseHttpCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentStateViewPagerAdapter;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.classmatedynamic.api.DynamicApi;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareTopicNetData;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题大厅-全部页面
 */
@Route(path = SquareTopicListActivity.ROUTER_PATH)
public class SquareTopicListActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/learncircle/recommended_topic";
    private TextView titleView;
    private BackButton backButton;
    private TextView createTopicView;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    private BaseFragmentStateViewPagerAdapter pagerAdapter;
    private DynamicApi dynamicApi;
    private TopicDataCallback topicDataCallback;

    /**
     * Tags from the last response, in tab order; when the response had tags, index i matches pager
     * page i and entry i of tabFragments.
     */
    private List<SquareTopicNetData.TagInfo> topicTags = new ArrayList<>();
    private List<AbsBaseFragment> tabFragments = new ArrayList<>();

    /**
     * Last page index seen by onPageSelected, reused to pick the page after the pager is rebuilt.
     */
    private int currentPosition = 0;

    @Override
    protected int getSceneTag() {
        return 185828;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_square_topic_list);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.titleView);
        backButton = findViewById(R.id.btn_back);
        createTopicView = findViewById(R.id.tv_create_topic);
        tabLayout = findViewById(R.id.tabs_topic);
        viewPager = findViewById(R.id.viewpager_topic);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Created only once, so a repeated initData keeps the existing service.
        if (dynamicApi == null) {
            dynamicApi = ApiServiceManager.getInstance().create(DynamicApi.class);
        }
        topicDataCallback = new TopicDataCallback();
    }

    @Override
    protected void bindData() {
        super.bindData();
        backButton.useDefaultStyle();
        // showTopicData uses only the tag list from this response, while each tab's fragment
        // fetches its own topics. The callback is bound to this activity's lifecycle.
        RequestHelper.request(dynamicApi.getSquareTopicList(0, 0), topicDataCallback.bindLifeCycle(this));
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(view -> onBackClick(view));
        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Tracks a switch only when the page really changed and the index maps to a loaded
                // tag; for example, moving from 0 to 2 with three tags sends the name of tag 2.
                // currentPosition is updated in every case.
                if (currentPosition != position && CollectionUtils.isValidIndex(topicTags, position)) {
                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("page_id", getRouterPath());
                    eventProperties.put("element_name", topicTags.get(position).getName());
                    EventTracker.track(eventProperties);
                }

                currentPosition = position;
            }
        });
    }

    /**
     * On success the result is cast to SquareTopicNetData and goes straight to showTopicData.
     */
    private class TopicDataCallback extends BaseHttpCallback {
        @Override
        public void onSuccess(int requestId, BaseNetData data) {
            handleTopicData(requestId, (SquareTopicNetData) data);
        }

        public void handleTopicData(int requestId, SquareTopicNetData data) {
            showTopicData(data);
        }

        @Override
        public void onFail(int requestId, Throwable throwable) {
            // A failed request is only logged, so no adapter is set and the pager stays empty.
            KLog.log();
        }
    }

    /**
     * Clears both lists first, so a second response replaces the old tabs instead of adding to
     * them.
     */
    private void showTopicData(SquareTopicNetData data) {
        topicTags.clear();
        tabFragments.clear();

        if (!CollectionUtils.isEmpty(data.getTag_list())) {
            topicTags.addAll(data.getTag_list());
        }

        for (SquareTopicNetData.TagInfo tag : topicTags) {
            SquareTopicListFragment fragment = new SquareTopicListFragment();
            fragment.setTitle(tag.getName());
            Bundle bundle = new Bundle();
            bundle.putInt(SquareTopicListFragment.TAG_ID, tag.getTag_id());
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }

        // The tab strip is shown only for two or more tags; with one tag or none, only the page
        // itself is visible.
        if (!CollectionUtils.isEmpty(topicTags) && topicTags.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        // With no tags, one untitled page with tag id 0 is added, so the pager always has at least
        // one page.
        if (CollectionUtils.isEmpty(tabFragments)) {
            SquareTopicListFragment fragment = new SquareTopicListFragment();
            fragment.setTitle("");
            Bundle bundle = new Bundle();
            bundle.putInt(SquareTopicListFragment.TAG_ID, 0);
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }

        // The offscreen limit equals the page count, so the pager keeps every tab's fragment once
        // it is created.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        pagerAdapter = new BaseFragmentStateViewPagerAdapter(mFragmentManager, tabFragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        // Restores the previous page if it still exists; for example, currentPosition 2 with only
        // two new tabs falls back to page 0.
        if (CollectionUtils.isValidIndex(tabFragments, currentPosition)) {
            viewPager.setCurrentItem(currentPosition);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Called by the fragment after a refresh. An empty or null title falls back to the default
     * hall name, and nothing happens until initView has found the view.
     */
    public void setPageTitle(String title) {
        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(title) ? "话题大厅" : title);
        }
    }

    /**
     * Hides the contribution entry for an empty or null url. Otherwise each call replaces the
     * click listener, which opens the url through ARouter and then logs the click.
     */
    public void setTvCreateTopic(final String url) {
        if (TextUtils.isEmpty(url)) {
            createTopicView.setVisibility(View.GONE);
        } else {
            createTopicView.setVisibility(View.VISIBLE);
            createTopicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(Uri.parse(url)).navigation(mContext);
                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("page_id", getRouterPath());
                    eventProperties.put("element_name", "我要投稿");
                    EventTracker.track(eventProperties);
                }
            });
        }
    }
}
