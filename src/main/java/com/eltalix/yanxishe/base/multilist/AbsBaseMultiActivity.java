/*
 * Base activity for a paged list fetched over the network: a subclass supplies an adapter, a
 * request for each page number and converters from the response to item models. bindData sets up
 * the toolbar, RecyclerView, optional header and refresh/load-more mode, then calls refresh()
 * unless isRequestListNow() returns false. refresh() resets page to 0 and load() advances it, each
 * running observableProvider(page) through RequestExecutor with its own callback, while
 * isRefreshing and isLoading block a second request of the same kind. The callbacks replace or
 * append adapter data, show an empty view, and move page back when a load returns nothing or
 * fails.
 */
package com.eltalix.yanxishe.base.multilist;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.yanxishe.base.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseListNetResult;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseListTitle;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseRecyclerView;
import com.eltalix.yanxishe.base.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;

import io.reactivex.Flowable;

import java.util.List;

/**
 * AbsBaseMultiActivity
 * 可以用于通过网络请求来获取到数据后,将其渲染到相应列表
 * 带有AbsBaseMultiActivity
 * AbsBaseMultiNetData
 * AbsBaseMultiItemModel
 * IBaseListNetResult
 * IBaseListTitle
 * IBaseRecyclerView
 */

public abstract class AbsBaseMultiActivity<T extends AbsBaseMultiItemModel, E extends AbsBaseMultiNetData, K extends AbsBaseMultiAdapter>
        extends AbsBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IBaseListNetResult, IBaseListTitle, IBaseRecyclerView {

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;

    /**
     * Set from getAdapter in bindData; when it is null there is no list setup and no first
     * refresh, and the callbacks skip all adapter work.
     */
    protected K mAdapter;

    /**
     * Both callbacks are created once in initData and reused for every request of their kind.
     */
    protected RefreshCallback mRefreshCallBack;
    protected LoadCallback mLoadCallBack;
    protected LinearLayoutManager mLinearLayoutManager;

    /**
     * Return values for setRefreshAndLoadType: refresh enables swipe-to-refresh, load enables
     * adapter load-more, and any other value disables both.
     */
    protected static final int TYPE_NO_REFRESH_NO_LOAD = 1;
    protected static final int TYPE_REFRESH_NO_LOAD = 2;
    protected static final int TYPE_NO_REFRESH_LOAD = 3;
    protected static final int TYPE_REFRESH_AND_LOAD = 4;

    /**
     * Refresh and load each have their own flag, so one request of each kind can be pending at
     * once; a flag is cleared in its callback or when observableProvider returns null.
     */
    protected boolean isRefreshing = false;
    protected boolean isLoading = false;

    /**
     * Zero-based page index: refresh sets it to 0 and each load adds one, e.g. after a refresh and
     * two loads with items it is 2, and an empty third load moves it to 3 and back to 2.
     */
    protected int page;

    /**
     * Last request passed to RequestExecutor; each refresh or load overwrites it.
     */
    protected Flowable<HttpResult<E>> request;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_base_multi_list);
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = findViewById(R.id.srl_base_list);
        mRecyclerView = findViewById(R.id.recycler_base_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRefreshCallBack = new RefreshCallback();
        mLoadCallBack = new LoadCallback();
    }

    @Override
    protected void bindData() {
        final Toolbar actionBarToolbar = getActionBarToolbar();
        // Toolbar setup, including the bottom divider, is skipped when getActionBarToolbar returns
        // null.
        if (actionBarToolbar != null) {
            setSupportActionBar(actionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            actionBarToolbar.setNavigationIcon(R.mipmap.ic_back_normal);
            actionBarToolbar.setTitle("");

            actionBarToolbar.setNavigationOnClickListener(view -> onBackPressed());
            actionBarToolbar.setOnMenuItemClickListener(onMenuClick());
            findViewById(R.id.view_toolbar_bottom_line).setVisibility(isShowTitleDivider() ? View.VISIBLE : View.GONE);
        }



        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        final RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        // Both gestures start disabled; the switch below turns them on per setRefreshAndLoadType,
        // but only when an adapter exists.
        mSwipeRefreshLayout.setEnabled(false);

        mAdapter = getAdapter();
        if (mAdapter != null) {
            mAdapter.bindToRecyclerView(mRecyclerView);
            mAdapter.setEnableLoadMore(false);


            final View headerView = createHeader();
            if(headerView != null) {
                // A header also changes empty refreshes: the callbacks show the error view only
                // when no header was added.
                mAdapter.addHeaderView(headerView);
            }

            // e.g. TYPE_REFRESH_NO_LOAD (2) enables swipe-to-refresh and leaves load-more off.
            switch (setRefreshAndLoadType()) {
                case TYPE_NO_REFRESH_NO_LOAD:
                    mSwipeRefreshLayout.setEnabled(false);
                    mAdapter.setEnableLoadMore(false);
                    break;
                case TYPE_REFRESH_NO_LOAD:
                    mSwipeRefreshLayout.setEnabled(true);
                    mAdapter.setEnableLoadMore(false);
                    break;
                case TYPE_NO_REFRESH_LOAD:
                    mSwipeRefreshLayout.setEnabled(false);
                    mAdapter.setEnableLoadMore(true);
                    break;
                case TYPE_REFRESH_AND_LOAD:
                    mSwipeRefreshLayout.setEnabled(true);
                    mAdapter.setEnableLoadMore(true);
                    break;
                default:
                    mSwipeRefreshLayout.setEnabled(false);
                    mAdapter.setEnableLoadMore(false);
                    break;
            }

            if (isRequestListNow()) {
                refresh();
            }
        }
    }

    protected boolean isRequestListNow() {
        return true;
    }

    public void setPageTitle(String title) {
        TextView titleTextView = (TextView) findViewById(R.id.tv_toolbar_simple_title);
        if (!TextUtils.isEmpty(title)) {
            // A null or empty title leaves the previous text in place.
            titleTextView.setText(title);
        }
    }
    public void setPageSubTitle(String title) {
        TextView titleTextView = (TextView) findViewById(R.id.tv_toolbar_subtitle);
        // The subtitle view is made visible even when the text is empty, in which case its old
        // text stays.
        titleTextView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
    }

    public boolean isShowTitleDivider() {
        return true;
    }

    public Toolbar.OnMenuItemClickListener onMenuClick() {

        // Null leaves the toolbar with no menu click listener.
        return null;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    protected View createHeader() {
        return null;
    }

    @Override
    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture; repeated swipes are ignored while a refresh is pending.
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Reached only after a refresh with items has registered this activity as the load-more
        // listener.
        load();
    }

    protected void refresh() {
        if (isRefreshing)
            return;

        isRefreshing = true;

        page = 0;
        // Runs before isRefreshing can be cleared, so a null request must clear it and stop the
        // spinner here, since no callback will.
        request = observableProvider(page);
        if (request != null) {
            RequestExecutor.execute(request, mRefreshCallBack.bind(this));
        } else {
            isRefreshing = false;
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    protected void load() {
        if (isLoading)
            return;

        isLoading = true;
        // Advanced before the request so observableProvider gets the next page; when the request
        // is null it is moved back, e.g. 1 to 2 and back to 1, and the adapter shows a failed
        // load.
        page++;
        request = observableProvider(page);
        if (request != null) {
            RequestExecutor.execute(request, mLoadCallBack.bind(this));
        } else {
            isLoading = false;
            if (mAdapter != null) {
                mAdapter.loadMoreFail();
            }
            page--;
        }
    }

    /**
     * Called with the data when a refresh returns no items and with null when it fails; a
     * non-empty result is shown in place of the error view.
     */
    public List<T> buildDefaultRefreshItemData(E e) {
        return null;
    }

    public void onRefreshSuccess(E e) {

    }

    public void onRefreshFail() {

    }

    public ErrorData getErrorData() {
        // Shown as the empty view when a refresh leaves no items and no header; returning null
        // shows none.
        return new ErrorData("暂无内容", "", R.mipmap.ic_get_credit_default);
    }

    protected boolean isHideLoadMoreEnd() {
        // Passed to loadMoreEnd when a load returns no items; true hides the end-of-list footer.
        return false;
    }

    public void onLoadSuccess(E e) {

    }

    public void onLoadFail() {

    }

    protected abstract List<T> buildLoadItemData(E data);

    protected abstract List<T> buildRefreshItemData(E data);

    protected abstract K getAdapter();

    /**
     * Returns the request for a zero-based page, or null to skip it, in which case refresh and
     * load undo their own state.
     */
    protected abstract Flowable<HttpResult<E>> observableProvider(int page);

    protected abstract int setRefreshAndLoadType();

    private class RefreshCallback extends BaseCallback<E> {

        @Override
        public void onSuccess(int code, E data) {
            // Stops the spinner and clears the flag first, so a new refresh is accepted even if
            // the code below throws.
            hideLoadingProgress();
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);

            onRefreshSuccess(data);
            if (data.isListNotEmpty()) {
                if (mAdapter != null) {
                    mAdapter.setNewData(buildRefreshItemData(data));
                    // Load-more listening is attached only after a refresh with items, so loads
                    // never run on an empty list.
                    mAdapter.setOnLoadMoreListener(AbsBaseMultiActivity.this, mRecyclerView);
                }

            } else {
                if (mAdapter != null) {
                    // Removing the listener stops further loads while the list is empty.
                    mAdapter.setOnLoadMoreListener(null, mRecyclerView);
                    final List<T> defaultData = buildDefaultRefreshItemData(data);
                    if (defaultData != null && defaultData.size() > 0) {
                        mAdapter.setNewData(defaultData);
                    } else {
                        mAdapter.setNewData(null);
                        // A header counts as content, so the error view is set only when none was
                        // added.
                        if (mAdapter.getHeaderLayoutCount() == 0) {
                            ErrorData errorData = getErrorData();
                            if (errorData != null) {
                                View errorView = ErrorViewFactory.getInstance().createErrorView(mContext, errorData);
                                mAdapter.setEmptyView(errorView);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(int code, Throwable t) {
            hideLoadingProgress();
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);

            onRefreshFail();
            if (mAdapter != null) {
                mAdapter.setOnLoadMoreListener(null, mRecyclerView);
                // Same handling as an empty result, but the default builder gets null because no
                // data arrived.
                final List<T> defaultData = buildDefaultRefreshItemData(null);
                if (defaultData != null && defaultData.size() > 0) {
                    mAdapter.setNewData(defaultData);
                } else {
                    mAdapter.setNewData(null);
                    if (mAdapter.getHeaderLayoutCount() == 0) {
                        ErrorData errorData = getErrorData();
                        if (errorData != null) {
                            View errorView = ErrorViewFactory.getInstance().createErrorView(mContext, errorData);
                            mAdapter.setEmptyView(errorView);
                        }
                    }
                }
            }
        }
    }

    private class LoadCallback extends BaseCallback<E> {

        @Override
        public void onSuccess(int code, E data) {
            hideLoadingProgress();
            isLoading = false;

            onLoadSuccess(data);
            if (data.isListNotEmpty()) {
                if (mAdapter != null) {
                    // Resets the footer to idle before the new items are appended after the
                    // existing ones.
                    mAdapter.loadMoreComplete();
                    mAdapter.addData(buildLoadItemData(data));
                }
            } else {
                if (mAdapter != null) {
                    // No items means no more pages, so the footer shows its end state.
                    mAdapter.loadMoreEnd(isHideLoadMoreEnd());
                }

                // Moving page back means the next load requests the same page again; the check
                // keeps it from going below 0.
                if (page != 0) {
                    page--;
                }
            }
        }

        @Override
        public void onFail(int code, Throwable t) {
            hideLoadingProgress();
            isLoading = false;

            onLoadFail();
            if (mAdapter != null) {
                // Puts the footer in its failed state; page is moved back so a retry asks for the
                // same page, e.g. a failed page 3 leaves page at 2.
                mAdapter.loadMoreFail();
            }

            if (page != 0) {
                page--;
            }
        }
    }
}
