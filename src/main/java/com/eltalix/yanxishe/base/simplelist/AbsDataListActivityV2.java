/*
 * Base activity for a paged network list, with its lifecycle and paging steps marked final so that
 * subclasses only supply content. bindData runs initMyDataBeforComnonLInitogic, builds the
 * adapter, adds an optional IHeaderView and requests page 0. After that, refresh requests page 0
 * and load-more requests mCurrentPageNo + 1. DataLoadCallbackV2 binds page-0 results into the
 * header, replaces or appends rows, and shows an empty or error view only for page 0. Toolbar menu
 * clicks are routed to this activity.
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
import com.eltalix.yanxishe.base.simplelist.interfaces.IHeaderView;
import com.eltalix.yanxishe.base.simplelist.interfaces.IViewHolder;
import com.eltalix.yanxishe.base.simplelist.interfaces.IViewV2;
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
public abstract class AbsDataListActivityV2<T extends ListItem, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends BaseAct implements SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, IDataObservableProvider<T, E>, IViewHolder<T, K>, IViewV2<T, E, K> {

    /**
     * These fields have package access so the binding class in this package can assign them.
     */
    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.xsrl_root)
    XSwipeRefreshLayout mSrlRoot;

    LinearLayoutManager mLinearLayoutManager;
    DataListAdapter<T, K> mDataListAdapter;
    /**
     * Last page that returned rows; empty or failed pages leave it unchanged, so load-more retries
     * the same number.
     */
    int mCurrentPageNo;
    IHeaderView<E> viewHeader;
    /**
     * Kept for subclasses to work with the toolbar, whose menu clicks go to this activity's
     * onMenuItemClick.
     */
    protected Toolbar toolbar;

    @Override
    protected final void setContentView() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.common_activity_listpage);
    }

    @Override
    protected final void initView() {
        toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_close);
        toolbar.setTitle("");
        toolbar.setOnMenuItemClickListener(this);
        TextView viewById = (TextView) findViewById(R.id.tv_tool_bar_title);
        viewById.setText(getPageTitle());
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();

        });
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    protected final void initData() {
        // When isParamlegal is false, the page finishes after a 400 ms delay on the main handler.
        if (!isParamlegal) {
            MainHandler.getHandler()
                       .postDelayed(() -> finish(), 400);
        }
    }

    @Override
    protected final void bindData() {
        // Runs before the adapter is built, so subclass data is ready when getItemLayoutResId and
        // the other hooks are read.
        initMyDataBeforComnonLInitogic();
        mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {
        };
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        //设置加载更多。
        if (isNeedLoadMore()) {
            mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
            // Load-more is registered but starts disabled, and nothing in this class enables it.
            mDataListAdapter.setLoadMoreEnabled(false);
        }
        viewHeader = getViewHeader();
        // Either the IHeaderView or its view may be null, and either case skips the header.
        if (viewHeader != null) {
            View headerView = viewHeader.getView();
            if (headerView != null) {
                mDataListAdapter.addHeaderView(headerView);
            }
        }
        loadTitleList(0);
    }

    /**
     * 加载标题列表。
     *
     * @param pageNo 页码。
     */
    protected final void loadTitleList(int pageNo) {
        DataLoadCallbackV2 dataLoadCallback = new DataLoadCallbackV2();
        PageCallback pageCallback = dataLoadCallback.attach(this);
        // Page 0 gives the callback the refresh layout, and later pages give it the adapter.
        if (pageNo == 0) {
            pageCallback.setRefreshLayout(mSrlRoot);
        } else {
            pageCallback.setAdapter(mDataListAdapter);
        }
        RequestExecutor.execute(provideDataObservable(pageNo), pageCallback, pageNo);
    }

    @Override
    protected final void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener((adapter, view, position) -> {
            onListItemClick(position, view, (T) adapter.getItem(position));
        });
    }

    @Override
    public final void onRefresh() {
        // A refresh while load-more is running is refused and its spinner is stopped.
        if (!mDataListAdapter.isLoading()) {
            loadTitleList(0);
        } else {
            mSrlRoot.setRefreshing(false);
        }
    }

    @Override
    public final void onLoadMoreRequested() {
        // Load-more is skipped during a refresh, since page 0 resets the list.
        if (!mSrlRoot.isRefreshing()) {
            loadTitleList(mCurrentPageNo + 1);
        }
    }

    /**
     * 初始化必要数据，在创建列表适配器之前调用。
     */
    protected abstract void initMyDataBeforComnonLInitogic();


    /**
     * 数据加载回调。
     */
    class DataLoadCallbackV2 extends PageCallback<E> {
        @Override
        public void onSuccess(int pageNo, E result) {
            // The header gets every page-0 result, even one with no rows, before the list is
            // updated.
            if (pageNo == 0 && viewHeader != null) {
                viewHeader.bindData(result);
            }
            List<T> dataList = result.getList();
            if (ListUtils.isEmpty(dataList)) {
                // An empty later page changes nothing, so the next load-more requests the same
                // page again.
                if (pageNo == 0) {
                    //首页数据为空。
                    mDataListAdapter.setNewData(null);
                    //设置空页异常。
                    ErrorData errorData = getErrorData();
                    if (errorData == null) {
                        errorData = new ErrorData("暂无内容", "", R.mipmap.ic_get_credit_default);
                    }
                    View viewErrorLayout = ErrorViewFactory.getInstance().createErrorView(AbsDataListActivityV2.this, errorData);
                    mDataListAdapter.setEmptyView(viewErrorLayout);
                }
            } else {
                //加载数据更新或添加
                if (pageNo == 0) {
                    mDataListAdapter.setNewData(dataList);
                } else {
                    mDataListAdapter.addData(dataList);
                }

                // Example: after page 1 loads this is 1, so the next load-more asks for 2.
                mCurrentPageNo = pageNo;
            }
        }

        @Override
        public void onFailure(int pageNo, Throwable e) {
            if (pageNo == 0) {
                // A failed page-0 refresh keeps any rows already shown, and the error view appears
                // only when the list is empty. Failures on later pages are ignored here.
                if (mDataListAdapter.getData()
                                    .size() == 0) {
                    mDataListAdapter.setNewData(null);
                    ErrorData errorData = ErrorViewFactory.getInstance()
                                                          .toErrorData(e);
                    View viewErrorLayout = ErrorViewFactory.getInstance()
                                                           .createErrorView(AbsDataListActivityV2.this, errorData);
                    mDataListAdapter.setEmptyView(viewErrorLayout);
                }

            }
        }


    }
}
