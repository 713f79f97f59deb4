/*
 * Shows a RecyclerView list fed by paged network requests, with pull-to-refresh and load-more
 * switched on or off by a type code the subclass returns. bindData wires the layout manager, the
 * optional pool and decoration, the adapter and the header, shows local placeholder items, and by
 * default starts a refresh of page 0. refresh and load each get a Flowable from observableProvider
 * and subscribe it with one of two reused callback objects. The isRefreshing and isLoading flags
 * block a repeated call of the same kind, and the shared page counter goes up before a load-more
 * and back down after an empty or failed one. The callbacks clear the loading UI, call the hook
 * methods, and then replace or append adapter data, or fall back to default items or an error
 * view.
 */
package com.eltalix.template.multilist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.R;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.template.multilist.interfaces.IBaseListNetResult;
import com.eltalix.template.multilist.interfaces.IBaseRecyclerView;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.template.widget.XSwipeRefreshLayout;

import app.http.HttpResultMerger;

import io.reactivex.Flowable;

import java.util.List;

import callback.HttpCallback;

/**
 * 带有列表的基类，支持下拉刷新和加载更多
 */
@SuppressLint("ValidFragment")
public abstract class AbsBaseMultiFragment<T extends AbsBaseMultiItemModel, E extends AbsBaseMultiNetData, K extends AbsBaseMultiAdapter>
        extends AbsBaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener,
        IBaseRecyclerView,
        IBaseListNetResult<T, E>,
        View.OnClickListener {
    /**
     * 不需要刷新和分页
     */
    protected static final int TYPE_NO_REFRESH_NO_LOAD = 1;

    /**
     * 下拉刷新，不需要分页加载更多
     */
    protected static final int TYPE_REFRESH_NO_LOAD = 2;

    /**
     * 不需要下拉刷新，支持加载更多
     */
    public static final int TYPE_NO_REFRESH_LOAD = 3;

    /**
     * 需要下拉刷新以及加载更多
     */
    public static final int TYPE_REFRESH_AND_LOAD = 4;


    /**
     * Assigned once in bindData from getAdapter(). If it is null, no header, listener or data is
     * set and the initial refresh never starts.
     */
    protected K mAdapter;
    /**
     * 当前页码
     */
    private int page;
    /**
     * page is 0 after every refresh, and load pre-increments it, so the first load-more asks for
     * page 1. An empty or failed load-more takes it back down by one, but never below 0.
     */
    public int getPage() {
        return page;
    }

    /**
     * refresh checks only isRefreshing and load checks only isLoading, so a load-more can start
     * while a refresh is in flight, and the reverse. Each flag is cleared by its own callback, or
     * at once when no request could be built.
     */
    protected boolean isRefreshing = false;
    protected boolean isLoading = false;

    /**
     * 最近一次发起的请求，每次刷新或加载更多时更新
     */
    protected Flowable<HttpResult<E>> request;

    /**
     * These are looked up in initView. Every use of the refresh layout and the loading container
     * is null-checked, but mRecyclerView is used directly in bindData.
     */
    protected XSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LinearLayout layoutLoading;
    protected LinearLayoutManager mLinearLayoutManager;

    /**
     * These are created once in initData(Bundle) and reused for every request, with
     * bindLifeCycle(this) called on each subscription. refresh and load would throw if called
     * before they exist.
     */
    private RefreshCallBack mRefreshCallBack;
    private LoadMoreCallBack mLoadCallBack;
    private RefreshLayoutCallBack mRefreshLayoutCallBack;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_ attributes are not resolved
        // against container.
        return inflater.inflate(R.layout.template_fragment_base_multi_list, null, false);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // bindData sets this manager on the RecyclerView, so it has to exist before bindData runs.
        mLinearLayoutManager = new LinearLayoutManager(mContext);

        mRefreshCallBack = new RefreshCallBack();
        mLoadCallBack = new LoadMoreCallBack();
        mRefreshLayoutCallBack = new RefreshLayoutCallBack();
    }

    @Override
    protected void initView(View view) {
        mSwipeRefreshLayout = (XSwipeRefreshLayout) view.findViewById(R.id.srl_base_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_base_list);
        layoutLoading = (LinearLayout) view.findViewById(R.id.ll_base_list);
    }

    @Override
    protected void bindData() {
        // A subclass loading view replaces whatever the container holds. With null, the container
        // keeps its XML content.
        View loadingView = addLoadingView();
        if (loadingView != null && layoutLoading != null) {
            layoutLoading.removeAllViews();
            layoutLoading.addView(loadingView);
        }

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The default pool is replaced only when a subclass supplies one, for example to share
        // view holders between lists.
        RecyclerView.RecycledViewPool tempRecycledViewPool = getRecycledViewPool();
        if (tempRecycledViewPool != null) {
            mRecyclerView.setRecycledViewPool(tempRecycledViewPool);
        }

        RecyclerView.ItemDecoration tempItemDecoration = getItemDecoration();
        if (tempItemDecoration != null) {
            mRecyclerView.addItemDecoration(tempItemDecoration);
        }

        // Pull-to-refresh starts disabled and is turned on only by types 2 and 4 below. With a
        // null adapter it stays disabled.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }

        mAdapter = getAdapter();
        if (mAdapter != null) {
            // Binds the adapter to this list, so the header and the load-more listener added below
            // attach to this RecyclerView.
            mAdapter.bindToRecyclerView(mRecyclerView);

            //添加头部View
            View headView = createHeader();
            if (headView != null) {
                mAdapter.addHeaderView(headView);
            }

            // Types 3 and 4 register this fragment as the load-more listener, and types 2 and 4
            // enable pulling. Any unknown value falls to default and behaves like type 1.
            switch (setRefreshAndLoadType()) {
                case TYPE_NO_REFRESH_NO_LOAD://只显示第一页数据
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                    break;

                case TYPE_REFRESH_NO_LOAD://具有下拉刷新功能
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                    break;

                case TYPE_NO_REFRESH_LOAD://仅具有加载更多功能
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(false);
                    }

                    mAdapter.setOnLoadMoreListener(this, mRecyclerView);
                    break;

                case TYPE_REFRESH_AND_LOAD://同时具有加载更多和下拉刷新功能
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                    mAdapter.setOnLoadMoreListener(this, mRecyclerView);
                    break;

                default:
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                    break;
            }

            // 暂时关闭 上拉加载功能
            mAdapter.setEnableLoadMore(false);

            // 先显示本地数据
            List<T> list = buildTestItemData();
            // Local items are shown only when the list is non-empty. Load-more is off here and is
            // switched on only by a successful non-empty refresh for types 3 and 4.
            if (list != null && list.size() > 0) {
                mAdapter.setNewData(list);
            }

            // 判断是否设置 刷新
            if (isRequestListNow()) {
                // The label is handed to refreshLog and observableProvider as options.
                refresh(new String[]{"初始化"});
            }
        }
    }

    @Override
    protected void bindListener() {
        if (mSwipeRefreshLayout != null) {
            // The layout callback calls onRefreshViewStartLoad and then refresh, labelled as a
            // pull refresh.
            mSwipeRefreshLayout.setOnRefreshListener(mRefreshLayoutCallBack);
        }

        if (layoutLoading != null) {
            layoutLoading.setOnClickListener(this);
        }
    }

    // 点击加载布局时将其隐藏
    @Override
    public void onClick(View v) {
        // Tapping the loading container hides it. The callbacks also hide it when a refresh
        // finishes.
        if (v.getId() == R.id.ll_base_list) {
            if (layoutLoading != null) {
                layoutLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this only for types 3 and 4, since only those register the listener.
        load();
    }

    /**
     * 请求失败时是否显示网络错误提示
     */
    protected boolean isShowNetErrorMessage() {
        // Passed to HttpResultMerger with every refresh and load-more request.
        return false;
    }

    /**
     * 加载更多请求数据
     */
    protected final void load() {
        // Guards against a second load-more while one is in flight; LoadMoreCallBack clears this
        // flag, or the branch below when no request is built.
        if (!isLoading) {
            isLoading = true;
            // Pre-increment: when page is 1, page 2 is requested and page stays 2 unless the
            // result is empty or fails.
            request = observableProvider(++page, null);
            if (request != null) {
                HttpResultMerger.subscribeWithFlagAndCallback(request, mLoadCallBack.bindLifeCycle(this), isShowNetErrorMessage());
            } else {
                // When no request is built, the flag is cleared, the adapter shows a failed load,
                // and the increment is undone so the same page is asked for next time.
                isLoading = false;
                if (mAdapter != null) {
                    mAdapter.loadMoreFail();
                }
                page -= 1;
            }
        }
    }

    public final void refresh() {
        refresh(null);
    }

    public final void refresh(String[] options) {
        refreshLog(options);
        // A refresh issued while another is in flight is dropped, but refreshLog above has already
        // recorded it.
        if (!isRefreshing) {
            isRefreshing = true;
            // page is reset before setDataWhenRefresh, so the hook sees getPage() == 0.
            page = 0;
            setDataWhenRefresh();

            // The no-argument refresh() passes null options here.
            request = observableProvider(page, options);
            if (request != null) {
                HttpResultMerger.subscribeWithFlagAndCallback(request, mRefreshCallBack.bindLifeCycle(this), isShowNetErrorMessage());
            } else {
                // With no request, only the flag and the spinner are reset, and the adapter keeps
                // its current data.
                isRefreshing = false;
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public boolean resetAdapterData(E listData) {
        // Returning false skips every adapter update after a successful refresh. The loading UI is
        // still cleared and onRefreshSuccess still runs.
        return true;
    }

    @Override
    public ErrorData getErrorData() {
        // When this is null, getErrorView is used instead: with false for an empty result and true
        // for a failed request.
        return null;
    }

    @Override
    public View getErrorView(boolean isRefresh) {
        return null;
    }

    @Override
    public List<T> buildDefaultRefreshItemData(E listData) {
        // After a failed refresh this is called with null, so overrides must accept a null
        // argument. A null or empty return leads to the cleared list and the error view.
        return null;
    }

    /**
     * 请求结束时是否自动关闭加载框
     *
     * @return
     */
    protected boolean isAutoCloseLoadingDialog() {
        // When true, both callbacks call hideLoadingProgress on success and on failure.
        return true;
    }

    /**
     * Items shown in bindData before any request is made.
     */
    protected List<T> buildTestItemData() {
        return null;
    }

    @Override
    public void onListComplete() {

    }

    @Override
    public void onRefreshEmptyList() {

    }

    @Override
    public void onRefreshFail(Throwable e) {
    }

    @Override
    public void onRefreshSuccess(E listData) {
    }

    @Override
    public void onLoadSuccess(E listData) {

    }

    @Override
    public void onLoadFail() {

    }

    /**
     * Runs each time a refresh actually starts, after page is reset and before observableProvider
     * is called.
     */
    protected void setDataWhenRefresh() {

    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    protected RecyclerView.RecycledViewPool getRecycledViewPool() {
        return null;
    }

    /**
     * 是否一进入 List 就请求网络刷新数据
     *
     * @return true 请求 false 不请求
     */
    protected boolean isRequestListNow() {
        // When false, the list shows only buildTestItemData until refresh is called.
        return true;
    }

    /**
     * 添加顶部的View
     *
     * @return null 不添加逻辑
     */
    protected View createHeader() {
        return null;
    }


    protected View addLoadingView() {
        return null;
    }

    /**
     * 下拉刷新开始时回调
     */
    protected void onRefreshViewStartLoad() {
    }

    //记录刷新操作
    protected void refreshLog(String[] options) {

    }

    /**
     * @param listData T的值
     * @return 刷新时设置给Adapter的Item集合
     */
    protected abstract List<T> buildRefreshItemData(E listData);

    /**
     * @param listData T的值
     * @return 加载更多时追加到Adapter的Item集合
     */
    protected abstract List<T> buildLoadItemData(E listData);


    /**
     * Read in bindData, and again after each successful non-empty refresh to decide whether
     * load-more is enabled.
     */
    protected abstract int setRefreshAndLoadType();

    /**
     * Returning null means no request: the flags and page are restored at once. page is 0 for a
     * refresh and the incremented page for a load-more, and options is always null for a
     * load-more.
     */
    protected abstract Flowable<HttpResult<E>> observableProvider(int page, final String[] options);

    /**
     * Called once in bindData, and the result is kept in mAdapter.
     */
    protected abstract K getAdapter();

    protected void showLoadingView() {
        if (layoutLoading != null) {
            layoutLoading.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 隐藏 “加载更多end” 字符
     */
    protected boolean isHideLoadMoreEnd() {
        // Passed to loadMoreEnd when a load-more page comes back empty.
        return false;
    }

    /**
     * 刷新回掉函数
     */
    private class RefreshCallBack extends HttpCallback<E> {
        /**
         * The loading UI and isRefreshing are cleared before any hook runs, so a hook may call
         * refresh again.
         */
        @Override
        public void onSuccess(int reqType, E listData) {
            if (layoutLoading != null) {
                layoutLoading.setVisibility(View.GONE);
            }

            if (isAutoCloseLoadingDialog()) {
                hideLoadingProgress();
            }
            isRefreshing = false;
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            onRefreshSuccess(listData);
            if (resetAdapterData(listData)) {
                // For an empty refresh, default items are used if there are any. Otherwise the
                // list is cleared and the error view is set only when the adapter has no header.
                if (!listData.isListNotEmpty()) {
                    onRefreshEmptyList();

                    // 刷新没有数据时，使用默认数据
                    if (mAdapter != null) {
                        List<T> defaultDataList = buildDefaultRefreshItemData(listData);
                        if (defaultDataList != null && defaultDataList.size() > 0) {
                            mAdapter.setNewData(defaultDataList);
                            mAdapter.setEnableLoadMore(false);
                        } else {
                            mAdapter.setNewData(null);
                            mAdapter.setEnableLoadMore(false);
                            // With a header present no empty view is set, so the header stays
                            // visible above an empty list.
                            if (mAdapter.getHeaderLayoutCount() == 0) {
                                //请求数据为空提示
                                View errorView;
                                ErrorData errorData = getErrorData();
                                if (errorData != null) {
                                    errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                                } else {
                                    errorView = getErrorView(false);
                                }
                                if (errorView != null) {
                                    mAdapter.setEmptyView(errorView);
                                }
                            }
                        }
                    }
                } else {
                    if (mAdapter != null) {
                        // Replaces all items. Load-more turns on only for types 3 and 4, so for
                        // type 1 or 2 it stays off after every refresh.
                        mAdapter.setNewData(buildRefreshItemData(listData));

                        // 支持加载更多的类型才开启加载更多
                        int types = setRefreshAndLoadType();
                        if (types == TYPE_NO_REFRESH_LOAD || types == TYPE_REFRESH_AND_LOAD) {
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            mAdapter.setEnableLoadMore(false);
                        }
                    }

                    // Called only when the refresh returned items and resetAdapterData allowed the
                    // update.
                    onListComplete();
                }
            }
        }

        @Override
        public void onFail(int reqType, Throwable e) {
            // Clears the same UI state as onSuccess, then falls back to default items or an error
            // view.
            if (layoutLoading != null) {
                layoutLoading.setVisibility(View.GONE);
            }

            if (isAutoCloseLoadingDialog()) {
                hideLoadingProgress();
            }
            isRefreshing = false;
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            onRefreshFail(e);
            // 刷新失败时，使用默认数据
            if (mAdapter != null) {
                // null, because no response data exists on failure.
                List<T> defaultDataList = buildDefaultRefreshItemData(null);
                if (defaultDataList != null && defaultDataList.size() > 0) {
                    mAdapter.setNewData(defaultDataList);
                    mAdapter.setEnableLoadMore(false);
                } else {
                    mAdapter.setNewData(null);
                    mAdapter.setEnableLoadMore(false);
                    // The error view is shown only when there is no header, as in the empty case.
                    if (mAdapter.getHeaderLayoutCount() == 0) {
                        //请求失败提示
                        View errorView;
                        ErrorData errorData = getErrorData();
                        if (errorData != null) {
                            errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                        } else {
                            errorView = getErrorView(true);
                        }
                        if (errorView != null) {
                            mAdapter.setEmptyView(errorView);
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载 List<> 的回调方法
     */
    private class LoadMoreCallBack extends HttpCallback<E> {
        @Override
        public void onSuccess(int reqType, E listData) {
            // isLoading is cleared before onLoadSuccess, so the hook may start another load.
            if (isAutoCloseLoadingDialog()) {
                hideLoadingProgress();
            }
            isLoading = false;

            onLoadSuccess(listData);
            // With items, the spinner stops and the items are appended. With none, the adapter
            // shows the end state and page is taken back down by one: if page 3 is empty, page
            // returns to 2 and the next load asks for 3 again.
            if (listData.isListNotEmpty()) {

                if (mAdapter != null) {
                    mAdapter.loadMoreComplete();

                    mAdapter.addData(buildLoadItemData(listData));
                }

            } else {
                if (mAdapter != null) {
                    mAdapter.loadMoreEnd(isHideLoadMoreEnd());
                }

                // The guard keeps page from going negative if a refresh reset it to 0 while this
                // load was in flight.
                if (page != 0) {
                    page--;
                }
            }
        }

        @Override
        public void onFail(int reqType, Throwable e) {
            if (isAutoCloseLoadingDialog()) {
                hideLoadingProgress();
            }
            isLoading = false;

            onLoadFail();
            if (mAdapter != null) {
                mAdapter.loadMoreFail();
            }

            // Rolls back the failed page, so a retry requests the same page. With page 2 failing,
            // page becomes 1 and the next load asks for 2 again.
            if (page != 0) {
                page--;
            }
        }
    }

    /**
     * Receives pull gestures from the swipe layout, which bindListener registers only when the
     * layout exists.
     */
    private class RefreshLayoutCallBack implements XSwipeRefreshLayout.OnRefreshListener {

        /**
         * 下拉刷新列表
         */
        @Override
        public void onRefresh() {
            onRefreshViewStartLoad();
            refresh(new String[]{"下拉刷新"});
        }
    }
}
