/*
 * Base fragment for a single paged list that fills a RecyclerView from an observable the subclass
 * supplies for each page number. The subclass provides the item layout, decoration, click handling
 * and data source, and can override the hooks for empty pages, failures and successes. Page 0 is
 * loaded on bind and on pull-to-refresh, and each later page is requested as mCurrentPageNo + 1
 * when the adapter asks for more. One inner callback per request updates the adapter, shows an
 * empty or error view for page 0, and advances mCurrentPageNo.
 */
package com.eltalix.template.simplelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.R;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.adapter.DataListAdapter;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.interfaces.IDataObservableProvider;
import com.eltalix.template.simplelist.interfaces.IView;
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.widget.XSwipeRefreshLayout;

import app.http.HttpResultMerger;

import java.util.List;

import listitem.core.UniqueKeyed;
import callback.BaseListCallback;
import app.common.CollectionUtils;

/**
 * 单列表数据Fragment的提取
 */
public abstract class AbsDataListFragment<T extends UniqueKeyed, E extends BaseNetListData<T>, K extends AbsDataListVH<T>>
		extends AbsBaseFragment
		implements IViewHolder<T,K>,
		IDataObservableProvider<T, E>,
        IView<T, E, K>,
        XSwipeRefreshLayout.OnRefreshListener,
		BaseQuickAdapter.RequestLoadMoreListener {

	protected RecyclerView mRecyclerView;
	protected XSwipeRefreshLayout mSrlRoot;
	protected DataListAdapter<T, K> mDataListAdapter;
	protected LinearLayoutManager mLinearLayoutManager;
	/**
	 * Last page number that returned a non-empty list; an empty or failed page leaves it
	 * unchanged, so after pages 0 and 1 succeed and page 2 comes back empty, the next load-more
	 * asks for page 2 again.
	 */
	int mCurrentPageNo;

	@Override
	protected void bindData() {
	    // Created here rather than in initView, so mRecyclerView must already be set; the empty
	    // anonymous subclass is needed to instantiate the adapter type, and the initial data is
	    // null until the first page arrives.
	    mDataListAdapter = new DataListAdapter<T, K>(this.getItemLayoutResId(), null, this){};
		mDataListAdapter.bindToRecyclerView(mRecyclerView);

		mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);

		// Registering the listener turns load-more on, so it is switched off again right away; the
		// first request is page 0, made through the refresh path.
		mDataListAdapter.setLoadMoreEnabled(false);

		loadTitleList(0);
	}

	@Override
	protected void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is raw-typed here, so the unchecked cast relies on every item having
                // been added as T by the page callback.
                T item = (T)adapter.getItem(position);
                onListItemClick(position, view, item);
            }
        });
	}

	protected RecyclerView getRecyclerView() {
	    return mRecyclerView;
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
	protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_list);
        mSrlRoot = view.findViewById(R.id.xsrl_root);
    }
	
	 protected void loadTitleList(int pageNo) {
		// A new callback is made for every request; page 0 binds to the refresh spinner and later
		// pages bind to the adapter's load-more state, and pageNo is passed as the request code so
		// onSuccess and onFail get it back.
		BaseListCallback<E> realCallback = new PageLoadCallback().bindFragment(this);
		if (pageNo == 0) {
            realCallback.bindRefreshLayout(mSrlRoot);
        } else {
            realCallback.bindLoadMoreAdapter(mDataListAdapter);
        }
	    HttpResultMerger.subscribeWithRequestCode(provideDataObservable(pageNo), realCallback, pageNo);
	}

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.template_common_list, null);
    }

    @Override
	public void onLoadMoreRequested() {
        // Guards a call that arrives before initView has found the refresh layout.
        if (mSrlRoot == null) {
            return;
        }
        // A refresh is replacing page 0, so a concurrent load-more would append to data that is
        // about to be reset.
        if (mSrlRoot.isRefreshing()) {
            return;
        }
        loadTitleList(mCurrentPageNo + 1);
	}

    @Override
    public void onRefresh() {
        if (mSrlRoot == null) {
            return;
        }
        // The reverse guard: while a later page is loading, the refresh is cancelled and its
        // spinner hidden instead of starting a page 0 request.
        if (mDataListAdapter.isLoading()) {
            mSrlRoot.setRefreshing(false);
            return;
        }
	    loadTitleList(0);
    }
	
	/**
	 * 空白页处理
	 */
	@Override
	public ErrorData getErrorData() {
		// Null makes the page callback fall back to its default empty-content ErrorData.
		return null;
	}

	@Override
	public boolean handleEmptyPage(int pageNo, E data) {
		// Returning true suppresses the default handling of an empty list, including the page 0
		// empty view.
		return false;
	}
	
	@Override
	public boolean isNeedLoadMore() {
		return true;
	}

	@Override
	public boolean onPageNoLoadFail(int pageNo, Throwable e) {
		// Returning true suppresses the default error view for a failed page 0.
		return false;
	}

	@Override
	public boolean onPageNoLoadSuccess(int pageNo, E data) {
		// Called after a non-empty page is put into the adapter; its return value is not used.
		return false;
	}
	
	class PageLoadCallback extends BaseListCallback<E> {

        @Override
        public void onSuccess(int pageNo, E data) {
            List<T> list = data.getList();
		    // For an empty page beyond 0 nothing is changed, so the list already shown stays as it
		    // is.
		    if (CollectionUtils.isEmpty(list)) {
				if (! handleEmptyPage(pageNo, data)) {
					if (pageNo == 0) {
						// Clearing the data first lets the adapter show the empty view that is set
						// next.
						mDataListAdapter.setNewData(null);
						ErrorData errorData = getErrorData();
						if (errorData == null) {
							errorData =  new ErrorData("暂无内容", "", R.mipmap.template_ic_page_empty);
						}
						View errorView = ExceptionViewManager.getInstance().createErrorView(getActivity(), errorData);
						mDataListAdapter.setEmptyView(errorView);
					}
				}
		    } else {
		        if (pageNo == 0) {
		            // Page 0 replaces all rows, while later pages append; mCurrentPageNo is
		            // updated only after the rows are in.
		            mDataListAdapter.setNewData(list);
                } else {
					mDataListAdapter.addData(list);
                }
                onPageNoLoadSuccess(pageNo, data);
                mCurrentPageNo = pageNo;
			}
        }

        @Override
        public void onFail(int pageNo, Throwable e) {
        	if (! onPageNoLoadFail(pageNo, e)) {
        		if (pageNo == 0) {
        			// Only a failed first page replaces the list with an error view built from the
        			// exception; a failed later page keeps the rows already shown.
        			mDataListAdapter.setNewData(null);
        			ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(e);
        			View errorView = ExceptionViewManager.getInstance().createErrorView(getActivity(), errorData);
        			mDataListAdapter.setEmptyView(errorView);
				}
			}
        }
    }
	

}
