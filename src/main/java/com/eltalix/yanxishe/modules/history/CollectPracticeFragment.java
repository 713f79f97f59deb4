/*
 * Shows the user's collected practice answers as a paged list with pull-to-refresh and load-more.
 * A refresh, or the first bind, asks the history service for page 0 and replaces the list.
 * Scrolling to the end asks for the next page and appends it. Two flags stop a repeat request
 * while one of the same kind is pending. The current next-page callback is kept in a field, so a
 * refresh can orphan a pending load-more, whose reply is then ignored.
 */
package com.eltalix.yanxishe.modules.history;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswersNet;
import com.eltalix.yanxishe.modules.history.adapter.CollectPracticeAdapter;
import com.eltalix.yanxishe.modules.history.api.HistoryService;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CollectPracticeFragment extends AbsBaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * One object serves as both the swipe-refresh listener and the adapter's load-more listener,
     * so both gestures end in the two request methods below.
     */
    private CollectPracticeFragment.RefreshLoadMoreListener listener;

    private HistoryService practiceService;

    private CollectPracticeAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; the first-page callback clears and
     * refills it, while load-more appends through the adapter.
     */
    List<ExerciseAnswerNet> answers = new ArrayList<>();
    /**
     * True from sending a page-0 request until either FirstPageCallback method runs; it blocks
     * overlapping refreshes.
     */
    private boolean firstPageLoading;
    private boolean nextPageLoading;
    /**
     * The callback of the latest load-more; a reply reaching any other NextPageCallback instance
     * is ignored.
     */
    private NextPageCallback nextPageCallback;
    /**
     * Page last requested: 0 after a refresh, raised by one per load-more, and lowered again when
     * that page fails or comes back empty.
     */
    private int pageIndex = 0;
    private LinearLayout emptyLayout;
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_collect_practice, null);
        return layout;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.srl_practice);
        recyclerView = view.findViewById(R.id.recycler_practice);
        emptyLayout=view.findViewById(R.id.layout_practice_collect_null);

        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider).build();
        recyclerView.addItemDecoration(dividerItemDecoration);

    }

    @Override
    protected void initData() {
        practiceService = ServiceFactory.getInstance().create(HistoryService.class);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built on the same answers list, so bindData and bindListener need
        // initData to have run first.
        adapter = new CollectPracticeAdapter(R.layout.cell_exercise_sample_v3, answers);

        listener = new RefreshLoadMoreListener();

    }

    @Override
    protected void bindData() {
        adapter.bindToRecyclerView(recyclerView);
        adapter.setCollectMode(true);
        // Page 0 is requested as soon as data is bound, so the list fills without a pull gesture.
        getUiCallback();
    }

    @Override
    protected void bindListener() {
        adapter.setOnLoadMoreListener(listener, recyclerView);
        refreshLayout.setOnRefreshListener(listener);

    }
    private class RefreshLoadMoreListener implements SwipeRefreshLayout.OnRefreshListener,
            BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onRefresh() {
            getUiCallback();
        }

        @Override
        public void onLoadMoreRequested() {
            initPointcuts();
        }
    }

    /**
     * Loads page 0 and replaces the list; calls made while an earlier page-0 request is pending do
     * nothing.
     */
    private void getUiCallback() {
        if (!firstPageLoading) {
            // Resetting to 0 makes the next load-more ask for page 1. A pending next page is
            // dropped.
            pageIndex = 0;
            nextPageCallback = null;
            nextPageLoading = false;
            RequestExecutor.execute(practiceService.getCollectPractices(pageIndex), new FirstPageCallback().bindActivity(getActivity()));
            firstPageLoading = true;
        }
    }

    /**
     * Requests the page after pageIndex and stores a fresh callback as the current one; it does
     * nothing while a load-more is pending. Example: right after a refresh pageIndex is 0, so the
     * first load-more asks for page 1.
     */
    private void initPointcuts() {
        if(!nextPageLoading) {
            pageIndex++;
            nextPageCallback = new NextPageCallback();
            RequestExecutor.execute(practiceService.getCollectPractices(pageIndex), nextPageCallback.bindActivity(getActivity()));
            nextPageLoading = true;
        }
    }

    private class NextPageCallback extends BaseCallback<ExerciseAnswersNet> {

        @Override
        public void onSuccess(int requestCode, ExerciseAnswersNet response) {
            // A refresh sets nextPageCallback to null and a newer load-more replaces it, so a
            // reply from an older request returns here without touching the flag, the index or the
            // list.
            if (this != nextPageCallback) {
                return;
            }
            nextPageLoading = false;
            // A missing response or a missing list is treated the same as an empty page.
            if (response != null && response.getAnswer_list()!=null && response.getAnswer_list().size() > 0) {
                adapter.loadMoreComplete();
                if (answers != null) {
                    adapter.addData(response.getAnswer_list());
                }
            } else {
                // No new items tells the adapter that paging has reached its end.
                adapter.loadMoreEnd(true);
                // no further page was returned, step the page index back
                if(pageIndex!=0)
                {
                    pageIndex--;
                }
            }
        }

        @Override
        public void onError(int requestCode, Throwable error) {
            if (this != nextPageCallback) {
                return;
            }
            // Failure undoes the increment made in initPointcuts, so a retry asks for the same
            // page: pageIndex 3 becomes 2, and the next load-more sends 3 again.
            if(pageIndex!=0)
            {
                pageIndex--;
            }
            nextPageLoading = false;
            adapter.loadMoreFail();
        }
    }

    private class FirstPageCallback extends BaseCallback<ExerciseAnswersNet> {
        @Override
        public void onSuccess(int requestCode, ExerciseAnswersNet response) {
            // Cleared first, so another refresh can start even when this reply turns out empty.
            firstPageLoading = false;
            refreshLayout.setRefreshing(false);
            if (answers == null) {
                answers = new ArrayList<>();
            }
            // Replaced, not appended: a refresh drops every page loaded before it.
            answers.clear();
            if (response != null && response.getAnswer_list() != null
                    && response.getAnswer_list().size() > 0) {
                answers.addAll(response.getAnswer_list());
                emptyLayout.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setNewData(answers);
                }
            } else {
                // An empty first page empties the adapter and installs a view with the no-collect
                // image and two tips as its empty view.
                adapter.setNewData(null);
                ErrorData errorData = new ErrorData(mContext.getString(R.string.no_collect_practise_first_tip),mContext.getString(R.string.no_collect_practise_second_tip),R.mipmap.no_collect_default);
                View view = ErrorViewFactory.getInstance().createErrorView(getActivity(), errorData);
                adapter.setEmptyView(view);
            }
        }

        @Override
        public void onError(int requestCode, Throwable error) {
            firstPageLoading = false;
            refreshLayout.setRefreshing(false);

            // On failure the adapter is emptied too, and the error view comes from the Throwable,
            // so rows from before a failed refresh are not left on screen.
            adapter.setNewData(null);
            ErrorData errorData = ErrorViewFactory.getInstance().createErrorData(error);
            View view = ErrorViewFactory.getInstance().createErrorView(getActivity(), errorData);
            adapter.setEmptyView(view);

        }
    }

}
