/*
 * Lists recommended topics for one tag id, read from the arguments under TAG_ID. The base
 * multi-list fragment asks observableProvider for each page for that tag. buildRefreshItemData and
 * buildLoadItemData wrap each returned topic in a list model that carries this page's router path.
 * bindData starts the first load itself with refresh(). After a successful refresh, when the host
 * is SquareTopicListActivity, the response's title and contribution URL are passed up to it. Topic
 * card clicks come back through CallBackListener, which the adapter receives, and are recorded as
 * click events.
 */
package com.eltalix.yanxishe.square.subjecthall;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.square.subjecthall.adapter.TopicItemAdapter;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareTopicItem;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareTopicNetData;
import com.eltalix.yanxishe.square.subjecthall.model.TopicItemModel;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.http.HttpRestManager;
import app.follow.FollowApi;
import app.common.ScreenUtils;
import analytics.ElementTrack;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 推荐话题页的列表fragment
 * ================================================
 */
public class SquareTopicListFragment extends AbsBaseMultiFragment<TopicItemModel, SquareTopicNetData, TopicItemAdapter> {
    /**
     * Argument key under which SquareTopicListActivity stores the tag id.
     */
    public static String TAG_ID = "tag_id";

    private int tagId;

    private RecyclerView.ItemDecoration mItemDecoration;
    private FollowApi dynamicApi;
    private CallBackListener mListener;

    @Override
    protected void bindData() {
        super.bindData();
        refresh();
    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }

    @Override
    public ErrorData getErrorData() {
        return new ErrorData("暂无内容", R.mipmap.no_practise_default);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Built once and reused. Dividers are 1dp while an adapter exists and 0 otherwise, in
        // grey04 with 16dp side margins.
        if (mItemDecoration == null) {
            mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    if (mAdapter == null) {
                        return 0;
                    } else {
                        return ScreenUtils.getInstance().dpToPx(1.0F);
                    }
                }
            }).color(getResources().getColor(R.color.grey04)).margin(ScreenUtils.getInstance().dpToPx(16.0F)).build();
        }
        return mItemDecoration;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        dynamicApi = HttpRestManager.getInstance().createService(FollowApi.class);
        mListener = new CallBackListener();
        // Without arguments tagId stays 0.
        if (getArguments() != null) {
            tagId = getArguments().getInt(TAG_ID, 0);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected Flowable<HttpResult<SquareTopicNetData>> observableProvider(int page, String... s) {
        // The page number comes from the base fragment; the tag filter comes from the arguments.
        return dynamicApi.getRecommendTopics(page, tagId);
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    public void onRefreshFail(Throwable t) {
        super.onRefreshFail(t);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isRequestListNow() {
        return false;
    }

    @Override
    public List<TopicItemModel> buildDefaultRefreshItemData(SquareTopicNetData requestData) {
        return null;
    }

    @Override
    protected List<TopicItemModel> buildLoadItemData(SquareTopicNetData requestData) {
        List<TopicItemModel> list = new ArrayList<>();
        // getTopic_list is read without a null check, so the response must carry a list; an empty
        // list gives an empty result.
        for (int i = 0; i < requestData.getTopic_list().size(); i++) {
            TopicItemModel model = new TopicItemModel();
            model.setType(6);
            SquareTopicItem item = new SquareTopicItem();
            item.setTopicData(requestData.getTopic_list().get(i));
            // Each item is tagged with this fragment's router path as its page id.
            item.setPage_id(getRouterPath());
            model.setTopicItem(item);
            list.add(model);
        }
        return list;
    }

    @Override
    protected List<TopicItemModel> buildRefreshItemData(SquareTopicNetData requestData) {
        // Same mapping as buildLoadItemData, so refresh and load-more produce identical models.
        List<TopicItemModel> list = new ArrayList<>();
        for (int i = 0; i < requestData.getTopic_list().size(); i++) {
            TopicItemModel model = new TopicItemModel();
            model.setType(6);
            SquareTopicItem item = new SquareTopicItem();
            item.setTopicData(requestData.getTopic_list().get(i));
            item.setPage_id(getRouterPath());
            model.setTopicItem(item);
            list.add(model);
        }
        return list;
    }

    @Override
    protected TopicItemAdapter getAdapter() {
        // Passes the listener created in initData; an adapter built before initData would get
        // null.
        return new TopicItemAdapter(mListener);
    }

    @Override
    public void onRefreshSuccess(SquareTopicNetData requestData) {
        super.onRefreshSuccess(requestData);
        // Every tab's fragment runs this on its refresh, so the title and contribute button
        // reflect whichever refresh finished last.
        if (getActivity() instanceof SquareTopicListActivity) {
            ((SquareTopicListActivity) getActivity()).setTvCreateTopic(requestData.getContribute_url());
            ((SquareTopicListActivity) getActivity()).setPageTitle(requestData.getTitle());
        }
    }

    /**
     * 定义相应回调
     */
    private class CallBackListener extends IOnSquareItemClick {
        @Override
        public void onRecommendTopicCardClick(String cardNo) {
            // The base method is empty. This override logs a click with the page id, the content
            // type and the card number.
            super.onRecommendTopicCardClick(cardNo);
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("content_type", "话题");
            properties.put("content_no", cardNo);
            ElementTrack.trackElementClick(properties);
        }
    }
}
