/*
 * Lists the topics of one tag, read from the TAG_ID argument, as a paged list driven by the base
 * multi-list fragment. Each page request goes through observableProvider with this fragment's
 * tagId. Refresh and load-more results are both turned into SquareModel rows of type 6, each
 * wrapping one topic. A successful refresh also pushes the response title and contribution url up
 * to a hosting SquareTopicListActivity, and clicks on rows reach CallBackListener through the
 * adapter.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.DisplayUtils;
import com.eltalix.connect.ApiServiceManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.classmatedynamic.api.DynamicApi;
import com.eltalix.yanxishe.modules.classmatedynamic.square.adapter.SquareAdapter;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareTopicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareTopicNetData;
import com.eltalix.yanxishe.modules.classmatedynamic.square.model.SquareModel;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class SquareTopicListFragment extends AbsBaseMultiFragment<SquareModel, SquareTopicNetData, SquareAdapter> {
    private CallBackListener mListener;
    /**
     * Argument key under which the activity stores the tag id.
     */
    public static String TAG_ID = "tag_id";

    private DynamicApi dynamicApi;
    private int tagId;
    private RecyclerView.ItemDecoration mItemDecoration;

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        dynamicApi = ApiServiceManager.getInstance().create(DynamicApi.class);
        mListener = new CallBackListener();
        if(getArguments() != null){
            // tagId stays 0 when there are no arguments or the key is absent, which is the same
            // value the activity gives its untagged fallback page.
            tagId = getArguments().getInt(TAG_ID, 0);
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The first load starts here with refresh().
        refresh();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }

    @Override
    protected SquareAdapter getAdapter() {
        return new SquareAdapter(mListener);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Built once and cached, so repeated calls share one decoration. The divider is 1dp once
        // an adapter exists and 0 before that, drawn in grey04 with 16dp margins.
        if (mItemDecoration == null) {
            mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                    .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                        @Override
                        public int dividerSize(int position, RecyclerView parent) {
                            if(mAdapter == null)
                                return 0;
                            else
                                return DisplayUtils.getInstance().dp2px(1.0F);
                        }
                    })
                    .color(getResources().getColor(R.color.grey04))
                    .margin(DisplayUtils.getInstance().dp2px(16.0F))
                    .build();
        }
        return mItemDecoration;
    }

    @Override
    protected boolean isRequestListNow() {
        return false;
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected Flowable<HttpResult<SquareTopicNetData>> observableProvider(int page, String[] tag) {
        // The tag array from the base class is ignored; every request, whether refresh or
        // load-more, is filtered by this fragment's tagId.
        return dynamicApi.getSquareTopicList(page, tagId);
    }

    @Override
    public void onRefreshSuccess(SquareTopicNetData data) {
        super.onRefreshSuccess(data);
        // Only a SquareTopicListActivity host is updated. Because each tab's fragment refreshes on
        // its own, the title and entry shown come from whichever refresh succeeded last.
        if (getActivity() instanceof SquareTopicListActivity) {
            ((SquareTopicListActivity) getActivity()).setTvCreateTopic(data.getContribute_url());
            ((SquareTopicListActivity) getActivity()).setPageTitle(data.getTitle());
        }
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        super.onRefreshFail(throwable);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    protected List<SquareModel> buildRefreshItemData(SquareTopicNetData data) {
        // Maps topics one to one in order, so three topics give three rows, each carrying this
        // page's router path as its page id; an empty topic list yields an empty list.
        List<SquareModel> list = new ArrayList<>();
        for (int i = 0; i < data.getTopic_list().size(); i++) {
            SquareModel squareModel = new SquareModel();
            squareModel.setType(6);
            SquareTopicItem squareTopicItem = new SquareTopicItem();
            squareTopicItem.setTopicData(data.getTopic_list().get(i));
            squareTopicItem.setPage_id(getRouterPath());
            squareModel.setTopicItem(squareTopicItem);
            list.add(squareModel);
        }
        return list;
    }

    @Override
    public List<SquareModel> buildDefaultRefreshItemData(SquareTopicNetData data) {
        return null;
    }

    @Override
    protected List<SquareModel> buildLoadItemData(SquareTopicNetData data) {
        // Same mapping as a refresh, applied to each further page that is loaded.
        List<SquareModel> list = new ArrayList<>();
        for (int i = 0; i < data.getTopic_list().size(); i++) {
            SquareModel itemData = new SquareModel();
            itemData.setType(6);
            SquareTopicItem squareTopicItem = new SquareTopicItem();
            squareTopicItem.setTopicData(data.getTopic_list().get(i));
            squareTopicItem.setPage_id(getRouterPath());
            itemData.setTopicItem(squareTopicItem);
            list.add(itemData);
        }
        return list;
    }

    @Override
    public ErrorData getErrorData() {
        // Shown when there is nothing to list: a "no content yet" message with a placeholder
        // image.
        return new ErrorData("暂无内容", R.mipmap.no_practise_default);
    }

    /**
     * Only recommended topic card clicks are handled here; the other callbacks keep the empty
     * defaults from IOnSquareItemClick.
     */
    private class CallBackListener extends IOnSquareItemClick{
        @Override
        public void onRecommendTopicCardClick(String contentNo) {
            super.onRecommendTopicCardClick(contentNo);
            // Logs the click with this page's router path and the clicked topic's content number.
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            eventProperties.put("content_type", "话题");
            eventProperties.put("content_no", contentNo);
            EventTracker.track(eventProperties);
        }
    }

}
