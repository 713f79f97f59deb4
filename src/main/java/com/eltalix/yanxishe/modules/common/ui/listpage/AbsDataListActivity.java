/*
 * Base activity for a paged list screen. Subclasses supply the title, item layout, view holders
 * and, through provideDatasObservable, one request per page number. bindData builds the adapter,
 * adds an optional header and loads page 0. Pull-to-refresh reloads page 0, and load-more asks for
 * mCurrentPageNo + 1; each is refused while the other runs. HttpUICallBack receives the page
 * number as requestCode. Page 0 replaces the rows and later pages append. Empty or failed page 0
 * shows a placeholder unless a subclass hook returns true.
 */
package com.eltalix.yanxishe.modules.common.ui.listpage;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.v2.BaseAct;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinderWithMultipage;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.HDExceptionViewManager;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XSwipeRefreshLayout;

import java.util.List;

/**
 * 列表页抽象类
 */
public abstract class AbsDataListActivity<T extends IDataOfListEntity, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends BaseAct implements IViewHolder<T, K>, IDatasObservableProvider<T, E>, IView<T, E, K>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Last page that returned rows, 0 by default. Example: pages 0 and 1 loaded gives 1, so
     * load-more asks for 2. If page 2 comes back empty this stays 1, and the next load-more asks
     * for 2 again.
     */
    int mCurrentPageNo;
    @BindView(R.id.recycler_list)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.xsrl_root)
    protected XSwipeRefreshLayout mSrlRoot;

    protected LinearLayoutManager mLinearLayoutManager;
    //数据适配器
    protected DataListAdapter<T, K> mDataListAdapter;

    //获取标题
    protected abstract String getPageTitle();

    //获取将要添加到列表的header
    protected View getViewHeader(){
        return null;
    }

    @Override
    public boolean onPageNoLoadSuccess(int pageNo, E e) {
        // The result is ignored by onSuccess; this only notifies.
        return false;
    }

    @Override
    public boolean onPageNoLoadFail(int pageNo, Throwable throwable) {
        // Returning true skips the default page-0 error view.
        return false;
    }

    @Override
    public boolean handleEmptyPage(int pageNo, E e) {
        // Called only for a page whose list is empty; returning true skips the default empty
        // handling.
        return false;
    }

    @Override
    public ErrorData getErrorData() {
        // Null makes onSuccess fall back to a default text and icon.
        return null;
    }

    protected RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    @Override
    protected void setContentView() {
        // Window features must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.common_activity_listpage);
    }

    @Override
    protected void initData() {
        if (!isParamlegal) {
            // Closes the screen after 400 ms when BaseAct marks the parameters invalid.
            HDSingleInstance.getMainHandler().postDelayed(() -> finish(), 400);
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // Cleared so only the custom toolbar_title view shows the page title.
        toolbar.setTitle("");
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(getPageTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if(itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    protected void bindData() {
        mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {
        };

        //加载显示
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        //设置加载更多监听
        mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Starts disabled, so at first only page 0 is loaded.
        mDataListAdapter.setLoadMoreEnable(false);

        //添加自定义header
        View viewHeader = getViewHeader();
        if(viewHeader != null) {
            mDataListAdapter.addHeaderView(getViewHeader());
        }

        //load数据
        loadTitleList(0);
    }

    @Override
    protected void bindListener() {
        //下拉刷新
        mSrlRoot.setOnRefreshListener(this);
        //item点击监听
        mDataListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Unchecked cast; the adapter is built for T items.
            T item = (T) adapter.getItem(position);
            onListItemClick(position, view, item);
        });
    }

    @Override
    public void onRefresh() {
        if (mDataListAdapter.isLoading()) {
            // Refresh is dropped during load-more, and the spinner is stopped so it does not hang.
            mSrlRoot.setRefreshing(false);
            return;
        }

        loadTitleList(0);
    }

    @Override
    public void onLoadMoreRequested() {
        if (mSrlRoot.isRefreshing()) {
            // Dropped during refresh so a later page cannot be appended while page 0 is replacing
            // the data.
            return;
        }

        loadTitleList(mCurrentPageNo + 1);
    }

    void loadTitleList(int pageNo) {
        // Page 0 drives the swipe spinner; other pages drive the adapter's load-more footer.
        CallBackBinderWithMultipage<E> httpUICallBack = new HttpUICallBack().bindLifeCycle(this);
        if (pageNo == 0) {
            httpUICallBack.refreshWith(mSrlRoot);
        } else {
            httpUICallBack.loadMoreWith(mDataListAdapter);
        }

        // pageNo is sent as the request code, which HttpUICallBack reads as the page number.
        HttpRxCom.doApi(provideDatasObservable(pageNo), httpUICallBack, pageNo);
    }


    class HttpUICallBack extends CallBackBinderWithMultipage<E> {

        @Override
        public void onSuccess(int requestCode, E data) {
            List<T> dataList = data.getList();
            // An empty later page leaves the shown rows and mCurrentPageNo unchanged.
            if (ArrayUtils.isListEmpty(dataList)) {
                if(!handleEmptyPage(requestCode, data)) {
                    if (requestCode == 0) {
                        mDataListAdapter.setNewData(null);
                        //数据为空显示空view
                        ErrorData errorData = getErrorData();
                        if (errorData == null) {
                            errorData = new ErrorData("暂无内容", R.mipmap.ic_get_credit_default);
                        }
                        View emptyView = HDExceptionViewManager.getInstance().createEmptyView(AbsDataListActivity.this, errorData);
                        mDataListAdapter.setEmptyView(emptyView);
                    }
                }
            } else {
                if (requestCode == 0) {
                    mDataListAdapter.setNewData(dataList);
                } else {
                    mDataListAdapter.addData(dataList);
                }
                onPageNoLoadSuccess(requestCode, data);
                // Set after the hook runs, so onPageNoLoadSuccess still sees the previous page
                // number.
                mCurrentPageNo = requestCode;
            }
        }

        @Override
        public void onFail(int requestCode, Throwable e) {
            if (!onPageNoLoadFail(requestCode, e)) {
                // A failed later page keeps the loaded rows; only page 0 swaps in an error view
                // built from the throwable.
                if (requestCode == 0) {
                    mDataListAdapter.setNewData(null);
                    ErrorData errorData = HDExceptionViewManager.getInstance().createErrorData(e);
                    View emptyView = HDExceptionViewManager.getInstance().createEmptyView(AbsDataListActivity.this, errorData);
                    mDataListAdapter.setEmptyView(emptyView);
                }
            }
        }
    }
}
