/*
 * Hosts a RecyclerView inside a swipe-refresh layout and drives a paged list from network requests
 * that subclasses build for each page number. A pull gesture or a call to refresh resets the page
 * to zero and replaces the adapter contents through RefreshCallBack. The adapter's load-more
 * trigger calls load, which asks for the next page and appends the results through LoadCallBack.
 * The isRefreshing and isLoading flags and the shared page counter are set before each request and
 * cleared in the callbacks, so at most one refresh and one load run at a time. Subclasses choose
 * the refresh/load mode, supply the adapter and item models, and may override the no-op hooks to
 * react to each outcome.
 */
package com.eltalix.template.multilist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.R;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.template.multilist.interfaces.IBaseListNetResult;
import com.eltalix.template.multilist.interfaces.IBaseRecyclerView;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.template.widget.XSwipeRefreshLayout;

import app.common.NetworkUtils;

import app.http.HttpResultMerger;

import io.reactivex.Flowable;

import java.util.List;

import callback.HttpCallback;

public abstract class AbsBaseMultiView<T extends AbsBaseMultiItemModel, E extends AbsBaseMultiNetData, K extends AbsBaseMultiAdapter>
        extends RelativeLayout implements BaseQuickAdapter.RequestLoadMoreListener,
                                          IBaseRecyclerView, IBaseListNetResult<T, E> {

    protected static final int TYPE_NO_REFRESH_NO_LOAD = 1; //不刷新且不加载类型
    protected static final int TYPE_REFRESH_NO_LOAD = 2; //刷新且不加载类型
    protected static final int TYPE_NO_REFRESH_LOAD = 3; //不刷新且加载类型
    protected static final int TYPE_REFRESH_AND_LOAD = 4; //刷新且加载类型
    protected Context mContext;
    /**
     * Index of the last page requested. Refresh sets it to zero and each load raises it by one
     * before asking. A failed, empty or unbuilt load lowers it again: after a refresh a load asks
     * for page 1, and if that fails the next load asks for page 1 again.
     */
    protected int page;
    protected K mAdapter;
    /**
     * Set while a refresh or load request is in flight; refresh and load return without doing
     * anything while their own flag is set.
     */
    protected boolean isRefreshing = false;
    protected boolean isLoading = false;
    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLinearLayoutManager;
    protected XSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the latest request from observableProvider, shared by refresh and load; null means the
     * subclass built no request.
     */
    protected Flowable<HttpResult<E>> request;
    protected RefreshCallBack mRefreshCallBack;
    protected LoadCallBack mLoadCallBack;
    private RefreshLayoutCallBack mRefreshLayoutCallBack;

    /**
     * Every constructor stores the context before initView, because initView inflates the layout
     * from mContext.
     */
    public AbsBaseMultiView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public AbsBaseMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public AbsBaseMultiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Only one load runs at a time; isLoading is cleared by LoadCallBack, or at once when no
     * request is built. The page is advanced before the request is built, so observableProvider
     * receives the page being asked for.
     */
    protected final void load() {
        if (!isLoading) {
            isLoading = true;
            page += 1;
            request = observableProvider(page);
            if (request != null) {
                HttpResultMerger.subscribeWithFlagAndCallback(request, mLoadCallBack.bindLifeCycle(this), isShowNetErrorMessage());
            } else {
                isLoading = false;
                if (mAdapter != null) {
                    mAdapter.loadMoreFail();
                }
                page -= 1;
            }
        }
    }

    /**
     * Shows a short error toast and returns true when NetworkUtils reports no connection;
     * otherwise returns false with no toast.
     */
    protected boolean netErrorNotice() {
        boolean result = false;
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showShortStatus("网络超时，稍后再试试吧", ToastUtils.ToastStatus.ERROR);
            result = true;
        }
        return result;
    }

    /**
     * The page is reset to zero before the request is built, so observableProvider receives 0. If
     * no request is built, the flag and the spinner are cleared at once so a later pull can start
     * again.
     */
    public final void refresh() {
        if(!isRefreshing) {
            isRefreshing = true;
            page = 0;
            request = observableProvider(page);
            if (request != null) {
                HttpResultMerger.subscribeWithFlagAndCallback(request, mRefreshCallBack.bindLifeCycle(this), isShowNetErrorMessage());
            } else {
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Runs from the constructors, so every override it reaches runs before subclass field
     * initializers. The order matters: bindData needs the views found here and the layout manager
     * from initData, and bindListener needs the refresh callback made in initData.
     */
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, then added as the only child of this RelativeLayout.
        View view = inflater.inflate(R.layout.template_fragment_base_multi_list, null, false);

        mSwipeRefreshLayout = view.findViewById(R.id.srl_base_list);
        mRecyclerView = view.findViewById(R.id.recycler_base_list);

        addView(view);
        initData();
        bindData();
        bindListener();
    }

    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRefreshCallBack = new RefreshCallBack();
        mLoadCallBack = new LoadCallBack();
        mRefreshLayoutCallBack = new RefreshLayoutCallBack();
    }

    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        // Pull-to-refresh starts disabled, so it stays off when there is no adapter. With an
        // adapter, the mode from setRefreshAndLoadType decides, and an unknown value also leaves
        // it off.
        mSwipeRefreshLayout.setEnabled(false);
        mAdapter = getAdapter();
        if (mAdapter != null) {
            mAdapter.bindToRecyclerView(mRecyclerView);
            switch (setRefreshAndLoadType()) {
                case TYPE_NO_REFRESH_NO_LOAD:
                    mSwipeRefreshLayout.setEnabled(false);
                    break;
                case TYPE_REFRESH_NO_LOAD:
                    mSwipeRefreshLayout.setEnabled(true);
                    break;
                case TYPE_NO_REFRESH_LOAD:
                    mSwipeRefreshLayout.setEnabled(false);
                    // Only the two load modes register this view as the load-more listener, so
                    // onLoadMoreRequested is called only in those modes.
                    mAdapter.setOnLoadMoreListener(this, mRecyclerView);
                    break;
                case TYPE_REFRESH_AND_LOAD:
                    mSwipeRefreshLayout.setEnabled(true);
                    mAdapter.setOnLoadMoreListener(this, mRecyclerView);
                    break;
                default:
                    mSwipeRefreshLayout.setEnabled(false);
                    break;
            }
            // Load-more stays off until a refresh returns a non-empty list, so the adapter does
            // not ask for more before page zero has arrived.
            mAdapter.setEnableLoadMore(false);
        }
    }

    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshLayoutCallBack);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Replaces any existing headers with the given view, and does nothing if the view or the
     * adapter is null. A header also stops the error view from appearing on an empty or failed
     * refresh.
     */
    public void setHeaderView(View emptyView) {
        if (null != emptyView && null != mAdapter) {
            if (mAdapter.getHeaderLayoutCount() > 0) {
                mAdapter.removeAllHeaderView();
            }
            mAdapter.addHeaderView(emptyView);
        }
    }

    /**
     * BaseQuickAdapter calls this when the list reaches its end with load-more enabled; load
     * ignores the call while a load is running.
     */
    @Override
    public void onLoadMoreRequested() {
        load();
    }


    private class RefreshCallBack extends HttpCallback<E> {
        @Override
        public void onSuccess(int code, E data) {
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
            onRefreshSuccess(data);
            // Returning false from resetAdapterData keeps the current items; the spinner is
            // already stopped, but the adapter and load-more state stay as they were.
            if (!resetAdapterData(data)) {
                return;
            }
            if (data.isListNotEmpty()) {
                if (mAdapter != null) {
                    mAdapter.setNewData(buildRefreshItemData(data));
                    // Load-more is switched on only in the two load modes, so a non-empty refresh
                    // in a refresh-only mode leaves paging off.
                    switch (setRefreshAndLoadType()) {
                        case TYPE_REFRESH_AND_LOAD:
                        case TYPE_NO_REFRESH_LOAD:
                            mAdapter.setEnableLoadMore(true);
                            break;
                        default:
                            mAdapter.setEnableLoadMore(false);
                            break;
                    }
                }
                onListComplete();
            }else {
                onRefreshEmptyList();
                if (mAdapter != null) {
                    // An empty list shows the placeholder items from buildDefaultRefreshItemData.
                    // If that returns null or an empty list, the adapter is cleared and an error
                    // view is shown instead. Load-more is turned off in both cases.
                    List<T> emptyModels = buildDefaultRefreshItemData(data);
                    if (null == emptyModels || emptyModels.size() <= 0) {
                        mAdapter.setNewData(null);
                        mAdapter.setEnableLoadMore(false);
                        //未设有头部视图才去设错误视图
                        if (mAdapter.getHeaderLayoutCount() == 0) {
                            ErrorData errorData = getErrorData();
                            View errorView;
                            if (errorData != null) {
                                // An ErrorData from getErrorData takes precedence over
                                // getErrorView. Passing false marks the empty-list case, while
                                // onFail passes true.
                                errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                            }else {
                                errorView = getErrorView(false);
                            }
                            if (null != errorView) {
                                mAdapter.setEmptyView(errorView);
                            }
                        }
                    }else {
                        mAdapter.setNewData(emptyModels);
                        mAdapter.setEnableLoadMore(false);
                    }
                }
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
            onRefreshFail(e);
            if (mAdapter != null) {
                // A failure has no response data, so the placeholder builder receives null and its
                // overrides must accept null.
                List<T> emptyModels = buildDefaultRefreshItemData(null);
                if (null == emptyModels || emptyModels.size() <= 0) {
                    mAdapter.setNewData(null);
                    mAdapter.setEnableLoadMore(false);
                    //未设有头部视图才去设错误视图
                    if (mAdapter.getHeaderLayoutCount() == 0) {
                        ErrorData errorData = getErrorData();
                        View errorView;
                        if (errorData != null) {
                            errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                        }else {
                            errorView = getErrorView(true);
                        }
                        if (null != errorView) {
                            mAdapter.setEmptyView(errorView);
                        }
                    }
                }else {
                    mAdapter.setNewData(emptyModels);
                    mAdapter.setEnableLoadMore(false);
                }
            }
        }
    }

    /**
     * Handles a load result. Unlike refresh, no resetAdapterData check is made, and items are
     * appended rather than replaced.
     */
    private class LoadCallBack extends HttpCallback<E> {
        @Override
        public void onSuccess(int code, E data) {
            isLoading = false;
            onLoadSuccess(data);
            if (data.isListNotEmpty()) {
                if (mAdapter != null) {
                    mAdapter.loadMoreComplete();
                    mAdapter.addData(buildLoadItemData(data));
                }
            } else {
                if (mAdapter != null) {
                    // An empty page ends paging and shows the end footer unless isHideLoadMoreEnd
                    // returns true. It may also append a closing item from addEndData.
                    mAdapter.loadMoreEnd(isHideLoadMoreEnd());
                    T itemModel = addEndData();
                    if (itemModel != null) {
                        mAdapter.addData(itemModel);
                    }
                }
                // The page steps back because the empty page held nothing, so an empty page 3
                // leaves page at 2. The zero check keeps the counter from going negative.
                if (page != 0) {
                    page--;
                }
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            isLoading = false;
            onLoadFail();
            if (mAdapter != null) {
                mAdapter.loadMoreFail();
            }
            // Undoes the advance made in load so a retry asks for the same page: a failed page 2
            // leaves page at 1, and the next load requests 2 again.
            if (page != 0) {
                page--;
            }
        }
    }

    /**
     * Links the pull gesture to refresh. The hook runs first, then refresh, which ignores the pull
     * if a refresh is already running.
     */
    private class RefreshLayoutCallBack implements XSwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            onRefreshViewStartLoad();
            refresh();
        }
    }

    /**
     * Builds the request for the given page, where 0 is the refresh page; returning null cancels
     * that refresh or load.
     */
    protected abstract Flowable<HttpResult<E>> observableProvider(int page);

    /**
     * Must return one of the four TYPE constants. It is read in bindData and again on each
     * non-empty refresh.
     */
    protected abstract int setRefreshAndLoadType();

    protected abstract K getAdapter();

    protected abstract List<T> buildRefreshItemData(E data);

    protected abstract List<T> buildLoadItemData(E data);

    /**
     * Optional item appended after the last page; null adds nothing.
     */
    protected T addEndData() {
        return null;
    }

    /**
     * 当刷新没数据时，是否需要设置一个默认占位视图
     */
    @Override
    public List<T> buildDefaultRefreshItemData(E data){
        return null;
    }

    protected boolean isHideLoadMoreEnd() {
        return false;
    }

    protected boolean isShowNetErrorMessage() {
        return false;
    }

    protected void onRefreshViewStartLoad() {
    }

    @Override
    public boolean resetAdapterData(E data) {
        return true;
    }

    @Override
    public void onListComplete() {
    }

    @Override
    public void onLoadFail() {
    }

    @Override
    public void onLoadSuccess(E data) {
    }

    @Override
    public void onRefreshEmptyList() {
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
    }

    @Override
    public void onRefreshSuccess(E data) {
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration(){
        return null;
    }

    @Override
    public View getErrorView(boolean isNetError) {
        return null;
    }

    @Override
    public ErrorData getErrorData() {
        return null;
    }
}
