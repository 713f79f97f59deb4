/*
 * Shows the answers posted under one practice topic as a paged list beneath a topic header, and
 * reports clicks and exposures to analytics. Fragment arguments choose one of three start paths in
 * bindData: an error view, an empty view, or a topic-detail request. A successful detail request
 * fills the header and stores the answer tabs and first tab's page type, then starts the first
 * list refresh. Every refresh and page load asks the answer-list API with the current topic id,
 * page type and sort order. The adapter's item callbacks come back through an inner listener that
 * updates those filters or sends click events.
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
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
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

import analytics.ElementTrack;
import analytics.TrackPropertyHelper;
import practice.api.PracticeApi;
import callback.HttpCallback;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import feedback.FeedbackClickHelper;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.practice.PracticeAnswerTracker;
import app.view.RecyclerStateUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ReplayPracticeFragment extends AbsBaseMultiFragment<PracticeAnswerModel, PracticeAnswerList, PracticeAnswerAdapter> {

    public static final String ARG_TOPIC_ID = "arg_topic_id";
    public static final String ARG_PRACTICE_ID = "arg_practice_id";
    public static final String ARG_COURSE_ID = "arg_course_id";
    public static final String ARG_IS_EMPTY_ERROR = "arg_is_empty_error";
    public static final String ARG_EMPTY_VIEW_FOR_SCROLL = "arg_empty_view_for_scroll";

    /**
     * Built once and reused; see getItemDecoration.
     */
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * Single listener instance handed to the adapter; it receives both filter changes and tracking
     * events from list items.
     */
    private CallBackListener mListener;
    private PracticeApi mPracticeApi;
    private ExposureScrollListener mScrollListener;
    private ReplayPracticeHeader mReplayPracticeHeader;
    private PracticeAnswerTracker mPracticeAnswerShowTrackHelper;
    /**
     * Tab name sent as the "module" property of every click event; set from the first tab on load,
     * then replaced on each tab click.
     */
    private String selectTabName;
    /**
     * Tabs from the topic detail, copied into each title item that a refresh builds; null until
     * the detail request succeeds.
     */
    private List<TopicDetailBean.AnswerTab> mAnswerTabs;

    private TopicDetailBean mTopicDetailBean;

    /**
     * The id fields below default to 0 and the flags to false when the fragment has no arguments
     * bundle.
     */
    private int topicId;
    private int practiceId;
    private String courseId;
    private boolean isEmptyErrorFragment;
    private boolean emptyViewForScroll;

    /**排序方式*/
    private String orderType;

    public static final int PAGE_TYPE_CHOSEN = 1;
    /**
     * Page type sent to the answer-list API; 0 until a topic-detail tab or a page-type change sets
     * it.
     */
    private int pageType;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Arguments are read before bindData runs, because the two flags read here decide which
        // start path it takes.
        Bundle bundle = getArguments();
        if (bundle != null) {
            topicId = bundle.getInt(ARG_TOPIC_ID);
            courseId = bundle.getString(ARG_COURSE_ID,"");
            practiceId = bundle.getInt(ARG_PRACTICE_ID);
            isEmptyErrorFragment = bundle.getBoolean(ARG_IS_EMPTY_ERROR, false);
            emptyViewForScroll = bundle.getBoolean(ARG_EMPTY_VIEW_FOR_SCROLL, false);
        }
        orderType = "by_default";
        mListener = new CallBackListener();
        // Created here so that loadTopicDetail and observableProvider, which both use it, have a
        // service once data binding starts.
        mPracticeApi = HttpRestManager.getInstance().createService(PracticeApi.class);
        mPracticeAnswerShowTrackHelper = new PracticeAnswerTracker();
        mScrollListener = new ExposureScrollListener();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Turning off clipping with a 60dp bottom padding lets rows scroll through the padded area
        // while the last row can still scroll up above it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(0, 0, 0,ScreenUtils.getInstance().dp2px(60f));
    }

    @Override
    protected boolean isRequestListNow() {
        // The list is not fetched automatically; the first refresh comes only from
        // TopicDetailCallback, once pageType and the tabs are known.
        return false;
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The error flag wins over the scroll flag: if both are set, only the error view is shown.
        if (!isEmptyErrorFragment) {
            if (!emptyViewForScroll) {
                loadTopicDetail();
            } else {
                showEmptyViewForScroll();
            }
        } else {
            showErrorView();
        }
    }

    @Override
    protected View createHeader() {
        mReplayPracticeHeader = new ReplayPracticeHeader(mContext,courseId);
        return mReplayPracticeHeader;
    }

    private void loadTopicDetail() {
        if (mPracticeApi != null) {
            // The callback is bound to this fragment's lifecycle, so its result is meant for this
            // fragment only.
            HttpResultMerger.subscribeWithCallback(mPracticeApi.getTopicDetail(topicId, practiceId), new TopicDetailCallback().bindLifeCycle(this));
        }
    }

    private void showErrorView() {
        mRecyclerView.setBackgroundResource(R.color.white);
        View view = View.inflate(mContext, R.layout.replay_practice_empty_layout, null);
        // Clearing the data before setting the empty view makes the adapter show the empty layout
        // instead of stale rows.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(view);
    }

    /**
     * Same steps as showErrorView, but it inflates a separate layout.
     */
    private void showEmptyViewForScroll() {
        mRecyclerView.setBackgroundResource(R.color.white);
        View view = View.inflate(mContext, R.layout.replay_practice_empty_layout_for_scroll, null);
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(view);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // The decoration is built only once; its size provider reads mAdapter at draw time, so it
        // follows the current data.
        if (this.mItemDecoration == null) {
            this.mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    // Returns a zero-height divider when no adapter exists yet.
                    if (mAdapter == null) {
                        return 0;
                    }
                    int viewType = mAdapter.getItemViewType(position);
                    // no divider under the header view or the title item
                    if (viewType == 273) {
                        return 0;
                    }
                    if (mAdapter.getItemViewType(position) == 11) {
                        return 0;
                    }
                    // Every other row gets a 1dp divider, inset 16dp as set on the builder below.
                    return ScreenUtils.getInstance().dp2px(1f);
                }
            }).margin(ScreenUtils.getInstance().dp2px(16f)).color(getResources().getColor(R.color.grey04)).build();
        } else {
            // When asked again, the existing decoration is detached before the same instance is
            // returned, so it is not added to the RecyclerView a second time and its dividers are
            // not drawn twice.
            mRecyclerView.removeItemDecoration(this.mItemDecoration);
        }
        return this.mItemDecoration;
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 3;
    }

    @Override
    protected Flowable<HttpResult<PracticeAnswerList>> observableProvider(int page, String[] params) {
        // The params array is ignored; the request depends only on the fragment's topicId,
        // pageType and orderType, plus the page number.
        return mPracticeApi.getAnswerListV2(topicId, pageType, orderType, page);
    }

    @Override
    protected PracticeAnswerAdapter getAdapter() {
        // The adapter is built with the shared mListener, which connects item callbacks to this
        // fragment.
        return new PracticeAnswerAdapter(mListener, false);
    }

    @Override
    protected List<PracticeAnswerModel> buildLoadItemData(PracticeAnswerList data) {
        // Loading more pages adds only answer rows; the title item exists only at the top of a
        // refresh.
        return buildAnswerItem(data);
    }

    @Override
    protected List<PracticeAnswerModel> buildRefreshItemData(PracticeAnswerList data) {
        // Removes child views still being animated out before the new list replaces the old one.
        mRecyclerView.clearDisappearingChildren();
        mRecyclerView.setBackgroundResource(R.color.white);
        List<PracticeAnswerModel> result = new ArrayList<>();
        // The title row (type 11) always comes first, so tab and order controls stay visible even
        // when the answer list is empty.
        result.add(buildTitle(mAnswerTabs));

        List<PracticeAnswerModel> answerItems = buildAnswerItem(data);
        if (!CollectionUtils.isEmpty(answerItems)) {
            result.addAll(answerItems);
        }
        return result;
    }

    @Override
    public List<PracticeAnswerModel> buildDefaultRefreshItemData(PracticeAnswerList data) {
        mRecyclerView.setBackgroundResource(R.color.white);
        List<PracticeAnswerModel> result = new ArrayList<>();
        result.add(buildTitle(mAnswerTabs));

        PracticeAnswerModel model = new PracticeAnswerModel();
        model.setType(3);
        result.add(model);
        return result;
    }

    private List<PracticeAnswerModel> buildAnswerItem(PracticeAnswerList data) {
        List<PracticeAnswerModel> answerModels = new ArrayList<>();
        // A null response gives an empty list, so callers can add the result without a null check.
        if (data == null) {
            return answerModels;
        }

        if (!CollectionUtils.isEmpty(data.getAnswer_list())) {
            for (int i = 0; i < data.getAnswer_list().size(); i++) {
                SquareAnswerData squareAnswerData = data.getAnswer_list().get(i);
                AnswerDynamicItem answerDynamicItem = squareAnswerData.getCard_info_answer();
                ClassmateUserInfo classmateUserInfo = squareAnswerData.getUser_info();
                // Entries without an answer card are skipped, so the result can be shorter than
                // answer_list.
                if (answerDynamicItem != null) {
                    // The user's bio is stored in the publish-time field, or an empty string if
                    // the entry has no user info.
                    answerDynamicItem.setPublish_time(classmateUserInfo == null?"":classmateUserInfo.getBio());
                    answerDynamicItem.setOp_doc("");
                    answerDynamicItem.setUser_info(classmateUserInfo);
                    // The answer id becomes the content number used in tracking; for example,
                    // answer id 42 gives "42".
                    answerDynamicItem.setContent_no(String.valueOf(answerDynamicItem.getAnswer_id()));
                    PracticeAnswerModel answerModel = new PracticeAnswerModel();
                    // Type 6 marks an answer row; the divider provider gives it the normal 1dp
                    // line.
                    answerModel.setType(6);
                    answerModel.setMultiAnswerItem(answerDynamicItem);
                    answerModels.add(answerModel);
                }
            }
        }
        return answerModels;
    }

    /**
     * The title item records the current order type, page type and tabs, so after each refresh it
     * shows the filters that the request used.
     */
    private PracticeAnswerModel buildTitle(List<TopicDetailBean.AnswerTab> answerTabs) {
        PracticeAnswerModel model = new PracticeAnswerModel();
        model.setType(11);
        PracticeNewTitleItem item = new PracticeNewTitleItem();
        item.setOrderType(orderType);
        item.setPageType(pageType);
        item.setAnswerTabs(answerTabs);
        model.setPracticeNewTitleItem(item);
        return model;
    }

    @Override
    public void onRefreshSuccess(PracticeAnswerList data) {
        super.onRefreshSuccess(data);
        // The exposure tracker is cleared after every refresh, whether it succeeded or failed,
        // because the rows it counted have been replaced.
        mPracticeAnswerShowTrackHelper.clear();
    }

    @Override
    public void onRefreshFail(Throwable e) {
        super.onRefreshFail(e);
        mPracticeAnswerShowTrackHelper.clear();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Restores the RecyclerView's saved layout state after a configuration change.
        RecyclerStateUtils.restoreLayoutState(mRecyclerView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only calls the superclass.
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Handles the one topic-detail request made in bindData; its success is what starts the answer
     * list.
     */
    private class TopicDetailCallback extends HttpCallback<TopicDetailBean> {

        @Override
        public void onSuccess(int i, TopicDetailBean data) {
            mTopicDetailBean = data;
            // Assumes data is not null, since getAnswer_tabs is also called on it directly below.
            mReplayPracticeHeader.setTopicDetail(data);
            // The first tab sets the starting page type and tracking name; with no tabs, pageType
            // and selectTabName keep their current values.
            if (!CollectionUtils.isEmpty(data.getAnswer_tabs())) {
                TopicDetailBean.AnswerTab tab = data.getAnswer_tabs().get(0);
                pageType = tab.getPage_type();
                selectTabName = tab.getTab_name();
            }
            mAnswerTabs = data.getAnswer_tabs();
            // The label is passed as refresh params, but observableProvider ignores params.
            refresh(new String[]{"初始化"});
        }

        @Override
        public void onFail(int i, Throwable throwable) {
            // A failed detail request replaces the list with the error layout, and no answer list
            // is ever requested.
            showErrorView();
        }
    }

    /**
     * Receives item callbacks from the adapter; filter callbacks change state and refresh, the
     * other callbacks build click events, and the track-properties methods supply shared page
     * context.
     */
    private class CallBackListener extends SimplePracticeCallBack implements IOnTopicAnswerFeedBackClick, ITrackPageProperties {

        @Override
        public void onOrderChanged(String orderType) {
            super.onOrderChanged(orderType);
            // TextUtils.equals treats two nulls as equal, so choosing the current sort again does
            // not trigger a request.
            if (!TextUtils.equals(ReplayPracticeFragment.this.orderType, orderType)) {
                ReplayPracticeFragment.this.orderType = orderType;
                ReplayPracticeFragment.this.refresh();
            }
        }

        @Override
        public void onPageTypeChanged(int pageType) {
            super.onPageTypeChanged(pageType);
            // Unlike onOrderChanged, this refreshes even if the page type did not change.
            ReplayPracticeFragment.this.pageType = pageType;
            ReplayPracticeFragment.this.refresh();
        }

        @Override
        public void onPracticeTabClick(int pos, String answerTab) {
            // Saved so that later click events from answers report this tab as their module.
            selectTabName = answerTab;
            EventProperties eventProperties = new EventProperties();
            // Uses a fixed page id instead of getRouterPath, unlike the other click events.
            eventProperties.put("page_id", "/course/replay");
            eventProperties.put("element_name", answerTab);
            eventProperties.put("module", "筛选项");
            // course_id is added only if non-empty; initData defaults it to "" when the argument
            // is missing.
            if(!TextUtils.isEmpty(courseId)){
                eventProperties.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onContentExpand(boolean isExpaned,String content_no) {
            EventProperties eventProperties1 = new EventProperties();
            eventProperties1.put("page_id", getRouterPath());
            // The element name records the direction of the toggle: one label for expand, another
            // for collapse.
            eventProperties1.put("element_name", isExpaned?"展开":"收起");
            eventProperties1.put("module", selectTabName);
            eventProperties1.put("content_type", "话题回答");
            eventProperties1.put("content_no", content_no);
            if(!TextUtils.isEmpty(courseId)){
                eventProperties1.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(eventProperties1);
        }

        @Override
        public void onPictrueClick(String content_no) {
            EventProperties eventProperties1 = new EventProperties();
            eventProperties1.put("page_id", getRouterPath());
            eventProperties1.put("element_name", "图片");
            eventProperties1.put("module", selectTabName);
            eventProperties1.put("content_type", "话题回答");
            eventProperties1.put("content_no", content_no);
            if(!TextUtils.isEmpty(courseId)){
                eventProperties1.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(eventProperties1);
        }

        @Override
        public void onVideoClick(String content_no) {
            EventProperties eventProperties1 = new EventProperties();
            eventProperties1.put("page_id", getRouterPath());
            eventProperties1.put("element_name", "视频");
            eventProperties1.put("module", selectTabName);
            eventProperties1.put("content_type", "话题回答");
            eventProperties1.put("content_no", content_no);
            if(!TextUtils.isEmpty(courseId)){
                eventProperties1.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(eventProperties1);
        }

        @Override
        public void onCommentClick(String content_no) {
            EventProperties properties1 = new EventProperties();
            properties1.put("page_id", getRouterPath());
            properties1.put("element_name", "评论");
            properties1.put("module", selectTabName);
            properties1.put("content_type", "话题回答");
            properties1.put("content_no", content_no);
            if(!TextUtils.isEmpty(courseId)){
                properties1.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(properties1);
        }

        @Override
        public void onLikeClick(String isLike,String content_no) {
            EventProperties properties1 = new EventProperties();
            properties1.put("page_id", getRouterPath());
            // The like state string is sent as the element name.
            properties1.put("element_name", isLike);
            properties1.put("module", selectTabName);
            properties1.put("content_type", "话题回答");
            properties1.put("content_no", content_no);
            if(!TextUtils.isEmpty(courseId)){
                properties1.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(properties1);
        }

        @Override
        public void onGoodAnswerInnerClick(String groupType, String groupId, String requestId) {
            EventProperties properties2 = new EventProperties();
            properties2.put("page_id", getRouterPath());
            properties2.put("content_type", groupType);
            // answer_id and request_id are added only for the topic-answer group type; content_no
            // is always the group id.
            if (TextUtils.equals("话题回答", groupType)) {
                properties2.put("answer_id", groupId);
                properties2.put("request_id", requestId);
            }
            properties2.put("content_no", groupId);
            properties2.put("module", selectTabName);
            if(!TextUtils.isEmpty(courseId)){
                properties2.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(properties2);
        }

        @Override
        public void onRewardClick(String content_no) {
            EventProperties properties1 = new EventProperties();
            properties1.put("page_id", getRouterPath());
            properties1.put("element_name", "赞赏");
            properties1.put("module", selectTabName);
            properties1.put("content_type", "话题回答");
            properties1.put("content_no", content_no);
            if(!TextUtils.isEmpty(courseId)){
                properties1.put("course_id", courseId);
            }
            ElementTrack.trackElementClick(properties1);
        }

        @Override
        public void onReset(int position) {

        }

        @Override
        public EventProperties getEventProperties(EventProperties eventProperties) {
            // Adds this page's module and course id to events built elsewhere, such as exposure
            // and feedback events.
            eventProperties.put("module", selectTabName);
            if(!TextUtils.isEmpty(courseId)){
                eventProperties.put("course_id", courseId);
            }
            return eventProperties;
        }

        @Override
        public String getSearchKey() {
            return TrackPropertyHelper.getPageName(this);
        }

        @Override
        public String getPageId() {
            return ReplayPracticeFragment.this.getRouterPath();
        }

        @Override
        public String getViewTabName() {
            return TrackPropertyHelper.getPageType(this);
        }

        @Override
        public void onAuthorClick(String topicUserLink) {
            // Passes this listener so the helper can read page id and event properties from it.
            FeedbackClickHelper.handleAuthorClick(this, topicUserLink);
        }

        @Override
        public void onContentClick(String status) {
            FeedbackClickHelper.handleContentClick(this, status);
        }
    }

    /**
     * Reports which answer rows are on screen after each scroll, using data positions instead of
     * adapter positions.
     */
    private class ExposureScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Scroll events that arrive before the layout manager or adapter exist are ignored.
            if (mLinearLayoutManager == null || mAdapter == null) {
                return;
            }
            // Subtracting the header count turns adapter positions into data indices; for example,
            // with one header and rows 0 to 4 visible, the range sent is -1 to 3.
            int first = mLinearLayoutManager.findFirstVisibleItemPosition() - mAdapter.getHeaderLayoutCount();
            int last = mLinearLayoutManager.findLastVisibleItemPosition() - mAdapter.getHeaderLayoutCount();
            mPracticeAnswerShowTrackHelper.reportRange(first, last, mAdapter.getData(), getRouterPath());
        }
    }

    /**
     * Does nothing until createHeader has built the header view.
     */
    public void setHeadBackgroundResource(int color) {
        if (mReplayPracticeHeader != null) {
            mReplayPracticeHeader.setRootBackground(color);
        }
    }
}
