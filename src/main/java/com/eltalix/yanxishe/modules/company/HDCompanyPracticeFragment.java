/*
 * Shows the answers to one practice topic as a paged list below a header view built from the
 * practice bean, with a sort row whose options come from the fragment arguments. initData reads
 * the arguments, picks the starting order type and creates the listener and the API service.
 * onResume then calls refresh, shows a scroll-friendly empty view, or shows an error view. A
 * refresh fetches a page for the current topic, scene and order type, and the build methods turn
 * it into title and answer rows. The shared CallBackListener is handed to the adapter: it changes
 * orderType or pageType and refreshes, and it sends click tracking events.
 */
package com.eltalix.yanxishe.modules.company;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;

import analytics.EventTracker;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.company.api.CompanyCourseApiService;
import app.http.HttpRestManager;
import app.view.RecyclerStateUtils;

import analytics.ElementTrack;
import analytics.TrackPropertyHelper;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.HttpResult;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPractiseBean;
import com.eltalix.yanxishe.modules.company.entity.net.PractiseAnswerList;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyCoursePractiseAdapter;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyCoursePractiseModel;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseTitleItem;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyPracticeContentView;
import com.eltalix.yanxishe.modules.practice.api.SimplePracticeCallBack;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * The argument keys below are read only in initData; ARG_SORT must hold a serializable list of
 * sort data, and ARG_CURRENT_SORT_INDEX picks the starting order from that list.
 */
public class HDCompanyPracticeFragment extends AbsBaseMultiFragment<CompanyCoursePractiseModel, PractiseAnswerList, CompanyCoursePractiseAdapter> {

    private static final String TAG = "HDCompanyPracticeFragme";
    public static final String ARG_PRACTICE = "arg_practice";
    public static final String ARG_IS_EMPTY_ERROR = "arg_is_empty_error";
    public static final String ARG_EMPTY_VIEW_FOR_SCROLL = "arg_empty_view_for_scroll";
    public static final String ARG_SORT = "arg_sort";
    public static final String ARG_CURRENT_SORT_INDEX = "sort_index";
    public static final String ARG_SCENE_ID = "scene_id";
    public static final String ARG_COURSE_ID = "ARG_COURSE_ID";

    private HDCompanyPractiseBean.PracticeDataBean mPractice;
    private HDCompanyPracticeContentView mPracticeContentView;
    private boolean isEmptyErrorFragment;
    private boolean emptyViewForScroll;
    private CompanyCourseApiService mCompanyHomeApi;
    /**
     * Sort options from the arguments; may be null, in which case getOrderName finds no name and
     * the default title row has no options.
     */
    private List<HDCompanyPractiseBean.SortData> mSorts;
    private int mCurrentSortIndex;
    /**
     * Built once in getItemDecoration and reused on later calls.
     */
    private RecyclerView.ItemDecoration mItemDecoration;
    private String mSceneId;
    private String mCourseId;
    private int pageType;
    /**
     * Sort type sent with each page request; stays 0 unless the starting index is inside mSorts or
     * the listener reports a new order.
     */
    private int orderType;
    /**
     * Tab name from the last practice tab click, sent as the module property; null until a tab is
     * clicked.
     */
    private String selectTabName;
    private CallBackListener mListener;

    @Override
    protected CompanyCoursePractiseAdapter getAdapter() {
        return new CompanyCoursePractiseAdapter(mListener, false);
    }

    /**
     * Scans all sort options and returns the name of the last one whose sort_type equals
     * orderType, or an empty string when mSorts is null or nothing matches; for example, with
     * types 1 and 2 and orderType 2 it returns the second option's name.
     */
    private String getOrderName() {
        String moduleStr = "";
        if (mSorts != null) {
            for (int i = 0; i < mSorts.size(); i++) {
                if (orderType == mSorts.get(i).getSort_type()) {
                    moduleStr = mSorts.get(i).getSort_name();
                }
            }
        }
        return moduleStr;
    }

    /**
     * One instance is created in initData and passed to every adapter built by getAdapter, so
     * getAdapter relies on initData having run first; its callbacks update orderType, pageType and
     * selectTabName on the fragment and report clicks.
     */
    private class CallBackListener extends SimplePracticeCallBack implements IOnTopicAnswerFeedBackClick, ITrackPageProperties {

        @Override
        public void onOrderChanged(String order) {
            EltaLixLog.logDebugFormat(TAG, "onOrderChanged() called with: order = [" + order + "]");
            super.onOrderChanged(order);
            // Integer.parseInt throws NumberFormatException for a non-numeric order; an unchanged
            // order skips the reload, so choosing the current sort again does nothing.
            if (orderType != Integer.parseInt(order)) {
                orderType = Integer.parseInt(order);
                refresh();
            }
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
        public void onPageTypeChanged(int item) {
            EltaLixLog.logDebugFormat(TAG, "onPageTypeChanged() called with: pageType = [" + item + "]");
            super.onPageTypeChanged(item);
            // Unlike onOrderChanged there is no equality check, so reporting the same page type
            // still reloads the list.
            pageType = item;
            refresh();
        }

        @Override
        public void onContentExpand(boolean isExpanded, String contentNo) {
            // Picks one of two labels by isExpanded and reports it with the same content type as
            // the other answer clicks.
            String element_name = isExpanded ? "展开" : "收起";
            sendPractiseEvent(element_name, "\u8bdd\u9898\u56de\u7b54", contentNo);
        }

        @Override
        public void onContentClick(String contentNo) {
            pauseMedia();
            sendPractiseEvent("", "\u8bdd\u9898\u56de\u7b54", contentNo);
        }

        @Override
        public void onAuthorClick(String contentNo) {
            sendPractiseEvent("", "\u5934\u50cf", contentNo);
        }

        @Override
        public void onVideoClick(String contentNo) {
            sendPractiseEvent("\u89c6\u9891", "\u8bdd\u9898\u56de\u7b54", contentNo);
        }

        @Override
        public void onRewardClick(String contentNo) {
            sendPractiseEvent("\u8d5e\u8d4f", "\u8bdd\u9898\u56de\u7b54", contentNo);
        }

        @Override
        public void onLikeClick(String result, String contentNo) {
            sendPractiseEvent(result, "\u8bdd\u9898\u56de\u7b54", contentNo);
        }

        @Override
        public void onCommentClick(String contentNo) {
            sendPractiseEvent("\u8bc4\u8bba", "\u8bdd\u9898\u56de\u7b54", contentNo);
        }

        @Override
        public void onGoodAnswerInnerClick(String contentType, String relatedContentId, String contentNo) {
            // Uses the router path as page id, unlike sendPractiseEvent, which sends a fixed path.
            EventProperties trackEvent = new EventProperties();
            trackEvent.put("page_id", getRouterPath());
            trackEvent.put("content_type", contentType);

            // The answer and request ids are added only for one content type; content_no always
            // carries relatedContentId, while contentNo is sent only in this branch.
            if (TextUtils.equals("\u8bdd\u9898\u56de\u7b54", contentType)) {
                trackEvent.put("answer_id", relatedContentId);
                trackEvent.put("request_id", contentNo);
            }
            trackEvent.put("content_no", relatedContentId);
            trackEvent.put("module", selectTabName);
            ElementTrack.trackElementClick(trackEvent);

            if (TextUtils.equals("\u8bdd\u9898", contentType)) {
                pauseMedia();
            }
        }

        @Override
        public EventProperties getEventProperties(EventProperties eventProperties) {
            // Adds the current tab name to properties supplied by the caller and returns that same
            // object.
            eventProperties.put("module", selectTabName);
            return eventProperties;
        }

        @Override
        public void onPictrueClick(String contentNo) {
            sendPractiseEvent("\u56fe\u7247", "\u8bdd\u9898\u56de\u7b54", contentNo);
        }

        @Override
        public void onPracticeTabClick(int pageType, String name) {
            // Remembered for later module properties before the tab click itself is tracked under
            // a fixed module label.
            selectTabName = name;
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            eventProperties.put("element_name", name);
            eventProperties.put("module", "\u7b5b\u9009\u9879");
            ElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onReset(int pageType) {

        }

        @Override
        public String getPageId() {
            return getRouterPath();
        }
    }


    /**
     * 埋点
     *
     * @param elementName 交互组件
     * @param contentType 内容类型
     * @param contentNo   内容ID
     */
    private void sendPractiseEvent(String elementName, String contentType, String contentNo) {
        // Builds a legacy click event with a fixed page id; the module is the current order name
        // from getOrderName, so it follows the last order change.
        EventProperties eventParams = new EventProperties();
        eventParams.put("page_id", "/course/replay");
        eventParams.put("element_name", elementName);
        eventParams.put("module", getOrderName());
        eventParams.put("content_type", contentType);
        eventParams.put("content_no", contentNo);
        EventTracker.trackElementClickLegacy(eventParams);
    }

    @Override
    protected boolean isRequestListNow() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPractice = (HDCompanyPractiseBean.PracticeDataBean) bundle.getSerializable(ARG_PRACTICE);
            isEmptyErrorFragment = bundle.getBoolean(ARG_IS_EMPTY_ERROR, false);
            emptyViewForScroll = bundle.getBoolean(ARG_EMPTY_VIEW_FOR_SCROLL, false);
            // The cast is unchecked, so a wrong list type in ARG_SORT only surfaces when elements
            // are read.
            @SuppressWarnings("unchecked") List<HDCompanyPractiseBean.SortData> sort_bean = (List<HDCompanyPractiseBean.SortData>) bundle.getSerializable(ARG_SORT);
            mSorts = sort_bean;
            mCurrentSortIndex = bundle.getInt(ARG_CURRENT_SORT_INDEX, 0);
            mSceneId = bundle.getString(ARG_SCENE_ID, "");
            mCourseId = bundle.getString(ARG_COURSE_ID, "");
        }
        // Takes the starting order only when the index is in range; for example, with three sorts
        // and index 1, orderType becomes the second sort's type, while index 5 leaves it at 0.
        if (mSorts != null && mSorts.size() > mCurrentSortIndex) {
            orderType = mSorts.get(mCurrentSortIndex).getSort_type();
        }
        mListener = new CallBackListener();
        // The service must exist before observableProvider runs, so initData has to precede any
        // refresh.
        mCompanyHomeApi = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Clearing clipToPadding together with a 60dp bottom padding lets rows scroll through the
        // padded strip, so the last row can be scrolled clear of the bottom edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(0, 0, 0, ScreenUtils.getInstance().dpToPx(60f));
        mRecyclerView.setBackgroundResource(R.color.HD_white);
    }

    @Override
    protected View createHeader() {
        mPracticeContentView = new HDCompanyPracticeContentView(mContext);
        // Depends on mPractice and mCourseId set in initData; mPractice stays null when no
        // arguments were given.
        mPracticeContentView.bindPractice(mPractice, mCourseId);
        return mPracticeContentView;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // The first call builds the decoration; each later call removes the cached instance from
        // the recycler before returning it, so the same object is not attached twice when it is
        // added again.
        if (mItemDecoration == null) {
            mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                    .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                        @Override
                        public int dividerSize(int position, RecyclerView parent) {
                            // Returns 0 while the adapter is not set; otherwise every row type
                            // except the two excluded ones, including type 12, gets a 10dp
                            // divider.
                            if (mAdapter == null) {
                                return 0;
                            }
                            int viewType = mAdapter.getItemViewType(position);
                            // no divider for header (273) and title (11) rows
                            if (viewType == 273 || mAdapter.getItemViewType(position) == 11) {
                                return 0;
                            }
                            return ScreenUtils.getInstance().dpToPx(10f);
                        }
                    })
                    .color(getResources().getColor(R.color.HD_white02)).build();
        } else {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        return mItemDecoration;
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected Flowable<HttpResult<PractiseAnswerList>> observableProvider(int pageNo, String... mainParams) {
        EltaLixLog.logDebugFormat(TAG, "observableProvider() called with: pageNo = [" + pageNo + "], args = [" + mainParams + "]");
        // Each page is requested with the current user id, the topic id parsed as an integer, the
        // scene id and orderType; a non-numeric topic id throws NumberFormatException, and a null
        // mPractice throws NullPointerException.
        return mCompanyHomeApi.getPractiseAnswersByTopic(AccountManager.getInstance().getUid2(), Integer.parseInt(mPractice.getTopic_id()), mSceneId, orderType, pageNo);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Restores the recycler's layout after a configuration change, such as a rotation, that
        // the fragment receives without being recreated.
        RecyclerStateUtils.restoreLayoutState(mRecyclerView);
    }

    private void pauseMedia() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the fragment sends another exposure event and
        // reloads the list.
        EventProperties eventParams = new EventProperties();
        eventParams.put("page_id", getRouterPath());
        eventParams.put("view_tab", "\u8bfe\u7a0b\u4f5c\u4e1a");
        eventParams.put("course_id", mCourseId);
        ElementTrack.trackViewExposure(eventParams);
        loadTopicDetail();
    }


    private void loadTopicDetail() {
        // The error flag takes precedence: when both flags are set, the error view is shown and no
        // request is made.
        if (!isEmptyErrorFragment) {
            if (!emptyViewForScroll) {
                refresh();
            } else {
                showEmptyViewForScroll();
            }
        } else {
            showErrorView();
        }
    }

    private void showEmptyViewForScroll() {
        mRecyclerView.setBackgroundResource(R.color.HD_white);
        View emptyView = View.inflate(mContext, R.layout.company_replay_practice_empty_layout_for_scroll, null);
        // Clearing the data first keeps stale answer rows from remaining next to the empty layout;
        // this method and showErrorView differ only in the layout they inflate.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(emptyView);
    }

    private void showErrorView() {
        mRecyclerView.setBackgroundResource(R.color.HD_white);
        View emptyView = View.inflate(mContext, R.layout.company_replay_practice_empty_layout, null);
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public List<CompanyCoursePractiseModel> buildDefaultRefreshItemData(PractiseAnswerList items) {
        mRecyclerView.setBackgroundResource(R.color.HD_white);
        List<CompanyCoursePractiseModel> list = new ArrayList();
        CompanyCoursePractiseModel titleModel = new CompanyCoursePractiseModel();
        titleModel.setType(11);
        CompanyPractiseTitleItem title = new CompanyPractiseTitleItem();
        ArrayList<CompanyPractiseTitleItem.SortData> sorts = new ArrayList<>();
        for (int i = 0; mSorts != null && i < mSorts.size(); i++) {
            CompanyPractiseTitleItem.SortData sort = new CompanyPractiseTitleItem.SortData();
            sort.setSort_name(mSorts.get(i).getSort_name());
            sort.setSort_type(mSorts.get(i).getSort_type());
            sorts.add(sort);
        }
        title.setOrderType(orderType);
        title.setSorts(sorts);
        titleModel.setTitleItem(title);
        CompanyCoursePractiseModel emptyModel = new CompanyCoursePractiseModel();
        emptyModel.setType(3);
        list.add(titleModel);
        list.add(emptyModel);
        return list;
    }

    @Override
    protected List<CompanyCoursePractiseModel> buildRefreshItemData(PractiseAnswerList items) {
        List<CompanyCoursePractiseModel> result = new ArrayList<>();
        // Unlike buildDefaultRefreshItemData, the title row is added only when sort options exist,
        // and its type is 12 when the first option is a big title, otherwise 11.
        if (!CollectionUtils.isEmpty(mSorts)) {
            CompanyCoursePractiseModel titleModel = new CompanyCoursePractiseModel();
            titleModel.setType(mSorts.get(0).isBigTitle() ? 12 : 11);
            CompanyPractiseTitleItem title = new CompanyPractiseTitleItem();
            ArrayList<CompanyPractiseTitleItem.SortData> sorts = new ArrayList<>();
            for (int i = 0; i < mSorts.size(); i++) {
                CompanyPractiseTitleItem.SortData sort = new CompanyPractiseTitleItem.SortData();
                sort.setSort_name(mSorts.get(i).getSort_name());
                sort.setSort_type(mSorts.get(i).getSort_type());
                sorts.add(sort);
            }
            title.setOrderType(orderType);
            title.setSorts(sorts);
            titleModel.setTitleItem(title);
            result.add(titleModel);
        }
        // Answer rows follow the title; a null or empty result adds nothing, which leaves at most
        // the title row.
        List<CompanyCoursePractiseModel> wenshubaoModels = CompanyCoursePractiseModel
                .createByPracticeAnswerList(items.getAnswers(), getRouterPath(), false);
        if (!CollectionUtils.isEmpty(wenshubaoModels)) {
            result.addAll(wenshubaoModels);
        }
        return result;
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 3;
    }

    @Override
    protected List<CompanyCoursePractiseModel> buildLoadItemData(PractiseAnswerList items) {
        EltaLixLog.logDebugFormat(TAG, "buildLoadItemData() called with: data = [" + items + "]");
        // Later pages carry only answer rows, with no title row, so they follow straight after the
        // answers already shown.
        return CompanyCoursePractiseModel
                .createByPracticeAnswerList(items.getAnswers(), getRouterPath(), false);
    }
}
