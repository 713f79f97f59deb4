/*
 * Shows a paged server list in a RecyclerView with pull-to-refresh and load-more. bindData builds
 * the adapter, with this fragment as the item binder, and requests page 0. A refresh reloads page
 * 0, and load-more asks for the page after the last one that returned items. Each response reaches
 * HttpUICallBack, which replaces the list for page 0 and appends later pages; it shows an empty or
 * error view only for page 0. Subclasses supply the request, the item layout and the binding, and
 * may override the boolean hooks.
 */
package com.eltalix.yanxishe.modules.common.ui.listpage;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinderWithMultipage;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.HDExceptionViewManager;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XSwipeRefreshLayout;

import java.util.List;

public abstract class AbsDataListFragment<T extends IDataOfListEntity, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends AbsBaseFragment //
        implements
        IViewHolder<T, K>, IDatasObservableProvider<T, E>, IView<T, E, K>,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    protected DataListAdapter<T, K> mDataListAdapter;

    @BindView(R.id.recycler_list) protected RecyclerView mRecyclerView;
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
    @BindView(R.id.xsrl_root) protected XSwipeRefreshLayout mSrlRoot;
    protected LinearLayoutManager mLinearLayoutManager;

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.common_list, null);
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    protected void bindData() {
        // The empty body only makes the abstract adapter concrete. With this fragment as
        // converter, the adapter takes the holder class from the fragment's type arguments, so a
        // subclass declared with ItemVH as K gets ItemVH instances.
        mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {
        };
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load-more starts switched off while the first page is fetched.
        mDataListAdapter.setLoadMoreEnable(false);

        loadTitleList(0);
    }

    @Override
    protected void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                T item = (T) adapter.getItem(position);
                AbsDataListFragment.this.onListItemClick(position, view, item);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh during a running load-more is refused and its spinner stopped, so page 0 and a
        // later page are not fetched together.
        if (mSrlRoot != null && !mDataListAdapter.isLoading()) {
            loadTitleList(0);
        } else if (mSrlRoot != null) {
            mSrlRoot.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped during a refresh; otherwise it requests the page after mCurrentPageNo.
        if (mSrlRoot != null && !mSrlRoot.isRefreshing()) {
            loadTitleList(mCurrentPageNo + 1);
        }
    }

    class HttpUICallBack extends CallBackBinderWithMultipage<E> {


        @Override
        public void onSuccess(int pageNo, E data) {
            final List<T> list = data.getList();
            // If handleEmptyPage declines and this is page 0, the list is cleared and the
            // subclass's ErrorData, or a default text and icon, is shown. An empty later page
            // changes nothing, not even mCurrentPageNo.
            if (ArrayUtils.isListEmpty(list)) {
                if (!handleEmptyPage(pageNo, data)) {
                    if (pageNo == 0) {
                        mDataListAdapter.setNewData(null);

                        ErrorData errorData = getErrorData();
                        if (errorData == null) {
                            errorData = new ErrorData("暂无内容", R.mipmap.ic_get_credit_default);
                        }
                        View emptyView = HDExceptionViewManager.getInstance().createEmptyView(getActivity(), errorData);
                        mDataListAdapter.setEmptyView(emptyView);
                    }
                }
            } else {
                if (pageNo == 0) {
                    mDataListAdapter.setNewData(list);
                } else {
                    mDataListAdapter.addData(list);
                }
                // Runs after the adapter already holds the new items; its return value is not
                // used.
                onPageNoLoadSuccess(pageNo, data);
                mCurrentPageNo = pageNo;
            }
        }

        @Override
        public void onFail(int PageNo, Throwable throwable) {
            // Only a failed page 0 swaps the list for an error view built from the throwable;
            // loaded items stay after a failed later page.
            if (!onPageNoLoadFail(PageNo, throwable)) {
                if (PageNo == 0) {
                    mDataListAdapter.setNewData(null);
                    ErrorData errorData = HDExceptionViewManager.getInstance().createErrorData(throwable);
                    View emptyView = HDExceptionViewManager.getInstance().createEmptyView(getActivity(), errorData);
                    mDataListAdapter.setEmptyView(emptyView);
                }
            }
        }


    }


    /**
     * Last page that returned items, 0 at start. After pages 0 and 1 it is 1, so load-more asks
     * for 2. If page 2 comes back empty it stays 1, and page 2 is asked for again.
     */
    int mCurrentPageNo;


    void loadTitleList(final int pageNo) {
        CallBackBinderWithMultipage httpUICallBack = new HttpUICallBack().bindLifeCycle(this);

        // Page 0 ties the callback to the swipe layout, and later pages to the adapter's load-more
        // state.
        if (pageNo == 0) {
            httpUICallBack.refreshWith(mSrlRoot);
        } else {
            httpUICallBack.loadMoreWith(mDataListAdapter);
        }

        // pageNo goes along so the callback gets it back in onSuccess and onFail.
        HttpRxCom.doApi(provideDatasObservable(pageNo), httpUICallBack, pageNo);
    }


    /**
     * The default hooks return false and getErrorData returns null, so the built-in handling runs.
     */
    @Override
    public boolean onPageNoLoadSuccess(int pageNo, E data) {
        return false;
    }

    @Override
    public boolean onPageNoLoadFail(int pageNo, Throwable throwable) {
        return false;
    }

    @Override
    public boolean handleEmptyPage(int pageNo, E config) {
        return false;
    }

    @Override public ErrorData getErrorData() {
        return null;
    }
}
