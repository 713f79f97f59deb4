/*
 * Base screen for a paged list under a collapsing app bar, which shows a topic image and a title,
 * with an optional header view above the rows. bindData builds the adapter and requests page 0.
 * Pull-to-refresh restarts at page 0 and load-more asks for mCurrentPageNo + 1, and each path
 * refuses to start while the other is active. Both go through loadTitleList, whose callback fills
 * the header, image and title from page 0 and then replaces or appends rows. bindListener
 * dereferences the adapter, so bindData must run before it.
 */
package com.eltalix.yanxishe.base.simplelist;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.MainHandler;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.PageCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.adapter.DataListAdapter;
import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListCollapableData;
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

public abstract class AbsDataListCollapsingHeaderActivityV2<T extends ListItem, E extends BaseNetListCollapableData<T>, K extends AbsDataListVH<T>>
        extends BaseAct
        implements
        SwipeRefreshLayout.OnRefreshListener,
        Toolbar.OnMenuItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        IDataObservableProvider<T,E>,
        IViewHolder<T, K>,
        IViewV2<T,E,K>
{
    @BindView(R.id.id_common_top_navigation)
    protected Toolbar toolbar;
    @BindView(R.id.img_topic)
    protected WebImageView mWebImageViewTopic;
    @BindView(R.id.common_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.xsrl_root)
    XSwipeRefreshLayout mSrlRoot;
    @BindView(R.id.appbarlayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Created in bindData; bindListener, onRefresh, onLoadMoreRequested and the callback all
     * dereference it, so none of them may run before bindData.
     */
    private DataListAdapter<T, K> mDataListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Highest page number that returned rows. It advances only on a non-empty success, so an empty
     * or failed later page is asked for again: with pages 0 to 2 loaded it holds 2, and if page 3
     * comes back empty it stays 2 and the next load-more requests 3 again.
     */
    private int mCurrentPageNo = 0;
    /**
     * Set from getViewHeader in bindData; when it is null, page 0 data only updates the image and
     * title.
     */
    private IHeaderView viewHeader;


    @Override
    final protected void setContentView() {
        // A window feature must be requested before setContentView; this one lets action modes
        // overlay the content instead of pushing the layout down.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.common_activity_collapsing_header_listpage);
    }

    @Override
    final protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title is blanked because the collapsing layout shows the title taken from
        // page 0 data.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if(null!=decoration){
            mRecyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    final protected void initData() {
        // When the inherited isParamlegal flag is false, the screen closes itself after a 400 ms
        // delay posted to the main handler rather than at once.
        if (!isParamlegal) {
            MainHandler.getHandler().postDelayed(() -> {
                finish();
            }, 400);
        }
    }

    @Override
    final protected void bindData() {
        // Runs before the adapter exists, so a subclass can prepare state that getItemLayoutResId,
        // getViewHeader or provideDataObservable read.
        initMyDataBeforComnonLInitogic();
        mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {};
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        // Load-more is wired only when the subclass asks for it, and it starts disabled; the
        // adapter does not call onLoadMoreRequested until it is enabled.
        if (isNeedLoadMore()) {
            mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mDataListAdapter.setLoadMoreEnabled(false);
        }
        viewHeader=getViewHeader();
        if(null !=viewHeader){
            View headerView = viewHeader.getView();
            if (null!=headerView) {
                mDataListAdapter.addHeaderView(headerView);
            }
        }
        loadTitleList(0);
    }

    abstract protected void initMyDataBeforComnonLInitogic();

    final protected void loadTitleList(int pageNo) {
        // Each request gets a fresh callback. Page 0 is tied to the swipe layout and later pages
        // to the adapter, so progress is reported on the control that started the request.
        PageCallback<E> callback = new CollapsingDataCallback().bindHost(this);
        if (pageNo == 0) {
            callback.bindRefreshLayout(mSrlRoot);
        } else {
            callback.bindLoadMoreAdapter(mDataListAdapter);
        }
        RequestExecutor.execute(provideDataObservable(pageNo), callback, pageNo);
    }

    @Override
    final protected void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            T model = (T) baseQuickAdapter.getItem(position);
            onListItemClick(position, view, model);
        });
        //滑动修改下拉刷新状态
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means the app bar is fully expanded. Refresh is enabled only
                // then, so a downward pull while collapsed expands the bar instead of refreshing;
                // the white back icon is likewise used only while expanded.
                mSrlRoot.setEnabled(i == 0);
                if (i == 0) {
                    toolbar.setNavigationIcon(R.mipmap.ic_back_white);
                }else {
                    toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
                }
            }
        });
    }

    @Override
    public final void onRefresh() {
        // Refresh and load-more exclude each other: a refresh that starts during a load-more is
        // dropped by stopping its spinner at once.
        if (!mDataListAdapter.isLoading()) {
            loadTitleList(0);
        } else {
            mSrlRoot.setRefreshing(false);
        }
    }

    @Override
    public final void onLoadMoreRequested() {
        // Ignored while a refresh is running, so page 0 and a later page are never requested
        // together.
        if (!mSrlRoot.isRefreshing()) {
            loadTitleList(mCurrentPageNo + 1);
        }
    }


    class CollapsingDataCallback extends PageCallback<E> {

        @Override
        public void onSuccess(int pageNo, E data) {
            // Header data, topic image (with a bundled placeholder) and collapsing title come only
            // from page 0; later pages only add rows.
            if (pageNo == 0) {
                if(null != viewHeader){
                    viewHeader.bindData(data);
                }
                mWebImageViewTopic.setImageUrlRes(data.getUrl(),R.mipmap.bg_training_excelent_noword);
                mCollapsingToolbarLayout.setTitle(data.getTitle());
            }
            List<T> list = data.getList();
            // An empty page 0 clears the rows and shows the view from getErrorData, or a default
            // no-content view when that returns null. An empty later page changes nothing and
            // leaves mCurrentPageNo as it was.
            if (ListUtils.isEmpty(list)) {
                if (pageNo == 0) {
                    mDataListAdapter.setNewData(null);

                    ErrorData errorData = getErrorData();
                    if (errorData == null) {
                        errorData = new ErrorData("暂无内容", "", R.mipmap.ic_get_credit_default);
                    }
                    View emptyView = ErrorViewFactory.getInstance().createErrorView(AbsDataListCollapsingHeaderActivityV2.this, errorData);
                    mDataListAdapter.setEmptyView(emptyView);
                }
            } else {
                if (pageNo == 0) {
                    mDataListAdapter.setNewData(list);
                } else {
                    mDataListAdapter.addData(list);
                }
                mCurrentPageNo = pageNo;
            }
        }

        @Override
        public void onFailure(int pageNo, Throwable error) {
            // A failed page 0 swaps in an error view only when no rows are shown, so a failed
            // refresh keeps the old rows; a failed later page changes nothing here.
            if (pageNo == 0 && mDataListAdapter.getData().size() == 0) {
                mDataListAdapter.setNewData(null);

                ErrorData errorData = ErrorViewFactory.getInstance().createErrorData(error);
                View emptyView = ErrorViewFactory.getInstance().createErrorView(AbsDataListCollapsingHeaderActivityV2.this, errorData);
                mDataListAdapter.setEmptyView(emptyView);
            }
        }
    }
}
