/*
 * Shows a paged ranking of study time for a plan. The first page (index 0) is loaded from bindData
 * or by swipe-to-refresh, and later pages are loaded when the adapter asks for more. The
 * isRefreshing and isLoadingMore flags block a second request of the same kind until its callback
 * clears them. On a refresh, the first three entries go into a header view when there are at least
 * four, the rest go into the list, and the user's own rank goes into the bottom view. semesterId,
 * planId, planMode and skuMode are filled from the intent extras named by the KEY_ constants.
 */
package com.eltalix.yanxishe.modules.company;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.connect.ApiManager;
import com.eltalix.connect.RequestHelper;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.callback.NetCallBack;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.ErrorViewFactory;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.company.adapter.CompanyTimeRankAdapter;
import com.eltalix.yanxishe.modules.company.analytics.PageAnalytics;
import com.eltalix.yanxishe.modules.company.api.CompanyApi;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeRankData;
import com.eltalix.yanxishe.modules.company.entity.net.CollegeRankNetData;
import com.eltalix.yanxishe.modules.company.model.StudyTimeRankModel;
import com.eltalix.yanxishe.modules.company.widget.CompanyTimeRankBottomView;
import com.eltalix.yanxishe.modules.company.widget.CompanyTimeRankHeadView;

import java.util.ArrayList;
import java.util.List;

public class CompanyTimeRankActivity extends AbsBaseActivity implements View.OnClickListener {
    /**
     * Route of this screen; the KEY_ strings match the extras read into the fields below.
     */
    public static final String ROUTER_PATH = "/business/studyrank";
    public static final String KEY_PLAN_ID = "plan_id";
    public static final String KEY_SKU_MODE = "sku_mode";
    public static final String KEY_PLAN_MODE = "plan_mode";
    public static final String KEY_SEMESTER_ID = "semester_id";

    private ImageView backImage;
    private TextView pageTitle;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView rankRecyclerView;
    private CompanyTimeRankAdapter rankAdapter;
    private LinearLayoutManager layoutManager;
    private RefreshLoadMoreListener refreshListener;
    private CompanyApi planService;
    private CompanyTimeRankHeadView headView;
    private CompanyTimeRankBottomView bottomView;

    /**
     * The two flags are separate, so a refresh and a load-more can both be in flight at once.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Zero-based index of the last page requested.
     */
    private int pageIndex = 0;

    /**
     * Package-private so the injector in this package can assign them; they must be set before
     * bindData issues the first request.
     */
    int semesterId;
    int planId;
    int planMode;
    String skuMode;

    private List<StudyTimeRankModel> rankDataList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_study_time_rank);
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.img_back);
        pageTitle = (TextView) findViewById(R.id.tv_page_title);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_company_time_rank);
        bottomView = (CompanyTimeRankBottomView) findViewById(R.id.ctl_bottom_btn);
        headView = new CompanyTimeRankHeadView(mContext);
        rankRecyclerView = (RecyclerView) findViewById(R.id.rv_company_time_rank);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        refreshListener = new RefreshLoadMoreListener();
        planService = ApiManager.getInstance().createApi(CompanyApi.class);
        rankAdapter = new CompanyTimeRankAdapter(rankDataList, mContext);
        layoutManager = new LinearLayoutManager(mContext);
        rankRecyclerView.setLayoutManager(layoutManager);
        rankRecyclerView.setAdapter(rankAdapter);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Skips the initial load when a refresh is already running.
        if (!isRefreshing) {
            loadFirstPage();
        }
    }

    @Override
    protected void bindListener() {
        backImage.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(refreshListener);
        rankAdapter.setOnLoadMoreListener(refreshListener, rankRecyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventProperties properties = new EventProperties();
        // Reports a page view with this screen's router path on every resume, including returns
        // from other screens.
        properties.put("page_id", getRouterPath());
        PageAnalytics.trackPageShow(properties);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    private class RefreshLoadMoreListener implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onRefresh() {
            if (!isRefreshing) {
                loadFirstPage();
            }
        }

        @Override
        public void onLoadMoreRequested() {
            loadNextPage();
        }
    }

    private void loadFirstPage() {
        if (!isRefreshing) {
            // A refresh always restarts at page 0; the previous rows are replaced only when the
            // response arrives.
            pageIndex = 0;
            RequestHelper.execute(planService.getStudyTimeRank(skuMode, semesterId, planId, planMode, pageIndex), new RefreshCallback().bindLifeCycle(this));
            isRefreshing = true;
        }
    }

    private void loadNextPage() {
        if (!isLoadingMore) {
            // The index is advanced before the request and moved back on an empty page or a
            // failure, so the next load-more asks for the same page again. For example, at
            // pageIndex 2 a failed request for page 3 puts it back to 2.
            pageIndex++;
            RequestHelper.execute(planService.getStudyTimeRank(skuMode, semesterId, planId, planMode, pageIndex), new LoadMoreCallback().bindLifeCycle(this));
            isLoadingMore = true;
        }
    }

    private class LoadMoreCallback extends NetCallBack {

        @Override
        public void onSuccess(int taskId, BaseNetData data) {
            handleSuccess(taskId, (CollegeRankNetData) data);
        }

        public void handleSuccess(int taskId, CollegeRankNetData data) {
            isLoadingMore = false;
            // A non-empty page is appended. An empty page ends load-more, so no further pages are
            // requested until the list is refreshed.
            if (!CollectionUtils.isEmpty(data.getRank_list())) {
                List<CollegeRankData> collegeRankDataList = data.getRank_list();
                rankAdapter.addData(StudyTimeRankModel.convertUIData(collegeRankDataList));
                rankAdapter.loadMoreComplete();
            } else {
                // The guard keeps pageIndex from going below 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                rankAdapter.loadMoreEnd(true);
            }
        }

        @Override
        public void onFail(int taskId, Throwable throwable) {
            isLoadingMore = false;
            rankAdapter.loadMoreFail();
            if (pageIndex != 0) {
                pageIndex--;
            }
        }
    }

    private class RefreshCallback extends NetCallBack {

        @Override
        public void onSuccess(int taskId, BaseNetData data) {
            handleSuccess(taskId, (CollegeRankNetData) data);
        }

        public void handleSuccess(int taskId, CollegeRankNetData data) {
            isRefreshing = false;
            swipeRefresh.setRefreshing(false);
            // Rows are cleared before the new first page is added, so a refresh never keeps rows
            // from earlier pages.
            rankDataList.clear();
            pageTitle.setText(data.getPage_title());
            if (!CollectionUtils.isEmpty(data.getRank_list())) {
                // The bottom view is shown only when the ranking is non-empty and the response
                // includes the user's own rank; otherwise its visibility is left as it was.
                if (data.getSelf_rank_info() != null) {
                    bottomView.setVisibility(View.VISIBLE);
                    CollegeRankData selfRankBean = data.getSelf_rank_info();
                    bottomView.setData(selfRankBean);
                }
                List<CollegeRankData> collegeRankDataList = data.getRank_list();
                // With 3 entries, all three go into the list and no header is shown. With 10
                // entries, entries 0 to 2 go to the header and entries 3 to 9 (7 rows) go to the
                // list. A header count of 1 is taken to mean headView is present, since it is the
                // only header this screen adds.
                if (collegeRankDataList.size() < 4) {  //不足四条时不显示前三名头部
                    if (rankAdapter.getHeaderLayoutCount() == 1) {
                        rankAdapter.removeHeaderView(headView);
                    }
                    rankDataList.addAll(StudyTimeRankModel.convertUIData(collegeRankDataList));
                    rankAdapter.setNewData(rankDataList);

                } else {
                    if (rankAdapter.getHeaderLayoutCount() == 0) {
                        rankAdapter.addHeaderView(headView);
                    }
                    headView.setData(collegeRankDataList.subList(0, 3));
                    rankDataList.addAll(StudyTimeRankModel.convertUIData(collegeRankDataList.subList(3, collegeRankDataList.size())));
                    rankAdapter.setNewData(rankDataList);
                }

            } else {  //排行榜空的情况
                // An empty ranking hides the bottom view and shows a fixed message and image as
                // the adapter's empty view.
                bottomView.setVisibility(View.GONE);
                rankAdapter.setNewData(null);
                ErrorData errorData = new ErrorData("虚位以待", R.mipmap.no_reward_default);
                View emptyView = ErrorViewFactory.getInstance().createErrorView(mContext, errorData);
                rankAdapter.setEmptyView(emptyView);
            }
        }

        @Override
        public void onFail(int taskId, Throwable throwable) {
            // A failed refresh clears the list and the bottom view, and shows an error parsed from
            // the throwable.
            isRefreshing = false;
            swipeRefresh.setRefreshing(false);
            bottomView.setVisibility(View.GONE);
            rankAdapter.setNewData(null);
            ErrorData errorData = ErrorViewFactory.getInstance().parseError(throwable);
            View emptyView = ErrorViewFactory.getInstance().createErrorView(mContext, errorData);
            rankAdapter.setEmptyView(emptyView);
        }
    }


    @Override
    protected int getSceneTag() {
        return 185820;
    }

}
