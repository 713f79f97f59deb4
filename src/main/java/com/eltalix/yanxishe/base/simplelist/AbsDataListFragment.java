/*
 * Fragment base for a plain paged list with pull-to-refresh and load-more. bindData builds the
 * adapter and requests page 0. Refresh restarts at page 0 and load-more asks for mCurrentPageNo +
 * 1, and each path refuses to run while the other is active. Responses arrive in
 * FragmentDataCallback, which replaces or appends rows after consulting the overridable hooks
 * onPageNoLoadSuccess, handleEmptyPage and onPageNoLoadFail. bindListener dereferences the
 * adapter, so bindData must run first.
 */
package com.eltalix.yanxishe.base.simplelist;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.PageCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.base.simplelist.adapter.DataListAdapter;
import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListData;
import com.eltalix.yanxishe.base.simplelist.interfaces.IDataObservableProvider;
import com.eltalix.yanxishe.base.simplelist.interfaces.IView;
import com.eltalix.yanxishe.base.simplelist.interfaces.IViewHolder;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItem;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;

import java.util.List;

public abstract class AbsDataListFragment<T extends ListItem, E extends BaseNetListData<T>, K extends AbsDataListVH<T>>
        extends AbsBaseFragment
        implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        IDataObservableProvider<T,E>,
        IView<T,E,K>,
        IViewHolder<T, K>

{
    /**
     * Gives subclasses the bound list; it is null before binding and after unbind.
     */
    protected RecyclerView getRecyclerView(){
        return  mRecyclerView;
    }

    @BindView(R.id.recycler_list)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.xsrl_root)
    protected XSwipeRefreshLayout mSrlRoot;

    protected DataListAdapter<T, K> mDataListAdapter;
    protected LinearLayoutManager mLinearLayoutManager;

    /**
     * Package-visible page counter. It moves only after a non-empty success, so an empty or failed
     * later page is requested again with the same number.
     */
    int mCurrentPageNo = 0;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_list, null);
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The decoration is optional; a null from getItemDecoration adds none.
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if(null!=decoration){
            mRecyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    protected void bindData() {
        mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {
        };
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load-more starts disabled, and the adapter does not request pages until it is enabled.
        mDataListAdapter.setLoadMoreEnabled(false);
        loadTitleList(0);
    }

    @Override
    protected void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                T model = (T) baseQuickAdapter.getItem(position);
                onListItemClick(position, view, model);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The mSrlRoot checks cover calls after the view fields have been unbound. Otherwise a
        // refresh that starts during a load-more is dropped by stopping its spinner.
        if (null!=mSrlRoot && !mDataListAdapter.isLoading()) {
            loadTitleList(0);
        } else if (null!=mSrlRoot) {
            mSrlRoot.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a refresh is running and after the view is unbound, so page 0 and a later
        // page are never requested together.
        if (null!=mSrlRoot && !mSrlRoot.isRefreshing()) {
            loadTitleList(mCurrentPageNo + 1);
        }
    }

    protected void loadTitleList(int pageNo) {
        // Each request gets a fresh callback: page 0 is tied to the swipe layout and later pages
        // to the adapter.
        PageCallback<E> callback = new FragmentDataCallback().bindHost(this);
        if (pageNo == 0) {
            callback.bindRefreshLayout(mSrlRoot);
        } else {
            callback.bindLoadMoreAdapter(mDataListAdapter);
        }
        RequestExecutor.execute(provideDataObservable(pageNo), callback, pageNo);
    }

    /**
     * 数据加载成功（列表非空）后的回调
     */
    @Override
    public boolean onPageNoLoadSuccess(int pageNo, E data) {
        return false;
    }

    /**
     * 如果页面需要自己处理加载失败的情况，需要返回true
     */
    @Override
    public boolean onPageNoLoadFail(int pageNo, Throwable error) {
        return false;
    }

    /**
     * 如果业务需要自己根据pageNo处理返回为空的情况，需要返回true
     */
    @Override
    public boolean handleEmptyPage(int pageNo, E data) {
        return false;
    }

    /**
     * 默认的页面空数据查询
     */
    @Override
    public ErrorData getErrorData() {
        return null;
    }

    @Override
    public boolean isNeedLoadMore() {
        return true;
    }

    class FragmentDataCallback extends PageCallback<E> {

        @Override
        public void onSuccess(int pageNo, E data) {
            List<T> list = data.getList();
            if (ListUtils.isEmpty(list)) {
                // A subclass returning true from handleEmptyPage takes over all empty handling.
                // Otherwise only page 0 shows an empty view, from getErrorData or a default
                // no-content message, and an empty later page leaves the rows and the counter
                // alone.
                if (!handleEmptyPage(pageNo, data)) {
                    if (pageNo == 0) {
                        mDataListAdapter.setNewData(null);

                        ErrorData errorData = getErrorData();
                        if (errorData == null) {
                            errorData = new ErrorData("暂无内容", "", R.mipmap.ic_get_credit_default);
                        }
                        View emptyView = ErrorViewFactory.getInstance().createErrorView(getActivity(), errorData);
                        mDataListAdapter.setEmptyView(emptyView);
                    }
                }

            } else {
                if (pageNo == 0) {
                    mDataListAdapter.setNewData(list);
                } else {
                    mDataListAdapter.addData(list);
                }
                // Runs after the adapter holds the new rows but before mCurrentPageNo advances, so
                // an override still sees the previous page number.
                onPageNoLoadSuccess(pageNo, data);
                mCurrentPageNo = pageNo;
            }
        }

        @Override
        public void onFailure(int pageNo, Throwable error) {
            // Unless the subclass handles it, a failed page 0 clears the rows even if some were
            // shown and swaps in an error view built from the throwable; a failed later page
            // changes nothing here.
            if (!onPageNoLoadFail(pageNo, error)) {
                if (pageNo == 0) {
                    mDataListAdapter.setNewData(null);

                    ErrorData errorData = ErrorViewFactory.getInstance().createErrorData(error);
                    View emptyView = ErrorViewFactory.getInstance().createErrorView(getActivity(), errorData);
                    mDataListAdapter.setEmptyView(emptyView);
                }
            }
        }
    }
}
