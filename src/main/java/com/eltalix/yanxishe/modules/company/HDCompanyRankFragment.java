/*
 * Shows a paged study-time ranking with pull-to-refresh and load-more. newInstance stores the
 * arguments, initData reads them, initView builds the list and adapter, and bindData sends the
 * first request. getRankData serves both refresh (page 0) and load-more (the next page).
 * handleRankData tells the two apart with adapter.isLoading(): a refresh replaces the list and
 * moves the top three into a header once there are at least four entries, while load-more appends.
 * The user's own rank is shown in a bottom view that opens their home page, and a host that
 * implements TitleListener receives the page title.
 */
package com.eltalix.yanxishe.modules.company;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.company.api.CompanyCourseApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import router.Router;
import callback.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.adapter.CompanyTimeRankAdapter;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeRankData;
import com.eltalix.yanxishe.modules.company.entity.net.CollegeRankNetData;
import com.eltalix.yanxishe.modules.company.model.StudyTimeRankModel;
import com.eltalix.yanxishe.modules.company.widget.CompanyTimeRankBottomView;
import com.eltalix.yanxishe.modules.company.widget.CompanyTimeRankHeadView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HDCompanyRankFragment extends AbsBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,  XSwipeRefreshLayout.OnRefreshListener{
    private static final String TAG = "HDCompanyRankFragment";

    private XSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CompanyTimeRankBottomView bottomView;
    private CompanyTimeRankHeadView headView;
    private FrameLayout emptyLayout;

    private CompanyTimeRankAdapter adapter;
    private LinearLayoutManager layoutManager;
    private CompanyCourseApiService companyApi;

    /**
     * The request parameters from here to position come from the arguments and are passed to the
     * ranking call unchanged.
     */
    private int semesterId;
    private String skuMode;
    private int planId;
    private int planMode;
    private int classId;
    private int rankType;
    private String position;

    private ArrayList<StudyTimeRankModel> rankList;

    /**
     * Last successful response; the bottom view's click handler reads its self-rank home page
     * link.
     */
    private CollegeRankNetData rankData;
    private TitleListener listener;

    /**
     * Zero-based page to request next; it is rolled back after a failed or empty load-more, so a
     * retry asks for the same page again.
     */
    private int pageIndex = 0;


    @Override
    protected void bindData() {
        // The service is created here because bindData sends the first request.
        if (companyApi == null) {
            companyApi = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
        }
        getRankData();
    }

    @Override
    protected void bindListener() {

        //监听更多
        adapter.setOnLoadMoreListener(this, recyclerView);

        //刷新
        refreshLayout.setOnRefreshListener(this);

        //跳转至个人主页
        bottomView.setOnClickListener(v -> {
            // Navigation happens only once a response holding a non-empty home page link has
            // arrived.
            if (rankData != null && rankData.getSelf_rank_info() != null && !TextUtils.isEmpty(rankData.getSelf_rank_info().getHome_page_url())) {
                Router.getInstance().build(Uri.parse(rankData.getSelf_rank_info().getHome_page_url())).navigation(mContext);
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            semesterId = getArguments().getInt("semester_id");
            skuMode = getArguments().getString("sku_mode");
            planId = getArguments().getInt("plan_id");
            planMode = getArguments().getInt("plan_mode");
            classId = getArguments().getInt("class_id");
            rankType = getArguments().getInt("rank_type");
            // A missing position defaults to an empty string rather than null.
            position = getArguments().getString("POSITION", "");
        }
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.srl_company_time_rank);
        recyclerView = rootView.findViewById(R.id.rv_company_time_rank);
        bottomView = rootView.findViewById(R.id.ctl_bottom_btn);
        emptyLayout = rootView.findViewById(R.id.fl_empty);
        headView = new CompanyTimeRankHeadView(mContext);
        initRecyclerView();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_rank, null);
    }

    /**
     * The keys written here must match the keys that initData reads.
     */
    public static HDCompanyRankFragment newInstance(int semesterId, String skuMode, int planId, int planMode, int classId, int rankType, String position) {
        HDCompanyRankFragment fragment = new HDCompanyRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("semester_id", semesterId);
        bundle.putString("sku_mode", skuMode);
        bundle.putInt("plan_id", planId);
        bundle.putInt("plan_mode", planMode);
        bundle.putInt("class_id", classId);
        bundle.putInt("rank_type", rankType);
        bundle.putString("POSITION", position);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onLoadMoreRequested() {
        EltaLixLog.logDebugFormat(TAG, "onLoadMoreRequested() called");
        // The page is advanced before the request is sent; handleRankData or onFail undoes it if
        // nothing new arrives.
        pageIndex++;
        getRankData();
    }

    @Override
    public void onRefresh() {
        EltaLixLog.logDebugFormat(TAG, "onRefresh() called");
        // A refresh restarts at page 0; the response replaces the list because the adapter is not
        // in a load-more state.
        pageIndex = 0;
        getRankData();
    }


    public interface TitleListener {

        void setTitle(String title);
    }

    private void getRankData() {
        EltaLixLog.logDebugFormat(TAG, "getRankData() called");
        HttpResultMerger.subscribeWithCallback(companyApi.getStudyRankList(skuMode, semesterId, planId, planMode, classId, rankType, position, pageIndex), new HttpCallback<CollegeRankNetData>() {
            @Override
            public void onSuccess(int i, CollegeRankNetData collegeRankNetData) {
                // The rank type is stored on the response object before it is kept as rankData.
                collegeRankNetData.setRankType(rankType);
                rankData = collegeRankNetData;
                refreshLayout.setRefreshing(false);
                handleRankData(collegeRankNetData);
                updateEmptyState();
            }

            @Override
            public void onFail(int i, Throwable throwable) {
                refreshLayout.setRefreshing(false);
                // Only a failed load-more rolls back the page; a failed refresh keeps the current
                // rows.
                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                    pageIndex--;
                }
                updateEmptyState();
            }
        }.bindLifeCycle(this));
    }

    private void handleRankData(CollegeRankNetData collegeRankNetData) {
        if (collegeRankNetData == null) {
            return;
        }
        //加载更多空数据
        if (adapter.isLoading() && CollectionUtils.isEmpty(collegeRankNetData.getRank_list())) {
            adapter.loadMoreEnd();
            pageIndex--;
            return;
        }

        // The self-rank view is updated on every non-empty response, from either refresh or
        // load-more.
        bottomView.setData(collegeRankNetData.getSelf_rank_info());
        if (adapter.isLoading()) {
            // Appended pages go straight into the list; only a refresh splits the first three
            // entries into the header.
            adapter.addData(StudyTimeRankModel.convertUIData(collegeRankNetData.getRank_list()));
            adapter.loadMoreComplete();
        } else {
            //刷新
            notifyTitle(collegeRankNetData);
            bindRankData(collegeRankNetData.getRank_list());
        }
    }

    //数据由接口提供，直接传递
    private void notifyTitle(CollegeRankNetData collegeRankNetData) {
        if (collegeRankNetData == null) {
            return;
        }
        if (this.listener != null) {
            this.listener.setTitle(collegeRankNetData.getPage_title());
        }
    }

    private void initRecyclerView() {
        rankList = new ArrayList<>();
        adapter = new CompanyTimeRankAdapter(rankList, mContext);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dp2px(25))
                .build());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 展示排行列表
     */
    private void bindRankData(List<CollegeRankData> collegeRankDataList) {
        rankList.clear();
        int paddingTop = 0;
        // Fewer than four entries are shown as a plain list with 25dp top padding and no header.
        // Otherwise the first three go to the header and the rest to the list; e.g. ten entries
        // give a header of three and seven rows.
        if (collegeRankDataList.size() < 4) {
            removeHeaderIfNeeded();
            paddingTop = ScreenUtils.getInstance().dp2px(25);
            rankList.addAll(StudyTimeRankModel.convertUIData(collegeRankDataList));
        } else {
            addHeaderIfNeeded();
            headView.setData(collegeRankDataList.subList(0, 3));
            rankList.addAll(StudyTimeRankModel.convertUIData(collegeRankDataList.subList(3, collegeRankDataList.size())));
        }
        recyclerView.setPadding(0, paddingTop, 0, ScreenUtils.getInstance().dp2px(12));
        adapter.setNewData(rankList);
    }

    private void removeHeaderIfNeeded() {
        // Checking the header count keeps headView from being removed or added twice across
        // refreshes.
        if (adapter.getHeaderLayoutCount() == 1) {
            adapter.removeHeaderView(headView);
        }
    }

    private void addHeaderIfNeeded() {
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(headView);
        }
    }

    private void updateEmptyState() {
        // Only list rows are counted, so the empty view also shows after a failure when no rows
        // were ever loaded.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            showEmptyView();
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        ErrorData data = new ErrorData("要上榜趁现在", "", R.mipmap.common_bg_list_empty);
        View emptyView = ExceptionViewManager.getInstance().createErrorView(getActivity(), data);
        // Old children are cleared first, so repeated calls do not stack empty views.
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host context implements TitleListener; otherwise
        // notifyTitle does nothing.
        if (context instanceof TitleListener) {
            listener = (TitleListener) context;
        }
    }
}
