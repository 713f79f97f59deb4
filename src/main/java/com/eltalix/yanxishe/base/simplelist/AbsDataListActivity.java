/*
 * Base activity for a paged network list shown in a RecyclerView with pull-to-refresh and optional
 * load-more. bindData builds the adapter and requests page 0. A swipe refresh requests page 0
 * again and load-more requests mCurrentPageNo + 1, and each is skipped while the other is in
 * progress. Every request gets a fresh DataLoadCallback, which replaces or appends rows, tracks
 * mCurrentPageNo and shows an empty or error view for page 0. Subclasses supply the title, item
 * layout and data observable, and can override the boolean hooks to take over empty or failed
 * pages.
 */
package com.eltalix.yanxishe.base.simplelist;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.MainHandler;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.PageCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.adapter.DataListAdapter;
import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListData;
import com.eltalix.yanxishe.base.simplelist.interfaces.IDataObservableProvider;
import com.eltalix.yanxishe.base.simplelist.interfaces.IView;
import com.eltalix.yanxishe.base.simplelist.interfaces.IViewHolder;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItem;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.base.v2.BaseAct;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;

import java.util.List;

/**
 * 列表Activity基类
 */
public abstract class AbsDataListActivity<T extends ListItem, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends BaseAct implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IDataObservableProvider<T, E>, IView<T, E, K>, IViewHolder<T, K> {

    @BindView(R.id.recycler_list)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.xsrl_root)
    protected XSwipeRefreshLayout mSrlRoot;

    /**
     * Note:返回当前页上的RecyclerView对象。
     *
     * @return 当前页上的RecyclerView对象
     */
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected LinearLayoutManager mLinearLayoutManager;
    protected DataListAdapter<T, K> mDataListAdapter;
    /**
     * Page number of the last page that returned rows; empty or failed pages leave it unchanged.
     * After pages 0 and 1 load it is 1, so load-more asks for 2, and if page 2 comes back empty it
     * stays 1 and the next load-more asks for 2 again.
     */
    int mCurrentPageNo;

    @Override
    protected void setContentView() {
        // Window features must be requested before the content view is set.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.common_activity_listpage);
    }

    @Override
    protected void initView() {
        Toolbar actionBarToolbar = getActionBarToolbar();
        setSupportActionBar(actionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBarToolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The toolbar's own title is blanked, and the page title goes into the tv_tool_bar_title
        // text view instead.
        actionBarToolbar.setTitle("");
        TextView viewById = (TextView) findViewById(R.id.tv_tool_bar_title);
        viewById.setText(getPageTitle());
        actionBarToolbar.setNavigationOnClickListener(v -> onBackPressed());

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    protected void initData() {
        // When isParamlegal is false, the activity finishes itself after a 400 ms delay posted to
        // the main handler.
        if (!isParamlegal) {
            MainHandler.getHandler()
                       .postDelayed(this::finish, 400);
        }
    }

    @Override
    protected void bindData() {
        // Starts with no data; rows appear only when DataLoadCallback calls setNewData or addData.
        mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {
        };

        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        //设置加载更多。
        if (isNeedLoadMore()) {
            mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
            // The load-more listener is registered but starts disabled, and this class never
            // enables it itself.
            mDataListAdapter.setLoadMoreEnabled(false);
        }
        if (getViewHeader() != null) {
            mDataListAdapter.addHeaderView(getViewHeader());
        }

        // The first request comes last, after the adapter exists, because the callback writes into
        // mDataListAdapter.
        loadTitleList(0);

    }

    /**
     * 获取RecyclerView Header View.
     * @return header View
     */
    protected View getViewHeader() {
        return null;
    }

    /**
     * 加载标题列表。
     *
     * @param pageNo 页码。
     */
    protected void loadTitleList(int pageNo) {
        DataLoadCallback dataLoadCallback = new DataLoadCallback();
        PageCallback pageCallback = dataLoadCallback.attach(this);
        // Page 0 hands the callback the refresh layout and later pages hand it the adapter,
        // matching the control that started the request.
        if (pageNo == 0) {
            pageCallback.setRefreshLayout(mSrlRoot);
        } else {
            pageCallback.setAdapter(mDataListAdapter);
        }
        // pageNo travels with the request so that onSuccess and onFailure know which page they are
        // handling.
        RequestExecutor.execute(provideDataObservable(pageNo), pageCallback, pageNo);
    }

    @Override
    protected void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener((adapter, view, position) -> {
            onListItemClick(position, view, (T) adapter.getItem(position));
        });
    }

    /**获取标题。*/
    protected abstract String getPageTitle();

    @Override
    public void onRefresh() {
        // A refresh during load-more is refused and its spinner is stopped, so page 0 and a later
        // page are not fetched at once.
        if (!mDataListAdapter.isLoading()) {
            loadTitleList(0);
        } else {
            mSrlRoot.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!mSrlRoot.isRefreshing()) {
            loadTitleList(mCurrentPageNo + 1);
        }
    }

    /**
     * Called after rows are added and before mCurrentPageNo is updated; its return value is not
     * used.
     */
    @Override
    public boolean onPageNoLoadSuccess(int pageNo, E e) {
        return false;
    }

    /**
     * Return true to take over a failure; the default false lets a page 0 failure show the error
     * view.
     */
    @Override
    public boolean onPageNoLoadFail(int pageNo, Throwable e) {
        return false;
    }

    /**
     * Return true to take over an empty result; otherwise an empty page 0 clears the list and
     * shows the empty view.
     */
    @Override
    public boolean handleEmptyPage(int pageNo, E e) {
        return false;
    }

    @Override
    public ErrorData getErrorData() {
        return null;
    }

    /**
     * Note:是否需要上拉加载更多，默认为true。
     * @return true则使用上拉加载更多功能
     */
    @Override
    public boolean isNeedLoadMore() {
        return true;
    }

    /**
     * 数据加载回调。
     */
    class DataLoadCallback extends PageCallback<E> {
        @Override
        public void onSuccess(int pageNo, E result) {
            List<T> dataList = result.getList();
            if (ListUtils.isEmpty(dataList)) {
                boolean isHandleEmpty = handleEmptyPage(pageNo, result);
                // Empty later pages change nothing, so mCurrentPageNo keeps its value and
                // load-more retries the same page.
                if (isHandleEmpty) {
                } else if (pageNo == 0) {
                    //首页数据为空。
                    mDataListAdapter.setNewData(null);
                    //设置空页异常。
                    ErrorData errorData = getErrorData();
                    if (errorData == null) {
                        errorData = new ErrorData("暂无内容", "", R.mipmap.ic_get_credit_default);
                    }
                    View viewErrorLayout = ErrorViewFactory.getInstance().createErrorView(AbsDataListActivity.this, errorData);
                    mDataListAdapter.setEmptyView(viewErrorLayout);
                }
            } else {
                //加载数据更新或添加
                if (pageNo == 0) {
                    mDataListAdapter.setNewData(dataList);
                } else {
                    mDataListAdapter.addData(dataList);
                }

                onPageNoLoadSuccess(pageNo, result);
                // Updated only after onPageNoLoadSuccess, so the hook still sees the previous page
                // number.
                mCurrentPageNo = pageNo;
            }
        }

        @Override
        public void onFailure(int pageNo, Throwable e) {
            boolean isOnPageNoLoadFail = onPageNoLoadFail(pageNo, e);
            // Failures on later pages leave the rows and mCurrentPageNo as they are; page 0 clears
            // the list and shows an error view built from the exception.
            if (isOnPageNoLoadFail) {
            } else if (pageNo == 0) {
                mDataListAdapter.setNewData(null);
                //设置错误异常。
                ErrorData errorData = ErrorViewFactory.getInstance().toErrorData(e);
                View viewErrorLayout = ErrorViewFactory.getInstance().createErrorView(AbsDataListActivity.this, errorData);
                mDataListAdapter.setEmptyView(viewErrorLayout);
            }
        }
    }
}
