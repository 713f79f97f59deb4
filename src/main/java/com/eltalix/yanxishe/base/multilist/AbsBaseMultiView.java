/*
 * Builds the same paged, multi-item list as a custom RelativeLayout that can be placed in any
 * layout. Each constructor inflates the list layout, adds it as a child, and then runs initData,
 * bindData and bindListener in that order. No request is sent automatically: the list fills only
 * when refresh is called by a subclass or triggered by a swipe, if pull-to-refresh is enabled.
 * refresh and load share page, isRefreshing and isLoading with RefreshCallBack and LoadCallBack,
 * as in the fragment. Headers are added from outside through setHeaderView once the adapter
 * exists.
 */
package com.eltalix.yanxishe.base.multilist;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.yanxishe.base.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseListNetResult;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseRecyclerView;
import com.eltalix.yanxishe.base.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 有 SwipeRefreshLayout + RecyclerView 结合的列表类 MultiItem Vew 基类
 * <p>
 * 默认 SwipeRefreshLayout 和 上拉 loadMore 是关闭的
 * <p>
 * 子类必须重写：
 * protected Flowable<HttpResult<E>> observableProvider(int page);
 * protected K getAdapter();
 */
public abstract class AbsBaseMultiView<T extends AbsBaseMultiItemModel,
        E extends AbsBaseMultiNetData, K extends AbsBaseMultiAdapter>
        extends RelativeLayout
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        IBaseListNetResult,
        IBaseRecyclerView {
    //配置 SwipeRefreshLayout 和 loadMore
    //刷新和加载都不配置（默认刷新和加载都不配置）
    protected static final int TYPE_NO_REFRESH_NO_LOAD = 1;
    //只配置刷新
    protected static final int TYPE_REFRESH_NO_LOAD = 2;
    //只配置加载
    protected static final int TYPE_NO_REFRESH_LOAD = 3;
    //刷新和加载都配置
    protected static final int TYPE_REFRESH_AND_LOAD = 4;

    /**
     * Found in the inflated layout by initView and used without null checks afterwards.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected RecyclerView mRecyclerView;

    protected LinearLayoutManager mLinearLayoutManager;

    /**
     * Set once in bindData from getAdapter. It stays null if the subclass returns none, and every
     * later adapter call is guarded against that.
     */
    protected K mAdapter;

    protected boolean isRefreshing = false;

    protected boolean isLoading = false;

    /**
     * Last page index requested. refresh sets it to 0 and load raises it, and it drops back when a
     * load fails, comes back empty or builds no request; for example, an empty page 1 returns it
     * to 0.
     */
    protected int page;

    /**
     * Most recent request, overwritten by each refresh and load.
     */
    protected Flowable<HttpResult<E>>
            request;

    protected RefreshCallBack mRefreshCallBack;

    protected LoadCallBack mLoadCallBack;

    /**
     * Kept separately from getContext for inflation, layout manager creation and the empty view.
     */
    protected Context mContext;

    /**
     * Receives 0 from refresh and 1 and up from load. Null means no request is sent and the
     * matching flag is cleared at once.
     */
    protected abstract Flowable<HttpResult<E>> observableProvider(int page);

    /**
     * Called only when a refresh reports a non-empty list; its items replace the adapter data.
     */
    protected abstract List<T> buildRefreshItemData(E data);

    /**
     * Called only when a load reports a non-empty list; its items are appended.
     */
    protected abstract List<T> buildLoadItemData(E data);

    /**
     * Called during construction, from bindData. Subclass overrides called this early run before
     * the subclass's own field initializers.
     */
    protected abstract K getAdapter();

    /**
     * 设置 SwipeRefreshLayout 和 上拉 loadMore
     *
     * @return 刷新和加载的类型，可取值TYPE_*****
     */
    protected abstract int setRefreshAndLoadType();

    /**
     * Exposes the inner RecyclerView so callers can work on the list directly.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public AbsBaseMultiView(Context context) {
        super(context);
        mContext = context;
        // All setup happens here, inside the super constructor chain of any subclass.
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

    protected void initView() {
        // Inflated without a parent and then added as a child, so the layout's own root params are
        // not used.
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_base_multi_list, null, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mContentView.findViewById(R.id.srl_base_list);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_base_list);
        addView(mContentView);

        // Order matters: bindData needs the layout manager that initData creates, and bindListener
        // needs the views found above.
        initData();
        bindData();
        bindListener();
    }

    protected void initData() {
        // Created before bindData, which gives the layout manager to the RecyclerView; refresh and
        // load pass the callbacks to the executor.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRefreshCallBack = new RefreshCallBack();
        mLoadCallBack = new LoadCallBack();
    }

    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        //关闭下拉刷新
        mSwipeRefreshLayout.setEnabled(false);

        // Pull-to-refresh is disabled before this check, so a view without an adapter keeps it
        // off.
        mAdapter = getAdapter();

        if (mAdapter == null) {
            //子类没有设置 adapter
            return;
        }

        // Load-more stays off until the switch decides. Its listener is attached only after a
        // refresh returns items.
        mAdapter.bindToRecyclerView(mRecyclerView);
        //关闭上拉加载
        mAdapter.setEnableLoadMore(false);

        // For example, TYPE_REFRESH_AND_LOAD (4) enables both. Any value outside 1 to 4 falls into
        // default, which disables both.
        switch (setRefreshAndLoadType()) {
            case TYPE_NO_REFRESH_NO_LOAD:
                //刷新和加载都不配置
                mSwipeRefreshLayout.setEnabled(false);
                //关闭上拉加载
                mAdapter.setEnableLoadMore(false);
                break;
            case TYPE_REFRESH_NO_LOAD:
                //只配置刷新
                mSwipeRefreshLayout.setEnabled(true);
                //关闭上拉加载
                mAdapter.setEnableLoadMore(false);
                break;
            case TYPE_NO_REFRESH_LOAD:
                //只配置加载
                mSwipeRefreshLayout.setEnabled(false);
                //开启上拉加载
                mAdapter.setEnableLoadMore(true);
                break;
            case TYPE_REFRESH_AND_LOAD:
                //刷新和加载都配置
                mSwipeRefreshLayout.setEnabled(true);
                //开启上拉加载
                mAdapter.setEnableLoadMore(true);
                break;
            default:
                //刷新和加载都不配置
                mSwipeRefreshLayout.setEnabled(false);
                //关闭上拉加载
                mAdapter.setEnableLoadMore(false);
        }
    }

    /**
     * 分割线
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Null means no divider is added.
        return null;
    }

    public void setHeaderView(View view) {
        // Ignored before an adapter exists. A header added this way keeps the empty view from
        // being set after an empty or failed refresh.
        if (view != null && mAdapter != null) {
            mAdapter.addHeaderView(view);
        }
    }

    protected void bindListener() {
        // Only swipe-to-refresh is wired here; RefreshCallBack sets or clears the load-more
        // listener.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        load();
    }

    /**
     * 刷新
     */
    protected void refresh() {
        // A refresh started while another is pending is dropped. Both RefreshCallBack outcomes
        // clear this flag, as does a refresh that builds no request.
        if (!isRefreshing) { //不在刷新中，发起刷新
            isRefreshing = true;

            // Each refresh starts again at the first page.
            page = 0;
            request = observableProvider(page);
            if (request != null) {
                RequestExecutor.execute(request, mRefreshCallBack.attach(this));
            } else {
                isRefreshing = false;
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * 加载更多
     */
    protected void load() {
        // Same guard for load-more. Both LoadCallBack outcomes clear it, as does a load that
        // builds no request.
        if (!isLoading) {
            isLoading = true;
            // Increment first so observableProvider receives the next index; for example, page 1
            // requests page 2.
            page++;
            request = observableProvider(page);
            if (request != null) {
                RequestExecutor.execute(request, mLoadCallBack.attach(this));
            } else {
                isLoading = false;
                if (mAdapter != null) {
                    mAdapter.loadMoreFail();
                }
                // Undoes the increment so the following load retries the same page.
                page--;
            }
        }
    }

    /**
     * 空页面，默认数据
     *
     * @param data 取值可能为null
     */
    public List<T> buildDefaultRefreshItemData(E data) {
        // Receives the response after an empty refresh and null after a failed one. A non-empty
        // list is shown instead of the empty view.
        return null;
    }

    public void onRefreshSuccess(E data) {
    }

    public void onRefreshFail() {
    }

    /**
     * 空布局，这个方法在两处被调用
     * 请求成功调用onRefreshSuccess方法后，buildDefaultRefreshItemData返回为空时调用本方法
     * 请求失败时，buildDefaultRefreshItemData（data==null）返回为空时调用本方法
     */
    public ErrorData getErrorData() {
        // The result is turned into a view by ErrorViewFactory; returning null shows no empty
        // view.
        return new ErrorData("暂无内容", "", R.mipmap.ic_get_credit_default);
    }

    protected boolean isHideLoadMoreEnd() {
        // Passed to loadMoreEnd when a load returns no more items.
        return false;
    }

    public void onLoadFail() {
    }

    public void onLoadSuccess(E data) {
    }

    /**
     * 刷新时请求回调
     */
    private class RefreshCallBack extends BaseCallback<E> {
        /**
         * Clears the flag and the spinner before the hook runs. data must be non-null, since
         * isListNotEmpty is called on it directly.
         */
        @Override
        public void onSuccess(int code, E data) {
            isRefreshing = false;

            mSwipeRefreshLayout.setRefreshing(false);

            onRefreshSuccess(data);

            if (data.isListNotEmpty()) {
                if (mAdapter != null) {
                    // Replaces all items, then registers this view as the load-more listener, so
                    // load-more starts only after a refresh with items.
                    mAdapter.setNewData(buildRefreshItemData(data));

                    mAdapter.setOnLoadMoreListener(AbsBaseMultiView.this, mRecyclerView);
                }
            } else {
                if (mAdapter != null) {
                    //数据为空
                    mAdapter.setOnLoadMoreListener(null, mRecyclerView);

                    // An empty list detaches load-more first. Default items from the subclass win
                    // over clearing the list and showing the empty view.
                    List<T> errorItemData = buildDefaultRefreshItemData(data);
                    if (errorItemData != null && errorItemData.size() > 0) {
                        mAdapter.setNewData(errorItemData);
                    } else {
                        mAdapter.setNewData(null);

                        //设置空布局
                        //没有头部时才设置空布局
                        if (mAdapter.getHeaderLayoutCount() == 0) {
                            ErrorData errorData = getErrorData();
                            if (errorData != null) {
                                View errorView = ErrorViewFactory.getInstance().create(mContext, errorData);
                                mAdapter.setEmptyView(errorView);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Mirrors the empty case, but onRefreshFail runs instead of onRefreshSuccess and
         * buildDefaultRefreshItemData gets null.
         */
        @Override
        public void onFail(int code, Throwable error) {
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);

            onRefreshFail();

            if (mAdapter != null) {
                //请求失败
                mAdapter.setOnLoadMoreListener(null, mRecyclerView);

                List<T> errorItemData = buildDefaultRefreshItemData(null);
                if (errorItemData != null && errorItemData.size() > 0) {
                    mAdapter.setNewData(errorItemData);
                } else {
                    mAdapter.setNewData(null);

                    //设置空布局
                    //没有头部时才设置空布局
                    if (mAdapter.getHeaderLayoutCount() == 0) {
                        ErrorData errorData = getErrorData();
                        if (errorData != null) {
                            View errorView = ErrorViewFactory.getInstance().create(mContext, errorData);
                            mAdapter.setEmptyView(errorView);
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载时请求回调
     */
    private class LoadCallBack extends BaseCallback<E> {
        /**
         * Clears the flag before the hook, and, like refresh, dereferences data without a null
         * check.
         */
        @Override
        public void onSuccess(int code, E data) {
            isLoading = false;
            onLoadSuccess(data);
            if (data.isListNotEmpty()) {
                if (mAdapter != null) {
                    // Ends the current load-more round before the new items are appended.
                    mAdapter.loadMoreComplete();
                    mAdapter.addData(buildLoadItemData(data));
                }
            } else {
                // No items means the end of the list. page is rolled back below so it points at
                // the last page that had data.
                if (mAdapter != null) {
                    //没有更多了
                    mAdapter.loadMoreEnd(isHideLoadMoreEnd());
                }
                if (page != 0) {
                    page--;
                }
            }
        }

        /**
         * Rolls page back so a retry asks for the same page. Example: page 2 failing leaves page
         * at 1, and the next load requests 2 again; the zero check keeps page from going negative.
         */
        @Override
        public void onFail(int code, Throwable error) {
            isLoading = false;
            onLoadFail();
            if (mAdapter != null) {
                //加载失败
                mAdapter.loadMoreFail();
            }
            if (page != 0) {
                page--;
            }
        }
    }
}
