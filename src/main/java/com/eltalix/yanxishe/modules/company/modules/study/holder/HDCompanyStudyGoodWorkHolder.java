/*
 * Shows a card with a title row of sort options and a paged list of practice answers in a nested
 * RecyclerView. setData builds the list from the bound bean. A sort change, or a bean whose first
 * sort differs from the chosen one, calls refreshAnswerList, which fetches a page for the current
 * orderType and mCurrentPageIndex. Its response is appended through setLoadMoreData when isLoading
 * is set, or otherwise replaces the bean's answers and rebuilds the list through refreshData.
 * Load-more starts from both the adapter's listener and HDLoadPracticeDataEvent broadcasts; the
 * nested CallBackListener sends analytics tagged with the current sort name from mSorts.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.broadcast.BaseBroadcastReceiver;
import com.eltalix.broadcast.LocalBroadcastHelper;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.SimpleCallback;
import com.eltalix.debug.klog.LogUtil;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import analytics.TrackPropertyHelper;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.company.api.ICompanyHomeApi;
import com.eltalix.yanxishe.modules.company.tracker.EventTracker;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPractiseBean;
import com.eltalix.yanxishe.modules.company.entity.net.PractiseAnswerList;
import com.eltalix.yanxishe.modules.company.event.HDLoadPracticeDataEvent;
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyGoodWorkBean;
import com.eltalix.yanxishe.modules.company.replay.CompanyVideoReplayActivity;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyCoursePractiseModel;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseTitleItem;
import com.eltalix.yanxishe.modules.me.model.CurrentUserManager;
import com.eltalix.yanxishe.modules.practice.api.SimplePracticeCallBack;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HDCompanyStudyGoodWorkHolder extends AbsBaseMultiViewHolder<HDCompanyGoodWorkBean> implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "HDCompanyStudyGoodWorkHolder";
    private TextView mTvName;
    private RecyclerView mRvPractice;
    private HDCompanyStudyGoodWorkAdapter mPractiseAdapter;

    private ArrayList<CompanyCoursePractiseModel> mPractiseModels;

    private HDCompanyGoodWorkBean mGoodWorkBean;

    /**
     * Sort type used for requests and shown as selected; -1 means none chosen yet, so the first
     * bound bean supplies it.
     */
    private int orderType = -1;
    private ArrayList<HDCompanyPractiseBean.SortData> mSorts;
    /**
     * Page sent with each request, starting at 0; raised before a load-more request and lowered
     * again when that page comes back empty or fails.
     */
    private int mCurrentPageIndex = 0;
    /**
     * Cleared once a load-more page returns no answers; setData and a sort change set it again.
     */
    private boolean isNextLoadable = true;
    /**
     * True while a load-more request is in flight; handleAnswerList also reads it to choose
     * between appending and replacing.
     */
    private boolean isLoading = false;

    private CallBackListener mListener;

    public HDCompanyStudyGoodWorkHolder(View view, IBaseMultiCallBack callBack) {
        super(view, callBack);
    }

    @Override
    public void initView() {
        mTvName = (TextView) getView(R.id.tv_name);
        mRvPractice = (RecyclerView) getView(R.id.rv_practice);
        initPracticeRecycler();
    }

    private void initPracticeRecycler() {

        // The listener must exist before the adapter, which takes it in its constructor.
        mListener = new CallBackListener();

        mPractiseModels = new ArrayList<>();
        mPractiseAdapter = new HDCompanyStudyGoodWorkAdapter(mListener);
        // The adapter calls onLoadMoreRequested on this holder when mRvPractice reaches its end.
        mPractiseAdapter.setOnLoadMoreListener(this,mRvPractice);
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
        mRvPractice.setLayoutManager(manager);
        mRvPractice.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                // No divider is drawn for position 0, which setData always fills
                                // with the sort title row.
                                return position == 0;
                            }
                        })
                        .size(DensityHelper.getInstance().dp2px(1.0F))
                        .margin(DensityHelper.getInstance().dp2px(16.0F))
                        .color(itemView.getContext().getResources().getColor(R.color.grey04))
                        .build()
        );
        mRvPractice.setAdapter(mPractiseAdapter);
        registerScrollListener();
    }

    private void registerScrollListener() {
        // Each HDLoadPracticeDataEvent becomes a load-more attempt; onLoadMoreRequested still
        // applies its own guards after this check.
        LocalBroadcastHelper.getInstance().toObservable(HDLoadPracticeDataEvent.class).subscribe(new BaseBroadcastReceiver() {
            @Override
            public void onReceive(Object data) {
                handleLoadPracticeData((HDLoadPracticeDataEvent) data);
            }

            private void handleLoadPracticeData(HDLoadPracticeDataEvent event) {
                if (isLastItemVisible()){
                    onLoadMoreRequested();
                }

            }
        }.bindComponent(mContext));
    }

    @Override
    public void setData(HDCompanyGoodWorkBean data) {
        // A null bean, or one without sort options, leaves the holder and list unchanged.
        if (data == null) {
            return;
        }
        if (data.getSortData() == null || CollectionUtils.isEmpty(data.getSortData().getData_list())) {
            return;
        }
        mGoodWorkBean = data;
        // A new bean restarts paging, so the next load-more asks for page 1.
        isNextLoadable = true;
        mCurrentPageIndex = 0;
        // Example: the first bean with sort types [2, 5] sets orderType to 2; later beans keep
        // whatever was chosen.
        if (orderType == -1) {
            orderType = data.getSortData().getData_list().get(0).getSort_type();
        }
        // If the user switched to sort 5 and a bean arrives led by sort 2, its answers belong to
        // another sort, so they are refetched for 5 instead; mGoodWorkBean is already stored for
        // refreshData to reuse.
        if (orderType != data.getSortData().getData_list().get(0).getSort_type()){
            refreshAnswerList();
            return;
        }
        mSorts = data.getSortData().getData_list();
        // Row 0 is a title model holding every sort option and the selected orderType; answer rows
        // follow it.
        List<CompanyCoursePractiseModel> newData = new ArrayList<>();
        CompanyCoursePractiseModel titleModel = new CompanyCoursePractiseModel();
        titleModel.setType(12);
        CompanyPractiseTitleItem item = new CompanyPractiseTitleItem();
        ArrayList<CompanyPractiseTitleItem.SortData> tempList = new ArrayList<>();
        // Each sort is copied into the title item's own SortData type, keeping the bean's order.
        for (int i = 0; i < mSorts.size(); i++) {
            CompanyPractiseTitleItem.SortData sortData = new CompanyPractiseTitleItem.SortData();
            sortData.setSort_name(mSorts.get(i).getSort_name());
            sortData.setSort_type(mSorts.get(i).getSort_type());
            tempList.add(sortData);
        }
        item.setOrderType(orderType);
        item.setSorts(tempList);
        titleModel.setTitleItem(item);
        newData.add(titleModel);
        // Answers are converted with the bean's page id; if that yields no models only the title
        // row is shown.
        List<CompanyCoursePractiseModel> tempModels = CompanyCoursePractiseModel.createByPracticeAnswerList(data.getPractiseAnswers(),data.getPageId(),false);
        if (!CollectionUtils.isEmpty(tempModels)){
            newData.addAll(tempModels);
        }
        // setNewData replaces the adapter's whole contents, dropping any pages appended earlier.
        mPractiseAdapter.setNewData(newData);
    }

    /**
     * Builds the same rows as setData but keeps the paging state and skips the sort mismatch
     * check, so it can show answers just fetched for the current orderType.
     */
    private void refreshData(HDCompanyGoodWorkBean data) {
        if (data == null) {
            return;
        }
        if (data.getSortData() == null || CollectionUtils.isEmpty(data.getSortData().getData_list())) {
            return;
        }
        mGoodWorkBean = data;
        if (orderType == -1) {
            orderType = data.getSortData().getData_list().get(0).getSort_type();
        }
        mSorts = data.getSortData().getData_list();
        List<CompanyCoursePractiseModel> newData = new ArrayList<>();
        CompanyCoursePractiseModel titleModel = new CompanyCoursePractiseModel();
        titleModel.setType(12);
        CompanyPractiseTitleItem item = new CompanyPractiseTitleItem();
        ArrayList<CompanyPractiseTitleItem.SortData> tempList = new ArrayList<>();
        for (int i = 0; i < mSorts.size(); i++) {
            CompanyPractiseTitleItem.SortData sortData = new CompanyPractiseTitleItem.SortData();
            sortData.setSort_name(mSorts.get(i).getSort_name());
            sortData.setSort_type(mSorts.get(i).getSort_type());
            tempList.add(sortData);
        }
        item.setOrderType(orderType);
        item.setSorts(tempList);
        titleModel.setTitleItem(item);
        newData.add(titleModel);
        List<CompanyCoursePractiseModel> tempModels = CompanyCoursePractiseModel.createByPracticeAnswerList(data.getPractiseAnswers(),data.getPageId(),false);
        if (!CollectionUtils.isEmpty(tempModels)){
            newData.addAll(tempModels);
        }
        mPractiseAdapter.setNewData(newData);
    }

    /**
     * Called only after the caller has cleared isLoading; a null response changes nothing.
     */
    private void setLoadMoreData(PractiseAnswerList data){
        if (data == null) {
            return;
        }
        // An empty page ends paging: the index goes back to the last page that had data and
        // further loads stay blocked until setData or a sort change resets them.
        if (CollectionUtils.isEmpty(data.getAnswers())){
            mPractiseAdapter.loadMoreEnd();
            mCurrentPageIndex --;
            isNextLoadable = false;
            return;
        }
        // The page is appended even when the adapter is not in its loading state.
        mPractiseAdapter.addData(CompanyCoursePractiseModel.createByPracticeAnswerList(data.getAnswers(),mGoodWorkBean.getPageId(),false));
        // A load started by a broadcast may not have put the adapter into its loading state, so
        // completion is only reported when it is.
        if (mPractiseAdapter.isLoading()){
            mPractiseAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtil.debug(TAG,"onLoadMoreRequested() called");
        if (!isLastItemVisible()){
            return;
        }
        if (!isNextLoadable){
            return;
        }
        if (isLoading) {
            return;
        }
        LogUtil.debug(TAG,"load more");
        mCurrentPageIndex += 1;
        isLoading = true;
        refreshAnswerList();
    }

    /**
     * Finds the view for the last adapter position, title row included; findViewByPosition yields
     * null when that row is not laid out, which counts as not visible.
     */
    private boolean isLastItemVisible() {
        if (mRvPractice == null){
            return false;
        }
        RecyclerView.LayoutManager layoutManager = mRvPractice.getLayoutManager();
        if (layoutManager == null) return false;
        // Other layout managers or a context that is not an Activity always give false, so
        // load-more never starts there.
        if (layoutManager instanceof LinearLayoutManager && mContext instanceof Activity) {
            Point point = new Point();
            ((Activity)mContext).getWindowManager().getDefaultDisplay().getSize(point);
            int width = point.x;
            int height = point.y;
            Rect bounds = new Rect(0, 0, width, height);
            // Example: one title row plus 10 answers gives a count of 11, so position 10 is looked
            // up.
            View lastItemView = ((LinearLayoutManager) layoutManager).findViewByPosition(mPractiseAdapter.getItemCount() - 1);
            // getLocalVisibleRect overwrites bounds with the visible part of the view and returns
            // whether any part is visible, so the screen-sized starting values are not used as a
            // limit.
            return lastItemView != null && lastItemView.getLocalVisibleRect(bounds);
        }
        return false;
    }

    /**
     * Receives row callbacks from the adapter; most become analytics events, while onOrderChanged
     * also drives a refetch.
     */
    private class CallBackListener extends SimplePracticeCallBack implements ITrackPageProperties, IOnTopicAnswerFeedBackClick {

        @Override
        public void onReset(int from) {
        }

        @Override
        public void onContentExpand(boolean isExpand, String answerId) {
            // The element name reflects the new state: expanded or collapsed.
            sendPractiseEvent(isExpand ? "展开" : "收起", "话题回答", answerId);
        }

        @Override
        public void onCommentClick(String answerId) {
            sendPractiseEvent("评论", "话题回答", answerId);
        }

        @Override
        public void onRewardClick(String answerId) {
            sendPractiseEvent("赞赏", "话题回答", answerId);
        }

        @Override
        public void onLikeClick(String content_no, String answerId) {
            // Here the content_no value is sent as the element name.
            sendPractiseEvent(content_no, "话题回答", answerId);
        }

        @Override
        public void onPageTypeChanged(int type) {
            super.onPageTypeChanged(type);
        }

        @Override
        public void onAuthorClick(String answerId) {
            sendPractiseEvent("", "头像", answerId);
        }

        @Override
        public void onContentClick(String answerId) {
            sendPractiseEvent("", "话题回答", answerId);
        }

        /**
         * OrderType arrives as text and is parsed with Integer.parseInt, which throws on
         * non-numeric input. Example: "5" while orderType is 2 resets to page 0 and refetches;
         * isLoading is normally false, so the reply replaces the list.
         */
        @Override
        public void onOrderChanged(String OrderType) {
            super.onOrderChanged(OrderType);
            if (orderType != Integer.parseInt(OrderType)){
                orderType = Integer.parseInt(OrderType);
                mCurrentPageIndex = 0;
                isNextLoadable = true;
                refreshAnswerList();
            }
        }

        /**
         * page_id is added only when the row's context is an AbsBaseActivity.
         */
        @Override
        public void onPracticeTabClick(int type, String name) {
            EventProperties properties = new EventProperties();
            if (itemView.getContext() instanceof AbsBaseActivity) {
                properties.put("page_id", ((AbsBaseActivity) (itemView.getContext())).getRouterPath());
            }
            properties.put("element_name", name);
            properties.put("module", "筛选项");
           com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker.track(properties);
        }

        @Override
        public void onGoodAnswerInnerClick(String description, String answerContent, String answer_id) {
            EventProperties goodAnswerProperties = new EventProperties();
            if (itemView.getContext() instanceof AbsBaseActivity) {
                goodAnswerProperties.put("page_id", ((AbsBaseActivity) (itemView.getContext())).getRouterPath());
            }
            goodAnswerProperties.put("content_type", description);
            // answer_id and request_id are set only for this content type; the answer_id parameter
            // is the value stored under request_id.
            if (TextUtils.equals("话题回答", description)) {
                goodAnswerProperties.put("answer_id", answerContent);
                goodAnswerProperties.put("request_id", answer_id);
            }
            goodAnswerProperties.put("content_no", answerContent);
            goodAnswerProperties.put("module", getOrderName());
            com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker.track(goodAnswerProperties);
        }

        @Override
        public void onVideoClick(String answerId) {
            sendPractiseEvent("视频", "话题回答", answerId);
        }

        @Override
        public void onPictrueClick(String answerId) {
            sendPractiseEvent("图片", "话题回答", answerId);
        }

        /**
         * Page properties are resolved by TrackPropertyHelper from this listener.
         */
        @Override
        public String getPageId() {
            return TrackPropertyHelper.getPageId(this);
        }

        @Override
        public String getSearchKey() {
            return TrackPropertyHelper.getPageName(this);
        }

        @Override
        public String getViewTabName() {
            return TrackPropertyHelper.getPageType(this);
        }

        @Override
        public EventProperties getEventProperties(EventProperties eventProperties) {
            eventProperties.put("module", getOrderName());
            return eventProperties;
        }
    }

    /**
     * Uses a fixed page id; course_id is added only when the context is a
     * CompanyVideoReplayActivity.
     */
    private void sendPractiseEvent(String element_name, String contentType, String answerId) {
        EventProperties properties = new EventProperties();
        properties.put("page_id", "/business/playback");
        if (mContext instanceof CompanyVideoReplayActivity) {
            properties.put("course_id", ((CompanyVideoReplayActivity) mContext).getCourseId());
        }
        properties.put("element_name", element_name);
        properties.put("module", getOrderName());
        properties.put("content_type", contentType);
        properties.put("content_no", answerId);
        EventTracker.trackPractise(properties);
    }

    /**
     * Scans every sort, so if two share a type the later name wins; returns an empty name when
     * mSorts is null or nothing matches.
     */
    private String getOrderName() {
        String name = "";
        if (mSorts != null) {
            for (int i = 0; i < mSorts.size(); i++) {
                if (orderType == mSorts.get(i).getSort_type()) {
                    name = mSorts.get(i).getSort_name();
                }
            }
        }
        return name;
    }

    /**
     * orderType and mCurrentPageIndex are read when the request is built, so callers must update
     * them before calling; the user id comes from CurrentUserManager and the three other arguments
     * are fixed at 0.
     */
    private void refreshAnswerList() {
        RequestExecutor.execute(ServiceLocator.getInstance().create(ICompanyHomeApi.class)
                .getSemesterPractiseAnswerList(CurrentUserManager.getInstance().getUserId()
                        , 0
                        , 0
                        , 0
                        , orderType
                        , mCurrentPageIndex), new SimpleCallback() {
            @Override
            public void onSuccess(int code, BaseNetData netData) {
                handleAnswerList(code, (PractiseAnswerList) netData);
            }

            // Example: onLoadMoreRequested set isLoading, so page 1 is appended; after a sort
            // change isLoading is false and the list is rebuilt with the new page.
            private void handleAnswerList(int code, PractiseAnswerList data) {
                if (isLoading) {
                    isLoading = false;
                    setLoadMoreData(data);
                } else {
                    // The fetched answers replace those in the stored bean, and refreshData
                    // rebuilds every row from it.
                    mGoodWorkBean.setPractiseAnswers(data.getAnswers());
                    refreshData(mGoodWorkBean);
                }

            }

            @Override
            public void onFail(int code, Throwable throwable) {
                // A failed load-more lowers the index again so a retry asks for the same page; a
                // failed replace fetch leaves the list as it was.
                if (isLoading) {
                    isLoading = false;
                    mCurrentPageIndex --;
                    mPractiseAdapter.loadMoreFail();
                }
            }
        });
    }
}
