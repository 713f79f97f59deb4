/*
 * A fragment that shows a paged course schedule in a RecyclerView, with pull-to-refresh and
 * load-more when the list is scrolled to its end. For the "yxs" fromType it keeps one row cache
 * and one page number for each order mode, time or hot, and copies the active cache into the
 * shared models list that the adapter draws. Every request goes through loadSchedule, which passes
 * the order mode in force when it is sent. The response callback files the new rows by that order
 * and replaces the visible rows only if that order is still active. RxBus intents switch the order
 * or show a one-time guide overlay, and rows that share a head text are grouped under a sticky
 * header.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.astonmartin.VersionUtils;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.analytics.builder.AnalyticsEventBuilder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.analytics.report.EventReporter;
import com.eltalix.yanxishe.modules.course.api.CourseApi;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseScheduleListAdapter;
import com.eltalix.yanxishe.modules.course.content.api.SimpleCourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.ScheduleAdv;
import com.eltalix.yanxishe.modules.course.content.entity.ScheduleCourse;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseSchedule;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseScheduleAnchor;
import com.eltalix.yanxishe.modules.course.content.guide.GuideComponent;
import com.eltalix.yanxishe.modules.course.content.model.CourseScheduleModel;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.data.CoursePageFrom;
import com.eltalix.yanxishe.modules.course.entity.GuideBean;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.modules.course.tool.GuideSequence;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;
import com.eltalix.yanxishe.widget.StartLayoutManager;

import app.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lint is silenced for the constructor that takes arguments. A fragment built with the no-argument
 * constructor has null anchor and fromType, so it takes every non-"yxs" branch.
 */
@SuppressLint("ValidFragment")
public class CourseScheduleFragment extends AbsBaseFragment {

    private RecyclerView recyclerView;

    private RelativeLayout netLayout;

    private SwipeRefreshLayout swipeRefresh;

    private StartLayoutManager layoutManager;

    /**
     * This is the list the adapter draws. It is created once in setupAdapter and then only changed
     * in place with clear and addAll, each time followed by notifyDataSetChanged.
     */
    private List<CourseScheduleModel> models;

    private CourseScheduleListAdapter adapter;
    private PowerfulStickyDecoration stickyDecoration;

    private CallBackListener callBackListener;
    private ScheduleScrollListener scrollRefreshListener;

    private CourseApi courseApi;

    private CourseScheduleAnchor anchor;
    private String fromType;

    public final int ORDER_TIME = 0;
    public final int ORDER_HOT = 1;
    private int orderMode = 0;//0=时间排序 1=热度排序

    /**
     * These are the caches for each order. They grow page by page and are only emptied by a
     * refresh of their own order. In "yxs" mode, models holds a copy of the cache that matches
     * orderMode.
     */
    private List<CourseScheduleModel> timeModels = new ArrayList<>();
    private List<CourseScheduleModel> hotModels = new ArrayList<>();

    /**
     * "0" means the first page of that order has not yet loaded. After each successful response,
     * the value becomes the server's page_no, and the next request sends that value back.
     */
    private String timePageNo = "0";
    private String hotPageNo = "0";

    private int pageSize = 10;

    private boolean isFirstLoad = false;

    private boolean scrollUpdated = true;
    /**
     * Set by loadMore and cleared by the callback on success or failure, so only one load-more
     * request is in flight at a time.
     */
    private boolean loadingMore = false;

    private boolean hasHeaderAd = false;

    /**
     * An outside receiver for scroll deltas and for H5 URLs opened from the list. It may be null.
     */
    private ScheduleListener listener;
    private boolean showGuide = false;
    /**
     * True from onRefresh until a response or failure arrives. While it is set, loadMore and
     * further refreshes do nothing.
     */
    private boolean refreshing = false;

    public void setScrollListener(ScheduleListener listener) {
        this.listener = listener;
    }

    public CourseScheduleFragment() {
    }

    /**
     * A fromType of "yxs" turns on the two-order mode. Any other value, or null, uses the single
     * time-ordered list.
     */
    public CourseScheduleFragment(CourseScheduleAnchor anchor, String fromType) {
        this.anchor = anchor;
        this.fromType = fromType;
    }

    public void notifyNetworkChanged(boolean changed) {
        scrollUpdated = changed;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with no parent and not attached, so the fragment base class decides where the
        // view is placed.
        return inflater.inflate(R.layout.fragment_course_schedule, null, false);
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_schedule);
        netLayout = (RelativeLayout) rootView.findViewById(R.id.layout_schedule_net);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_course_schedule);
    }

    @Override
    protected void initData() {
        // setupAdapter, the sticky decoration and bindListener all use these objects, so they must
        // exist before any of those run.
        layoutManager = new StartLayoutManager(mContext);
        callBackListener = new CallBackListener();
        scrollRefreshListener = new ScheduleScrollListener();
        courseApi = ServiceFactory.getInstance().create(CourseApi.class);
    }

    @Override
    protected void bindData() {
        recyclerView.setLayoutManager(layoutManager);

        // The decoration groups rows by their head text. Only the time order shows it, because
        // switching to hot removes it.
        stickyDecoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {

                    @Override
                    public String getGroupName(int position) {
                        // Returns null for positions past the end of models, so the decoration is
                        // never handed a position outside the list.
                        return models.size() > position ? models.get(position).getHead() : null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        if (models.size() > position) {
                            View view = getLayoutInflater().inflate(R.layout.item_schedule_title, null, false);
                            view.setBackgroundColor(Color.parseColor("#ffffff"));
                            ((TextView) view.findViewById(R.id.tv_schedule_tab)).setText(models.get(position).getHead());
                            return view;
                        } else {
                            return null;
                        }
                    }
                })
                .setHeaderCount(TextUtils.equals("yxs", fromType) ? 2 : 1)
                .build();
        recyclerView.addItemDecoration(stickyDecoration);


        setupAdapter();
    }

    /**
     * This runs from bindData and again from CallBackListener.onClick. The list and adapter are
     * created only once. Each call requests timePageNo, whatever orderMode is at the time.
     */
    private void setupAdapter() {
        if (models == null) models = new ArrayList<>();
        if (adapter == null) {
            adapter = new CourseScheduleListAdapter(models, callBackListener);
            recyclerView.setAdapter(adapter);
        }

        // Removing before adding keeps repeated calls from registering the same scroll listener
        // more than once.
        recyclerView.removeOnScrollListener(scrollRefreshListener);
        recyclerView.addOnScrollListener(scrollRefreshListener);

        loadSchedule(timePageNo);
    }

    /**
     * The preference key joins the app version name with "yxs_guide", so the guide appears at most
     * once per version, until onAllGuidesFinished stores the flag. The adapter is refreshed before
     * it looks up the label view at adapter position 4. If that item is not laid out, the view is
     * null and nothing is shown.
     */
    private void showGuideView() {
        if (!PreferenceUtils.getBoolean2(VersionUtils.getVersionName(mContext) + "yxs_guide")) {
            adapter.notifyDataSetChanged();
            View view = adapter.getViewByPosition(recyclerView, 4, R.id.layout_item_schedule_label);
            if (view != null) {
                try {
                    GuideSequence helper = new GuideSequence();
                    helper.setListener(callBackListener);
                    List<GuideBean> beans = new ArrayList<>();
                    GuideBean item = new GuideBean();
                    item.setView(view);
                    item.setComponent(new GuideComponent());
                    beans.add(item);
                    helper.setBeans(beans);
                    helper.start(getActivity());
                } catch (Exception e) {
                    // A failure while building or starting the guide is printed and swallowed, so
                    // the list keeps working.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void bindListener() {
        swipeRefresh.setOnRefreshListener(scrollRefreshListener);
        // The subscription is tied to this fragment's lifecycle through bindLifecycle.
        RxBus.getInstance().subscribe(new OrderActionReceiver().bindLifecycle(this));
    }

    /**
     * One object handles row events from the adapter, click callbacks and guide callbacks, so
     * every path can reach the fragment's state.
     */
    private class CallBackListener extends SimpleCourseEvent implements View.OnClickListener,
            GuideSequence.GuideListener {

        @Override
        public void toH5(String url) {
            super.toH5(url);
            // The superclass handler runs first. The outside listener is told only about URLs that
            // are not empty.
            if (!TextUtils.isEmpty(url)) {
                if (listener != null) listener.onH5Open(url);
            }
        }

        @Override
        public void onCourseClicked(CourseBase course, String type, int index) {
            // A null course, or one without an id, does nothing: no tracking and no navigation.
            if (course != null && !TextUtils.isEmpty(course.getCourse_id())) {
                EventTracker.onScheduleCourseClick();

                EventProperties eventProperties = AnalyticsEventBuilder.build(course, index);
                // The click event is tagged with the order that was active when the click
                // happened.
                if (orderMode == 0) eventProperties.put("condition", "time");
                else eventProperties.put("condition", "hot");
                EventReporter.courseClick(eventProperties);

                CoursePageExtra coursePageExtra = new CoursePageExtra();
                coursePageExtra.setPage_from(CoursePageFrom.COURSE_SCHEDULE);
                coursePageExtra.setFrom_index(index);

                CourseNavigator.openCourse(getActivity(), course, coursePageExtra);
            }
        }

        @Override
        public void onLabelClicked(String labelName, String labelExtra) {
            super.onLabelClicked(labelName, labelExtra);

            HashMap<String, String> params = new HashMap<>();
            params.put("type_name", labelName);
            EventTracker.onScheduleLabelClick(params);

            Bundle bundle = new Bundle();
            bundle.putString("title", labelName);
            startNewActivity(CourseLabelResultActivity.class, false, bundle);

            EventProperties eventProperties = new EventProperties();
            eventProperties.put("from", "course_schedule_page");
            eventProperties.put("label_type", labelName);
            EventReporter.labelClick(eventProperties);

        }

        @Override
        public void onClick(View view) {
            // Any click routed here re-runs setupAdapter, which sends the timePageNo request
            // again.
            setupAdapter();
        }

        @Override
        public void onGuideShown(int i) {
        }

        @Override
        public void onGuideDismissed(int i) {
        }

        @Override
        public void onAllGuidesFinished() {
            // Stores the per-version flag that showGuideView checks, so the guide is not shown
            // again.
            PreferenceUtils.putBoolean2(VersionUtils.getVersionName(mContext) + "yxs_guide", true);
        }
    }

    /**
     * One instance serves as the scroll listener, the swipe-refresh listener and the adapter's
     * load-more listener. Scroll and load-more go through loadMore, and refresh calls loadSchedule
     * directly.
     */
    private class ScheduleScrollListener extends RecyclerView.OnScrollListener
            implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

        private final float itemSpacing = (DensityUtils.getInstance().getScreenWidth() - DensityUtils.getInstance().dp2px(44.0F) * 3) / 2f;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (listener != null) listener.onScrolled2(dx, dy);
            if (scrollUpdated) {
            }

            // This fires only when the last model is visible and the scroll event moved more than
            // 20 px downward. With 25 models, a last visible position of 24 and dy = 30, it loads.
            // With dy = 10 it does not.
            if (layoutManager.findLastVisibleItemPosition() == models.size() - 1 && dy > 20) {
                loadMore();
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // Any user drag sets scrollUpdated back to true, whatever notifyNetworkChanged
                    // last stored.
                    scrollUpdated = true;
                    break;
            }
        }

        @Override
        public void onLoadMoreRequested() {
            loadMore();
        }

        @Override
        public void onRefresh() {
            // Only the active order is reset. Its page goes back to "0" and its cache is emptied,
            // while models keeps the old rows until the first-page response replaces them. The
            // other order's cache is left as it is.
            if (!refreshing) {
                if (orderMode == ORDER_TIME) {
                    timePageNo = "0";
                    timeModels.clear();
                    loadSchedule(timePageNo);
                } else {
                    hotPageNo = "0";
                    hotModels.clear();
                    loadSchedule(hotPageNo);
                }
                // Set after the request is sent. The response or failure callback clears it and
                // stops the spinner.
                refreshing = true;
            }
        }
    }

    private void loadMore() {
        // Does nothing while a page or a refresh is in flight. In "yxs" mode it asks for the
        // active order's next page. Otherwise it always uses timePageNo.
        if (!loadingMore && !refreshing) {
            loadingMore = true;
            if (TextUtils.equals("yxs", fromType)) {
                if (orderMode == ORDER_TIME) loadSchedule(timePageNo);
                else loadSchedule(hotPageNo);
            } else {
                loadSchedule(timePageNo);
            }
        }
    }

    void loadSchedule(String page) {
        // The callback files rows by the orderMode sent with the request, not by the value when
        // the response arrives.
        RequestExecutor.execute(courseApi.getCourseSchedule(fromType, page, orderMode), new ScheduleResponseCallback(orderMode).bindLifecycle(this));
    }

    /**
     * Builds a row from the schedule's top image and H5 ad URL. Both first-page paths put it
     * first.
     */
    private CourseScheduleModel createAdvModel(CourseSchedule schedule) {
        ScheduleAdv scheduleAdv = new ScheduleAdv();
        scheduleAdv.setImg_url(schedule.getTop_image());
        scheduleAdv.setPage_url(schedule.getH5_ad_url());
        CourseScheduleModel model = new CourseScheduleModel();
        model.setType(3);
        model.setScheduleAdv(scheduleAdv);
        return model;
    }

    /**
     * i picks the group and j picks the course within it. The group's head is copied onto the row
     * so the sticky decoration can group it. For a group of 3 courses, j = 0 and 1 give bottom
     * false, and j = 2 gives true.
     */
    private CourseScheduleModel createCourseModel(CourseSchedule schedule, int i, int j) {
        CourseScheduleModel model = new CourseScheduleModel();
        model.setType(2);
        model.setHead(schedule.getTable_list().get(i).getCourse_head());
        ScheduleCourse scheduleCourse = new ScheduleCourse();
        // the last course of a group is marked as its bottom item
        if (j == schedule.getTable_list().get(i).getCourse_list().size() - 1)
            scheduleCourse.setBottom(true);
        else scheduleCourse.setBottom(false);
        scheduleCourse.setCourseBase(schedule.getTable_list().get(i).getCourse_list().get(j));
        model.setScheduleCourse(scheduleCourse);
        return model;
    }

    /**
     * Builds a row with only its type set and no data. It is added right after the ad row on a
     * first "yxs" page.
     */
    private CourseScheduleModel createFooterModel() {
        CourseScheduleModel model = new CourseScheduleModel();
        model.setType(4);
        return model;
    }

    public void onH5Click(String url) {
    }

    private class ScheduleResponseCallback extends BaseCallback<CourseSchedule> {

        /**
         * The order mode in force when the request was sent. It does not change if the user
         * switches order before the response arrives.
         */
        private final int order;

        ScheduleResponseCallback(int order) {
            this.order = order;
        }

        @Override
        public void onSuccess(int code, CourseSchedule data) {
            // Both in-flight flags are cleared before the data is checked, so an empty response
            // does not leave load-more or refresh blocked.
            if (refreshing) {
                swipeRefresh.setRefreshing(false);
                refreshing = false;
            }
            loadingMore = false;

            // On an empty or missing table list, only a toast is shown. The page numbers and rows
            // stay unchanged, so the next load-more asks for the same page again.
            if (data == null || data.getTable_list() == null || data.getTable_list().size() <= 0) {
                Resources resources = mContext.getResources();
                String toast = resources.getString(R.string.error_load_course);
                ToastUtil.show(toast);
                return;
            }

            if (TextUtils.equals("yxs", fromType)) {
                // This is the first page of the order that was requested. The host activity must
                // be a CourseScheduleActivity because of the cast. The cache is seeded with the ad
                // and footer rows before any courses.
                if ((TextUtils.equals(timePageNo, "0") && order == ORDER_TIME)
                        || (TextUtils.equals(hotPageNo, "0") && order == ORDER_HOT)) {
                    ((CourseScheduleActivity) getActivity()).updateTitleAndBottom(
                            data.getTop_name(), data.getJoin_desc(), data.getTips()
                    );

                    if (order == ORDER_TIME) {
                        timeModels.add(createAdvModel(data));
                        timeModels.add(createFooterModel());
                    } else if (order == ORDER_HOT) {
                        hotModels.add(createAdvModel(data));
                        hotModels.add(createFooterModel());
                    }
                }

                // Appends every course of every group to the requested order's cache. Groups whose
                // course list is null or empty add nothing.
                for (int i = 0; i < data.getTable_list().size(); i++) {
                    if (data.getTable_list().get(i).getCourse_list() != null && data.getTable_list().get(i).getCourse_list().size() > 0) {

                        for (int j = 0; j < data.getTable_list().get(i).getCourse_list().size(); j++) {

                            if (order == ORDER_TIME) {
                                timeModels.add(createCourseModel(data, i, j));
                            } else if (order == ORDER_HOT) {
                                hotModels.add(createCourseModel(data, i, j));
                            }

                        }
                    }
                }

                // The cache and page number are always updated, but the visible rows only if that
                // order is still active. For example, if a time request is sent and the user
                // switches to hot before it returns, timeModels grows and timePageNo advances
                // while hot rows stay on screen.
                if (order == ORDER_TIME) {
                    if (orderMode == ORDER_TIME) {
                        models.clear();
                        models.addAll(timeModels);
                    }
                    timePageNo = data.getPage_no();
                } else if (order == ORDER_HOT) {
                    if (orderMode == ORDER_HOT) {
                        models.clear();
                        models.addAll(hotModels);
                    }
                    hotPageNo = data.getPage_no();
                }
                adapter.notifyDataSetChanged();
            } else {
                // Single-list mode. A first page clears models and starts it with the ad row, and
                // every later page appends courses directly to models.
                if (TextUtils.equals(timePageNo, "0")) {
                    models.clear();
                    ((CourseScheduleActivity) getActivity()).updateTitleAndBottom(
                            data.getTop_name(), data.getJoin_desc(), data.getTips()
                    );
                    models.add(createAdvModel(data));
                }

                for (int i = 0; i < data.getTable_list().size(); i++) {
                    if (data.getTable_list().get(i).getCourse_list() != null && data.getTable_list().get(i).getCourse_list().size() > 0) {

                        for (int j = 0; j < data.getTable_list().get(i).getCourse_list().size(); j++) {
                            models.add(createCourseModel(data, i, j));
                        }
                    }
                }

                timePageNo = data.getPage_no();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int i, Throwable throwable) {
            if (refreshing) {
                swipeRefresh.setRefreshing(false);
                refreshing = false;
            }
            loadingMore = false;
            // Shows the error view in place of the rows while the failed order's page number is
            // still "0".
            if (TextUtils.equals(order == ORDER_HOT ? hotPageNo : timePageNo, "0") && adapter != null && adapter.getData() != null) {
                // A later page that fails leaves the rows and page number unchanged, so the next
                // load-more retries the same page.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                ErrorData errorData = ErrorViewFactory.getInstance().parseError(throwable);
                View errorView =
                        ErrorViewFactory.getInstance().createErrorView(getActivity(), errorData);
                adapter.setEmptyView(errorView);
            }
        }
    }

    /**
     * Handles three broadcast actions. Each order switch acts only if that order is not already
     * active.
     */
    private class OrderActionReceiver extends EventSubscriber<Intent> {
        @Override
        public void onReceive(Intent intent) {
            if ("action_yxs_order_click_hot".equals(intent.getAction())) {
                if (orderMode != ORDER_HOT) {
                    adapter.setOrderMode(ORDER_HOT);
                    orderMode = ORDER_HOT;
                    // The hot order is shown without sticky group headers. Switching back to time
                    // adds the decoration again.
                    recyclerView.removeItemDecoration(stickyDecoration);
                    // On the first switch to hot, only the first two current rows are kept, which
                    // are the ad and footer of a first time page. Then hot page "0" is requested.
                    // When it returns, its own ad and footer are added to hotModels and replace
                    // these rows.
                    if (TextUtils.equals(hotPageNo, "0") && hotModels.size() == 0) {
                        if (models != null && models.size() > 1) {
                            CourseScheduleModel advModel = models.get(0);
                            CourseScheduleModel footerModel = models.get(1);
                            models.clear();
                            models.add(advModel);
                            models.add(footerModel);
                            adapter.notifyDataSetChanged();
                        }
                        loadSchedule(hotPageNo);
                    } else {
                        // Hot rows are already cached, so they are shown without a new request.
                        models.clear();
                        models.addAll(hotModels);
                        adapter.notifyDataSetChanged();
                    }

                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("condition", "hot");
                    EventReporter.scheduleOrderChange(eventProperties);
                }
            } else if ("action_yxs_order_click_time".equals(intent.getAction())) {
                if (orderMode != ORDER_TIME) {
                    adapter.setOrderMode(ORDER_TIME);
                    orderMode = ORDER_TIME;
                    recyclerView.addItemDecoration(stickyDecoration);
                    // timeModels is shown as it is, with no request, even when it is empty.
                    models.clear();
                    models.addAll(timeModels);
                    adapter.notifyDataSetChanged();

                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("condition", "time");
                    EventReporter.scheduleOrderChange(eventProperties);
                }
            } else if ("action_yxs_show_guide".equals(intent.getAction())
                    && TextUtils.equals("yxs", fromType)) {
                showGuideView();
            }
        }
    }

    /**
     * Implemented by the host to receive scroll deltas and H5 URLs that are not empty.
     */
    public interface ScheduleListener {
        void onScrolled2(int dx, int dy);

        void onH5Open(String url);
    }

}
