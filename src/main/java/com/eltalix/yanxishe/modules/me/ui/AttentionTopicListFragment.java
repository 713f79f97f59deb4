/*
 * Paged list of the topics the user follows, built on AbsBaseMultiFragment. observableProvider
 * asks FollowApi for the page at the given offset. The refresh and load-more builders wrap each
 * returned topic in a SquareTopicItem inside a TopicItemModel of type 6, tagged with this screen's
 * router path. isRequestListNow returns false, and bindData calls refresh itself. After a
 * successful refresh, the response's page title is pushed to the hosting activity, and topic card
 * clicks are also reported as element-click analytics events.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.me.entity.net.PayAttentionTopicNet;
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick;
import com.eltalix.yanxishe.square.subjecthall.adapter.TopicItemAdapter;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareTopicItem;
import com.eltalix.yanxishe.square.subjecthall.model.TopicItemModel;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.http.HttpRestManager;

import analytics.ElementTrack;

import app.common.ScreenUtils;

import app.follow.FollowApi;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class AttentionTopicListFragment extends AbsBaseMultiFragment<TopicItemModel, PayAttentionTopicNet, TopicItemAdapter> {

    private FollowApi mDynamicApi;
    private CallBackListener mListener;
    private RecyclerView.ItemDecoration mItemDecoration;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // observableProvider needs mDynamicApi and getAdapter passes mListener into the adapter,
        // so both must be set here before either of those runs.
        mDynamicApi = HttpRestManager.getInstance().createService(FollowApi.class);
        mListener = new CallBackListener();
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
    }

    @Override
    protected void bindListener() {

        super.bindListener();
    }

    @Override
    protected void bindData() {
        super.bindData();
        refresh();
    }


    @Override
    public ErrorData getErrorData() {
        return new ErrorData("暂无内容", R.mipmap.no_practise_default);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Built once and cached, so later calls return the same instance: a 1dp grey04 divider
        // inset 16dp at each side, or 0 in size while no adapter exists.
        if (mItemDecoration == null) {
            mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    if (mAdapter == null) {
                        return 0;
                    }

                    return ScreenUtils.getInstance().dpToPx(1f);
                }
            }).color(getResources().getColor(R.color.grey04)).margin(ScreenUtils.getInstance().dpToPx(16f)).build();
        }
        return mItemDecoration;
    }

    @Override
    protected Flowable<HttpResult<PayAttentionTopicNet>> observableProvider(int offset, String[] labels) {
        // The labels argument is ignored; only the offset goes into the follow-topics request.
        return mDynamicApi.getFollowTopics(offset);
    }

    @Override
    protected List<TopicItemModel> buildRefreshItemData(PayAttentionTopicNet payAttentionTopicNet) {
        List<TopicItemModel> topicItemModels = new ArrayList<>();
        // One model per topic, in response order; for example, three topics yield three
        // TopicItemModels of type 6.
        for (int i = 0; i < payAttentionTopicNet.getTopic_list().size(); i++) {
            TopicItemModel topicItemModel = new TopicItemModel();
            topicItemModel.setType(6);
            SquareTopicItem topicItem = new SquareTopicItem();
            topicItem.setTopicData(payAttentionTopicNet.getTopic_list().get(i));
            topicItem.setPage_id(getRouterPath());
            topicItemModel.setTopicItem(topicItem);
            topicItemModels.add(topicItemModel);
        }
        return topicItemModels;
    }

    @Override
    public List<TopicItemModel> buildDefaultRefreshItemData(PayAttentionTopicNet net) {
        return null;
    }

    @Override
    protected List<TopicItemModel> buildLoadItemData(PayAttentionTopicNet payAttentionTopicNet) {
        // Same mapping as buildRefreshItemData, applied to each appended page.
        List<TopicItemModel> topicItemModels = new ArrayList<>();
        for (int i = 0; i < payAttentionTopicNet.getTopic_list().size(); i++) {
            TopicItemModel topicItemModel = new TopicItemModel();
            topicItemModel.setType(6);
            SquareTopicItem topicItem = new SquareTopicItem();
            topicItem.setTopicData(payAttentionTopicNet.getTopic_list().get(i));
            topicItem.setPage_id(getRouterPath());
            topicItemModel.setTopicItem(topicItem);
            topicItemModels.add(topicItemModel);
        }
        return topicItemModels;
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected TopicItemAdapter getAdapter() {
        return new TopicItemAdapter(mListener);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    protected boolean isRequestListNow() {
        return false;
    }

    @Override
    public void onRefreshSuccess(PayAttentionTopicNet payAttentionTopicNet) {
        super.onRefreshSuccess(payAttentionTopicNet);
        // The title update happens only when the fragment is hosted by AttentionTopicListActivity;
        // in any other host the refresh completes without it.
        if (getActivity() instanceof AttentionTopicListActivity) {
            ((AttentionTopicListActivity) getActivity()).setPageTitle(payAttentionTopicNet.getPage_title());
        }
    }

    @Override
    public void onRefreshFail(Throwable e) {
        super.onRefreshFail(e);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs the base topic-card handling, then records an element click carrying this page's router
     * path, the content type and the topic's content number.
     */
    private class CallBackListener extends IOnSquareItemClick {
        @Override
        public void onRecommendTopicCardClick(String contentNo) {
            super.onRecommendTopicCardClick(contentNo);
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            eventProperties.put("content_type", "话题");
            eventProperties.put("content_no", contentNo);
            ElementTrack.trackElementClick(eventProperties);
        }
    }

}
