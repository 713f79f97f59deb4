/*
 * Shows the user's purchased courses as a paged list with pull-to-refresh and scroll-to-load-more.
 * Each page comes from the course API's bought list: page 0 on refresh, rising indices on
 * load-more. Two callbacks turn each returned entry into a course row and either replace or append
 * the adapter's data. The refreshing, loadingMore, staleLoad and pageIndex fields are shared by
 * the request methods and those callbacks, which keep them consistent between requests. Tapping a
 * row opens either a web page or the course screen.
 */
package com.eltalix.yanxishe.modules.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.analytics.event.AnalyticsEventBuilder;
import com.eltalix.yanxishe.modules.analytics.tracker.AnalyticsTracker;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseAdapter;
import com.eltalix.yanxishe.modules.course.content.api.SimpleCourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSmallIcon;
import com.eltalix.yanxishe.modules.course.content.model.CourseModel;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.data.CoursePageFrom2;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.modules.history.entity.Bought;
import com.eltalix.yanxishe.modules.history.entity.net.BoughtList;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;

import app.telsaza.api.CourseApi;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class BoughtFragment extends AbsBaseFragment {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CourseAdapter adapter;
    private CallBackListener callBackListener;
    private LinearLayoutManager layoutManager;
    private CourseApi boughtApi;
    private RefreshCallback refreshCallback;
    private LoadMoreCallback loadMoreCallback;

    /**
     * True from the start of a refresh request until its callback runs; refreshData ignores calls
     * while it is set, so repeated pulls cannot stack refresh requests.
     */
    private boolean refreshing = false;
    /**
     * Guards load-more the same way, and a refresh also reads it to decide whether a page still in
     * flight must be discarded.
     */
    private boolean loadingMore = false;
    /** Set when a refresh starts while a load-more is pending, so that load's result is dropped. */
    private boolean staleLoad = false;
    /**
     * Index of the last page requested. Refresh resets it to 0 and load-more increments it before
     * requesting, so one refresh followed by two load-mores asks for pages 0, 1 and 2.
     */
    private int pageIndex = 0;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bought, null);
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_bought);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_bought);
    }

    @Override
    protected void initData() {
        callBackListener = new CallBackListener();
        layoutManager = new LinearLayoutManager(mContext);
        boughtApi = ServiceFactory.getInstance().create(CourseApi.class);

        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
    }

    @Override
    protected void bindData() {
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty; the first refresh fills it.
        adapter = new CourseAdapter(new ArrayList<CourseModel>(), callBackListener);
        adapter.setSmallIconType(3);
        recyclerView.setAdapter(adapter);
        // The initial load is issued only after the adapter is attached, because both callbacks
        // write to it.
        refreshData();
    }

    @Override
    protected void bindListener() {
        // Uses the adapter created in bindData, so bindData must run before this method.
        refreshLayout.setOnRefreshListener(callBackListener);
        adapter.setOnLoadMoreListener(callBackListener, recyclerView);
    }

    public void refreshData() {
        if (!refreshing) {
            pageIndex = 0;
            // If a load-more is still pending, its page belongs to the old list and pageIndex has
            // just been reset to 0, so it is marked stale and its result is dropped instead of
            // being mixed into the new list.
            staleLoad = loadingMore;
            refreshing = true;
            RequestExecutor.execute(boughtApi.getBoughtList(pageIndex, "course", ""),
                    refreshCallback.attach(this));
        }
    }

    private void loadMoreData() {
        if (!loadingMore) {
            // Incrementing first makes pageIndex name the page being fetched; the callbacks step
            // it back when that page comes back empty or fails.
            pageIndex++;
            loadingMore = true;
            RequestExecutor.execute(boughtApi.getBoughtList(pageIndex, "course", ""),
                    loadMoreCallback.attach(this));
        }
    }

    private class CallBackListener extends SimpleCourseEvent implements SwipeRefreshLayout.OnRefreshListener,
            View.OnClickListener,
            BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_personal_buy:
                    finish();
                    break;
            }
        }

        @Override
        public void onRefresh() {
            refreshData();
        }

        @Override
        public void onLoadMoreRequested() {
            loadMoreData();
        }

        @Override
        public void onHistoryClicked(String url, CourseBase course) {
            // Every click is tracked. A non-empty jump URL is opened through the web page route
            // under the key "url"; otherwise the course opens by id, with the bought list recorded
            // as the page it came from.
            super.onHistoryClicked(url, course);
            AnalyticsTracker.trackEvent(AnalyticsEventBuilder.build(course));
            if (!TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder()
                        .context(mContext)
                        .path(RouteConstants.WEB_PAGE)
                        .bundle(bundle)
                        .build();
                Router.getInstance().navigate(routeRequest);
            } else {
                CoursePageExtra coursePageExtra = new CoursePageExtra();
                coursePageExtra.setPage_from(CoursePageFrom2.BOUGHT);
                CourseNavigator.openCourse(getActivity(), course.getCourse_id(), coursePageExtra);
            }
        }
    }

    private class RefreshCallback extends BaseCallback<BoughtList> {

        @Override
        public void onSuccess(int statusCode, BoughtList response) {
            // The flag and the spinner are both reset before the data is examined, so success with
            // rows, an empty reply and the error path all leave the refresh state cleared.
            refreshing = false;
            refreshLayout.setRefreshing(false);
            if (response.getCourse_list() != null && response.getCourse_list().size() > 0) {
                List<CourseModel> courseModels = new ArrayList<>();
                // Uses the same mapping as LoadMoreCallback: each Bought becomes a type 9 row
                // whose small icon wraps the course meta and jump URL. The two mappings must stay
                // identical, or appended pages would render differently from the first.
                for (Bought bought : response.getCourse_list()) {
                    CourseSmallIcon courseSmallIcon = new CourseSmallIcon();
                    courseSmallIcon.setBottom(false);
                    courseSmallIcon.setCourseBase(bought.getCourse_meta());
                    courseSmallIcon.setJumpUrl(bought.getJump_url());
                    CourseModel courseModel = new CourseModel();
                    courseModel.setType(9);
                    courseModel.setCourseSmallIcon(courseSmallIcon);
                    courseModels.add(courseModel);
                }
                adapter.setNewData(courseModels);
            } else {
                // A null or empty list clears all rows and shows the no-purchase empty view, with
                // its two tip strings and image.
                adapter.setNewData(null);
                ErrorData errorData = new ErrorData(mContext.getString(R.string.no_bought_history_first_tip),
                        mContext.getString(R.string.no_bought_history_second_tip),
                        R.mipmap.no_buy_record_default);
                View view = ErrorViewFactory.getInstance().createView(getActivity(), errorData);
                adapter.setEmptyView(view);
            }

        }

        @Override
        public void onError(int errorId, Throwable t) {
            refreshing = false;
            refreshLayout.setRefreshing(false);
            // A failed refresh drops any rows already shown and replaces them with an error view
            // built from the throwable.
            adapter.setNewData(null);
            ErrorData errorData = ErrorViewFactory.getInstance().createErrorData(t);
            View view = ErrorViewFactory.getInstance().createView(getActivity(), errorData);
            adapter.setEmptyView(view);
        }
    }

    private class LoadMoreCallback extends BaseCallback<BoughtList> {

        @Override
        public void onSuccess(int statusCode, BoughtList response) {
            loadingMore = false;
            // This is the result of a request overtaken by a refresh. The footer's loading state
            // is finished and the data discarded; pageIndex is left alone because the refresh
            // already reset it.
            if (staleLoad) {
                staleLoad = false;
                adapter.loadMoreComplete();
                return;
            }
            if (response.getCourse_list() != null && response.getCourse_list().size() > 0) {
                List<CourseModel> courseModels = new ArrayList<>();
                for (Bought bought : response.getCourse_list()) {
                    CourseSmallIcon courseSmallIcon = new CourseSmallIcon();
                    courseSmallIcon.setBottom(false);
                    courseSmallIcon.setCourseBase(bought.getCourse_meta());
                    courseSmallIcon.setJumpUrl(bought.getJump_url());
                    CourseModel courseModel = new CourseModel();
                    courseModel.setType(9);
                    courseModel.setCourseSmallIcon(courseSmallIcon);
                    courseModels.add(courseModel);
                }
                adapter.addData(courseModels);
                adapter.loadMoreComplete();
            } else {
                // No more items: load-more is ended and the index stepped back. For example, with
                // pageIndex 3 an empty reply leaves it at 2, so a later attempt asks for page 3
                // again.
                adapter.loadMoreEnd(true);
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        }

        @Override
        public void onError(int errorId, Throwable t) {
            // Undoes the increment so a retry requests the same page; the check keeps the index
            // from going below 0.
            if (pageIndex != 0) {
                pageIndex--;
            }
            loadingMore = false;
            if (staleLoad) {
                staleLoad = false;
                adapter.loadMoreComplete();
                return;
            }
            adapter.loadMoreFail();
        }
    }
}
