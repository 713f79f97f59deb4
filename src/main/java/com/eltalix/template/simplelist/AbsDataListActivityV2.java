/*
 * Provides the base for a paged, pull-to-refresh list screen that subclasses fill through
 * interface hooks such as the item layout, item click, data source, header and empty view.
 * setContentView inflates the shared layout and finds the views, initView sets up the toolbar and
 * RecyclerView, bindData builds the adapter and asks for page 0, and bindListener needs that
 * adapter to exist already. Every page request goes through loadTitleList, whose PageDataCallback
 * either replaces the rows (page 0) or appends them (later pages). mCurrentPageNo records the last
 * page that returned rows. Refresh and load-more each refuse to start while the other is running.
 */
package com.eltalix.template.simplelist;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.R;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.adapter.DataListAdapter;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.interfaces.IDataObservableProvider;
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.interfaces.IViewV2;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.v2.BaseAct;
import com.eltalix.template.widget.TemplateLoadMoreView;
import com.eltalix.template.widget.XSwipeRefreshLayout;

import callback.BaseListCallback;
import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.http.HttpResultMerger;

import java.util.List;

import listitem.core.NetListItemRenderer;
import listitem.core.UniqueKeyed;

public abstract class AbsDataListActivityV2<T extends UniqueKeyed, E extends BaseNetListData<T>, K extends AbsDataListVH<T>>
        extends BaseAct
        implements
        IViewHolder<T, K>,
        IDataObservableProvider<T, E>,
        IViewV2<T, E, K>,
        XSwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        Toolbar.OnMenuItemClickListener {
    /**
     * Index of the last page that returned a non-empty list; load-more asks for this plus one, so
     * an empty page leaves it unchanged and the same page is asked for again next time.
     */
    protected int mCurrentPageNo;

    protected DataListAdapter<T, K> mDataListAdapter;
    protected LinearLayoutManager mLinearLayoutManager;

    protected RelativeLayout mRLCommonListRoot;
    protected RecyclerView mRecyclerView;
    protected XSwipeRefreshLayout mSrlRoot;
    protected RelativeLayout mRlRoot;

    protected Toolbar toolbar;
    protected TextView mPageMiniTitle;
    protected TextView mPageMaxTitle;
    protected View mToolbarBottomLine;
    /**
     * Optional header renderer from getViewHeader; its view is added as the adapter header and it
     * is re-bound with each successful page-0 response.
     */
    protected NetListItemRenderer<E> mViewHeader;
    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    protected final void bindData() {
        // Subclass hook that runs before the adapter exists, so it must not touch
        // mDataListAdapter.
        initMyDataBeforComnonLInitogic();

        TemplateLoadMoreView loadMoreView = getLoadingMoreView();
        // The adapter gets no initial data and this activity as its view holder provider; the
        // anonymous subclass changes how load-more ends and how emptiness is reported.
        DataListAdapter<T, K> dataListAdapter  = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {

            @Override
            public void stopLoading() {
                // loadMoreEnd(false) ends paging but keeps the end footer visible rather than
                // hiding it.
                loadMoreEnd(false);
            }

            @Override
            public boolean isEmpty() {
                // A custom load-more view whose end state is gone makes the adapter count as
                // empty, whatever rows it holds.
                if (loadMoreView != null && loadMoreView.isLoadEndGone()){
                    return true;
                }
                return super.isEmpty();
            }
        };
        mDataListAdapter = dataListAdapter;
        // Falls back to the template's own load-more view when the subclass supplies none.
        if (loadMoreView == null){
            dataListAdapter.setLoadMoreView(new TemplateLoadMoreView());
        }else {
            dataListAdapter.setLoadMoreView(loadMoreView);
        }
        // Needs mRecyclerView, which setContentView looks up.
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        if (isNeedLoadMore()) {
            mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
            // The listener is registered but load-more starts switched off, so the page-0 request
            // below is the only request made at start.
            mDataListAdapter.setLoadMoreEnabled(false);
        }
        mViewHeader = getViewHeader();
        if (mViewHeader != null) {
            View header = mViewHeader.getItemView();
            // A renderer may have no view, and in that case no header is added.
            if (header != null) {
                mDataListAdapter.addHeaderView(header);
            }
        }
        initMyDataAfterComnonLInitogic();
        // The first load binds the refresh layout, so the swipe spinner tracks this request.
        loadTitleList(0);
    }

    protected void initMyDataBeforComnonLInitogic() {
    }

    protected void initMyDataAfterComnonLInitogic() {
    }


    @Override
    protected final void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        // Uses mDataListAdapter, so bindData must have run before this method.
        mDataListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The raw adapter item is cast to T. Header offsets are handled by the adapter's
            // position logic.
            onListItemClick(position, view, (T) adapter.getItem(position));
        });
    }

    @Override
    protected final void initData() {
        // When isParamlegal is false the screen closes itself 400 ms later, posted on the handler
        // from GsonHolder.
        if (!isParamlegal) {
            GsonHolder.getHandler().postDelayed(() -> finish(), 400);
        }
    }

    @Override
    protected final void initView() {
        int paddingBottom = getRecyclerViewPaddingBottom();
        int paddingTop = getRecyclerViewPaddingTop();
        boolean clipTopadding = clipTopadding();
        // Clip and padding come from overridable hooks. With clipping off, rows scroll into the
        // top and bottom padding.
        mRecyclerView.setClipToPadding(clipTopadding);
        mRecyclerView.setPadding(0, paddingTop, 0, paddingBottom);

        toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int closeIconReses = getCloseIconReses();
        // Any positive resource id is used as the navigation icon, and 0 or a negative value
        // selects the default back icon.
        if (closeIconReses > 0) {
            toolbar.setNavigationIcon(closeIconReses);
        } else {
            toolbar.setNavigationIcon(R.mipmap.template_ic_back_close);
        }
        // The toolbar's own title is cleared because the titles are drawn by the two TextViews
        // found inside the toolbar layout.
        toolbar.setTitle("");
        mPageMiniTitle = toolbar.findViewById(R.id.toolbar_title_min);
        mPageMaxTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setOnMenuItemClickListener(this);
        mPageMaxTitle.setText(getPageTitle());
        String miniTitle = getPageMinTitle();
        // An empty or null mini title hides its view altogether.
        mPageMiniTitle.setVisibility(TextUtils.isEmpty(miniTitle) ? View.GONE : View.VISIBLE);
        mPageMiniTitle.setText(miniTitle);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        // The default of 0 is a fully transparent colour.
        mRecyclerView.setBackgroundColor(recyclerViewBackgroundColor());
    }

    protected int recyclerViewBackgroundColor() {
        return 0;
    }

    protected int getRecyclerViewPaddingBottom() {
        return 0;
    }
    protected int getRecyclerViewPaddingTop() {
        return 0;
    }

    protected boolean clipTopadding() {
        return true;
    }

    /**
     * Shared entry point for refresh (pageIndex 0) and load-more (pageIndex above 0).
     */
    protected final void loadTitleList( final int pageIndex) {

        // The callback is tied to this activity's lifecycle before it is used.
        BaseListCallback<E> pageDataCallback = (BaseListCallback<E>) new PageDataCallback().bindLifeCycle(this);
        if (pageIndex == 0){
            // Page 0 lets the callback drive the swipe-refresh spinner, and later pages let it
            // drive the adapter's load-more footer.
            pageDataCallback.bindRefreshLayout(mSrlRoot);
        }else {
            pageDataCallback.bindLoadMoreAdapter(mDataListAdapter);
        }
        // pageIndex is passed as the request code and comes back as onSuccess's pageIndex, which
        // is how the callback tells refresh from load-more.
        HttpResultMerger.subscribeWithRequestCode(provideDataObservable(pageIndex), pageDataCallback, pageIndex);
    }

    class PageDataCallback extends BaseListCallback<E> {

        @Override
        public void onSuccess(int pageIndex, E data) {
            // Subclass hooks and header binding run before the rows are applied, so they see the
            // adapter still holding the previous data.
            if (pageIndex == 0) {
                onDataInitSuccess(data);
                if (mViewHeader != null){
                    mViewHeader.bind(data);
                }
            }else{
                onDataLoadMoreSuccess(data);
            }
            List<T> rows = data.getList();
            // An empty later page changes nothing, so mCurrentPageNo stays put. For example, with
            // mCurrentPageNo 2 an empty page 3 leaves 2, and the next load-more asks for 3 again.
            if (CollectionUtils.isEmpty(rows)) {
                if (pageIndex == 0) {
                    // An empty first page clears the list and shows the subclass's empty view, or
                    // the template default text and empty-page icon when getErrorData returns
                    // null.
                    mDataListAdapter.setNewData(null);
                    ErrorData errorData = getErrorData();
                    if (errorData == null) {
                        errorData = new ErrorData("暂无内容", "", R.mipmap.template_ic_page_empty);
                    }
                    View errorView = ExceptionViewManager.getInstance().createErrorView(AbsDataListActivityV2.this, errorData);
                    mDataListAdapter.setEmptyView(errorView);
                }
            } else {
                if (pageIndex == 0) {
                    mDataListAdapter.setNewData(rows);
                } else {
                    mDataListAdapter.addData(rows);
                }
                // Moves only after rows were applied. For example, page 3 with rows sets
                // mCurrentPageNo to 3, so the next load-more asks for 4.
                mCurrentPageNo = pageIndex;
            }
        }

        @Override
        public void onFail(int pageIndex, Throwable e) {
            // The error view is shown only when a first-page load fails with nothing on screen, so
            // a failed refresh keeps the rows already shown and a failed load-more leaves the list
            // alone.
            if (pageIndex == 0 && mDataListAdapter.getData().size() == 0) {
                mDataListAdapter.setNewData(null);
                ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(e);
                View errorView = ExceptionViewManager.getInstance().createErrorView(AbsDataListActivityV2.this, errorData);
                mDataListAdapter.setEmptyView(errorView);
            }
        }
    }

    @Override
    public void onDataInitSuccess(E data) {
    }

    @Override
    public void onDataLoadMoreSuccess(E data) {
    }

    @Override
    public final void onLoadMoreRequested() {
        // Load-more is skipped while a refresh is running so a stale next page is not appended to
        // the reloaded list.
        if (mSrlRoot.isRefreshing()) {
            return;
        }
        loadTitleList(mCurrentPageNo + 1);
    }

    @Override
    public final void onRefresh() {
        // A refresh during load-more is cancelled and its spinner stopped, so only one request
        // writes the list at a time.
        if (mDataListAdapter.isLoading()) {
            mSrlRoot.setRefreshing(false);
            return;
        }
        loadTitleList(0);
    }

    @Override
    protected final void setContentView() {
        // The window feature is requested before setContentView, because the window accepts it
        // only before content is set.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.template_common_activity_listpage);
        mRecyclerView = findViewById(R.id.recycler_list);
        mSrlRoot = (XSwipeRefreshLayout) findViewById(R.id.xsrl_root);
        mRlRoot = findViewById(R.id.rl_root);
        mToolbarBottomLine = findViewById(R.id.view_toolbar_bottom_line);
        mRLCommonListRoot = findViewById(R.id.comment_list_root);
    }

    @Override
    public TemplateLoadMoreView getLoadingMoreView() {
        return null;
    }
}
