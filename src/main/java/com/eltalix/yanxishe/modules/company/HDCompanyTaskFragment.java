/*
 * Lists a target user's practice answers beneath a title row of sort options, loading them page by
 * page. initData reads the user id and fetches the sort options, whose first entry becomes
 * sortType before loadPractiseAnswers requests page pageIndex. A page that arrives while the
 * adapter is loading more is appended; any other response is stored in goodWorkBean and
 * showGoodWork rebuilds the whole list. Scrolling to the end increments pageIndex, a failed or
 * empty page rolls it back, and choosing another order in the title row resets it to 0 and
 * reloads. The inner listener turns row interactions into analytics events.
 */
package com.eltalix.yanxishe.modules.company;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPractiseBean;
import com.eltalix.yanxishe.modules.company.entity.HDCompanySortDataBean;
import com.eltalix.yanxishe.modules.company.entity.net.PractiseAnswerList;
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyGoodWorkBean;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyCoursePractiseAdapter;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyCoursePractiseModel;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseTitleItem;
import com.eltalix.yanxishe.modules.practice.api.SimplePracticeCallBack;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import account.AccountManager;
import app.company.api.CompanyApiService;
import app.company.api.CompanyCourseApiService;
import callback.HttpCallback;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import feedback.FeedbackClickHelper;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import analytics.ElementTrack;
import analytics.TrackPropertyHelper;

import java.util.ArrayList;
import java.util.List;

public class HDCompanyTaskFragment extends AbsBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private CompanyCoursePractiseAdapter adapter;
    private ArrayList<CompanyCoursePractiseModel> dataList;
    /**
     * Shared between the two requests: loadSortData creates it with the sort options and page id,
     * each full reload stores the fetched answers in it, and appendAnswers reads its page id, so
     * both answer paths need loadSortData to have succeeded.
     */
    private HDCompanyGoodWorkBean goodWorkBean;
    private CallBackListener callBackListener;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private String userId;
    /**
     * Zero-based page to request; moved forward by onLoadMoreRequested, back after a failed or
     * empty page, and reset to 0 on a sort change.
     */
    private int pageIndex = 0;
    /**
     * -1 means no order chosen yet; the first sort option replaces it.
     */
    private int sortType = -1;


    /**
     * Stores the user id under the key that both bindData and initData read back.
     */
    public static HDCompanyTaskFragment newInstance(String userId) {
        HDCompanyTaskFragment hdCompanyTaskFragment = new HDCompanyTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_target_user_id", userId);
        hdCompanyTaskFragment.setArguments(bundle);
        return hdCompanyTaskFragment;
    }

    @Override
    protected void bindData() {
        if (getArguments() != null) {
            userId = getArguments().getString("bundle_key_target_user_id");
        }
    }

    @Override
    protected void bindListener() {
        // Registers this fragment as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    /**
     * Rebuilds the entire list: one title row of type 12 carrying every sort option and the
     * selected sortType, then one row per answer. A null goodWork or one without sort options
     * changes nothing, leaving the current list on screen.
     */
    public void showGoodWork(HDCompanyGoodWorkBean goodWork) {
        if (goodWork == null) return;
        if (goodWork.getSortData() != null && !CollectionUtils.isEmpty(goodWork.getSortData().getData_list())) {
            this.goodWorkBean = goodWork;
            // Only an unset sortType takes the first option, so an order the user picked survives
            // later rebuilds.
            if (sortType == -1)
                sortType = goodWork.getSortData().getData_list().get(0).getSort_type();
            ArrayList<HDCompanyPractiseBean.SortData> sortDataList = goodWork.getSortData().getData_list();
            ArrayList<CompanyCoursePractiseModel> mDatas = new ArrayList<>();
            CompanyCoursePractiseModel titleModel = new CompanyCoursePractiseModel();
            titleModel.setType(12);
            CompanyPractiseTitleItem titleItem = new CompanyPractiseTitleItem();
            ArrayList<CompanyPractiseTitleItem.SortData> sorts = new ArrayList<>();
            for (int i = 0; i < sortDataList.size(); i++) {
                CompanyPractiseTitleItem.SortData sortData1 = new CompanyPractiseTitleItem.SortData();
                sortData1.setSort_name(sortDataList.get(i).getSort_name());
                sortData1.setSort_type(sortDataList.get(i).getSort_type());
                sorts.add(sortData1);
            }
            titleItem.setOrderType(sortType);
            titleItem.setSorts(sorts);
            titleModel.setTitleItem(titleItem);
            mDatas.add(titleModel);

            // Answers are converted with the bean's page id; if the conversion yields nothing,
            // only the title row is shown.
            List<CompanyCoursePractiseModel> mCompanyStudyDatas = CompanyCoursePractiseModel.createByPracticeAnswerList(goodWork.getPractiseAnswers(), goodWork.getPageId(), false);
            if (!CollectionUtils.isEmpty(mCompanyStudyDatas)) {
                mDatas.addAll(mCompanyStudyDatas);
            }
            adapter.setNewData(mDatas);
            // Turns load-more off when the rebuilt list does not fill the screen, so a short first
            // page does not set off a second request.
            adapter.disableLoadMoreIfNotFullPage();
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            userId = getArguments().getString("bundle_key_target_user_id");
        }
        // Sort options are fetched first because the answer request needs sortType and the
        // full-reload path writes into goodWorkBean.
        loadSortData();
    }

    @Override
    protected void initView(View v) {
        recyclerView = v.findViewById(R.id.rv_task);
        initRecyclerView();
    }

    //排序默认选项
    private void loadSortData() {
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance()
                .createService(CompanyApiService.class)
                .getFilterData("topic_answer"), new HttpCallback<HDCompanySortDataBean>() {

            @Override
            public void onSuccess(int statusCode, HDCompanySortDataBean bean) {
                if (bean == null) return;
                // Each sort response creates a fresh bean, replacing any earlier one.
                goodWorkBean = new HDCompanyGoodWorkBean();
                goodWorkBean.setSortData(bean);
                goodWorkBean.setPageId(getRouterPath());
                // With an empty option list sortType keeps its previous value, -1 on first load,
                // and answers are still requested with it.
                if (!CollectionUtils.isEmpty(bean.getData_list())) {
                    sortType = bean.getData_list().get(0).getSort_type();
                }
                loadPractiseAnswers();

            }

            @Override
            public void onFail(int statusCode, Throwable throwable) {
            }

        }.bindLifeCycle(this));
    }

    private void loadPractiseAnswers() {
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance()
                .createService(CompanyCourseApiService.class)
                .getPractiseAnswers(AccountManager.getInstance().getUid2(), userId, sortType, pageIndex), new HttpCallback<PractiseAnswerList>() {

            @Override
            public void onSuccess(int statusCode, PractiseAnswerList practiseAnswerList) {
                // isLoading separates load-more pages, which are appended, from first pages and
                // sort changes, which replace the list.
                if (adapter.isLoading()) {
                    appendAnswers(practiseAnswerList);
                } else {
                    goodWorkBean.setPractiseAnswers(practiseAnswerList.getAnswers());
                    showGoodWork(goodWorkBean);
                }
            }

            @Override
            public void onFail(int statusCode, Throwable throwable) {
                // Only a load-more failure is undone: the adapter shows its failed state and
                // pageIndex steps back, e.g. 2 to 1, so the next attempt asks for page 2 again.
                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                    pageIndex--;
                }
            }

        }.bindLifeCycle(this));
    }

    private void initRecyclerView() {
        callBackListener = new CallBackListener();
        dataList = new ArrayList<>();
        adapter = new CompanyCoursePractiseAdapter(callBackListener, false);
        // Transparent 10 dp gaps between rows; isFirstPosition hides the divider at position 0, so
        // the title row sits directly on the first answer.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dpToPx(10.0F))
                .visibilityProvider(HDCompanyTaskFragment::isFirstPosition)
                .color(Color.TRANSPARENT)
                .build());
        layoutManager = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
    }


    private void appendAnswers(PractiseAnswerList result) {
        if (result == null) return;
        // An empty load-more page ends paging and steps pageIndex back to the last page that had
        // answers, e.g. 3 becomes 2.
        if (adapter.isLoading() && CollectionUtils.isEmpty(result.getAnswers())) {
            adapter.loadMoreEnd();
            pageIndex--;
            return;
        }

        if (adapter.isLoading()) {
            // Appended rows take the page id set on goodWorkBean in loadSortData.
            adapter.addData(CompanyCoursePractiseModel.createByPracticeAnswerList(result.getAnswers(), goodWorkBean.getPageId(), false));
            adapter.loadMoreComplete();
        }
    }

    private static boolean isFirstPosition(int position, RecyclerView parent) {
        return position == 0;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_company_task, null);
    }

    @Override
    public void onLoadMoreRequested() {
        // The index is advanced before the request, so onFail and appendAnswers can undo it.
        pageIndex++;
        loadPractiseAnswers();
    }

    /**
     * Handles the adapter's row callbacks: the tracking handlers each send one element-click event
     * with the page id, the fragment title as module, a topic-answer content type and the item id
     * as content_no, author and content clicks go to FeedbackClickHelper, and onOrderChanged
     * reloads in the new order. It also answers page-property queries through TrackPropertyHelper.
     */
    private class CallBackListener extends SimplePracticeCallBack implements IOnTopicAnswerFeedBackClick, ITrackPageProperties {
        @Override
        public void onVideoClick(String contentNo) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "视频");
            properties.put("module", getTitle().toString());
            properties.put("content_type", "话题回答");
            properties.put("content_no", contentNo);
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onAuthorClick(String contentNo) {
            // Hands this listener, which implements ITrackPageProperties, to the helper along with
            // the content number.
            FeedbackClickHelper.handleAuthorClick(this, contentNo);

        }

        @Override
        public void onContentClick(String contentNo) {
            FeedbackClickHelper.handleContentClick(this, contentNo);
        }

        @Override
        public void onReset(int dialogIndex) {

        }

        @Override
        public void onPictrueClick(String contentNo) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "图片");
            properties.put("module", getTitle().toString());
            properties.put("content_type", "话题回答");
            properties.put("content_no", contentNo);
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onContentExpand(boolean isExpand, String answerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            // The element name records the new state: the expand label when opening, the collapse
            // label when closing.
            properties.put("element_name", isExpand ? "展开" : "收起");
            properties.put("module", getTitle().toString());
            properties.put("content_type", "话题回答");
            properties.put("content_no", answerId);
            ElementTrack.trackElementClick(properties);

        }

        @Override
        public void onCommentClick(String answerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "评论");
            properties.put("module", getTitle().toString());
            properties.put("content_type", "话题回答");
            properties.put("content_no", answerId);
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onLikeClick(String elementName, String answerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            // Unlike the other handlers, the element name comes from the caller.
            properties.put("element_name", elementName);
            properties.put("module", getTitle().toString());
            properties.put("content_type", "话题回答");
            properties.put("content_no", answerId);
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onRewardClick(String answerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "赞赏");
            properties.put("module", getTitle().toString());
            properties.put("content_type", "话题回答");
            properties.put("content_no", answerId);
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onGoodAnswerInnerClick(String contentType, String itemName, String requestId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("content_type", contentType);
            // answer_id and request_id are added only for topic answers; other content types carry
            // just content_no and module.
            if (TextUtils.equals("话题回答", contentType)) {
                properties.put("answer_id", itemName);
                properties.put("request_id", requestId);
            }
            properties.put("content_no", itemName);
            properties.put("module", getTitle().toString());
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onOrderChanged(String selectId) {
            super.onOrderChanged(selectId);
            // selectId must parse as an int or parseInt throws NumberFormatException; reselecting
            // the current order does nothing. A new order resets pageIndex to 0, and since the
            // adapter is not loading, the response replaces the list and the title row shows the
            // new selection.
            if (sortType != Integer.parseInt(selectId)) {
                HDCompanyTaskFragment.this.sortType = Integer.parseInt(selectId);
                pageIndex = 0;
                loadPractiseAnswers();
            }
        }

        @Override
        public EventProperties getEventProperties(EventProperties properties) {
            // Each page-property method delegates to TrackPropertyHelper with this listener;
            // getSearchKey returns the helper's page name.
            return TrackPropertyHelper.withPageProperties(this, properties);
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
