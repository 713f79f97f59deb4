/*
 * Shows a scrolling feed of server-configured cards followed by a paged, filterable list of answer
 * rows, and records page views, clicks and answer exposure for analytics. A card request is sent
 * first. Its callback flattens each card into typed SquareModel rows kept in cardModels, shows
 * them, then requests the first answer page, whose callback appends a tab row plus answer rows.
 * Later load-more, sort and label requests share the pageIndex, labelId and sortOrder fields and
 * the isLoadingMore flag, so at most one answer request runs at a time. modelList is the list
 * handed to the adapter; the callbacks either append to it and report the inserted range, or
 * rebuild it from cardModels plus fresh answer rows.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.connect.ApiFactory;
import com.eltalix.connect.RequestHelper;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ErrorViewFactory;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Carousel;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.classmatedynamic.ClassmateCircleFragment;
import com.eltalix.yanxishe.modules.classmatedynamic.api.DynamicApi;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;
import com.eltalix.yanxishe.modules.classmatedynamic.square.adapter.SquareAdapter;
import com.eltalix.yanxishe.modules.classmatedynamic.square.callback.IOnTopicAnswerFeedBackClick;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareAnswerData;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareAnswerNetData;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareAnswerTabItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareBannerData;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareBannerItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareCardData;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareCardTitleItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareEntryItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareLiveItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareNetData;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareResourceData;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareResourceItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareTopicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareTransparentLineItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.TopicData;
import com.eltalix.yanxishe.modules.classmatedynamic.square.model.SquareModel;
import com.eltalix.yanxishe.modules.course.content.entity.net.CarouselNet;
import com.eltalix.yanxishe.modules.data.analytics.ExposureTracker;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveListItem;
import com.eltalix.yanxishe.modules.practice.api.PracticeApi;
import com.eltalix.yanxishe.modules.trtc.entity.Subject;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the list and owns all paging state. The nested callback classes write straight into its
 * fields instead of returning results.
 */
public class SquareFragment extends AbsBaseFragment {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SquareAdapter adapter;
    private DynamicApi classmateApi;
    private CallBackListener callBackListener;
    private LinearLayoutManager layoutManager;
    private PracticeApi practiceApi;
    /**
     * Guards loadSquareData so that a pull-to-refresh while the card request is running sends no
     * second card request. SquareCardCallback clears it on both success and failure.
     */
    private boolean isLoadingSquare = false;
    /**
     * Shared by the load-more, first-page and reload requests. While one answer request is out,
     * every other answer request is dropped, not queued. Each of the three answer callbacks clears
     * it on both success and failure.
     */
    private boolean isLoadingMore = false;
    /**
     * Page of answers last requested. loadMoreAnswers bumps it before sending, and the callbacks
     * step it back by one when a page comes back empty or fails, so the next request asks for the
     * same page again. For example, at 2 a load-more asks for 3, and an empty or failed reply sets
     * it back to 2.
     */
    private int pageIndex = 0;
    /**
     * Label filter sent with every answer request. refreshAnswers resets it to 0 and onLabelSelect
     * replaces it.
     */
    private int labelId = 0;
    /**
     * Sort order sent with every answer request. refreshAnswers resets it to 0, and
     * onOrderTabSelect changes it only when the new value differs.
     */
    private int sortOrder = 0;
    /**
     * Rows passed to the adapter through setNewData. The first-page and load-more callbacks append
     * to this same instance afterwards and then report only the inserted range.
     */
    private List<SquareModel> modelList = new ArrayList<>();
    /**
     * Rows built from the card response, kept apart so that a reload can rebuild the list as cards
     * followed by new answers. After a non-empty first answer page it also holds the answer tab
     * row, so that row stays above every reloaded answer list.
     */
    private List<SquareModel> cardModels = new ArrayList<>();
    private List<SquareModel> cachedModels = new ArrayList<>();
    /**
     * Exposure state for answer rows. It is reset whenever an answer response or failure arrives.
     */
    private ExposureTracker analyticsTracker;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container supplies no layout params to the root
        // view.
        return inflater.inflate(R.layout.fragment_square, null);
    }

    @Override
    protected void initView(View view) {
        // Both views must be found here, because initData and bindListener use them without null
        // checks.
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swp_square);
        recyclerView = view.findViewById(R.id.rv_square);
    }

    @Override
    protected void initData() {
        // Builds the API clients and one listener object that serves as the refresh, load-more,
        // tab and click handler, then wires the adapter to the RecyclerView. Requires initView to
        // have run, since recyclerView is used here.
        classmateApi = ApiFactory.getInstance().create(DynamicApi.class);
        practiceApi = ApiFactory.getInstance().create(PracticeApi.class);
        callBackListener = new CallBackListener();
        // The same listener instance is given to the adapter for item callbacks and is registered
        // again in bindListener for refresh and load-more.
        adapter = new SquareAdapter(callBackListener);
        adapter.setFragmentManager(getChildFragmentManager());
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        analyticsTracker = new ExposureTracker();
    }

    @Override
    protected void bindData() {
        // Starts the load chain with cards only. The card callback then requests the first answer
        // page once the card rows are in place.
        loadSquareData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page view is sent only when a tab title is set, and that title becomes the view_tab
        // property.
        if (!TextUtils.isEmpty(getTitle())) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("view_tab", getTitle().toString());
            EventTracker.trackPageView(properties);
        }
    }

    @Override
    protected void bindListener() {
        // Needs initData to have created callBackListener and adapter first. The scroll listener
        // triggers answer exposure reporting on every scroll step.
        refreshLayout.setOnRefreshListener(callBackListener);
        adapter.setOnLoadMoreListener(callBackListener, recyclerView);
        recyclerView.addOnScrollListener(new SquareScrollListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Reports exposure of the answer items once the visible range is valid
    private void trackVisibleAnswers() {
        if (layoutManager != null && adapter != null) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is
            // laid out. Clamping it to 0 lets the range start at the first row, and the last
            // position is still checked below.
            firstPosition = firstPosition < 0 ? 0 : firstPosition;
            // This local variable shadows the field. Positions from the layout manager are checked
            // against the adapter's own data.
            List<SquareModel> modelList = adapter.getData();
            // The visible range decides whether to report at all. The loop then passes only the
            // good-answer rows (type 8) inside that range.
            if (CollectionUtils.isValidIndex(modelList, firstPosition)
                    && CollectionUtils.isValidIndex(modelList, lastPosition)) {
                List<SquareModel> list = new ArrayList<>();
                // Example: if rows 3 to 7 are visible and rows 4 and 6 are answers, both models
                // are sent in one trackExposure call. Nothing is sent when no answer row is
                // visible.
                for (int i = firstPosition; i <= lastPosition; i++) {
                    if (modelList.get(i).getItemType() == 8) {
                        list.add(modelList.get(i));
                    }
                }
                if (!CollectionUtils.isEmpty(list)) {
                    ExposureTracker.trackExposure(analyticsTracker, list, getRouterPath());
                }
            }
        }
    }

    private void loadSquareData() {
        // If a card request is already running, the call returns with no effect, so a second pull
        // only waits on the first reply.
        if (!isLoadingSquare) {
            isLoadingSquare = true;
            RequestHelper.execute(classmateApi.getSquareCards(), new SquareCardCallback().bindFragmentLifeCycle(this));
        }
    }

    private void loadMoreAnswers() {
        if (!isLoadingMore) {
            // The page is bumped before the request and rolled back by the callback on an empty or
            // failed reply. The current labelId and sortOrder are sent, so further pages follow
            // the active filter and order.
            pageIndex++;
            RequestHelper.execute(classmateApi.getSquareAnswers(labelId, pageIndex, 1, sortOrder), new AnswerLoadMoreCallback().bindFragmentLifeCycle(this));
            isLoadingMore = true;
        }
    }

    private void refreshAnswers() {
        if (!isLoadingMore) {
            // Resets label and order as well as the page, so any earlier tab choice is dropped
            // each time the cards load. If an answer request is still in flight, the whole call is
            // skipped and the card rows stay on screen without answers.
            pageIndex = 0;
            labelId = 0;
            sortOrder = 0;
            RequestHelper.execute(classmateApi.getSquareAnswers(labelId, pageIndex, 1, sortOrder), new FirstAnswerPageCallback().bindFragmentLifeCycle(this));
            isLoadingMore = true;
        }
    }

    private void reloadAnswers() {
        if (!isLoadingMore) {
            // Keeps labelId and sortOrder and restarts only the page, so the current filter
            // applies to the new first page. The reply goes to AnswerRefreshCallback, which
            // rebuilds the list instead of appending to it.
            pageIndex = 0;
            RequestHelper.execute(classmateApi.getSquareAnswers(labelId, pageIndex, 1, sortOrder), new AnswerRefreshCallback().bindFragmentLifeCycle(this));
            isLoadingMore = true;
        }
    }

    @Override
    public String getRouterPath() {
        // Route path of the parent circle fragment. It is sent as page_id with every tracked event
        // and copied into the items built here.
        return ClassmateCircleFragment.HOME_PATH;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the configuration change to the list helper. The model lists and paging fields
        // are left untouched.
        com.eltalix.yanxishe.tools.view.RecyclerViewHelper.notifyConfigurationChanged(recyclerView);

    }

    /**
     * One object that handles pull-to-refresh, load-more, answer tab selection and item clicks.
     * Each click handler builds an event with page_id and view_tab (read from
     * getTitle().toString() at click time) plus module and content fields, and sends it through
     * EventTracker.trackClick. The card, topic, tag, check-all, entry and resource handlers call
     * the inherited IOnSquareItemClick method first. The good-answer inner, like, reward, comment,
     * expand, video and picture handlers only record the event.
     */
    private class CallBackListener extends IOnSquareItemClick implements
            SwipeRefreshLayout.OnRefreshListener,
            BaseQuickAdapter.RequestLoadMoreListener,
            IAnswerTab, IOnTopicAnswerFeedBackClick {

        @Override
        public void onRefresh() {
            // A pull reloads the cards. The card callback then restarts answers from page 0 with
            // label and order reset.
            loadSquareData();
        }

        @Override
        public void onLoadMoreRequested() {
            // Called by the adapter when the list nears its end. It has no effect while any answer
            // request is in flight.
            loadMoreAnswers();
        }

        @Override
        public void onOrderTabSelect(int order) {
            // Re-selecting the current order returns early, so no request is sent and the list is
            // left unchanged.
            if (sortOrder == order) {
                return;
            }

            sortOrder = order;
            reloadAnswers();
        }

        @Override
        public void onLabelSelect(int labelId) {
            // The outer reference is needed because the parameter has the same name as the field.
            // Unlike the order tab, selecting the same label twice still sends a reload.
            SquareFragment.this.labelId = labelId;
            reloadAnswers();
        }

        @Override
        public void onReset(int order) {
        }


        @Override
        public void onLiveCardClick(String contentId) {
            super.onLiveCardClick(contentId);
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("view_tab", getTitle().toString());
            // The module and content_type values are fixed labels for this card, and content_no is
            // the clicked content's id.
            properties.put("module", "ExampleStream");
            properties.put("content_type", "ExampleStream");
            properties.put("content_no", contentId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onDiscussCardClick(String contentId) {
            super.onDiscussCardClick(contentId);
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("view_tab", getTitle().toString());
            // Discussion-card clicks and discussion-course clicks share the module label and
            // differ only in content_type.
            properties.put("module", "小组讨论");
            properties.put("content_type", "话题");
            properties.put("content_no", contentId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onDiscussCourseClick(String contentId) {
            super.onDiscussCourseClick(contentId);
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("view_tab", getTitle().toString());
            properties.put("module", "小组讨论");
            properties.put("content_type", "课程");
            properties.put("content_no", contentId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onRecommendTopicCardClick(String contentId) {
            super.onRecommendTopicCardClick(contentId);
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("view_tab", getTitle().toString());
            properties.put("module", "推荐话题");
            properties.put("content_type", "话题");
            properties.put("content_no", contentId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onGoodAnswerTagClick(String elementName, int tagIndex) {
            super.onGoodAnswerTagClick(elementName, tagIndex);
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            // The tag element name comes from the caller. The tag index is passed only to the
            // inherited handler and is not recorded.
            properties.put("element_name", elementName);
            properties.put("view_tab", getTitle().toString());
            properties.put("module", "精品回答");
            EventTracker.trackClick(properties);
        }

        @Override
        public void onGoodAnswerInnerClick(String contentType, String contentId, String requestId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("view_tab", getTitle().toString());
            properties.put("module", "精品回答");
            properties.put("content_type", contentType);
            // answer_id and request_id are added only when contentType is the topic-answer label.
            // Every content type still gets content_no set to the same contentId.
            if (TextUtils.equals("话题回答", contentType)) {
                properties.put("answer_id", contentId);
                properties.put("request_id", requestId);
            }
            properties.put("content_no", contentId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onCheckMoreBtnClick(String module) {
            super.onCheckMoreBtnClick(module);
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            // The element name is fixed and the module comes from the caller, so this one handler
            // serves the check-all button of each card.
            properties.put("element_name", "查看全部");
            properties.put("view_tab", getTitle().toString());
            properties.put("module", module);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onEntryItemClick(String entryName) {
            super.onEntryItemClick(entryName);
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", entryName);
            properties.put("view_tab", getTitle().toString());
            properties.put("module", "分类入口");
            EventTracker.trackClick(properties);
        }

        @Override
        public void onResourceClick(int moduleId, String cardName, String cardType) {
            super.onResourceClick(moduleId, cardName, cardType);
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("view_tab", getTitle().toString());
            // The numeric module id is stored as a string. The card name and type come from the
            // clicked resource card.
            properties.put("module", String.valueOf(moduleId));
            properties.put("card_name", cardName);
            properties.put("card_type", cardType);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onLikeClick(String module, String contentId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            // Here element_name takes the module argument, while module is fixed to the
            // good-answer label.
            properties.put("element_name", module);
            properties.put("view_tab", getTitle().toString());
            properties.put("module", "精品回答");
            properties.put("content_type", "话题回答");
            properties.put("content_no", contentId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onRewardClick(String contentId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "赞赏");
            properties.put("view_tab", getTitle().toString());
            properties.put("module", "精品回答");
            properties.put("content_type", "话题回答");
            properties.put("content_no", contentId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onCommentClick(String contentId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "评论");
            properties.put("view_tab", getTitle().toString());
            properties.put("module", "精品回答");
            properties.put("content_type", "话题回答");
            properties.put("content_no", contentId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onContentExpand(boolean expand, String contentId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            // element_name switches between two fixed labels depending on whether the content was
            // expanded or collapsed.
            properties.put("element_name", expand ? "展开" : "收起");
            properties.put("view_tab", getTitle().toString());
            properties.put("module", "精品回答");
            properties.put("content_type", "话题回答");
            properties.put("content_no", contentId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onVideoClick(String contentId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "视频");
            properties.put("view_tab", getTitle().toString());
            properties.put("module", "精品回答");
            properties.put("content_type", "话题回答");
            properties.put("content_no", contentId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onPictrueClick(String contentId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "图片");
            properties.put("view_tab", getTitle().toString());
            properties.put("module", "精品回答");
            properties.put("content_type", "话题回答");
            properties.put("content_no", contentId);
            EventTracker.trackClick(properties);
        }
    }

    /**
     * Checks answer exposure on every scroll callback. trackVisibleAnswers repeats its range check
     * each time.
     */
    private class SquareScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            trackVisibleAnswers();
        }
    }

    /**
     * Turns the card response into rows and, on success, chains into the first answer page.
     */
    private class SquareCardCallback extends com.eltalix.connect.callback.NetCallback {

        @Override
        public void onSuccess(int requestCode, BaseNetData data) {
            handleSquareCards(requestCode, (SquareNetData) data);
        }

        public void handleSquareCards(int requestCode, SquareNetData data) {
            // The loading flag and the refresh spinner are cleared before any rows are built.
            isLoadingSquare = false;
            refreshLayout.setRefreshing(false);
            // An empty or missing card list clears the previous rows and adds no cards. The answer
            // request at the end still runs.
            cardModels.clear();
            modelList.clear();
            if (!CollectionUtils.isEmpty(data.getCard_list())) {
                // Cards are handled in the order the server sends them. A card_type matching none
                // of the branches adds no rows.
                for (int i = 0; i < data.getCard_list().size(); i++) {
                    SquareCardData cardEntry = data.getCard_list().get(i);
                    // A live card becomes a single row (type 1) that holds every live item,
                    // followed by a separator (type 2). Both are added only when the live list has
                    // entries.
                    if ("sslive".equals(cardEntry.getCard_type())) {
                        if (!CollectionUtils.isEmpty(cardEntry.getSslive_list())) {
                            List<P2PLiveListItem> p2pLiveListItems = new ArrayList<>();
                            for (int j = 0; j < cardEntry.getSslive_list().size(); j++) {
                                P2PLiveCardEntity p2PLiveCardEntity = cardEntry.getSslive_list().get(j);
                                P2PLiveListItem p2PLiveListItem = new P2PLiveListItem();
                                p2PLiveListItem.setP2PLiveCardEntity(p2PLiveCardEntity);
                                p2PLiveListItem.setPageId(getRouterPath());
                                p2pLiveListItems.add(p2PLiveListItem);
                            }
                            SquareModel squareModel = new SquareModel();
                            squareModel.setType(1);
                            SquareLiveItem squareLiveItem = new SquareLiveItem();
                            squareLiveItem.setP2PLiveListItems(p2pLiveListItems);
                            squareLiveItem.setCardTitle(cardEntry.getCard_name());
                            squareLiveItem.setPageUrl(cardEntry.getPage_url());
                            squareLiveItem.setPage_id(getRouterPath());
                            squareModel.setLiveItem(squareLiveItem);
                            cardModels.add(squareModel);

                            SquareModel lineModel = new SquareModel();
                            lineModel.setType(2);
                            cardModels.add(lineModel);
                        }
                    } else if ("discuss_topic".equals(cardEntry.getCard_type())) {
                        // For a discussion card, a title row (type 3) and a spacer of height 13
                        // (type 12) are added even when the topic list is empty. Each topic then
                        // gets a row (type 4) followed by a divider (type 5), except the last,
                        // which gets the separator (type 2). Example: three topics give title,
                        // spacer, t1, 5, t2, 5, t3, 2, which is eight rows.
                        SquareModel cardSort = new SquareModel();
                        cardSort.setType(3);
                        SquareCardTitleItem titleItem = new SquareCardTitleItem();
                        titleItem.setCardTitle(cardEntry.getCard_name());
                        titleItem.setPageUrl(cardEntry.getPage_url());
                        titleItem.setPage_id(getRouterPath());
                        cardSort.setCardTitleItem(titleItem);
                        cardModels.add(cardSort);

                        SquareModel transparentLine = new SquareModel();
                        transparentLine.setType(12);
                        SquareTransparentLineItem transparentLineItem = new SquareTransparentLineItem();
                        transparentLineItem.setHeight(13);
                        transparentLine.setTransparentLineItem(transparentLineItem);
                        cardModels.add(transparentLine);

                        if (!CollectionUtils.isEmpty(cardEntry.getDiscuss_topic_list())) {
                            for (int j = 0; j < cardEntry.getDiscuss_topic_list().size(); j++) {
                                Subject subject = cardEntry.getDiscuss_topic_list().get(j);
                                SquareModel squareModel = new SquareModel();
                                squareModel.setType(4);
                                SubjectItem subjectItem = new SubjectItem();
                                subjectItem.setSubject(subject);
                                subjectItem.setPageId(getRouterPath());
                                squareModel.setDiscussItem(subjectItem);
                                cardModels.add(squareModel);
                                if (j == cardEntry.getDiscuss_topic_list().size() - 1) {
                                    //最后一项添加卡片分隔线
                                    SquareModel lineModel = new SquareModel();
                                    lineModel.setType(2);
                                    cardModels.add(lineModel);
                                } else {
                                    SquareModel lineModel = new SquareModel();
                                    lineModel.setType(5);
                                    cardModels.add(lineModel);
                                }
                            }
                        }
                    } else if ("topic".equals(cardEntry.getCard_type())) {
                        // Same layout as the discussion card, but the spacer has height 10 and the
                        // topic rows are type 6.
                        SquareModel cardSort = new SquareModel();
                        cardSort.setType(3);
                        SquareCardTitleItem titleItem = new SquareCardTitleItem();
                        titleItem.setCardTitle(cardEntry.getCard_name());
                        titleItem.setPageUrl(cardEntry.getPage_url());
                        titleItem.setPage_id(getRouterPath());
                        cardSort.setCardTitleItem(titleItem);
                        cardModels.add(cardSort);

                        SquareModel transparentLine = new SquareModel();
                        transparentLine.setType(12);
                        SquareTransparentLineItem transparentLineItem = new SquareTransparentLineItem();
                        transparentLineItem.setHeight(10);
                        transparentLine.setTransparentLineItem(transparentLineItem);
                        cardModels.add(transparentLine);
                        if (!CollectionUtils.isEmpty(cardEntry.getTopic_list())) {
                            for (int j = 0; j < cardEntry.getTopic_list().size(); j++) {
                                TopicData topicData = cardEntry.getTopic_list().get(j);
                                SquareModel squareModel = new SquareModel();
                                squareModel.setType(6);
                                SquareTopicItem subjectItem = new SquareTopicItem();
                                subjectItem.setTopicData(topicData);
                                subjectItem.setPage_id(getRouterPath());
                                squareModel.setTopicItem(subjectItem);
                                cardModels.add(squareModel);
                                if (j == cardEntry.getTopic_list().size() - 1) {
                                    //最后一项添加卡片分隔线
                                    SquareModel lineModel = new SquareModel();
                                    lineModel.setType(2);
                                    cardModels.add(lineModel);
                                } else {
                                    SquareModel lineModel = new SquareModel();
                                    lineModel.setType(5);
                                    cardModels.add(lineModel);
                                }
                            }
                        }
                    } else if ("entry".equals(cardEntry.getCard_type())) {
                        // An entry card becomes one row (type 9) holding the whole entry list,
                        // with no separator after it.
                        if (!CollectionUtils.isEmpty(cardEntry.getEntry_list())) {
                            SquareModel entryModel = new SquareModel();
                            entryModel.setType(9);
                            SquareEntryItem entryItem = new SquareEntryItem();
                            entryItem.setEntry_list(cardEntry.getEntry_list());
                            entryModel.setEntryItem(entryItem);
                            cardModels.add(entryModel);
                        }
                    } else if ("banner".equals(cardEntry.getCard_type())) {
                        if (!CollectionUtils.isEmpty(cardEntry.getBanner_list())) {
                            // A banner card puts all its banners into one carousel row (type 10),
                            // with no separator after it.
                            SquareModel squareModel = new SquareModel();
                            squareModel.setType(10);
                            SquareBannerItem entryItem = new SquareBannerItem();
                            CarouselNet carouselNet = new CarouselNet();
                            List<Carousel> carousels = new ArrayList<>();
                            for (SquareBannerData squareBannerData : cardEntry.getBanner_list()) {
                                Carousel carousel = new Carousel();
                                carousel.setCover_image(squareBannerData.getCover_image());
                                carousel.setPage_url(squareBannerData.getPage_url());
                                carousel.setImg_id(String.valueOf(squareBannerData.getBanner_id()));
                                // The aspect ratio is set on the shared carousel once per banner,
                                // so the last banner's value is the one kept. Example: with three
                                // banners, the third banner's ratio is used.
                                carouselNet.setAspect_ratio(squareBannerData.getAspect_ratio());
                                carousels.add(carousel);
                            }
                            carouselNet.setView_tab("广场");
                            carouselNet.setPage_id(getRouterPath());
                            carouselNet.setMarginScrentLR_dp(16);
                            carouselNet.setCarousel_list(carousels);
                            entryItem.setCarouselNet(carouselNet);
                            squareModel.setBannerItem(entryItem);
                            cardModels.add(squareModel);
                        }
                    } else if ("resource".equals(cardEntry.getCard_type())) {
                        // A resource card is skipped entirely unless its resource is present and
                        // has a non-empty image.
                        if (cardEntry.getResource() != null && !TextUtils.isEmpty(cardEntry.getResource().getImage())) {
                            SquareModel squareModel = new SquareModel();
                            squareModel.setType(11);
                            SquareResourceItem entryItem = new SquareResourceItem();
                            SquareResourceData sourceInnerData = cardEntry.getResource();
                            // Copies the card's name, type and id onto the response's own resource
                            // object, so the row's data carries them without holding the card.
                            sourceInnerData.setCard_name(cardEntry.getCard_name());
                            sourceInnerData.setCard_type(cardEntry.getCard_type());
                            sourceInnerData.setCard_id(cardEntry.getCard_id());
                            entryItem.setResource(sourceInnerData);
                            squareModel.setResourceItem(entryItem);
                            cardModels.add(squareModel);

                            SquareModel lineModel = new SquareModel();
                            lineModel.setType(2);
                            cardModels.add(lineModel);
                        }
                    }
                }
                // Cards are copied into modelList only after all of them are built. cardModels is
                // kept for later reloads.
                modelList.addAll(cardModels);
            }
            // The adapter gets modelList even when it holds no cards. The first answer page is
            // then requested and appended after these rows.
            adapter.setNewData(modelList);
            refreshAnswers();
        }

        @Override
        public void onFail(int requestCode, Throwable error) {
            // On failure, the list is emptied through setNewData(null) and an error view built
            // from the throwable becomes the empty view. No answer request follows, so the list
            // stays empty until the next pull.
            isLoadingSquare = false;
            refreshLayout.setRefreshing(false);
            adapter.setNewData(null);
            ErrorData errorData = ErrorViewFactory.getInstance().getErrorData(error);
            View errorView = ErrorViewFactory.getInstance().createErrorView(getActivity(), errorData);
            adapter.setEmptyView(errorView);
        }
    }

    /**
     * Handles the first answer page after a card load, appending the tab and answer rows after the
     * card rows.
     */
    private class FirstAnswerPageCallback extends com.eltalix.connect.callback.NetCallback {

        @Override
        public void onSuccess(int requestCode, BaseNetData data) {
            buildTabAndAnswers(requestCode, (SquareAnswerNetData) data);
        }

        public void buildTabAndAnswers(int requestCode, SquareAnswerNetData data) {
            isLoadingMore = false;
            ExposureTracker.reset(analyticsTracker);
            // On a non-empty page, the tab row (type 7) comes first, then each answer adds an
            // answer row (type 8) and a divider (type 5).
            if (!CollectionUtils.isEmpty(data.getAnswer_list())) {
                List<SquareModel> modelList = new ArrayList<>();
                SquareModel answerModel = new SquareModel();
                answerModel.setType(7);
                SquareAnswerTabItem answerTabItem = new SquareAnswerTabItem();
                answerTabItem.setCard_name("精品回答");
                answerTabItem.setPage_id(getRouterPath());
                answerTabItem.setTag_list(data.getTag_list());
                answerTabItem.initTabStatus();
                answerTabItem.setDefaultSort(true);
                answerModel.setAnswerTabItem(answerTabItem);
                modelList.add(answerModel);
                // The tab row is also stored in cardModels, so AnswerRefreshCallback keeps it
                // above reloaded answers.
                cardModels.add(answerModel);
                for (int i = 0; i < data.getAnswer_list().size(); i++) {
                    SquareAnswerData squareAnswerData = data.getAnswer_list().get(i);
                    AnswerDynamicItem answerDynamicItem = squareAnswerData.getCard_info_answer();
                    ClassmateUserInfo classmateUserInfo = squareAnswerData.getUser_info();
                    // Answers without card_info_answer are skipped, so each kept answer adds
                    // exactly two rows. Example: 10 answers with one missing give 18 rows, or 19
                    // with the tab.
                    if (answerDynamicItem != null) {
                        // publish_time is filled with the user's bio, or an empty string when
                        // there is no user info. op_doc is cleared, and content_no is taken from
                        // answer_id.
                        answerDynamicItem.setPublish_time(classmateUserInfo == null ? "" : classmateUserInfo.getBio());
                        answerDynamicItem.setOp_doc("");
                        answerDynamicItem.setUser_info(classmateUserInfo);
                        answerDynamicItem.setContent_no(String.valueOf(answerDynamicItem.getAnswer_id()));
                        SquareModel squareModel = new SquareModel();
                        squareModel.setType(8);
                        squareModel.setGoodAnswerItem(answerDynamicItem);
                        modelList.add(squareModel);
                        SquareModel dividerModel = new SquareModel();
                        dividerModel.setType(5);
                        modelList.add(dividerModel);
                    }
                }
                SquareFragment.this.modelList.addAll(modelList);
                // The card rows ended at the old cardModels.size(), which is now cardModels.size()
                // - 1 because the tab was just added. Example: with 5 card rows, the tab lands at
                // 5 and 19 rows are reported from 5.
                adapter.notifyItemRangeInserted(cardModels.size() - 1, modelList.size());
            } else {
                // An empty page adds no tab row. pageIndex is normally already 0 here, so this
                // check only keeps it from going negative.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable error) {
            ExposureTracker.reset(analyticsTracker);
            isLoadingMore = false;
            // The flag is cleared so later answer requests can run. pageIndex was set to 0 for
            // this request, so it normally stays 0.
            if (pageIndex != 0) {
                pageIndex--;
            }
        }
    }

    /**
     * Appends a further page of answers when the adapter asks for more.
     */
    private class AnswerLoadMoreCallback extends com.eltalix.connect.callback.NetCallback {

        @Override
        public void onSuccess(int requestCode, BaseNetData data) {
            appendAnswers(requestCode, (SquareAnswerNetData) data);
        }

        public void appendAnswers(int requestCode, SquareAnswerNetData data) {
            isLoadingMore = false;
            ExposureTracker.reset(analyticsTracker);
            if (!CollectionUtils.isEmpty(data.getAnswer_list())) {
                List<SquareModel> modelList = new ArrayList<>();
                for (int i = 0; i < data.getAnswer_list().size(); i++) {
                    SquareAnswerData squareAnswerData = data.getAnswer_list().get(i);
                    AnswerDynamicItem answerDynamicItem = squareAnswerData.getCard_info_answer();
                    ClassmateUserInfo classmateUserInfo = squareAnswerData.getUser_info();
                    if (answerDynamicItem != null) {
                        answerDynamicItem.setPublish_time(classmateUserInfo == null ? "" : classmateUserInfo.getBio());
                        answerDynamicItem.setOp_doc("");
                        answerDynamicItem.setUser_info(classmateUserInfo);
                        answerDynamicItem.setContent_no(String.valueOf(answerDynamicItem.getAnswer_id()));
                        SquareModel squareModel = new SquareModel();
                        squareModel.setType(8);
                        squareModel.setGoodAnswerItem(answerDynamicItem);
                        modelList.add(squareModel);
                        SquareModel dividerModel = new SquareModel();
                        dividerModel.setType(5);
                        modelList.add(dividerModel);
                    }
                }
                SquareFragment.this.modelList.addAll(modelList);
                // The new rows start where the old list ended. Example: 40 existing rows and 20
                // new ones are reported as inserted from position 40.
                adapter.notifyItemRangeInserted(SquareFragment.this.modelList.size() - modelList.size(), modelList.size());
                // Marks this load-more as finished so the adapter can request the next page.
                adapter.loadMoreComplete();
            } else {
                // Tells the adapter that no more pages follow, and rolls the page number back to
                // the last page that had answers.
                adapter.loadMoreEnd(true);
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable error) {
            ExposureTracker.reset(analyticsTracker);
            isLoadingMore = false;
            // Reports the failed load to the adapter. The rollback below means the next load-more
            // asks for the same page again.
            adapter.loadMoreFail();
            if (pageIndex != 0) {
                pageIndex--;
            }
        }
    }

    /**
     * Handles a sort or label change by replacing the whole answer section below the cards.
     */
    private class AnswerRefreshCallback extends com.eltalix.connect.callback.NetCallback {

        @Override
        public void onSuccess(int requestCode, BaseNetData data) {
            replaceAnswers(requestCode, (SquareAnswerNetData) data);
        }

        public void replaceAnswers(int requestCode, SquareAnswerNetData data) {
            isLoadingMore = false;
            ExposureTracker.reset(analyticsTracker);
            if (!CollectionUtils.isEmpty(data.getAnswer_list())) {
                List<SquareModel> modelList = new ArrayList<>();
                // The field is cleared before being rebuilt from cardModels, which also holds the
                // tab row if the first page had answers.
                SquareFragment.this.modelList.clear();
                for (int i = 0; i < data.getAnswer_list().size(); i++) {
                    SquareAnswerData squareAnswerData = data.getAnswer_list().get(i);
                    AnswerDynamicItem answerDynamicItem = squareAnswerData.getCard_info_answer();
                    ClassmateUserInfo classmateUserInfo = squareAnswerData.getUser_info();
                    if (answerDynamicItem != null) {
                        answerDynamicItem.setPublish_time(classmateUserInfo == null ? "" : classmateUserInfo.getBio());
                        answerDynamicItem.setOp_doc("");
                        answerDynamicItem.setUser_info(classmateUserInfo);
                        answerDynamicItem.setContent_no(String.valueOf(answerDynamicItem.getAnswer_id()));
                        SquareModel squareModel = new SquareModel();
                        squareModel.setType(8);
                        squareModel.setGoodAnswerItem(answerDynamicItem);
                        modelList.add(squareModel);
                        SquareModel dividerModel = new SquareModel();
                        dividerModel.setType(5);
                        modelList.add(dividerModel);
                    }
                }
                SquareFragment.this.modelList.addAll(cardModels);
                SquareFragment.this.modelList.addAll(modelList);
                // Uses setNewData instead of a range notify because the whole answer section
                // changes. Exposure is checked right away, since no scroll may follow.
                adapter.setNewData(SquareFragment.this.modelList);
                trackVisibleAnswers();
            } else {
                // An empty result still drops the old answers and leaves only the card rows (and
                // the tab), so the new filter shows no answers rather than the previous ones.
                SquareFragment.this.modelList.clear();
                SquareFragment.this.modelList.addAll(cardModels);
                adapter.setNewData(SquareFragment.this.modelList);
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable error) {
            ExposureTracker.reset(analyticsTracker);
            isLoadingMore = false;
            // On failure the earlier rows stay in place. pageIndex was set to 0 for this request,
            // so it normally stays 0.
            if (pageIndex != 0) {
                pageIndex--;
            }
        }
    }
}
