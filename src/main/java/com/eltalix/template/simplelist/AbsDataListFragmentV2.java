/*
 * Second version of the single-list fragment base, with the same page 0 / next-page flow plus
 * stale-response filtering, duplicate removal and more subclass hooks. Each request is tagged with
 * a time-based id, and the callback ignores any response whose id is no longer the current one.
 * After every non-empty page the unique keys of all adapter rows are recorded, and rows of later
 * pages whose keys are already recorded are dropped before being appended. Subclasses can supply
 * their own adapter, load-more view, header renderer, background colour and RecyclerView padding,
 * and they run code before and after the common bind logic.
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
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.interfaces.IViewV2;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.widget.TemplateLoadMoreView;
import com.eltalix.template.widget.XSwipeRefreshLayout;

import app.http.HttpResultMerger;
import app.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import listitem.core.NetListItemRenderer;
import listitem.core.UniqueKeyed;
import callback.BaseListCallback;

/**
 *
 * 单列表数据Fragment的提取
 */
public abstract class AbsDataListFragmentV2<T extends UniqueKeyed, E extends BaseNetListData<T>, K extends AbsDataListVH<T>>
		extends AbsBaseFragment
		implements IViewHolder<T,K>,
		IDataObservableProvider<T, E>,
        IViewV2<T, E, K>,
        XSwipeRefreshLayout.OnRefreshListener,
		BaseQuickAdapter.RequestLoadMoreListener {

	protected RecyclerView mRecyclerView;
	protected XSwipeRefreshLayout mSrlRoot;
	public DataListAdapter<T, K> mDataListAdapter;
	protected LinearLayoutManager mLinearLayoutManager;
	/**
	 * Last page number that returned a non-empty list; the next load-more requests this plus 1.
	 */
	private int mCurrentPageNo;

    /**
     * Id of the newest request; callbacks holding any other id drop their result.
     */
    private long mCurRequestActionId;

    /**
     * Keys of the rows in the adapter after the last non-empty page; null until the first such
     * page.
     */
    private List<String> mUniqueKeyList;

    /**
     * Optional header renderer; its view is added as the adapter header, and it is bound with each
     * page 0 result.
     */
    NetListItemRenderer<E> viewHeader;

    /**
     * Hook run at the end of bindData, after the adapter, load-more view and header are set up but
     * before page 0 is requested.
     */
    protected void initMyDataAfterComnonLInitogic() {

    }

    /**
     * Hook run first in bindData, before the adapter is created.
     */
    protected void initMyDataBeforComnonLInitogic() {

    }


    /**
     * 去除 unique key 已记录过的数据
     */
    private List<T> duplicateRemoval(List<T> data) {
        // Changes and returns the same list instance, so the caller's list loses the duplicates
        // too; with no recorded keys it is returned untouched.
        if (data == null) {
            return null;
        }
        if (CollectionUtils.isEmpty(mUniqueKeyList)) {
            return data;
        }
        List<T> repeatList = new ArrayList<>();
        for (T eachData : data) {
            String key = eachData.getUniqueKey();
            // Items with a null key are never treated as duplicates, so they are always kept; for
            // example, with recorded keys a and b, an incoming page b, c, null becomes c, null.
            if (key != null && mUniqueKeyList.contains(key)) {
                repeatList.add(eachData);
            }
        }
        data.removeAll(repeatList);
        return data;
    }

    /**
     * Rebuilds the key list from the whole adapter data rather than appending, so it always
     * matches the rows currently shown, including after page 0 replaces them.
     */
    private void recordUniqueKeyData() {
        if (mUniqueKeyList == null) {
            mUniqueKeyList = new ArrayList<>();
        } else {
            mUniqueKeyList.clear();
        }
        for (T mBean : mDataListAdapter.getData()) {
            String key = mBean.getUniqueKey();
            if (key != null) {
                mUniqueKeyList.add(key);
            }
        }
    }

    @Override
	protected void bindData() {
        initMyDataBeforComnonLInitogic();
        // A non-null adapter from createMyAdapter is used as is; only the fallback below gets the
        // stopLoading and isEmpty overrides.
        mDataListAdapter = createMyAdapter();
        TemplateLoadMoreView loadingMoreView = this.getLoadingMoreView();

        if (mDataListAdapter == null)  {
            mDataListAdapter = new DataListAdapter<T, K>(this.getItemLayoutResId(), null, this){

                @Override
                public void stopLoading() {
                    // Ends load-more with the end view left visible rather than removed.
                    loadMoreEnd(false);
                }

                @Override
                public boolean isEmpty() {
                    // When the custom load-more view hides its end state, the adapter reports
                    // itself as empty.
                    if (loadingMoreView != null && loadingMoreView.isLoadEndGone()) {
                        return true;
                    } else {
                        return super.isEmpty();
                    }
                }
            };
        }
        // A load-more view is always installed, falling back to a default TemplateLoadMoreView.
        if (loadingMoreView == null){
            mDataListAdapter.setLoadMoreView(new TemplateLoadMoreView());
        } else {
            mDataListAdapter.setLoadMoreView(loadingMoreView);
        }
        mDataListAdapter.bindToRecyclerView(mRecyclerView);

        // When isNeedLoadMore is false no listener is registered, so only page 0 is ever
        // requested; when true, load-more still starts switched off.
        if (this.isNeedLoadMore()) {
            mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mDataListAdapter.setLoadMoreEnabled(false);
        }
        viewHeader = getViewHeader();
        if (viewHeader != null) {
            View headerView = viewHeader.getItemView();
            // A renderer whose getItemView returns null adds no header but is still bound with
            // page 0 data.
            if (headerView != null) {
                mDataListAdapter.addHeaderView(headerView);
            }
        }

        //初始化my相关的数据
        initMyDataAfterComnonLInitogic();
		loadTitleList(0);
	}

	@Override
	protected void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
        int  bgColor = this.getBackgroundColor();
        // Zero means no override, so the layout's own background is kept.
        if (bgColor != 0) {
            mSrlRoot.setBackgroundColor(bgColor);
        }
        int paddingBottom = getRecyclerViewPaddingBottom();
        int paddingTop = getRecyclerViewPaddingTop();
        boolean clipToPadding = clipTopadding();
        // With clipping off, rows scroll through the top and bottom padding instead of being cut
        // at its edge.
        mRecyclerView.setClipToPadding(clipToPadding);

        mRecyclerView.setPadding(0,paddingTop,0,paddingBottom);
    }
	
	 protected void loadTitleList(int pageNo) {
	     // The time stamp supersedes every request still in flight, so a slow older response
	     // cannot overwrite or append to newer results.
	     mCurRequestActionId = System.currentTimeMillis();
		BaseListCallback<E> realCallback = new ActionDataCallback(mCurRequestActionId).bindFragment(this);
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
        if (mSrlRoot == null) {
            return;
        }
        if (mSrlRoot.isRefreshing()) {
            //避免下拉刷新触发加载更多
            mDataListAdapter.startLoading();
            return;
        }
        // Example: after pages 0 and 1 have loaded, this requests page 2.
        loadTitleList(mCurrentPageNo + 1);
	}

    @Override
    public void onRefresh() {
        if (mSrlRoot == null) {
            return;
        }
        // Refresh and load-more are kept exclusive; the spinner is hidden because no page 0
        // request is started.
        if (mDataListAdapter.isLoading()) {
            // 正在主动加载更多时, 不进行下拉刷新
            mSrlRoot.setRefreshing(false);
            return;
        }
	    loadTitleList(0);
    }

    protected boolean clipTopadding() {
        return true;
    }

    protected DataListAdapter<T, K> createMyAdapter() {
        return null;
    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public TemplateLoadMoreView getLoadingMoreView() {
        return null;
    }

    protected int getRecyclerViewPaddingBottom() {
        return 0;
    }

    protected int getRecyclerViewPaddingTop() {
        return 0;
    }

    @Override
    public void onDataInitSuccess(E data) {

    }

    @Override
    public void onDataLoadMoreSuccess(E data) {

    }
	
	class ActionDataCallback extends BaseListCallback<E> {
        /**
         * Id captured when this request started, compared with the fragment's current id on every
         * result.
         */
        long requestActionId;

       public ActionDataCallback(long requestActionId){

           this.requestActionId = requestActionId;
       }
        @Override
        public void onSuccess(int pageNo, E data) {
            // Stale responses are dropped before any hook or adapter update, so onDataInitSuccess
            // and the header only ever see the newest response.
            if (requestActionId != mCurRequestActionId) return;

            if (pageNo == 0) {
                onDataInitSuccess(data);
                if (viewHeader != null) {
                    viewHeader.bind(data);
                }
            } else {
                onDataLoadMoreSuccess(data);
            }
            List<T> list = data.getList();
            if (CollectionUtils.isEmpty(list)) {
                // An empty later page changes nothing, leaving the current rows and mCurrentPageNo
                // as they are.
                if (pageNo == 0) {
                    mDataListAdapter.setNewData(null);
                    ErrorData errorData = getErrorData();
                    if (errorData == null) {
                        errorData =  new ErrorData("暂无内容", "", R.mipmap.template_ic_page_empty);
                     }
                    View errorView = ExceptionViewManager.getInstance().createErrorView(getActivity(), errorData);
                    mDataListAdapter.setEmptyView(errorView);
                }
        	} else {
                  if (pageNo == 0) {
                            mDataListAdapter.setNewData(list);
                        } else {
                            // Only later pages are filtered against recorded keys; page 0 replaces
                            // everything, so it has nothing to clash with.
                            mDataListAdapter.addData(duplicateRemoval(list));
                        }
                        // Runs after both replace and append, so the next page is checked against
                        // every row now shown.
                        recordUniqueKeyData();
                mCurrentPageNo = pageNo;
            }
        }
        @Override
        public void onFail(int pageNo, Throwable e) {
            if (requestActionId != mCurRequestActionId) return;

            if (pageNo == 0) {
                // A failed refresh keeps the rows already shown; the error view appears only when
                // there is nothing to keep.
                if (mDataListAdapter.getData().size() == 0) {
                    mDataListAdapter.setNewData(null);
                    ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(e);
                    View errorView = ExceptionViewManager.getInstance().createErrorView(getActivity(), errorData);
                    mDataListAdapter.setEmptyView(errorView);
                }

			}
        }
    }


}
