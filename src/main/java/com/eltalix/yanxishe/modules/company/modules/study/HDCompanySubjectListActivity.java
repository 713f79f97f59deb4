/*
 * Lists the user's study subjects on a single screen with pull-to-refresh. initData requests the
 * subjects once, and each swipe resets pageIndex to 0 and requests them again. A successful
 * response replaces the adapter's whole list and sets the title from the response, and either
 * outcome stops the refresh spinner. An empty view fills the list while it has no rows.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HDCompanySubjectListBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.modules.company.modules.study.widget.HDCompanyStudyPlanItemView;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyEmptyView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.ScreenUtils;
import app.company.api.CompanyApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import account.AccountManager;
import callback.HttpCallback;

import java.util.ArrayList;

/**
 * Function: 学习中心-查看专题列表
 */
@Route(path = HDCompanySubjectListActivity.ROUTER_PATH)
public class HDCompanySubjectListActivity extends AbsBaseActivity implements XSwipeRefreshLayout.OnRefreshListener {
    public static final String ROUTER_PATH = "/business/studycenter_list";
    private ImageButton backButton;
    private TextView titleView;
    private RecyclerView subjectList;

    private BaseQuickAdapter adapter;
    /**
     * Initial backing list for the adapter; each successful load swaps in the response's list
     * through setNewData.
     */
    private ArrayList<CompanyStudyPlanBean> planList;

    /**
     * Only ever set to 0, so every request asks for page 0.
     */
    private int pageIndex = 0;
    private XSwipeRefreshLayout refreshLayout;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_subject_list);
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        subjectList = (RecyclerView) findViewById(R.id.rv_subject);

        refreshLayout = (XSwipeRefreshLayout) findViewById(R.id.srl_refresh);

        initAdapter();
    }

    private void loadPlans() {
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(CompanyApiService.class)
                        .getInnerSubjects(AccountManager.getInstance().getUid2(), pageIndex),
                new HttpCallback<HDCompanySubjectListBean>() {
                    @Override
                    public void onSuccess(int code, HDCompanySubjectListBean data) {
                        refreshLayout.setRefreshing(false);
                        // Replaces rather than appends, so a refresh shows exactly the latest
                        // response.
                        adapter.setNewData(data.getList());
                        titleView.setText(data.getPage_title());
                    }

                    @Override
                    public void onFail(int code, Throwable e) {
                        // On failure the previous list and title stay as they were.
                        refreshLayout.setRefreshing(false);
                    }
                }.bindLifeCycle(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadPlans();
    }

    private void initAdapter() {
        planList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new BaseQuickAdapter<CompanyStudyPlanBean, BaseViewHolder>(R.layout.item_company_subject, planList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, CompanyStudyPlanBean companyStudyPlanBean) {
                HDCompanyStudyPlanItemView itemView = holder.getView(R.id.cv_plan);
                itemView.setData(companyStudyPlanBean);
            }
        };
        // Shown whenever the adapter has no rows, including before the first response arrives.
        adapter.setEmptyView(new HDCompanyEmptyView(this));

        // Transparent 12dp dividers act as spacing between the subject cards.
        subjectList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(ScreenUtils.getInstance().dpToPx(12f))
                .color(Color.TRANSPARENT).build());

        subjectList.setLayoutManager(layoutManager);
        subjectList.setAdapter(adapter);
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Resets to the first page before reloading, which replaces the list and stops the spinner
        // when done.
        pageIndex = 0;
        loadPlans();
    }
}
