/*
 * Shows a topic's answer list under a header on a course replay page, along with click and
 * exposure tracking. bindData either shows one of two placeholder layouts or requests the topic
 * detail. On success, TopicDetailCallback fills the header, takes pageType and selectTabName from
 * the first answer tab, stores the tabs and starts the first list refresh. Each refresh builds a
 * title row (type 11) that carries the current order and page type, followed by the answer rows
 * (type 6). CallBackListener turns order and page-type changes into new refreshes and sends click
 * events tagged with the selected tab and course id, while ScrollTrackListener reports the visible
 * range to a tracker that is reset after each refresh.
 */
package com.eltalix.yanxishe.modules.practice;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;
import com.eltalix.yanxishe.modules.practice.adapter.PracticeAnswerAdapter;
import com.eltalix.yanxishe.modules.practice.api.SimplePracticeCallBack;
import com.eltalix.yanxishe.modules.practice.entity.PracticeNewTitleItem;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeAnswerList;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicDetailBean;
import com.eltalix.yanxishe.modules.practice.model.PracticeAnswerModel;
import com.eltalix.yanxishe.modules.practice.widget.ReplayPracticeHeader;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareAnswerData;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.http.HttpRestManager;
import com.eltalix.connect.RequestExecutor;

import app.practice.PracticeAnswerTracker;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.view.RecyclerStateUtils;

import analytics.ElementTrack;
import analytics.TrackPropertyHelper;

import practice.api.PracticeApi;

import callback.HttpCallback;

import feedback.FeedbackClickHelper;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 回放笔记
 **/
@SuppressLint("ValidFragment")
public class ReplayNoteFragment extends AbsBaseMultiFragment<PracticeAnswerModel, PracticeAnswerList, PracticeAnswerAdapter> {

    public static final int PAGE_TYPE_CHOSEN = 1;//精选页面

    /**
     * These argument keys are read in initData. ARG_IS_EMPTY_ERROR and ARG_EMPTY_VIEW_FOR_SCROLL
     * make bindData show a placeholder layout instead of loading anything.
     */
    public static final String ARG_TOPIC_ID = "arg_topic_id";

    public static final String ARG_COURSE_ID = "arg_course_id";

    public static final String ARG_PRACTICE_ID = "arg_practice_id";

    public static final String ARG_IS_EMPTY_ERROR = "arg_is_empty_error";

    public static final String ARG_EMPTY_VIEW_FOR_SCROLL = "arg_empty_view_for_scroll";

    /**
     * Answer tabs from the topic detail. This stays null until TopicDetailCallback succeeds, and
     * each new title row receives it unchanged.
     */
    private List<TopicDetailBean.AnswerTab> mAnswerTabs;

    /**
     * Stays 0 until the detail arrives. After that it comes from the first tab, then from
     * onPageTypeChanged. It is sent with every answer-list request and copied into each title row.
     */
    private int pageType;

    /**
     * Starts as "by_default" in initData and changes only through onOrderChanged.
     */
    private String orderType;

    private PracticeApi mPracticeApi;

    private CallBackListener mListener;

    private int topicId;

    private int practiceId;

    private String courseId;

    private boolean isEmptyErrorFragment;

    private ReplayPracticeHeader mReplayPracticeHeader;

    private PracticeAnswerTracker mPracticeAnswerShowTrackHelper;

    private ScrollTrackListener mScrollListener;

    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * Sent as "module" on nearly every tracked event. It is set from the first tab when the detail
     * loads and updated on each tab click.
     */
    private String selectTabName;

    private boolean emptyViewForScroll;

    private TopicDetailBean mTopicDetailBean;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            topicId = bundle.getInt(ARG_TOPIC_ID);
            courseId = bundle.getString(ARG_COURSE_ID, "");
            practiceId = bundle.getInt(ARG_PRACTICE_ID);
            isEmptyErrorFragment = bundle.getBoolean(ARG_IS_EMPTY_ERROR, false);
            emptyViewForScroll = bundle.getBoolean(ARG_EMPTY_VIEW_FOR_SCROLL,false);
        }
        orderType = "by_default";
        mListener = new CallBackListener();
        mPracticeApi = HttpRestManager.getInstance().createService(PracticeApi.class);
        mPracticeAnswerShowTrackHelper = new PracticeAnswerTracker();
        mScrollListener = new ScrollTrackListener();
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        this.mRecyclerView.setClipToPadding(false);
        this.mRecyclerView.setPadding(0, 0, 0, ScreenUtils.getInstance().dp(60.0F));
    }

    @Override
    protected View createHeader() {
        mReplayPracticeHeader = new ReplayPracticeHeader(mContext, courseId);
        return mReplayPracticeHeader;
    }

    @Override
    protected boolean isRequestListNow() {
        return false;
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (!isEmptyErrorFragment) {
            if(!emptyViewForScroll) {
                //加载话题详情
                loadTopicDetail();
            }else{
                showEmptyViewForScroll();
            }
        } else {
            showErrorView();
        }
    }

    /**
     * Requests the detail for topicId and practiceId. The result goes to TopicDetailCallback,
     * which either shows the error view or starts the first list refresh.
     */
    private void loadTopicDetail() {
        if (mPracticeApi != null) {
            RequestExecutor.execute(mPracticeApi.getTopicDetail(topicId, practiceId), new TopicDetailCallback().bindLifeCycle(this));
        }
    }

    /**
     * Clears the rows with setNewData(null) so that the empty view set just after it is what
     * appears. It differs from showEmptyViewForScroll only in the layout it inflates.
     */
    private void showErrorView() {
        mRecyclerView.setBackgroundResource(R.color.white);
        View view = View.inflate(mContext, R.layout.replay_practice_empty_layout, null);
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(view);
    }

    private void showEmptyViewForScroll() {
        mRecyclerView.setBackgroundResource(R.color.white);
        View view = View.inflate(mContext, R.layout.replay_practice_empty_layout_for_scroll, null);
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(view);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 3;
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected PracticeAnswerAdapter getAdapter() {
        return new PracticeAnswerAdapter(mListener, false);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        if (mItemDecoration == null) {
            mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                    .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                        @Override
                        public int dividerSize(int position, RecyclerView parent) {
                            if (mAdapter == null) {
                                return 0;
                            }
                            int type = mAdapter.getItemViewType(position);
                            // 头部与标题条目不显示分割线
                            if (type == 273) {
                                return 0;
                            } else if (mAdapter.getItemViewType(position) == 11) {
                                return 0;
                            } else {
                                return ScreenUtils.getInstance().dp(1.0F);
                            }
                        }
                    })
                    .margin(ScreenUtils.getInstance().dp(16.0F))
                    .color(getResources().getColor(R.color.grey04)).build();
        } else {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        return mItemDecoration;
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        // Without this listener, ScrollTrackListener never runs and no exposure ranges are
        // reported.
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public List<PracticeAnswerModel> buildDefaultRefreshItemData(PracticeAnswerList answerBean) {
        mRecyclerView.setBackgroundResource(R.color.white);
        List<PracticeAnswerModel> arrayList = new ArrayList<>();
        arrayList.add(buildTitle(mAnswerTabs));
        PracticeAnswerModel practiceAnswerModel = new PracticeAnswerModel();
        practiceAnswerModel.setType(3);
        arrayList.add(practiceAnswerModel);
        return arrayList;
    }

    @Override
    protected List<PracticeAnswerModel> buildLoadItemData(PracticeAnswerList answerBean) {
        return buildAnswerItem(answerBean);
    }

    @Override
    protected List<PracticeAnswerModel> buildRefreshItemData(PracticeAnswerList answerBean) {
        mRecyclerView.clearDisappearingChildren();
        mRecyclerView.setBackgroundResource(R.color.white);
        List<PracticeAnswerModel> arrayList = new ArrayList<>();
        arrayList.add(buildTitle(mAnswerTabs));
        List<PracticeAnswerModel> answerModelList = buildAnswerItem(answerBean);
        if (!CollectionUtils.isEmpty(answerModelList)) {
            arrayList.addAll(answerModelList);
        }
        return arrayList;
    }

    @Override
    protected Flowable<HttpResult<PracticeAnswerList>> observableProvider(int page, String[] params) {
        return mPracticeApi.getAnswerListV2(topicId, pageType, orderType, page);
    }

    /**
     * Turns each entry that has a card into a type-6 row. Entries without a card are skipped, so
     * three entries with one missing card give two rows. The user's bio is used as publish_time
     * ("" when there is no user), op_doc is cleared, and content_no becomes the answer id as text,
     * so id 42 gives "42".
     */
    private List<PracticeAnswerModel> buildAnswerItem(PracticeAnswerList answerBean) {
        List<PracticeAnswerModel> arrayList = new ArrayList<>();
        if (answerBean == null) {
            return arrayList;
        }

        if (!CollectionUtils.isEmpty(answerBean.getAnswer_list())) {
            for (int i = 0; i < answerBean.getAnswer_list().size(); i++) {
                SquareAnswerData data = answerBean.getAnswer_list().get(i);
                AnswerDynamicItem bean = data.getCard_info_answer();
                ClassmateUserInfo userInfo = data.getUser_info();
                if (bean != null) {
                    bean.setPublish_time(userInfo == null ? "" : userInfo.getBio());
                    bean.setOp_doc("");
                    bean.setUser_info(userInfo);
                    bean.setContent_no(String.valueOf(bean.getAnswer_id()));
                    PracticeAnswerModel practiceAnswerModel = new PracticeAnswerModel();
                    practiceAnswerModel.setType(6);
                    practiceAnswerModel.setMultiAnswerItem(bean);
                    arrayList.add(practiceAnswerModel);
                }
            }
        }
        return arrayList;
    }

    /**
     * Copies orderType and pageType as they are at build time, so a later change only shows in the
     * title after the next refresh.
     */
    private PracticeAnswerModel buildTitle(List<TopicDetailBean.AnswerTab> answerTabs) {
        PracticeAnswerModel bean = new PracticeAnswerModel();
        bean.setType(11);
        PracticeNewTitleItem item = new PracticeNewTitleItem();
        item.setOrderType(orderType);
        item.setPageType(pageType);
        item.setAnswerTabs(answerTabs);
        bean.setPracticeNewTitleItem(item);
        return bean;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RecyclerStateUtils.restoreLayoutState(mRecyclerView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefreshFail(Throwable e) {
        super.onRefreshFail(e);
        mPracticeAnswerShowTrackHelper.clear();
    }

    @Override
    public void onRefreshSuccess(PracticeAnswerList answerBean) {
        super.onRefreshSuccess(answerBean);
        mPracticeAnswerShowTrackHelper.clear();
    }

    /**
     * Does nothing until createHeader has built the header.
     */
    public void setHeadBackgroundResource(int color) {
        if (mReplayPracticeHeader != null) {
            mReplayPracticeHeader.setRootBackground(color);
        }
    }

    /**
     * Receives the adapter's callbacks. Most click events share the same fields: page_id, module =
     * selectTabName, content_type and content_no, with course_id added only when it is non-empty.
     */
    private class CallBackListener extends SimplePracticeCallBack implements IOnTopicAnswerFeedBackClick, ITrackPageProperties {

        @Override
        public void onLikeClick(String tagName, String answerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", tagName);
            properties.put("module", selectTabName);
            properties.put("content_type", "话题回答");
            properties.put("content_no", answerId);
            if (!TextUtils.isEmpty(courseId)) {
                properties.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onAuthorClick(String userId) {
            FeedbackClickHelper.handleAuthorClick(this, userId);
        }

        @Override
        public void onRewardClick(String answerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "赞赏");
            properties.put("module", selectTabName);
            properties.put("content_type", "话题回答");
            properties.put("content_no", answerId);
            if (!TextUtils.isEmpty(courseId)) {
                properties.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public String getPageId() {
            return getRouterPath();
        }

        @Override
        public EventProperties getEventProperties(EventProperties properties) {
            properties.put("module", selectTabName);
            if (!TextUtils.isEmpty(courseId)) {
                properties.put("course_id", courseId);
            }
            return properties;
        }

        @Override
        public void onCommentClick(String answerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "评论");
            properties.put("module", selectTabName);
            properties.put("content_type", "话题回答");
            properties.put("content_no", answerId);
            if (!TextUtils.isEmpty(courseId)) {
                properties.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onOrderChanged(String order) {
            super.onOrderChanged(order);
            if (!TextUtils.equals(orderType, order)) {
                orderType = order;
                refresh();
            }
        }

        @Override
        public void onPageTypeChanged(int type) {
            super.onPageTypeChanged(type);
            pageType = type;
            refresh();
        }

        @Override
        public void onPictrueClick(String answerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "图片");
            properties.put("module", selectTabName);
            properties.put("content_type", "话题回答");
            properties.put("content_no", answerId);
            if (!TextUtils.isEmpty(courseId)) {
                properties.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onVideoClick(String answerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "视频");
            properties.put("module", selectTabName);
            properties.put("content_type", "话题回答");
            properties.put("content_no", answerId);
            if (!TextUtils.isEmpty(courseId)) {
                properties.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onContentExpand(boolean expand, String answerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", expand ? "展开" : "收起");
            properties.put("module", selectTabName);
            properties.put("content_type", "话题回答");
            properties.put("content_no", answerId);
            if (!TextUtils.isEmpty(courseId)) {
                properties.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onGoodAnswerInnerClick(String type, String possesorId, String answerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("content_type", type);
            if ("话题回答".equals(type)) {
                properties.put("answer_id", possesorId);
                properties.put("request_id", answerId);
            }
            properties.put("content_no", possesorId);
            properties.put("module", selectTabName);
            if (!TextUtils.isEmpty(courseId)) {
                properties.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onPracticeTabClick(int currentPosition, String tabName) {
            selectTabName = tabName;
            EventProperties properties = new EventProperties();
            properties.put("page_id", "/course/replay");
            properties.put("element_name", tabName);
            properties.put("module", "筛选项");
            if (!TextUtils.isEmpty(courseId)) {
                properties.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onReset(int type) {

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
        public void onContentClick(String answerId) {
            FeedbackClickHelper.handleContentClick(this, answerId);
        }
    }

    private class TopicDetailCallback extends HttpCallback<TopicDetailBean> {

        @Override
        public void onSuccess(int code, TopicDetailBean data) {
            mTopicDetailBean = data;
            mReplayPracticeHeader.setTopicDetail(data);
            if (!CollectionUtils.isEmpty(data.getAnswer_tabs())) {
                TopicDetailBean.AnswerTab answerTab = data.getAnswer_tabs().get(0);
                pageType = answerTab.getPage_type();
                selectTabName = answerTab.getTab_name();
            }
            mAnswerTabs = data.getAnswer_tabs();
            refresh(new String[]{"初始化"});
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            showErrorView();
        }
    }

    private class ScrollTrackListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLinearLayoutManager == null || mAdapter == null) {
                return;
            }
            int firstPos = mLinearLayoutManager.findFirstVisibleItemPosition() - mAdapter.getHeaderLayoutCount();
            int lastPos = mLinearLayoutManager.findLastVisibleItemPosition() - mAdapter.getHeaderLayoutCount();
            mPracticeAnswerShowTrackHelper.reportRange(firstPos, lastPos, mAdapter.getData(), getRouterPath());
        }
    }
}
