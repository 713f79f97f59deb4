/*
 * Base screen for lists with several item types. The list can be pulled to refresh, and more pages
 * can be loaded as it scrolls. initData creates the shared callbacks and layout manager, and
 * initView finds the views. bindData needs both of them to configure the RecyclerView and adapter,
 * and bindListener needs the callbacks. refresh resets the page to 0, and load advances it. Each
 * asks the subclass's observableProvider for a request and subscribes it through HttpResultMerger,
 * using RefreshCallBack or LoadCallBack. Those callbacks clear the busy flags, fill or extend the
 * adapter, show default data or an error view, and roll the page back after an empty or failed
 * load.
 */
package com.eltalix.template.multilist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.AbsBaseToolbarActivity;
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
 * 多类型列表页基类，</br>
 * <p/>
 * 支持下拉刷新与加载更多，</br>
 * 刷新无数据或失败时：展示缺省数据或错误页</br>
 */
@SuppressLint("ValidFragment")
public abstract class AbsBaseMultiActivity<T extends AbsBaseMultiItemModel, E extends AbsBaseMultiNetData, K extends AbsBaseMultiAdapter>
        extends AbsBaseToolbarActivity
        implements BaseQuickAdapter.RequestLoadMoreListener,
        IBaseRecyclerView,
        IBaseListNetResult<T, E>, View.OnClickListener {

    /**
     * setRefreshAndLoadType returns one of these. bindData uses it to enable the swipe layout and
     * register the load-more listener. RefreshCallBack uses it to decide whether load-more is
     * re-enabled. Any other value is treated like TYPE_NO_REFRESH_NO_LOAD.
     */
    protected static final int TYPE_NO_REFRESH_NO_LOAD = 1;    //普通网络请求（不包含刷新与加载更多）
    protected static final int TYPE_REFRESH_NO_LOAD = 2;       //只含刷新的网络请求
    public static final int TYPE_NO_REFRESH_LOAD = 3;         //只含加载更多的网络请求
    public static final int TYPE_REFRESH_AND_LOAD = 4;         //既能刷新又能加载更多的网络请求

    /**
     * These flags are set when a request is sent and cleared in the matching callback, or at once
     * when no request is made. While a flag is set, further refresh or load calls are ignored.
     */
    protected boolean isRefreshing = false;                    //是否正在进行刷新，true刷新中
    protected boolean isLoading = false;                       //是否正在加载更多，true加载中

    //当前页码
    private int page;

    /**
     * Holds the last request built by refresh or load, replaced on every call.
     */
    protected Flowable<HttpResult<E>> request;

    /**
     * BaseAdapter
     */
    protected K mAdapter;

    /**
     * LayoutManager
     */
    protected LinearLayoutManager mLinearLayoutManager;

    /**
     * 刷新、加载更多监听
     */
    private RefreshCallBack mRefreshCallBack;
    /**
     * One instance of each callback, created in initData, serves every request.
     * bindLifeCycle(this) is applied again at each subscribe.
     */
    private LoadCallBack mLoadCallBack;
    private RefreshLayoutCallBack mRefreshLayoutCallBack;

    /**
     * 刷新组件
     */
    protected XSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * RecyclerView
     */
    protected RecyclerView mRecyclerView;


    /**
     * Container for the loading view. It is hidden by a tap or by any refresh result, but never by
     * load-more results.
     */
    protected LinearLayout layoutLoading;


    @Override
    protected int getContentLayoutId() {
        // initView looks up srl_base_list, recycler_base_list and ll_base_list in this layout. The
        // swipe and loading views may be missing, but bindData uses the RecyclerView without a
        // null check.
        return R.layout.template_activity_base_multi_list;
    }

    /**
     * 初始化数据，可以被子类重载
     */
    @Override
    protected void initData( Bundle savedInstanceState ) {
        super.initData( savedInstanceState );
        mLinearLayoutManager = new LinearLayoutManager( mContext );
        // refresh and bindListener rely on these objects, so initData must run before them.
        mRefreshCallBack = new RefreshCallBack();
        mLoadCallBack = new LoadCallBack();
        mRefreshLayoutCallBack = new RefreshLayoutCallBack();
    }

    /**
     * 初始化界面，可以被子类重载
     */
    @Override
    protected void initView() {
        mSwipeRefreshLayout = ( XSwipeRefreshLayout ) findViewById( R.id.srl_base_list );
        mRecyclerView = ( RecyclerView ) findViewById( R.id.recycler_base_list );
        layoutLoading = ( LinearLayout ) findViewById( R.id.ll_base_list );
    }

    /**
     * 绑定数据，可以被子类重载
     */
    @Override
    protected void bindData() {
        // With the default null the inflated content of the loading layout stays as it is.
        // Otherwise its children are replaced by the returned view.
        View loadingView = addLoadingView();
        if ( loadingView != null && layoutLoading != null ) {
            layoutLoading.removeAllViews();
            layoutLoading.addView( loadingView );
        }

        mRecyclerView.setLayoutManager( mLinearLayoutManager );
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if ( decoration != null ) {
            mRecyclerView.addItemDecoration( decoration );
        }

        //默认不可以下拉刷新
        if ( mSwipeRefreshLayout != null ) {
            // Refresh starts disabled, so a null adapter leaves it off. The switch below then
            // enables it only for types 2 and 4.
            mSwipeRefreshLayout.setEnabled( false );
        }

        mAdapter = getAdapter();
        // A null adapter skips all list setup, including the initial request.
        if ( mAdapter != null ) {
            mAdapter.bindToRecyclerView( mRecyclerView );

            //设置HeaderView
            View headerView = createHeader();
            if ( headerView != null ) {
                mAdapter.addHeaderView( headerView );
            }

            // Types 3 and 4 register this activity as the load-more listener, so scrolling calls
            // onLoadMoreRequested and then load.
            switch ( setRefreshAndLoadType() ) {
                case TYPE_NO_REFRESH_NO_LOAD:

                    //禁止刷新
                    if ( mSwipeRefreshLayout != null ) {
                        mSwipeRefreshLayout.setEnabled( false );
                    }
                    break;
                case TYPE_REFRESH_NO_LOAD:

                    //可以刷新
                    if ( mSwipeRefreshLayout != null ) {
                        mSwipeRefreshLayout.setEnabled( true );
                    }

                    break;
                case TYPE_NO_REFRESH_LOAD:

                    //禁止刷新
                    if ( mSwipeRefreshLayout != null ) {
                        mSwipeRefreshLayout.setEnabled( false );
                    }

                    //支持加载更多
                    mAdapter.setOnLoadMoreListener( this, mRecyclerView );

                    break;
                case TYPE_REFRESH_AND_LOAD:

                    //可以刷新
                    if ( mSwipeRefreshLayout != null ) {
                        mSwipeRefreshLayout.setEnabled( true );
                    }

                    //支持加载更多
                    mAdapter.setOnLoadMoreListener( this, mRecyclerView );

                    break;
                default:

                    //默认禁止刷新
                    if ( mSwipeRefreshLayout != null ) {
                        mSwipeRefreshLayout.setEnabled( false );
                    }

                    break;
            }

            //禁止自动加载
            mAdapter.setEnableLoadMore( false );

            List< T > testData = buildTestItemData();
            if ( testData != null && testData.size() > 0 ) {
                // Any test data stays visible only until the first refresh result replaces it
                // through setNewData.
                mAdapter.setNewData( testData );
            }

            //立即请求数据
            if ( isRequestListNow() ) {
                // The tag reaches refreshLog and observableProvider. The swipe gesture passes a
                // different tag.
                refresh( new String[] { "初始化" } );
            }
        }
    }

    /**
     * 为界面添加监听器，可以被子类重载
     */
    @Override
    protected void bindListener() {
        if ( mSwipeRefreshLayout != null ) {
            mSwipeRefreshLayout.setOnRefreshListener( mRefreshLayoutCallBack );
        }

        if ( layoutLoading != null ) {
            layoutLoading.setOnClickListener( this );
        }
    }

    @Override
    public void onClick( View v ) {
        // Only hides the layout. A request already running is not cancelled.
        if ( v.getId() == R.id.ll_base_list ) {
            if ( layoutLoading != null ) {
                layoutLoading.setVisibility( View.GONE );
            }
        }
    }

    /**
     * 刷新数据
     */
    public final void refresh() {
        refresh( null );
    }

    /**
     * 显示加载布局
     */
    protected void showLoadingView() {
        if ( layoutLoading != null ) {
            layoutLoading.setVisibility( View.VISIBLE );
        }
    }

    /**
     * 下拉刷新
     *
     * @param callBackTags 回调标识
     */
    public final void refresh( String[] callBackTags ) {
        // Called before the busy check, so it also sees calls that are then ignored.
        refreshLog( callBackTags );

        // Drops a second refresh while one is in flight. The flag is cleared in either
        // RefreshCallBack method.
        if ( isRefreshing ) {
            return;
        }

        isRefreshing = true;
        //请求
        page = 0;          //初始化page
        setDataWhenRefresh();
        request = observableProvider( page, callBackTags );
        if ( request != null ) {
            HttpResultMerger.subscribe( request, mRefreshCallBack.bindLifeCycle( this ), isShowNetErrorMessage() );
        } else {
            // With no request, no callback will clear the flag or the spinner a swipe may have
            // started, so both are reset here.
            isRefreshing = false;
            if ( mSwipeRefreshLayout != null ) {
                mSwipeRefreshLayout.setRefreshing( false );
            }
        }
    }

    /**
     * 刷新请求发出前调用，此时页码已重置为0
     */
    protected void setDataWhenRefresh() {

    }

    protected void refreshLog( String[] callBackTags ) {

    }

    /**
     * onLoadMore
     */
    @Override
    public void onLoadMoreRequested() {
        load();
    }

    /**
     * 上拉加载更多
     */
    protected final void load() {
        // Ignores load-more while a load is in flight. isRefreshing is not checked here.
        if ( isLoading ) {
            return;
        }

        isLoading = true;
        // Pre-increment: right after a refresh, page is 0, so the first load asks for page 1.
        request = observableProvider( ++page, null );       //添加存储网络请求
        if ( request != null ) {
            HttpResultMerger.subscribe( request, mLoadCallBack.bindLifeCycle( this ), isShowNetErrorMessage() );
        } else {
            isLoading = false;
            // Undoes the increment so the next attempt asks for the same page. For example, page 2
            // becomes 3 and goes back to 2.
            if ( page != 0 ) {
                page--;
            }
        }
    }

    /**
     * 提供分页网络请求，返回null则不发起请求
     *
     * @param pageNo       页码
     * @param callBackTags 回调标识，加载更多时为null
     */
    protected abstract Flowable< HttpResult< E > > observableProvider( int pageNo, String[] callBackTags );

    @Override
    public boolean resetAdapterData( E data ) {
        // Returning false makes RefreshCallBack stop right after onRefreshSuccess, leaving the
        // adapter data, load-more state and empty view untouched.
        return true;
    }

    /**
     * 由刷新结果构建列表数据
     */
    protected abstract List< T > buildRefreshItemData( E listData );

    /**
     * 由加载更多结果构建列表数据
     */
    protected abstract List< T > buildLoadItemData( E listData );

    /**
     * A non-empty list is shown in bindData before the first request. null or an empty list shows
     * nothing.
     */
    protected List< T > buildTestItemData() {
        return null;
    }

    /**
     * 添加列表的headerView
     */
    protected View createHeader() {
        return null;
    }

    /**
     * @return 是否显示网络错误信息
     */
    protected boolean isShowNetErrorMessage() {
        return false;
    }

    /**
     * @return 没有更多数据时，是否隐藏加载结束标记
     */
    protected boolean isHideLoadMoreEnd() {
        // Passed to loadMoreEnd when a load returns an empty list.
        return false;
    }

    /**
     * @return 返回true，则自动关闭加载对话框
     */
    protected boolean isAutoCloseLoadingDialog() {
        // Checked by all four callback methods before hideLoadingProgress is called.
        return true;
    }

    /**
     * 0 after a refresh, otherwise the last load page requested. The page is rolled back on an
     * empty, failed or null load.
     */
    public int getPage() {
        return page;
    }

    protected View addLoadingView() {
        return null;
    }

    /**
     * 页面创建完成后，是否立即请求数据
     *
     * @return false看到页面后手动刷新数据，true自动请求数据
     */
    protected boolean isRequestListNow() {
        // With false, nothing is requested until refresh() is called or the user pulls down, if
        // refresh is enabled.
        return true;
    }

    //------------------------------------------刷新与加载更多监听------------------------------------------

    /**
     * 刷新回调监听
     */
    private class RefreshCallBack extends HttpCallback< E > {
        @Override
        public void onSuccess( int what, E data ) {
            // Order matters: the loading view and spinner are cleared and isRefreshing is reset
            // before the hooks run. A hook that calls refresh again is therefore not ignored.
            if ( layoutLoading != null ) {
                layoutLoading.setVisibility( View.GONE );
            }

            if ( isAutoCloseLoadingDialog() ) {
                hideLoadingProgress();
            }

            isRefreshing = false;
            if ( mSwipeRefreshLayout != null ) {
                mSwipeRefreshLayout.setRefreshing( false );
            }
            onRefreshSuccess( data );
            if ( !resetAdapterData( data ) ) {
                //不重置Adapter数据
                return;
            }

            //返回的列表不为空
            if ( data.isListNotEmpty() ) {
                if ( mAdapter != null ) {
                    //加载数据
                    mAdapter.setNewData( buildRefreshItemData( data ) );
                    // Load-more is switched on only for types 3 and 4 and only after non-empty
                    // data. An empty result or a failure keeps it off.
                    switch ( setRefreshAndLoadType() ) {
                        case TYPE_NO_REFRESH_LOAD:
                        case TYPE_REFRESH_AND_LOAD:

                            //允许加载更多
                            mAdapter.setEnableLoadMore( true );
                            break;
                        default:

                            //禁止加载更多
                            mAdapter.setEnableLoadMore( false );
                            break;
                    }
                }
                // Called even when there is no adapter, but only for a non-empty refresh.
                onListComplete();
            } else {
                // Runs before the default data or error view is applied.
                onRefreshEmptyList();

                //设置缺省数据或清空数据，并且禁止加载更多
                if ( mAdapter != null ) {
                    List< T > defaultData = buildDefaultRefreshItemData( data );
                    if ( defaultData != null && defaultData.size() > 0 ) {
                        mAdapter.setNewData( defaultData );
                        mAdapter.setEnableLoadMore( false );
                    } else {
                        mAdapter.setNewData( null );
                        mAdapter.setEnableLoadMore( false );
                        // With at least one header the list is only cleared. An empty view is set
                        // only when there are no headers.
                        if ( mAdapter.getHeaderLayoutCount() == 0 ) {
                            ErrorData errorData = getErrorData();
                            View errorView;
                            if ( errorData != null ) {
                                // getErrorData takes precedence. getErrorView is asked with false
                                // because the request itself succeeded.
                                errorView = ExceptionViewManager.getInstance().createErrorView( mContext, errorData );
                            } else {
                                errorView = getErrorView( false );
                            }
                            if ( errorView != null ) {
                                mAdapter.setEmptyView( errorView );
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFail( int what, Throwable e ) {
            // Same cleanup order as onSuccess. isRefreshing is cleared before onRefreshFail runs.
            if ( layoutLoading != null ) {
                layoutLoading.setVisibility( View.GONE );
            }

            if ( isAutoCloseLoadingDialog() ) {
                hideLoadingProgress();
            }

            isRefreshing = false;
            if ( mSwipeRefreshLayout != null ) {
                mSwipeRefreshLayout.setRefreshing( false );
            }
            onRefreshFail( e );

            //设置缺省数据或清空数据，并且禁止加载更多
            if ( mAdapter != null ) {
                // There is no response on failure, so overrides must accept null here.
                List< T > defaultData = buildDefaultRefreshItemData( null );
                if ( defaultData != null && defaultData.size() > 0 ) {
                    mAdapter.setNewData( defaultData );
                    mAdapter.setEnableLoadMore( false );
                } else {
                    mAdapter.setNewData( null );
                    mAdapter.setEnableLoadMore( false );
                    if ( mAdapter.getHeaderLayoutCount() == 0 ) {
                        ErrorData errorData = getErrorData();
                        View errorView;
                        if ( errorData != null ) {
                            errorView = ExceptionViewManager.getInstance().createErrorView( mContext, errorData );
                        } else {
                            // true marks this as a network failure, unlike the empty-list case.
                            errorView = getErrorView( true );
                        }
                        if ( errorView != null ) {
                            mAdapter.setEmptyView( errorView );
                        }
                    }
                }
            }
        }
    }

    @Override
    public ErrorData getErrorData() {
        // With both defaults returning null no empty view is set, so an empty or failed refresh
        // shows an empty list.
        return null;
    }

    @Override
    public View getErrorView( boolean isNetError ) {
        return null;
    }

    @Override
    public List< T > buildDefaultRefreshItemData( E data ) {
        return null;
    }

    /**
     * 加载回调监听
     */
    private class LoadCallBack extends HttpCallback< E > {
        @Override
        public void onSuccess( int what, E data ) {
            // Unlike RefreshCallBack, neither the loading layout nor the swipe spinner is touched.
            if ( isAutoCloseLoadingDialog() ) {
                hideLoadingProgress();
            }

            isLoading = false;
            onLoadSuccess( data );

            if ( data.isListNotEmpty() ) {
                if ( mAdapter != null ) {
                    //完成更多数据的加载
                    mAdapter.loadMoreComplete();
                    //追加数据
                    mAdapter.addData( buildLoadItemData( data ) );
                }
            } else {
                //加载结束
                if ( mAdapter != null ) {
                    //是否隐藏加载结束标记
                    mAdapter.loadMoreEnd( isHideLoadMoreEnd() );
                }

                //若是加载不到数据变回原先位置
                if ( page != 0 ) {
                    // For example, page 3 came back empty, so page returns to 2.
                    page--;
                }
            }
        }

        @Override
        public void onFail( int what, Throwable e ) {
            if ( isAutoCloseLoadingDialog() ) {
                hideLoadingProgress();
            }

            isLoading = false;

            // The Throwable is not passed on to this hook.
            onLoadFail();

            if ( mAdapter != null ) {
                //显示加载失败
                mAdapter.loadMoreFail();
            }

            //若是失败变回原先位置
            if ( page != 0 ) {
                // Rolls back so that a retry after loadMoreFail requests the same page again.
                page--;
            }
        }
    }


    /**
     * SwipeRefreshLayout刷新回调监听
     */
    private class RefreshLayoutCallBack implements XSwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // The hook runs even when the refresh that follows is ignored because another is in
            // flight.
            onRefreshViewStartLoad();
            refresh( new String[] { "下拉刷新" } );
        }
    }

    protected void onRefreshViewStartLoad() {

    }

    @Override
    public void onListComplete() {

    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void onRefreshFail( Throwable e ) {

    }

    @Override
    public void onLoadFail() {

    }

    @Override
    public void onRefreshEmptyList() {

    }

    @Override
    public void onRefreshSuccess( E data ) {

    }

    @Override
    public void onLoadSuccess( E data ) {

    }

    /**
     * 是否允许刷新及加载更多
     *
     * @return TYPE_NO_REFRESH_NO_LOAD、TYPE_REFRESH_NO_LOAD、TYPE_NO_REFRESH_LOAD 或 TYPE_REFRESH_AND_LOAD
     */
    protected abstract int setRefreshAndLoadType();

    /**
     * 初始化Adapter
     *
     * @return 界面包含的Adapter
     */
    protected abstract K getAdapter();

}
