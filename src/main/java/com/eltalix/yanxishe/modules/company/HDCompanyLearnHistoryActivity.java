/*
 * Presents a paged list of courses a target user has studied, opened through the router path with
 * an optional target user id extra. initView builds the list and adapter, initData loads page 0,
 * pull-to-refresh resets to page 0 and reloads, and reaching the end of the list advances
 * pageIndex and loads the next page. Each response goes to showCourses, which replaces or appends
 * rows depending on whether the adapter is in a load-more, while the failure and empty-page paths
 * step pageIndex back. Tapping a course routes to its page URL.
 */
package com.eltalix.yanxishe.modules.company;

import android.graphics.Color;
import android.net.Uri;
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
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.company.adapter.HDCompanyLearnTogetherCourseAdapter;
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyCourseWithLearnBean;
import com.eltalix.yanxishe.modules.company.entity.net.HDCompanyCourseWithLearnNetData;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyEmptyView;
import com.eltalix.yanxishe.tools.NightModeHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import account.AccountManager;
import app.company.api.CompanyApiService;
import callback.HttpCallback;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import router.Router;
import app.common.CollectionUtils;
import app.common.ScreenUtils;

/**
 * 企业服务，已学习的课程列表
 */
@Route(path = HDCompanyLearnHistoryActivity.ROUTER_PATH)
public class HDCompanyLearnHistoryActivity extends AbsBaseActivity
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, XSwipeRefreshLayout.OnRefreshListener {


    public static final String ROUTER_PATH = "/business/history";
    public static final String KEY_TARGET_USER_ID = "target_user_id";
    /**
     * Filled from the "target_user_id" extra; when empty, loadCourses replaces it with the
     * signed-in user's id, and that value is then kept for later pages and refreshes.
     */
    @Autowired(name = KEY_TARGET_USER_ID)
    String targetUserId;
    private ImageButton backButton;
    private TextView titleText;
    private XSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ArrayList<HDCompanyCourseWithLearnBean> courseList;
    private LinearLayoutManager layoutManager;
    private HDCompanyLearnTogetherCourseAdapter adapter;
    /**
     * Zero-based page sent with the next request; onLoadMoreRequested raises it before loading,
     * e.g. 0 to 1, and an empty or failed page 1 brings it back to 0.
     */
    private int pageIndex = 0;

    private void loadCourses() {
        CompanyApiService companyService= HttpRestManager.getInstance().createService(CompanyApiService.class);
        if (TextUtils.isEmpty(targetUserId)) {
            targetUserId = AccountManager.getInstance().getUid2();
        }
        // The first id is always the signed-in user and the second the user whose history is
        // shown; they match when no target was passed.
        HttpResultMerger.subscribeWithCallback(
                companyService.getStudyHistory(AccountManager.getInstance().getUid2(), targetUserId, pageIndex),
                new HttpCallback<HDCompanyCourseWithLearnNetData>() {
                    @Override
                    public void onSuccess(int resultCode, HDCompanyCourseWithLearnNetData data) {
                        titleText.setText(data.getPage_title());
                        showCourses(data);
                    }

                    @Override
                    public void onFail(int resultCode, Throwable errorInfo) {
                        refreshLayout.setRefreshing(false);
                        // Only a load-more failure rolls the page back; a failed refresh keeps
                        // pageIndex at 0 and the current list.
                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                            // 回退页码，重试时重新请求该页
                            pageIndex--;
                        }
                    }
                }.bindLifeCycle(this)
        );
    }

    private void initAdapter() {
        courseList = new ArrayList<>();
        adapter = new HDCompanyLearnTogetherCourseAdapter(R.layout.item_company_learn_together_course, courseList);
    }

    private void initRecyclerView() {
        // bindListener dereferences adapter, so it has to be created here before that runs.
        initAdapter();
        // A transparent 16dp divider acts as a gap between course cards.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dpToPx(16.0F))
                .color(Color.TRANSPARENT)
                .build());
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
    }

    private void updateStatusBar() {
        StatusBarHelper.setStatusBarColor2(this, getResources().getColor(R.color.HD_white), 0);
        StatusBarKt.setStatusBarMode(this, NightModeHelper.isNightTheme(mContext) ? StatusBarMode.DARK : StatusBarMode.LIGHT);
    }

    private void showCourses(HDCompanyCourseWithLearnNetData data) {
        if (data == null) {
            return;
        }
        // An empty page during load-more marks the end: loadMoreEnd stops further loading and
        // pageIndex returns to the last page that had items.
        if (adapter.isLoading() && CollectionUtils.isEmpty(data.getCourse_list())) {
            adapter.loadMoreEnd();
            pageIndex--;
            return;
        }
        // isLoading() reports an in-flight load-more, which separates appending the next page from
        // a first load or refresh.
        if (adapter.isLoading()) {
            adapter.addData(data.getCourse_list());
            adapter.loadMoreComplete();
        } else {
            refreshLayout.setRefreshing(false);
            // courseList is the adapter's own data list, so refilling it in place and notifying
            // redraws the rows without giving the adapter a new list.
            courseList.clear();
            courseList.addAll(data.getCourse_list());
            adapter.notifyDataSetChanged();

            // A first page too short to fill the screen turns off load-more, so no extra request
            // fires; the empty view appears when the list has no items.
            adapter.disableLoadMoreIfNotFullPage();
            HDCompanyEmptyView emptyView = new HDCompanyEmptyView(this);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnLoadMoreListener(this, recyclerView);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        loadCourses();
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.srl_course);
        recyclerView = findViewById(R.id.rv_course);
        initRecyclerView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Router.getInstance().build(Uri.parse(courseList.get(position).getPage_url())).navigation(mContext);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; showCourses or onFail undo it when the page turns out
        // empty or fails.
        pageIndex++;
        loadCourses();
    }

    @Override
    public void onRefresh() {
        // With the adapter not loading, the response takes the replace branch of showCourses.
        pageIndex = 0;
        loadCourses();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_learn_history);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status bar colour and mode are reapplied on every resume, with the mode chosen by the
        // night theme.
        updateStatusBar();
    }
}
