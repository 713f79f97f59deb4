/*
 * Shows a paged list of watched courses with pull-to-refresh and load-more on scroll. refresh
 * replaces the list with page 0 and update appends the next page, each tagging its request with an
 * action id that onSuccess and onError switch on. isRefreshing and isLoading hold back duplicate
 * requests, and page is stepped back when a load fails or returns nothing so the same page is
 * asked for again. Tapping a row opens its course through ToolUtils with a CourseSkip that carries
 * the course id.
 */
package com.eltalix.yanxishe.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.WatchAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseWatch;
import com.eltalix.yanxishe.entity.content.CourseWatchContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.widget.DefaultDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WatchFragment extends AbsBaseFragment {
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD = 2;

    /**
     * The same instance backs WatchAdapter: a refresh clears and refills it, a page load appends
     * to it.
     */
    private List<CourseWatch> list;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private WatchAdapter mAdapter;
    private CallBackListener mListener;
    private LinearLayoutManager mLinearLayoutManager;

    private boolean isRefreshing = false;
    private boolean isLoading = false;
    /**
     * Number of the last page requested; refresh resets it to 0 and update adds one.
     */
    private int page = 0;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watch, null, false);
    }

    @Override
    protected void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_watch);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_watch);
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

        // First fill passes 30 as the last argument of getWatchCourse, while a swipe refresh
        // passes 0.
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

        switch (actionId) {
            case ACTION_REFRESH:
                isRefreshing = false;
                // Stops the swipe spinner whether or not the reply can be parsed.
                mSwipeRefreshLayout.setRefreshing(false);
                CourseWatchContent mCourseWatchContent = mGsonUtils.handleResult(response, CourseWatchContent.class);
                if (mCourseWatchContent != null && mCourseWatchContent.getCourse_list() != null) {
                    if (list == null) list = new ArrayList<>();
                    list.clear();
                    list.addAll(mCourseWatchContent.getCourse_list());
                    // The adapter is made on the first usable reply and reused for later
                    // refreshes.
                    if (mAdapter == null) {
                        mAdapter = new WatchAdapter(mContext, list);
                        mAdapter.setOnItemClicked(mListener);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case ACTION_LOAD:
                isLoading = false;
                mCourseWatchContent = mGsonUtils.handleResult(response, CourseWatchContent.class);
                // An empty page is handled like a failed one, rolling back page.
                if (mCourseWatchContent != null && mCourseWatchContent.getCourse_list() != null && mCourseWatchContent.getCourse_list().size() != 0) {
                    if (list != null) list.addAll(mCourseWatchContent.getCourse_list());
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                } else {
                    // For example, if page 3 comes back empty, page returns to 2 and the next
                    // scroll to the end asks for 3 again.
                    if (page > 0) page--;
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
                if (page > 0) page--;
                isLoading = false;
                break;
        }
    }

    /**
     * Resets to page 0, sends the request and marks a refresh as pending; tempTime is passed on to
     * getWatchCourse unchanged.
     */
    private void refresh(int tempTime) {
        page = 0;
        mRequestFactory.getWatchCourse(this, new String[]{String.valueOf(page)}, ACTION_REFRESH, tempTime);
        isRefreshing = true;
    }

    private void update() {
        // page is raised before sending, so the request asks for the page after the last one
        // loaded.
        page++;
        mRequestFactory.getWatchCourse(this, new String[]{String.valueOf(page)}, ACTION_LOAD, 30);
        isLoading = true;
    }

    private class CallBackListener extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener, WatchAdapter.OnItemClicked {

        @Override
        public void onItemClicked(int position) {
            Bundle mBundle = new Bundle();
            CourseSkip mCourseSkip = new CourseSkip();
            // position indexes the same list the adapter shows, so the tapped row's course id goes
            // into the CourseSkip.
            mCourseSkip.setCourseId(list.get(position).getCourse_meta().getCourse_id());
            mBundle.putSerializable("course", mCourseSkip);
            ToolUtils.onCourseListClicked(list.get(position).getCourse_meta(), WatchFragment.this, mBundle);
        }

        @Override
        public void onRefresh() {
            // A swipe is ignored while a refresh or a page load is in flight.
            if (isRefreshing) return;
            if (isLoading) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            refresh(0);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // 当不加载
            if (isLoading) return;

            // 当停止滚动
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return;

            // Loading more needs at least one row already shown, since there is nothing to scroll
            // past otherwise.
            if (list != null && list.size() != 0) {
                int lastItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                // With 20 rows, a fully visible last index of 19 triggers update and requests the
                // next page.
                if (lastItem == list.size() - 1) {
                    update();
                }
            }
        }
    }
}
