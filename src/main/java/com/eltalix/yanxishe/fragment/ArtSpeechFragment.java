/*
 * Shows a paged, pull-to-refresh list of articles, requested with the "essence" argument, and
 * loads the next page when the user scrolls to the end. refresh() resets page to 0 and sends an
 * ACTION_REFRESH request, while update() advances page and sends an ACTION_LOAD request. Both
 * requests answer through onSuccess and onError, which replace or extend the shared list that the
 * adapter renders. isRefreshing and isLoading allow one pending request of each kind, and
 * discardLoad drops a page load that a later refresh has overtaken. One CallBackListener serves as
 * the refresh, scroll and item-click listener.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.article.ArticleNoteActivity;
import com.eltalix.yanxishe.adapter.ArtMainAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.content.ArtContent;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.DefaultDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ArtSpeechFragment extends AbsBaseFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    private ArtMainAdapter mAdapter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled rather than
     * reassigned; it stays null until the first refresh response arrives.
     */
    private List<Art> list;
    private CallBackListener mListener;
    /**
     * Action ids are passed with each request and come back to onSuccess and onError, where they
     * tell refresh responses from page-load responses.
     */
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD = 2;
    private boolean isRefreshing = false;
    private boolean isLoading = false;
    /** Set when a refresh starts while a load is pending, so that load's result is ignored. */
    private boolean discardLoad = false;
    /**
     * Zero-based index of the last page requested: refresh resets it, update advances it, and a
     * failed or empty load steps it back.
     */
    private int page = 0;

    /**
     * Loading indicator made visible in initView and hidden by the first response of either kind,
     * success or error.
     */
    private View mLoading;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_art_speech, null);
    }

    @Override
    protected void initView(View view) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_art_speech);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_art_speech);
        mLoading = view.findViewById(R.id.loading);
        mLoading.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {

        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);

    }

    @Override
    protected void bindData() {

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DefaultDivider(mContext, R.color.c09_divider_color));
        // Uses mLinearLayoutManager from initData, so initData must run before this; it starts the
        // first fetch unless a refresh is already pending.
        if (!isRefreshing) refresh(30);

    }

    @Override
    protected void bindListener() {

        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mRecyclerView.setOnScrollListener(mListener);

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {

        super.onSuccess(response, headers, url, actionId);
        mLoading.setVisibility(View.GONE);

        switch (actionId) {
            case ACTION_REFRESH:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                ArtContent mContent = mGsonUtils.handleResult(response, ArtContent.class,true, mContext);
                if (list == null) list = new ArrayList<>();
                // A parse failure or missing data keeps the previous items and only redraws;
                // otherwise the list is refilled in place so the adapter sees the new items.
                if (mContent != null && mContent.getData() != null) {
                    list.clear();
                    list.addAll(mContent.getData());
                    initList();
                } else {
                    updateList();
                }
                break;

            case ACTION_LOAD:
                isLoading = false;
                // Example: a load for page 1 is pending when a refresh resets page to 0; its late
                // response is dropped here instead of appending page 1 onto the refreshed list.
                if (discardLoad) {
                    discardLoad = false;
                    break;
                }
                ArtContent mContent1 = mGsonUtils.handleResult(response, ArtContent.class,true, mContext);
                // An empty page counts as the end of the feed, and so does a null list, which
                // means no refresh has succeeded yet.
                if (mContent1 != null && mContent1.getData() != null && mContent1.getData().size() != 0 && list != null) {
                    list.addAll(mContent1.getData());
                    updateList();
                } else {
                    // nothing more to load: roll the page counter back
                    if (page > 0) page--;
                    ToastUtils.toastShort("没有更多文章了");
                }
                break;
        }

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {

        super.onError(errorMsg, url, actionId);
        mLoading.setVisibility(View.GONE);

        switch (actionId) {
            case ACTION_REFRESH:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case ACTION_LOAD:
                // A discarded load skips the rollback because refresh already set page to 0.
                if (discardLoad) {
                    discardLoad = false;
                    isLoading = false;
                    break;
                }
                // Rolling back makes the next scroll to the end ask for the same page again, e.g.
                // a failed page 2 returns page to 1 and the next update retries 2.
                if (page > 0) page--;
                isLoading = false;
                break;
        }
    }

    private void refresh(int tempTime) {

        page = 0;
        // Sets the flag when a load is pending and clears any leftover flag when none is, since
        // page is reset underneath the pending load.
        discardLoad = isLoading;
        mRequestFactory.getArtList(
                this,
                new String[]{
                        mSp.getUserid(mContext),
                        "essence",
                        String.valueOf(page)},
                ACTION_REFRESH,tempTime);
        // Cleared only by the ACTION_REFRESH response, success or error, which stops the pull
        // gesture and bindData from stacking refreshes.
        isRefreshing = true;

    }

    private void update() {

        // page is advanced before the request so that the response handlers can roll it back.
        page++;
        mRequestFactory.getArtList(
                this,
                new String[]{
                        mSp.getUserid(mContext),
                        "essence",
                        String.valueOf(page)},
                ACTION_LOAD,30);
        // Blocks further scroll-triggered loads until this response arrives, even when that
        // response is then discarded.
        isLoading = true;

    }

    private void initList() {
        // The adapter is built once around the same list and gets the click listener; later calls
        // only notify it.
        if (mAdapter == null) {
            mAdapter = new ArtMainAdapter(list, mContext);
            mAdapter.setOnItemClicked(mListener);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void updateList() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces every item whose id matches mArt's with mArt at the same index, so order and size
     * stay the same; it does nothing before the adapter exists.
     */
    public void localUpdate(Art mArt) {
        if (list != null && mAdapter != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(mArt.getId())) {
                    list.remove(i);
                    list.add(i, mArt);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private class CallBackListener extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener, ArtMainAdapter.OnItemClicked {

        @Override
        public void onRefresh() {
            if (!isRefreshing) refresh(30);
        }

        @Override
        public void onItemClicked(int position) {
            Bundle mBundle = new Bundle();
            // position comes from the adapter built on list, so it indexes the same items; the
            // article screen is opened for result with request code 3.
            mBundle.putString(ArticleNoteActivity.ID, list.get(position).getId());
            startNewActivityForResult(ArticleNoteActivity.class, 3, mBundle);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // load the next page once the last item is fully visible and scrolling has stopped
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
