/*
 * Provides the base for a paged list screen under a collapsing app bar whose image and title come
 * from the first page's response. setContentView finds every view, including the toolbar that
 * initView then installs, and bindData creates the adapter that bindListener needs. loadTitleList
 * sends each page request, and CollapsingPageDataCallback replaces the rows on page 0 and appends
 * them on later pages. mCurrentPageNo moves only when a page returns rows. Pull-to-refresh works
 * only while the app bar is fully expanded, and refresh and load-more each refuse to start while
 * the other is active.
 */
package com.eltalix.template.simplelist;

import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.R;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.adapter.DataListAdapter;
import com.eltalix.template.simplelist.entity.BaseNetListCollapableData;
import com.eltalix.template.simplelist.interfaces.IDataObservableProvider;
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.interfaces.IViewV2;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.v2.BaseAct;
import com.eltalix.template.widget.XSwipeRefreshLayout;

import callback.BaseListCallback;
import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.http.HttpResultMerger;

import java.util.List;

import listitem.core.NetListItemRenderer;
import listitem.core.UniqueKeyed;

public abstract class AbsDataListCollapsingHeaderActivityV2<T extends UniqueKeyed, E extends BaseNetListCollapableData<T>, K extends AbsDataListVH<T>>
        extends BaseAct
        implements
        IViewHolder<T, K>,

        IDataObservableProvider<T, E>,
        IViewV2<T, E, K>,
        XSwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        Toolbar.OnMenuItemClickListener {
    /**
     * Last page index that delivered rows, and the next load-more requests one past it.
     */
    private int mCurrentPageNo;

    private DataListAdapter<T, K> mDataListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    RecyclerView mRecyclerView;
    XSwipeRefreshLayout mSrlRoot;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    AppBarLayout mAppBarLayout;

    protected Toolbar toolbar;
    protected WebImageView mWebImageViewTopic;
    /**
     * Raw-typed header renderer, bound with the whole page-0 response.
     */
    private NetListItemRenderer viewHeader;

    /**
     * Abstract here, so every subclass must run its own setup before the adapter is built.
     */
    protected abstract void initMyDataBeforComnonLInitogic();


    @Override
    protected final void bindData() {
        initMyDataBeforComnonLInitogic();
        // No initial data. The empty anonymous body adds no behaviour over DataListAdapter.
        mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {
        };
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        if (isNeedLoadMore()) {
            mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
                // Load-more is registered but starts disabled, so only the page-0 request below
                // runs at start.
                mDataListAdapter.setLoadMoreEnabled(false);
        }
        viewHeader = getViewHeader();
        if (viewHeader != null) {
            View header = viewHeader.getItemView();
            if (header != null) {
                mDataListAdapter.addHeaderView(header);
            }
        }
        // Page 0 binds the refresh layout, so the swipe spinner follows this first request.
        loadTitleList(0);
    }


    @Override
    protected final void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener((adapter, view, position) -> {
            onListItemClick(position, view, (T) adapter.getItem(position));
        });
        // Needs mAppBarLayout and toolbar from setContentView and mDataListAdapter from bindData.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded, and only then can a
                // pull-to-refresh start, so a pull while collapsed scrolls instead of refreshing.
                mSrlRoot.setEnabled(verticalOffset == 0);
                // Expanded shows the white back icon over the header image, and any collapse
                // switches to the normal icon.
                if (verticalOffset == 0) {
                    toolbar.setNavigationIcon(R.mipmap.template_ic_back_white);
                } else {
                    toolbar.setNavigationIcon(R.mipmap.template_ic_back_normal);
                }
            }
        });
    }

    @Override
    protected final void initData() {
        // When isParamlegal is false the screen finishes 400 ms later, posted on the handler from
        // GsonHolder.
        if (!isParamlegal) {
            GsonHolder.getHandler().postDelayed(() -> finish(), 400);
        }
    }

    @Override
    protected final void initView() {
        // toolbar is the view found in setContentView, so that method must have run first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title is cleared because the collapsing layout shows the response title
        // instead.
        getSupportActionBar().setTitle("");
        // 返回箭头显示
        toolbar.setNavigationIcon(R.mipmap.template_ic_back_normal);
        // 添加返回按钮以及相应事件
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * pageIndex 0 means refresh and anything above 0 means load-more. Page 0 binds the swipe
     * layout and later pages bind the adapter's load-more footer.
     */
    protected final void loadTitleList(final int pageIndex) {
        BaseListCallback<E> pageDataCallback = (BaseListCallback<E>) new CollapsingPageDataCallback().bindLifeCycle(this);
        if (pageIndex == 0){
            pageDataCallback.bindRefreshLayout(mSrlRoot);
        }else {
            pageDataCallback.bindLoadMoreAdapter(mDataListAdapter);
        }
        // pageIndex is handed to subscribe together with the callback, and the callback branches
        // on the pageIndex it gets back.
        HttpResultMerger.subscribe(provideDataObservable(pageIndex), pageDataCallback, pageIndex);
    }

    class CollapsingPageDataCallback extends BaseListCallback<E> {

        @Override
        public void onSuccess(int pageIndex, E data) {
            // Header, cover image and collapsing title are updated only from the first page, so
            // load-more responses never change them.
            if (pageIndex == 0) {
                if (viewHeader != null){
                    viewHeader.bind(data);
                }
                // The template header background is passed with the URL as the fallback image.
                mWebImageViewTopic.setImageUrlRes(data.getUrl(), R.mipmap.template_bg_cheader);
                mCollapsingToolbarLayout.setTitle(data.getTitle());
            }
            List<T> rows = data.getList();
            if (CollectionUtils.isEmpty(rows)) {
                // An empty first page clears the rows and shows the subclass's empty view, or a
                // default text with the empty-page icon when getErrorData returns null. An empty
                // later page is ignored.
                if (pageIndex == 0) {
                    mDataListAdapter.setNewData(null);
                    ErrorData errorData = getErrorData();
                    if (errorData == null) {
                        errorData = new ErrorData("暂无内容", "", R.mipmap.template_ic_page_empty);
                    }
                    View errorView = ExceptionViewManager.getInstance().createErrorView(AbsDataListCollapsingHeaderActivityV2.this, errorData);
                    mDataListAdapter.setEmptyView(errorView);
                }
            } else {
                if (pageIndex == 0) {
                    mDataListAdapter.setNewData(rows);
                } else {
                    mDataListAdapter.addData(rows);
                }
                // For example, rows on page 2 set mCurrentPageNo to 2, while an empty page 3
                // leaves it at 2 so that page 3 is asked for again.
                mCurrentPageNo = pageIndex;
            }
        }

        @Override
        public void onFail(int pageIndex, Throwable e) {
            // The error view replaces the list only when the first page fails with no rows shown,
            // so earlier data survives a failed refresh or load-more.
            if (pageIndex == 0 && mDataListAdapter.getData().size() == 0) {
                mDataListAdapter.setNewData(null);
                ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(e);
                View errorView = ExceptionViewManager.getInstance().createErrorView(AbsDataListCollapsingHeaderActivityV2.this, errorData);
                mDataListAdapter.setEmptyView(errorView);
            }
        }
    }

    @Override
    public final void onLoadMoreRequested() {
        // No next page is requested during a refresh, which avoids appending to a list that is
        // about to be replaced.
        if (mSrlRoot.isRefreshing()) {
            return;
        }
        loadTitleList(mCurrentPageNo + 1);
    }

    @Override
    public final void onRefresh() {
        // A refresh started during load-more is cancelled and its spinner cleared.
        if (mDataListAdapter.isLoading()) {
            mSrlRoot.setRefreshing(false);
            return;
        }
        loadTitleList(0);
    }

    @Override
    protected final void setContentView() {
        // The window feature is requested before content is set, which the window requires.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.template_common_activity_cheader_listpage);
        mWebImageViewTopic = findViewById(R.id.img_topic);
        mRecyclerView = (RecyclerView) findViewById(R.id.common_list);
        mSrlRoot = (XSwipeRefreshLayout) findViewById(R.id.xsrl_root);
        mAppBarLayout = (AppBarLayout)findViewById(R.id.appbarlayout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsingToolbarLayout);
        toolbar = (Toolbar) findViewById(R.id.id_common_top_navigation);
    }
}
