/*
 * Shows the user's course sign-up history as a paged list with pull-to-refresh and load-more on
 * scroll. requestPage asks for page 0 as request type 1, and getUiCallback asks for the next page
 * as type 2. Both replies come back through onSuccess and onError, which branch on that type. The
 * flags refreshing, loadingMore and staleLoad are shared by these paths so that only one request
 * of each kind is pending and a next-page reply that lands after a refresh is dropped. One
 * RefreshScrollListener serves as the refresh, scroll and item-click handler, and tapping a row
 * opens EnrollSuccessActivity with that course's id.
 */
package com.eltalix.yanxishe.modules.course.enroll;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DeviceUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseSign;
import com.eltalix.yanxishe.entity.content.CourseSignContent;
import com.eltalix.yanxishe.modules.course.enroll.adapter.EnrollHistoryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnrollHistoryFragment extends AbsBaseFragment {

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private TextView noHistoryText;
    private RelativeLayout emptyLayout;

    private RefreshScrollListener listener;
    private LinearLayoutManager layoutManager;
    private EnrollHistoryAdapter adapter;
    /**
     * Created on the first non-empty page-one reply and then reused, because the adapter holds
     * this same list object.
     */
    private List<CourseSign> courseSigns;

    /**
     * True from requestPage until a type-1 reply or error arrives, and it stops a second
     * first-page request from starting meanwhile.
     */
    private boolean refreshing = false;
    /**
     * True from getUiCallback until its type-2 reply or error, and it keeps the scroll listener
     * from asking for another page.
     */
    private boolean loadingMore = false;
    /** Set when a refresh starts while a next-page request is pending, so its reply is dropped. */
    private boolean staleLoad = false;
    /**
     * Index of the last page requested, sent as the single string parameter of getEnrollCourse.
     */
    private int pageIndex = 0;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enroll_history, null, false);
    }

    @Override
    protected void initView(View view) {
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_enroll);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_enroll);
        noHistoryText = (TextView) view.findViewById(R.id.text_enroll_no_history);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.layout_enroll_empty);
    }

    @Override
    protected void initData() {
        listener = new RefreshScrollListener();
        layoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData() {
        recyclerView.setLayoutManager(layoutManager);
        // Skips the first-page request when one is still pending from an earlier call.
        if (!refreshing) {
            requestPage(30);
        }
    }

    @Override
    protected void bindListener() {
        swipeRefresh.setOnRefreshListener(listener);
        recyclerView.setOnScrollListener(listener);
        // The empty view acts as a retry button and asks for page 0 without checking refreshing.
        emptyLayout.setOnClickListener(v -> requestPage(0));
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String msg, int requestType) {
        super.onSuccess(response, headers, msg, requestType);
        CourseSignContent courseSignContent;
        switch (requestType) {
            // first page / refresh
            case 1:
                // Cleared before parsing so an empty or unparsable reply still stops the spinner
                // and allows another pull.
                refreshing = false;
                swipeRefresh.setRefreshing(false);
                courseSignContent = mGsonUtils.fromJson(response, CourseSignContent.class);
                // A null body, a null list and an empty list all fall to the empty-view branch.
                if (courseSignContent != null && courseSignContent.getCourse_list() != null
                        && courseSignContent.getCourse_list().size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    if (courseSigns == null) {
                        courseSigns = new ArrayList<>();
                    }
                    // Cleared and refilled rather than replaced, so the adapter keeps pointing at
                    // the list it was given.
                    courseSigns.clear();
                    courseSigns.addAll(courseSignContent.getCourse_list());
                    // The adapter is built once, on the first non-empty page, and it gets the
                    // shared listener for row clicks.
                    if (adapter == null) {
                        adapter = new EnrollHistoryAdapter(mContext, courseSigns);
                        adapter.setItemClickCallback(listener);
                        recyclerView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    // On an empty first page, the network state picks either the no-records
                    // artwork and text or the no-network ones.
                    if (DeviceUtils.isNetworkConnected()) {
                        ((ImageView) emptyLayout.findViewById(R.id.neterror_default_img)).
                                setImageResource(R.mipmap.no_sign_record_default);
                        ((TextView) emptyLayout.findViewById(R.id.loading_retry_title)).
                                setText(mContext.getString(R.string.no_enroll_data_first_tip));
                        ((TextView) emptyLayout.findViewById(R.id.loading_retry_second_tip)).
                                setText(mContext.getString(R.string.no_enroll_data_second_tip));
                    } else {
                        ((ImageView) emptyLayout.findViewById(R.id.neterror_default_img)).
                                setImageResource(R.mipmap.no_network_data_default);
                        ((TextView) emptyLayout.findViewById(R.id.loading_retry_title)).
                                setText(mContext.getString(R.string.no_network_data_first_tip));
                        ((TextView) emptyLayout.findViewById(R.id.loading_retry_second_tip)).
                                setText(mContext.getString(R.string.no_network_data_second_tip));
                    }
                }
                break;
            // next page
            case 2:
                // Cleared before the stale check so scrolling can trigger a load again even when
                // this reply is discarded.
                loadingMore = false;
                // A refresh started while this request was pending has reset pageIndex to 0 and
                // will replace the list, so appending this older page would mix in rows out of
                // order.
                if (staleLoad) {
                    staleLoad = false;
                    break;
                }
                courseSignContent = mGsonUtils.fromJson(response, CourseSignContent.class);
                if (courseSignContent != null && courseSignContent.getCourse_list() != null
                        && courseSignContent.getCourse_list().size() > 0) {
                    // These exist once a first page had items, which the scroll trigger requires
                    // before any next-page request.
                    if (courseSigns != null) {
                        courseSigns.addAll(courseSignContent.getCourse_list());
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (pageIndex > 0) {
                    pageIndex--;
                }
                break;
        }
    }

    @Override
    public void onError(String reason, String msg, int requestType) {
        super.onError(reason, msg, requestType);
        switch (requestType) {
            case 1:
                refreshing = false;
                // Any first-page failure shows the no-network artwork and text, whatever the
                // reason.
                swipeRefresh.setRefreshing(false);
                emptyLayout.setVisibility(View.VISIBLE);
                ((ImageView) emptyLayout.findViewById(R.id.neterror_default_img)).
                        setImageResource(R.mipmap.no_network_data_default);
                ((TextView) emptyLayout.findViewById(R.id.loading_retry_title)).
                        setText(mContext.getString(R.string.no_network_data_first_tip));
                ((TextView) emptyLayout.findViewById(R.id.loading_retry_second_tip)).
                        setText(mContext.getString(R.string.no_network_data_second_tip));
                break;
            case 2:
                // Undoes the increment from getUiCallback, never going below 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                loadingMore = false;
                staleLoad = false;
                break;
        }
    }

    private void requestPage(int pageSize) {
        pageIndex = 0;
        // If a next-page request is still pending, its reply is marked for dropping in onSuccess.
        staleLoad = loadingMore;
        // Request type 1 routes the reply to the first-page branch, and pageSize is passed through
        // unchanged as the last argument.
        mRequestFactory.getEnrollCourse(this, new String[]{String.valueOf(pageIndex)},
                1, pageSize);
        refreshing = true;
    }

    private void getUiCallback() {
        // Incremented before the call, so after page 0 the request sends "1".
        pageIndex++;
        mRequestFactory.getEnrollCourse(this, new String[]{String.valueOf(pageIndex)},
                2, 30);
        loadingMore = true;
    }

    private class RefreshScrollListener extends RecyclerView.OnScrollListener
            implements SwipeRefreshLayout.OnRefreshListener, EnrollHistoryAdapter.ItemClickCallback {

        @Override
        public void onRefresh() {
            if (!refreshing) {
                requestPage(0);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Loads more only when scrolling has stopped, no next-page request is pending, the
            // list is non-empty and its last row is fully visible, e.g. position 29 of 30 items.
            if (!loadingMore && newState == RecyclerView.SCROLL_STATE_IDLE
                    && courseSigns != null && courseSigns.size() != 0 &&
                    layoutManager.findLastCompletelyVisibleItemPosition() == courseSigns.size() - 1) {
                getUiCallback();
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            // The position indexes courseSigns, the same list the adapter displays.
            bundle.putSerializable("id", courseSigns.get(position).getCourse_meta().getCourse_id());
            startNewActivity(EnrollSuccessActivity.class, false, bundle);
        }
    }
}
