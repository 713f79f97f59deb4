/*
 * Paged article list in a pull-to-refresh RecyclerView, showing either one column's articles
 * (sourceType 1) or the user's collected articles (sourceType 2). A first load or a refresh sends
 * request code 1 for page 0, and reaching the end of the list sends request code 2 for the next
 * page. Replies arrive in onSuccess or onError, which branch on that code. The refreshing and
 * loadingMore flags hold back a second request of the same kind until its reply arrives. pageIndex
 * is stepped back when a next-page request fails or returns nothing.
 */
package com.eltalix.yanxishe.modules.article;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.content.ArtContent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import account.AccountManager;
import app.common.NetworkUtils;
import app.join.JoinHelper;
import app.permission.ImageLoader2;
import course.nav.ArticleNavigator;

@SuppressLint("ValidFragment")
public class ArtFragment extends AbsBaseFragment {

    private XSwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private View loadingView;

    private LinearLayout emptyLayout;

    /**
     * refreshing guards request code 1 and loadingMore guards request code 2; each is set when its
     * request goes out and cleared in onSuccess or onError.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * Zero-based page number sent to the server: reset to 0 by every first-page load and raised by
     * one before each next-page request.
     */
    private int pageIndex = 0;

    private ArtListListener listListener;

    private BaseQuickAdapter adapter;

    /**
     * Reused across refreshes: cleared, refilled and handed to the adapter again. The adapter then
     * holds this same list, so pages appended later by addData also end up in it.
     */
    private List<Art> artList;

    private String columnName;
    private int sourceType;     //数据类型，1：列表数据  2.我的收藏文章列表
    private String shareKey;
    /**
     * Dismissed in onDestroy if it has been created.
     */
    private ChoiceDialog shareDialog;


    /**
     * A fragment built with this constructor has a null columnName and sourceType 0, and for
     * sourceType 0 the load methods send no request.
     */
    public ArtFragment(){}

    /**
     * sourceType selects which request is sent and which page name is passed when an article is
     * opened; columnName is sent only for sourceType 1.
     */
    public ArtFragment(String columnName, int sourceType) {
        this.columnName = columnName;
        this.sourceType = sourceType;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_art, null);
    }

    @Override
    protected void initView(View mRootView) {
        refreshLayout = (XSwipeRefreshLayout) mRootView.findViewById(R.id.srl_art_deep);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_art_deep);
        loadingView = mRootView.findViewById(R.id.loading);
        emptyLayout = (LinearLayout) mRootView.findViewById(R.id.layout_art_collect_null);
    }

    @Override
    protected void initData() {
        listListener = new ArtListListener();
        // The adapter is created only once, so running initData again keeps the adapter and its
        // rows; at this point artList may still be null, and BaseQuickAdapter then starts from an
        // empty list.
        if (adapter == null) {
            adapter = new BaseQuickAdapter<Art, BaseViewHolder>(R.layout.item_listview_art_main, artList) {
                @Override
                protected void convert(BaseViewHolder helper, Art item) {
                    ImageView view = helper.getView(R.id.image_item_art_main);
                    ImageLoader2.displayImagePlaceholder(mContext, item.getCover_img(), view, R.mipmap.ic_default_white);
                    helper.setText(R.id.text_item_art_main_title, item.getTitle());
                    helper.setText(R.id.text_item_art_main_note, item.getType_display());
                    helper.setText(R.id.text_item_art_main_read_count, item.getView_num_display());
                    // The click handler is set again on every bind, so a recycled row opens the
                    // article it shows now, not the one it showed before.
                    helper.getConvertView()
                            .setOnClickListener(v -> {
                                trackItemClick(item);
                            });
                }
            };
            // Load-more is tied to recyclerView, so initView must have found the view before
            // initData runs.
            adapter.setOnLoadMoreListener(listListener, recyclerView);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    protected void bindData() {
        // The loading view stays visible until the first reply; onSuccess hides it for either
        // request code, and onError hides it while the fragment is attached.
        loadingView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The first load asks for 30 items, the same size that loadNextPage always uses.
        loadPage(30);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(listListener);
    }

    /**
     * Opens the tapped article with a page name chosen by sourceType; any sourceType other than 1
     * or 2 opens nothing.
     */
    private void trackItemClick(Art art) {
        if (sourceType == 1) {
            ArticleNavigator.open(mContext,art.getId(), art.getSku_mode(), art.getAtype(), "reading_main_list_page");
        }else if(sourceType ==2){
            ArticleNavigator.open(mContext,art.getId(), art.getSku_mode(),art.getAtype(),"my_collect_page");

        }

    }

    /**
     * Starts a first-page load unless one is already in flight, resetting pageIndex to 0 and
     * sending request code 1. pageSize is sent only with the column request; the collect request
     * has no size. bindData passes 30 and onRefresh passes 0.
     */
    private void loadPage(int pageSize) {
        if (!refreshing) {
            pageIndex = 0;
            if (sourceType == 1) {
                String[] params = {AccountManager.getInstance().getUid2(), columnName, String.valueOf(pageIndex)};
                mRequestFactory.getArticleList(this, params, 1, pageSize);
            } else if (sourceType == 2) {
                String params[] = {AccountManager.getInstance().getUid2(), String.valueOf(pageIndex)};
                mRequestFactory.getCollectArticleList(this, params, 1);
            }

            refreshing = true;
        }

    }


    /**
     * Requests the next page with code 2 and a fixed size of 30. pageIndex is raised before the
     * request goes out, so a failed or empty reply steps it back: from page 2 a failure moves it
     * to 3, then onError returns it to 2, and the next scroll asks for page 3 again.
     */
    private void loadNextPage() {
        if (!loadingMore) {
            pageIndex += 1;
            if (sourceType == 1) {
                String[] params = {AccountManager.getInstance().getUid2(), columnName, String.valueOf(pageIndex)};
                mRequestFactory.getArticleList(this, params, 2, 30);
            } else if (sourceType == 2) {
                String params[] = {AccountManager.getInstance().getUid2(), String.valueOf(pageIndex)};
                mRequestFactory.getCollectArticleList(this, params, 2);
            }
            loadingMore = true;
        }
    }

    /**
     * Shows a toast on any error, unless the fragment is detached, in which case no views or flags
     * are touched.
     */
    @Override
    public void onError(String errorCode, String data, int requestCode) {
        super.onError(errorCode, data, requestCode);
        if (getActivity() == null) {
            return;
        }
        ToastUtils.showLong(getString(R.string.net_error));
        loadingView.setVisibility(View.GONE);
        switch (requestCode) {
            // First-page failure: clears the rows and sets the no-network view as the adapter's
            // empty view.
            case 1:
                refreshing = false;
                refreshLayout.setRefreshing(false);
                adapter.setNewData(null);
                ErrorData errorData = new ErrorData(mContext.getString(R.string.no_network_data_first_tip),
                        mContext.getString(R.string.no_network_data_second_tip), R.mipmap.template_nonetwork_data_default);
                View errorView = ExceptionViewManager.getInstance().createErrorView(getActivity(), errorData);
                adapter.setEmptyView(errorView);
                break;
            case 2:
                loadingMore = false;
                // Undoes the increment from loadNextPage; the check keeps pageIndex from going
                // below 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                adapter.loadMoreFail();
                break;
        }
    }


    @Override
    public void onSuccess(String result, Map<String, String> params, String orginalJson, int requestCode) {
        super.onSuccess(result, params, orginalJson, requestCode);
        loadingView.setVisibility(View.GONE);
        switch (requestCode) {
            case 1:
                refreshing = false;
                refreshLayout.setRefreshing(false);
                ArtContent artContent = mGsonUtils.parseContentWithToast(result, ArtContent.class, true);
                // A non-empty first page replaces the list contents and hides the static empty
                // layout.
                if (artContent != null && artContent.getData() != null && artContent.getData().size() != 0) {
                    emptyLayout.setVisibility(View.GONE);
                    if (artList == null) {
                        artList = new ArrayList<>();
                    }
                    artList.clear();
                    artList.addAll(artContent.getData());
                    adapter.setNewData(artList);
                } else {
                    // Empty or unparsable first page. When online, only the collect list swaps in
                    // a "no collections" empty view, and the column list keeps whatever rows it
                    // had. When offline, both lists clear their rows and show the no-network view.
                    if (NetworkUtils.isNetworkConnected()) {
                        if (sourceType == 2) {
                            adapter.setNewData(null);
                            ErrorData errorData = new ErrorData(mContext.getString(R.string.no_collect_data_first_tip),
                                    mContext.getString(R.string.no_collect_data_second_tip), R.mipmap.no_collect_default);
                            View errorView = ExceptionViewManager.getInstance().createErrorView(getActivity(), errorData);
                            adapter.setEmptyView(errorView);
                        }
                    } else {
                        adapter.setNewData(null);
                        ErrorData errorData = new ErrorData(mContext.getString(R.string.no_network_data_first_tip),
                                mContext.getString(R.string.no_network_data_second_tip), R.mipmap.template_nonetwork_data_default);
                        View errorView = ExceptionViewManager.getInstance().createErrorView(getActivity(), errorData);
                        adapter.setEmptyView(errorView);
                    }
                }
                break;
            case 2:
                loadingMore = false;
                ArtContent content = mGsonUtils.parseContentWithToast(result, ArtContent.class, true);
                // A non-empty page is appended after loadMoreComplete; an empty or unparsable page
                // steps pageIndex back and tells the adapter there is no more data.
                if (content != null && content.getData() != null && content.getData().size() != 0) {
                    adapter.loadMoreComplete();
                    adapter.addData(content.getData());
                } else {
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    adapter.loadMoreEnd();
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // Closes the share dialog, if one exists, before the base class tears down.
        if(shareDialog != null){
            shareDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * One object serves as the pull-to-refresh, load-more and choice-dialog listener.
     */
    private class ArtListListener implements XSwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
            ChoiceDialog.ChoiceListener {


        @Override
        public void onRefresh() {
            // A refresh passes page size 0, whereas the first load from bindData passes 30.
            loadPage(0);
        }


        @Override
        public void onLoadMoreRequested() {
            loadNextPage();
        }


        /**
         * The left choice has no effect.
         */
        @Override
        public void onLeftChoice(int position) {
        }

        @Override
        public void onRightChoice(int position) {
            // Passes shareKey with the "article" type to JoinHelper.
            JoinHelper.join(mContext, shareKey, "article");
        }
    }


}
