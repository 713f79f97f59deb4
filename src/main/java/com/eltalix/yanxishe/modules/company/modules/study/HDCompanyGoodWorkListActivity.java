/*
 * Shows a paged list of excellent practice answers for one plan, with a row of sort options at the
 * top. Each onResume fetches the sort options and picks the first one if the intent gave no sort.
 * It then resets to page 0 and loads answers: the first page rebuilds the whole list, and later
 * pages requested by the adapter's load-more are appended. Every answer request captures pageIndex
 * and orderType and drops its response if either has changed since. A failed or empty later page
 * rolls pageIndex back by one. The inner listener turns a sort change into a reload and turns item
 * interactions into analytics events.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPractiseBean;
import com.eltalix.yanxishe.modules.company.entity.HDCompanySortDataBean;
import com.eltalix.yanxishe.modules.company.entity.net.PractiseAnswerList;
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyGoodWorkBean;
import com.eltalix.yanxishe.modules.company.modules.study.holder.HDCompanyStudyGoodWorkAdapter;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyCoursePractiseModel;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseTitleItem;
import com.eltalix.yanxishe.modules.practice.api.SimplePracticeCallBack;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import analytics.EventTracker;
import analytics.ElementTrack;
import analytics.TrackPropertyHelper;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.company.api.CompanyApiService;
import app.company.api.CompanyCourseApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import account.AccountManager;
import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 优秀作业
 */
@Route(path = HDCompanyGoodWorkListActivity.ROUTER_PATH)
public class HDCompanyGoodWorkListActivity extends AbsBaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String ROUTER_PATH = "/business/excellent_answer";

    public static final String BUNDLE_KEY_CURRENT_SORT_TYPE = "current_sort_type";
    public static final String BUNDLE_KEY_PLAN_ID = "plan_id";
    /**
     * A value of -1 means no sort has been chosen yet; loadSortData replaces it with the first
     * sort type from the server.
     */
    @Autowired(name = BUNDLE_KEY_CURRENT_SORT_TYPE)
    public int orderType = -1;
    /**
     * Sent unchanged as the plan filter of every answer request, so 0 is passed when the intent
     * has no plan id.
     */
    @Autowired(name = BUNDLE_KEY_PLAN_ID)
    public int mPlanId = 0;

    public static final String BUNDLE_KEY_SORT = "sort";
    private ImageButton backButton;

    private TextView titleView;
    private RecyclerView goodWorksList;

    private HDCompanyStudyGoodWorkAdapter adapter;
    private CallBackListener callBackListener;
    /**
     * Zero-based page of the latest answer request. Load-more increments it before the request,
     * and a failed, null or empty later page decrements it again.
     */
    private int pageIndex = 0;

    /**
     * Holds the sort options, the first page of answers and the page id that refreshData turns
     * into list rows.
     */
    private HDCompanyGoodWorkBean workBean;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_good_work_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        workBean = new HDCompanyGoodWorkBean();
        // This page id is attached to every answer model, including the ones appended by
        // load-more.
        workBean.setPageId(getRouterPath());
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        goodWorksList = (RecyclerView) findViewById(R.id.rv_good_works);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Created before the adapter because the adapter takes it as the callback for sort changes
        // and item clicks.
        callBackListener = new CallBackListener();
        adapter = new HDCompanyStudyGoodWorkAdapter(callBackListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        goodWorksList.setLayoutManager(layoutManager);

        goodWorksList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        // Suppresses the divider for the first row, which refreshData fills with
                        // the sort header.
                        return position == 0;
                    }
                })
                .size(ScreenUtils.getInstance().dp2px(1f))
                .margin(ScreenUtils.getInstance().dp2px(16f))
                .color(getResources().getColor(R.color.grey04))
                .build());

        goodWorksList.setAdapter(adapter);
    }

    private void loadSortData() {
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(CompanyApiService.class).getFilterData("topic_answer"),
                new HttpCallback<HDCompanySortDataBean>() {
                    @Override
                    public void onSuccess(int code, HDCompanySortDataBean data) {
                        // With no sort data the answers are not requested either, so the list
                        // keeps whatever it showed before.
                        if (data == null) {
                            return;
                        }
                        workBean.setSortData(data);
                        // Only fills in a missing sort. For example, if the intent had no sort and
                        // the server returns types [3, 5], orderType becomes 3; a sort from the
                        // intent is kept.
                        if (orderType == -1 && !CollectionUtils.isEmpty(data.getData_list())) {
                            orderType = data.getData_list().get(0).getSort_type();
                        }
                        // Page 0 makes loadAnswers replace the whole list, so the header is
                        // rebuilt from the fresh sort data.
                        pageIndex = 0;
                        loadAnswers();
                    }

                    // A failure here leaves the list untouched and skips the answer request.
                    @Override
                    public void onFail(int code, Throwable e) {

                    }
                }.bindLifeCycle(this));
    }

    /**
     * A response for a page after the first is appended. Otherwise the whole list is
     * replaced, including the sort header.
     */
    private void loadAnswers() {
        // Snapshot used to detect stale responses. If the user switches sort while page 2 is
        // loading, orderType changes and pageIndex drops to 0, so the late page-2 response is
        // ignored.
        final int requestPage = pageIndex;
        final int requestOrderType = orderType;
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(CompanyCourseApiService.class).getPractiseAnswersBySemester(AccountManager.getInstance().getUid2(), 0, 0, mPlanId, orderType, pageIndex),
                new HttpCallback<PractiseAnswerList>() {
                    @Override
                    public void onSuccess(int code, PractiseAnswerList data) {
                        if (requestPage != pageIndex || requestOrderType != orderType) {
                            return;
                        }
                        // Later pages go to appendPractiseAnswers even when data is null, because
                        // that method handles null by rolling the page back.
                        if (requestPage > 0) {
                            appendPractiseAnswers(data);
                        } else if (data != null) {
                            workBean.setPractiseAnswers(data.getAnswers());
                            refreshData(workBean);
                            // The title is set only once a first page has arrived.
                            titleView.setText("全部作业");
                        }
                    }

                    @Override
                    public void onFail(int code, Throwable e) {
                        // Only a current, later page is rolled back. If page 2 fails, pageIndex
                        // returns to 1 and the next load-more asks for page 2 again; a failed
                        // first page changes nothing.
                        if (requestPage == pageIndex && requestOrderType == orderType && requestPage > 0) {
                            adapter.loadMoreFail();
                            pageIndex = pageIndex - 1;
                        }
                    }
                });
    }

    @Override
    protected void bindListener() {
        // Scrolling to the end of goodWorksList triggers onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, goodWorksList);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the call because loadAnswers reads pageIndex both for the request and
        // for its stale check.
        pageIndex = pageIndex + 1;
        loadAnswers();
    }

    private void appendPractiseAnswers(PractiseAnswerList data) {
        if (data == null) {
            adapter.loadMoreFail();
            pageIndex = pageIndex - 1;
            return;
        }
        // An empty page ends load-more and undoes the increment, so pageIndex stays at the last
        // page that had answers.
        if (adapter.isLoading() && CollectionUtils.isEmpty(data.getAnswers())) {
            adapter.loadMoreEnd();
            pageIndex = pageIndex - 1;
            return;
        }
        // Answers are added only while the adapter is in its loading state; otherwise this
        // response is dropped.
        if (adapter.isLoading()) {
            adapter.addData(CompanyCoursePractiseModel.createByPracticeAnswerList(data.getAnswers(), workBean.getPageId(), false));
            adapter.loadMoreComplete();
        }
    }

    /**
     * Builds one header model holding the sort options and the current orderType, followed by the
     * answer models. It does nothing when the sort list is missing or empty, so the adapter keeps
     * its previous rows.
     */
    public void refreshData(HDCompanyGoodWorkBean data) {
        if (data == null) {
            return;
        }
        if (data.getSortData() != null && !CollectionUtils.isEmpty(data.getSortData().getData_list())) {
            ArrayList<HDCompanyPractiseBean.SortData> sorts = data.getSortData().getData_list();
            List<CompanyCoursePractiseModel> models = new ArrayList<>();
            // 添加排序
            CompanyCoursePractiseModel practiseModel = new CompanyCoursePractiseModel();
            // Type 12 marks this model as the one carrying the sort title item rather than an
            // answer.
            practiseModel.setType(12);
            CompanyPractiseTitleItem titleItem = new CompanyPractiseTitleItem();
            ArrayList<CompanyPractiseTitleItem.SortData> sortDataArrayList = new ArrayList<>();
            for (int i = 0; i < sorts.size(); i++) {
                CompanyPractiseTitleItem.SortData sortData = new CompanyPractiseTitleItem.SortData();
                sortData.setSort_name(sorts.get(i).getSort_name());
                sortData.setSort_type(sorts.get(i).getSort_type());
                sortDataArrayList.add(sortData);
            }
            // The header receives the current orderType together with the option list.
            titleItem.setOrderType(orderType);
            titleItem.setSorts(sortDataArrayList);
            practiseModel.setTitleItem(titleItem);
            models.add(practiseModel);
            // 添加回答
            List<CompanyCoursePractiseModel> answerModels = CompanyCoursePractiseModel.createByPracticeAnswerList(data.getPractiseAnswers(), data.getPageId(), false);
            // With no answers the list holds only the header row.
            if (!CollectionUtils.isEmpty(answerModels)) {
                models.addAll(answerModels);
            }
            adapter.setNewData(models);
        }
    }

    /**
     * Returns the name of the last sort option whose type equals orderType, or "" when nothing
     * matches or there is no sort data. For example, with orderType 5 and options
     * [(3,"A"),(5,"B")], the result is "B".
     */
    private String getCurrentSortName() {
        String moduleName = "";
        HDCompanySortDataBean sortDataBean = workBean.getSortData();
        if (sortDataBean != null && workBean.getSortData().getData_list() != null) {
            for (int i = 0; i < workBean.getSortData().getData_list().size(); i++) {
                if (orderType == workBean.getSortData().getData_list().get(i).getSort_type()) {
                    moduleName = workBean.getSortData().getData_list().get(i).getSort_name();
                }
            }
        }
        return moduleName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the sorts and resets the
        // answers to page 0.
        loadSortData();
    }

    private void trackElementClick(String method_name, String contentType, String answerId) {

        EventProperties properties = new EventProperties();
        properties.put("page_id", "/business/playback");
        properties.put("element_name", method_name);
        properties.put("module", getCurrentSortName());
        properties.put("content_type", contentType);
        properties.put("content_no", answerId);
        EventTracker.trackElementClickLegacy(properties);
    }

    /**
     * Receives sort changes and item interactions from the adapter and reads and writes the
     * activity's orderType and pageIndex.
     */
    private class CallBackListener extends SimplePracticeCallBack implements IOnTopicAnswerFeedBackClick, ITrackPageProperties {

        @Override
        public void onOrderChanged(String order) {
            super.onOrderChanged(order);
            // Parsing throws NumberFormatException for a non-numeric order. Choosing the sort that
            // is already active does nothing.
            if (orderType != Integer.parseInt(order)) {
                orderType = Integer.parseInt(order);
                // Restarting at page 0 makes the response replace the list, and the header is
                // rebuilt with the new orderType.
                pageIndex = 0;
                loadAnswers();
            }
        }

        @Override
        public void onPageTypeChanged(int type) {
            super.onPageTypeChanged(type);
        }

        @Override
        public void onPracticeTabClick(int pageType, String tabName) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", tabName);
            properties.put("module", "筛选项");
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onReset(int pageType) {

        }

        @Override
        public EventProperties getEventProperties(EventProperties properties) {
            // Adds the current sort's name as the module of the events the adapter tracks.
            properties.put("module", getCurrentSortName());
            return properties;
        }

        @Override
        public void onGoodAnswerInnerClick(String contentType, String answerId, String requestId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("content_type", contentType);
            // Answer and request ids are attached only for topic answers; every content type gets
            // content_no.
            if (TextUtils.equals("话题回答", contentType)) {
                properties.put("answer_id", answerId);
                properties.put("request_id", requestId);
            }
            properties.put("content_no", answerId);
            properties.put("module", getCurrentSortName());
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onContentClick(String answerId) {
            trackElementClick("", "话题回答", answerId);
        }

        @Override
        public void onContentExpand(boolean expand, String answerId) {
            trackElementClick(expand ? "展开" : "收起", "话题回答", answerId);
        }

        @Override
        public void onLikeClick(String method_name, String answerId) {
            trackElementClick(method_name, "话题回答", answerId);
        }

        @Override
        public void onCommentClick(String answerId) {
            trackElementClick("评论", "话题回答", answerId);
        }

        @Override
        public void onRewardClick(String answerId) {
            trackElementClick("赞赏", "话题回答", answerId);
        }

        @Override
        public void onPictrueClick(String answerId) {
            trackElementClick("图片", "话题回答", answerId);
        }

        @Override
        public void onAuthorClick(String answerId) {
            trackElementClick("", "头像", answerId);
        }

        @Override
        public void onVideoClick(String answerId) {
            trackElementClick("视频", "话题回答", answerId);
        }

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
    }
}
