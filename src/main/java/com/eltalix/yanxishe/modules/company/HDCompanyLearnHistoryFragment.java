/*
 * Shows the same paged list of studied courses inside a fragment, created through newInstance with
 * a target user id. initData reads that id from the arguments and loads page 0; after that, only
 * the adapter's load-more triggers requests, and it advances pageIndex first. showCourses fills
 * the list on the first response and appends on later ones, stepping pageIndex back on an empty
 * page, and onFail steps it back after a failed load-more. Tapping a course routes to its page
 * URL.
 */
package com.eltalix.yanxishe.modules.company;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.adapter.HDCompanyLearnTogetherCourseAdapter;
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyCourseWithLearnBean;
import com.eltalix.yanxishe.modules.company.entity.net.HDCompanyCourseWithLearnNetData;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyEmptyView;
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
public class HDCompanyLearnHistoryFragment extends AbsBaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set only from the "bundle_key_target_user_id" argument, with no fallback to the signed-in
     * user, so a missing argument passes null to getStudyHistory.
     */
    private String targetUserId;

    private RecyclerView recyclerView;
    private ArrayList<HDCompanyCourseWithLearnBean> courseList;
    private LinearLayoutManager layoutManager;
    private HDCompanyLearnTogetherCourseAdapter adapter;
    /**
     * Zero-based page for the next request; e.g. after page 0, a load-more asks for 1, and an
     * empty reply puts it back to 0.
     */
    private int pageIndex = 0;

    @Override
    protected void bindData() {

    }

    private void loadCourses() {
        CompanyApiService companyService= HttpRestManager.getInstance().createService(CompanyApiService.class);
        HttpResultMerger.subscribeWithCallback(
                companyService.getStudyHistory(AccountManager.getInstance().getUid2(), targetUserId, pageIndex),
                new HttpCallback<HDCompanyCourseWithLearnNetData>() {
                    @Override
                    public void onSuccess(int resultCode, HDCompanyCourseWithLearnNetData data) {
                        showCourses(data);
                    }

                    @Override
                    public void onFail(int resultCode, Throwable errorInfo) {
                        // A failed first load changes nothing here, since only load-more requests
                        // move pageIndex.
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

    /**
     * The id is stored under "bundle_key_target_user_id", the same key initData reads back; a
     * fragment created through the constructor alone leaves it null.
     */
    public static HDCompanyLearnHistoryFragment newInstance(String targetUserId) {
        HDCompanyLearnHistoryFragment fragment = new HDCompanyLearnHistoryFragment();
        Bundle args = new Bundle();
        args.putString("bundle_key_target_user_id", targetUserId);
        fragment.setArguments(args);
        return fragment;
    }

    private void showCourses(HDCompanyCourseWithLearnNetData data) {
        if (data == null) {
            return;
        }
        // An empty page during load-more ends paging with loadMoreEnd and returns pageIndex to the
        // last page that had items.
        if (adapter.isLoading() && CollectionUtils.isEmpty(data.getCourse_list())) {
            adapter.loadMoreEnd();
            pageIndex--;
            return;
        }
        // Load-more replies are appended; the other branch, which in this fragment serves only the
        // first load, replaces the list in place.
        if (adapter.isLoading()) {
            adapter.addData(data.getCourse_list());
            adapter.loadMoreComplete();
        } else {
            // courseList is the adapter's data list, so clearing and refilling it, then calling
            // notifyDataSetChanged, updates the rows.
            courseList.clear();
            courseList.addAll(data.getCourse_list());
            adapter.notifyDataSetChanged();

            // A short first page disables load-more, and the empty view appears when no courses
            // came back.
            adapter.disableLoadMoreIfNotFullPage();
            HDCompanyEmptyView emptyView = new HDCompanyEmptyView(getContext());
            adapter.setEmptyView(emptyView);
        }
    }

    private void initRecyclerView() {
        initAdapter();
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dpToPx(16.0F))
                .color(Color.TRANSPARENT)
                .build());
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindListener() {
        // adapter and recyclerView come from initRecyclerView, so initView has to run before this.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            targetUserId = getArguments().getString("bundle_key_target_user_id");
        }
        loadCourses();
    }

    @Override
    protected void initView(View view) {

        recyclerView = view.findViewById(R.id.rv_course);

        initRecyclerView();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_learn_history, null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Router.getInstance().build(Uri.parse(courseList.get(position).getPage_url())).navigation(mContext);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; onFail or an empty reply undoes it.
        pageIndex++;
        loadCourses();
    }
}
