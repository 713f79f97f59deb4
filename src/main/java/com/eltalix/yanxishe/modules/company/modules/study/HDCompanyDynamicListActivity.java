/*
 * Lists the dynamics of one company course type, with pull-to-refresh and paged load-more. Every
 * load goes through loadDynamics, which requests page pageIndex for the current user and mType.
 * Its callback then replaces the list, appends to it or ends paging. pageIndex is shared state:
 * refresh resets it to 0, and load-more raises it before the request. An empty or failed load-more
 * lowers it again, so the next attempt asks for the same page. The adapter's own loading flag is
 * what tells an append apart from a first load or a refresh.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import android.os.Bundle;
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
import com.eltalix.yanxishe.modules.company.entity.HDCompanyDynamicData;
import com.eltalix.yanxishe.modules.company.modules.study.adapter.HDCompanyDynamicAdapter;
import com.eltalix.yanxishe.modules.company.modules.study.model.HDCompanyDynamicModel;
import com.eltalix.yanxishe.tools.NightModeHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.company.api.CompanyApiService;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import account.AccountManager;
import callback.HttpCallback;

import java.util.ArrayList;

/**
 * 企业课-动态列表 页。
 */
@Route(path = HDCompanyDynamicListActivity.ROUTER_PATH)
public class HDCompanyDynamicListActivity extends AbsBaseActivity implements View.OnClickListener,
        XSwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String ROUTER_PATH = "/business/dynamics";

    /**
     * Intent extra key that holds the course type as an int; the injector reads it into mType.
     */
    public static final String BUNDLE_KEY_TYPE = "type";

    private View headerView;
    private ImageButton backButton;
    private TextView titleView;

    private XSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HDCompanyDynamicAdapter adapter;

    @Autowired(name = BUNDLE_KEY_TYPE)
    public int mType;            //企业课类型

    /**
     * Zero-based page number that the next loadDynamics call requests.
     */
    private int pageIndex = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_dynamic_list);
    }

    @Override
    protected void initView() {
        headerView = findViewById(R.id.v_title_content);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);

        recyclerView = findViewById(R.id.cv_dynamic);
        refreshLayout = findViewById(R.id.srl_refresh);
        setupRecyclerView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load asks for page 0.
        loadDynamics();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is attached to recyclerView, and onLoadMoreRequested fires when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadDynamics();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; showDynamics or onFail step it back if the page comes back
        // empty or the request fails.
        pageIndex++;
        loadDynamics();
    }

    /**
     * The uid, mType and pageIndex are read at call time, so setting pageIndex before the call
     * selects the page. The callback is bound to this activity's lifecycle.
     */
    private void loadDynamics() {
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance()
                .createService(CompanyApiService.class)
                .getTrends(AccountManager.getInstance().getUid2(), mType, pageIndex), new HttpCallback<HDCompanyDynamicData>() {
            @Override
            public void onSuccess(int code, HDCompanyDynamicData item) {
                // Stops the refresh spinner on both outcomes, whatever triggered the load.
                refreshLayout.setRefreshing(false);
                showDynamics(item.getTrend_list());
                titleView.setText(item.getPage_title());
            }

            @Override
            public void onFail(int code, Throwable throwable) {
                refreshLayout.setRefreshing(false);
                // Only a failed load-more is rolled back. For example, pageIndex went from 2 to 3
                // and the request failed, so it drops back to 2 and the next scroll asks for page
                // 3 again. A failed first load or refresh leaves the list as it was.
                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                    pageIndex--;
                }
            }
        }.bindLifeCycle(this));
    }

    private void setupRecyclerView() {
        adapter = new HDCompanyDynamicAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // Draws a 1dp grey line between items, inset 52dp on the left and 12dp on the right.
        RecyclerView.ItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                .size(ScreenUtils.getInstance().dpToPx(1.0F))
                .color(getResources().getColor(R.color.HD_grey04))
                .margin(ScreenUtils.getInstance().dpToPx(52.0F), ScreenUtils.getInstance().dpToPx(12.0F))
                .build();
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBar();
    }

    private void applyStatusBar() {
        StatusBarHelper.setStatusBarColor2(this, getResources().getColor(R.color.HD_white), 0);
        // Uses the dark status bar mode under the night theme and the light mode otherwise.
        StatusBarKt.setStatusBarMode(this, NightModeHelper.isNightTheme(mContext) ? StatusBarMode.DARK : StatusBarMode.LIGHT);
    }

    private void showDynamics(ArrayList<HDCompanyDynamicData.HDCompanyDynamicBean> dynamicBeans) {
        // An empty load-more page means there is nothing more to fetch. Paging is ended, and
        // pageIndex steps back so it still names the last page that had data.
        if (adapter.isLoading() && CollectionUtils.isEmpty(dynamicBeans)) {
            adapter.loadMoreEnd();
            pageIndex--;
            return;
        }

        // During load-more the new models are appended to the adapter's list; on a first load or a
        // refresh they replace it, so an empty first page clears the list.
        if (adapter.isLoading()) {
            adapter.getData().addAll(HDCompanyDynamicModel.createModels(dynamicBeans));
            adapter.loadMoreComplete();
        } else {
            adapter.setNewData(HDCompanyDynamicModel.createModels(dynamicBeans));
        }
        // Needed because adding to getData() changes the list without telling the adapter.
        adapter.notifyDataSetChanged();
        // Turns load-more off when the items do not fill the screen, so a short first page does
        // not trigger a request for page 1 straight away.
        adapter.disableLoadMoreIfNotFullPage();
    }
}
