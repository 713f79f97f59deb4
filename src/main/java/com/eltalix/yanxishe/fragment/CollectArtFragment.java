/*
 * Shows the current user's collected articles as a paged, pull-to-refresh list and fetches the
 * next page when the last item is fully visible and scrolling has stopped. refresh() restarts at
 * page 0 with ACTION_REFRESH, and update() asks for the next page with ACTION_LOAD. onSuccess and
 * onError use the action id to replace or extend the shared list that the adapter renders.
 * isRefreshing and isLoading allow one pending request of each kind, and isLoadStale drops a page
 * load that was pending when a refresh started. An empty-state layout appears when a refresh
 * yields no items.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.article.ArticleNoteActivity;
import com.eltalix.yanxishe.adapter.ArtCollectAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.content.ArtContent;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.DefaultDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CollectArtFragment extends AbsBaseFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Empty-state view: shown when a refresh returns no items and hidden when it returns some.
     */
    private LinearLayout mLayout;

    private ArtCollectAdapter mAdapter;
    /**
     * The adapter renders this same list object, so it is cleared and refilled, never reassigned;
     * it is null until the first refresh response arrives.
     */
    private List<Art> list;
    private com.eltalix.yanxishe.fragment.CollectArtFragment.CallBackListener mListener;
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD = 2;
    private boolean isRefreshing = false;
    private boolean isLoading = false;
    /**
     * Set when a refresh starts while a load is pending, so that load's result is discarded.
     */
    private boolean isLoadStale = false;
    /**
     * Zero-based page last requested: refresh resets it, update advances it, and a failed or empty
     * load steps it back.
     */
    private int page = 0;

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect_art, null);
    }

    @Override
    public void initView(View view) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_collect_art);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_collect_art);
        mLayout = (LinearLayout) view.findViewById(R.id.layout_art_collect_null);

    }

    @Override
    public void initData() {

        mListener = new com.eltalix.yanxishe.fragment.CollectArtFragment.CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);

    }

    @Override
    public void bindData() {

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DefaultDivider(mContext, R.color.c09_divider_color));
        // Uses mLinearLayoutManager from initData, so initData must run first; loads page 0 unless
        // a refresh is already pending.
        if (!isRefreshing) refresh();

    }

    @Override
    public void bindListener() {

        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mRecyclerView.setOnScrollListener(mListener);

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {

        super.onSuccess(response, headers, url, actionId);

        switch (actionId) {
            case ACTION_REFRESH:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                ArtContent mContent = mGsonUtils.handleResult(response, ArtContent.class,true, mContext);
                if (list == null) list = new ArrayList<>();
                // The list is cleared before the result is checked, so a failed or empty response
                // leaves the list empty with the empty view shown.
                list.clear();
                if (mContent != null && mContent.getData() != null && mContent.getData().size() != 0) {
                    mLayout.setVisibility(View.GONE);
                    list.addAll(mContent.getData());
                    initList();
                } else {
                    // no collected articles: show the empty view
                    mLayout.setVisibility(View.VISIBLE);
                    updateList();
                }
                break;

            case ACTION_LOAD:
                isLoading = false;
                // Example: update asked for page 1, then a pull reset page to 0 and flagged that
                // load; its response is dropped here so page 1 is not appended to the new first
                // page.
                if (isLoadStale) {
                    isLoadStale = false;
                    break;
                }
                ArtContent mContent1 = mGsonUtils.handleResult(response, ArtContent.class,true, mContext);
                if (mContent1 != null && mContent1.getData() != null && mContent1.getData().size() != 0 && list != null) {
                    list.addAll(mContent1.getData());
                    updateList();
                } else {
                    // Stepping back makes the next scroll to the end ask for the same page again,
                    // e.g. an empty page 3 returns page to 2 and the next update retries 3.
                    if (page > 0) page--;
                    ToastUtils.toastShort("没有更多文章了");
                }
                break;
        }

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {

        super.onError(errorMsg, url, actionId);

        switch (actionId) {
            case ACTION_REFRESH:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case ACTION_LOAD:
                // A stale load skips the rollback because refresh already set page to 0; the page
                // > 0 guard keeps page from going negative.
                if (isLoadStale) isLoadStale = false;
                else if (page > 0) page--;
                isLoading = false;
                break;
        }
    }

    private void refresh() {

        page = 0;
        // This only sets the flag; a leftover flag is cleared when the response of its own load
        // arrives.
        if (isLoading) isLoadStale = true;
        mRequestFactory.getArticleCollect(
                this,
                new String[]{
                        mSp.getUserid(mContext),
                        String.valueOf(page)},
                ACTION_REFRESH);
        // Cleared only by the ACTION_REFRESH response, success or error, which blocks a second
        // refresh from the pull gesture or from bindData.
        isRefreshing = true;

    }

    private void update() {

        // Incremented before the request so that the response handlers can undo it.
        page++;
        mRequestFactory.getArticleCollect(
                this,
                new String[]{
                        mSp.getUserid(mContext),
                        String.valueOf(page)},
                ACTION_LOAD);
        // Blocks further scroll-triggered loads until this response arrives, including when it is
        // then discarded as stale.
        isLoading = true;

    }

    private void initList() {
        // The adapter is built once around list and gets the click listener; later calls just
        // notify it of changes.
        if (mAdapter == null) {
            mAdapter = new ArtCollectAdapter(list, mContext);
            mAdapter.setOnItemClicked(mListener);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void updateList() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * A single listener object handles pull-to-refresh, paging on scroll and item clicks, so all
     * three read the fragment's list and flags.
     */
    private class CallBackListener extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener, ArtCollectAdapter.OnItemClicked {

        @Override
        public void onRefresh() {
            if (!isRefreshing) refresh();
        }

        @Override
        public void onItemClicked(int position) {
            Bundle mBundle = new Bundle();
            // position indexes list, the list the adapter was built on; the article screen is
            // opened for result with request code 3.
            mBundle.putString(ArticleNoteActivity.ID, list.get(position).getId());
            startNewActivityForResult(ArticleNoteActivity.class, 3, mBundle);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Example: with 10 items, update runs once scrolling stops with position 9 fully
            // visible and no load pending.
            if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE && list != null && list.size() != 0 && mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                update();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

}
