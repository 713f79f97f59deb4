/*
 * Base activity for a single-type paged list with pull-to-refresh. setContentView finds the
 * RecyclerView and refresh layout, initView sets up the toolbar and layout manager, and bindData
 * builds the adapter and requests page 0. bindListener uses that adapter, so bindData must run
 * first. Refresh and load-more both go through loadTitleList, which binds a fresh ListPageCallback
 * to the refresh layout for page 0 or to the adapter for later pages. The callback replaces data
 * on page 0 and appends it otherwise, and it shows an error view for an empty or failed first
 * page.
 */
package com.eltalix.template.simplelist;

import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.R;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.adapter.DataListAdapter;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.interfaces.IDataObservableProvider;
import com.eltalix.template.simplelist.interfaces.IView;
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.v2.BaseAct;
import com.eltalix.template.widget.XSwipeRefreshLayout;

import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.http.HttpResultMerger;
import callback.BaseListCallback;
import listitem.core.UniqueKeyed;

import java.util.List;

/**
 * 公共的  数据列表   activity
 * 功能
 * 1.实现分页、刷新
 * 2.处理异常页 或者 空页
 * 3.如有更多扩展，可以创建继承于本类的  activity
 * 注意：
 * 1.如果有  更多操作，请自行处理
 * 2.异常、空页判断逻辑自行 setEmptyView(new ErrorData())
 */

public abstract class AbsDataListActivity<T extends UniqueKeyed, E extends BaseNetListData<T>, K extends AbsDataListVH<T>>
        extends BaseAct
        implements IViewHolder<T, K>,
        IDataObservableProvider<T, E>,
        IView<T, E, K>,
        XSwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    protected LinearLayoutManager mLinearLayoutManager;
    protected RecyclerView mRecyclerView;
    protected XSwipeRefreshLayout mSrlRoot;

    protected DataListAdapter<T, K> mDataListAdapter;
    /**
     * Last page number that came back non-empty; it starts at 0 to match the first request.
     */
    int mCurrentPageNo;

    @Override
    protected void setContentView() {
        // Window features must be requested before setContentView; this one lets action modes
        // overlay the toolbar.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.template_common_activity_listpage);
        mRecyclerView = findViewById(R.id.recycler_list);
        mSrlRoot = findViewById(R.id.xsrl_root);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//返回图标
        toolbar.setNavigationIcon(R.mipmap.template_ic_back_normal);
        // The built-in title is blanked, so only the toolbar_title TextView shows getPageTitle().
        toolbar.setTitle("");
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getPageTitle());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());


        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration recyclerDivider = getItemDecoration();
        if (recyclerDivider != null) {
            mRecyclerView.addItemDecoration(recyclerDivider);
        }

    }


    @Override
    protected void initData() {
        // When isParamlegal is false, the activity closes itself 400 ms later on the main handler.
        if (!isParamlegal) {
            GsonHolder.getMainHandler().postDelayed(() -> {
                finish();
            }, 400);
        }
    }

    @Override
    protected void bindData() {
        mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {
        };
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        // loadmore事件管理
        if (isNeedLoadMore()) {
            mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
            // Load-more is switched off right after the listener is attached, so the first request
            // is the loadTitleList(0) call below.
            mDataListAdapter.setLoadMoreEnabled(false);
        }
        if (getViewHeader() != null) {

            mDataListAdapter.addHeaderView(getViewHeader());
        }

        loadTitleList(0);
    }

    /**
     * 是否就要分页
     */
    @Override
    public boolean isNeedLoadMore() {
        return true;
    }


    /**
     * 加载
     */
    protected void loadTitleList(int page) {

        // A new callback is built for each request and tied to this activity's lifecycle. Page 0
        // is bound to the refresh layout, and later pages to the adapter.
        BaseListCallback callback = (BaseListCallback) new ListPageCallback().bindLifeCycle(this);
        if (page == 0) {
            callback.bindRefreshLayout(mSrlRoot);
        } else {
            callback.bindLoadMoreAdapter(mDataListAdapter);
        }
        HttpResultMerger.subscribe(provideDataObservable(page), callback, page);
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more exclude each other: a pull during a load-more is cancelled by
        // hiding the spinner, and onLoadMoreRequested returns while a refresh runs.
        if (mDataListAdapter.isLoading()) {
            mSrlRoot.setRefreshing(false);
            return;
        }
        loadTitleList(0);
    }


    @Override
    public void onLoadMoreRequested() {
        if (mSrlRoot.isRefreshing()) {
            return;
        }
        // Example: after pages 0 and 1 load, mCurrentPageNo is 1 and this asks for page 2. An
        // empty or failed page leaves the number unchanged, so the next request repeats that page.
        loadTitleList(mCurrentPageNo + 1);
    }

    @Override
    protected void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener((adapter, view, position) -> {
            T item = (T) adapter.getItem(position);
            onListItemClick(position, view, item);
        });

    }

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected View getViewHeader() {
        return null;
    }


    /**
     * 分页 回调器
     */
    class ListPageCallback extends BaseListCallback<E> {


        @Override
        public void onSuccess(int pageNo, E listNetData) {
            List<T> list = listNetData.getList();
            // An empty list goes to handleEmptyPage; when that returns false on page 0, the list
            // is cleared and an empty view is shown. Either way the method returns early, so
            // onPageNoLoadSuccess and the page counter are skipped.
            if (CollectionUtils.isEmpty(list)) {

                // 空数据返回标志 处理   false 则显示 空页面
                if (!handleEmptyPage(pageNo, listNetData)) {

                    // 删除 adapter全部数据
                    if (pageNo == 0) {
                        // Clearing the data first lets the empty view set below take the place of
                        // the list.
                        mDataListAdapter.setNewData(null);

                        // A subclass ErrorData wins; null falls back to the default empty-page
                        // ErrorData.
                        ErrorData errorData = getErrorData();
                        if (errorData == null) {
                            //给个默认值
                            errorData = new ErrorData("暂无内容", "", R.mipmap.template_ic_page_empty);
                        }
                        View errorNoDataView = ExceptionViewManager.getInstance().createErrorView(AbsDataListActivity.this, errorData);
                        mDataListAdapter.setEmptyView(errorNoDataView);
                    }
                }
                return;
            } else {

                if (pageNo == 0) {
                    // Page 0 replaces everything, so a refresh drops earlier pages; later pages
                    // are appended.
                    mDataListAdapter.setNewData(list);
                } else {
                    mDataListAdapter.addData(list);
                }
            }

            onPageNoLoadSuccess(pageNo, listNetData);

            // Set last, so only a non-empty success moves the page counter.
            mCurrentPageNo = pageNo;
        }

        @Override
        public void onFail(int pageNo, Throwable e) {
            // A true return means the subclass handled the failure. Otherwise only a failed page 0
            // swaps in an error view built from the exception, and a failed later page leaves the
            // list as it was.
            if (!onPageNoLoadFail(pageNo, e)) {
                if (pageNo == 0) {
                    // 删除 adapter全部数据
                    mDataListAdapter.setNewData(null);

                    ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(e);
                    View errorDataView = ExceptionViewManager.getInstance().createErrorView(AbsDataListActivity.this, errorData);
                    mDataListAdapter.setEmptyView(errorDataView);
                }
            }


        }

    }


    /**
     * 获取页面标题
     */
    protected abstract String getPageTitle();

    /**
     * 获取 自定义的异常类
     */
    @Override
    public ErrorData getErrorData() {
        return null;
    }

    /**
     * 返回true标准着 拦截处理   null page 展示默认页面
     */
    @Override
    public boolean handleEmptyPage(int pageNo, E listNetData) {
        // The default false means an empty first page shows the standard empty view.
        return false;
    }

    @Override
    public boolean onPageNoLoadSuccess(int pageNo, E listNetData) {

        return false;
    }

    @Override
    public boolean onPageNoLoadFail(int pageNo, Throwable e) {

        return false;
    }


}
