/*
 * Shows one tab of a course timetable as a paged list, flattening each theme into an optional
 * header row followed by course rows for MajorCourseAdapter. Nothing loads on its own: the host
 * calls initOnPageSelected, which refreshes only while isInitiated is false, and that flag becomes
 * true once a refresh succeeds or fails. Paging follows a server cursor: refresh clears
 * pageNoFormServer, and each successful response stores its page_no for the next request. The
 * current course time goes to the ScheduleListener after each refresh and whenever scrolling
 * brings a course row with a different time to the top.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import app.http.HttpRestManager;
import analytics.ElementTrack;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.entity.net.ScheduleYXSList;
import com.eltalix.yanxishe.modules.course.duration.ICourseMultiCallBack;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;
import com.eltalix.yanxishe.modules.innovation.adapter.MajorCourseAdapter;
import com.eltalix.yanxishe.modules.innovation.entity.MajorCourseItemEntity;
import com.eltalix.yanxishe.modules.innovation.entity.MajorCourseMenuItemEntity;
import com.eltalix.yanxishe.modules.innovation.modle.MajorCourseModel;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class YXSAllAndTimeFragment extends
        AbsBaseMultiFragment<MajorCourseModel, ScheduleYXSList, MajorCourseAdapter> {

    /**
     * Created in initData. Until then observableProvider returns null.
     */
    private CourseRequestApi mCourseRequestApi;

    /**
     * tab, sku and order are read from the fragment arguments and sent with every request. tab and
     * sku are also added to click-tracking events.
     */
    private String tab;
    private String sku;
    /**
     * Identifies this tab to the ScheduleListener in every onTimeChanged call.
     */
    private int index;
    /**
     * Sent with each request. Scroll-driven time changes are reported only when it is 0. setOrder
     * changes it for the next request without reloading.
     */
    private int order;
    /**
     * course_time of the first course after a refresh, or "" if there is none. Scrolling replaces
     * it with the time of the top course row.
     */
    private String time;
    /**
     * Blocks repeat calls of initOnPageSelected once a refresh has finished, whether it succeeded
     * or failed. setInitiated can clear it again.
     */
    private boolean isInitiated = false;

    /**
     * Set by the host and null-checked before each use, so it may stay unset.
     */
    private ScheduleFragment.ScheduleListener mScheduleListener;

    /**
     * Starts as null, set to "" by setDataWhenRefresh, and replaced by the page_no of each
     * successful response. It is sent unchanged as the next page request's cursor.
     */
    private String pageNoFormServer;

    /**
     * bindListener attaches this to the RecyclerView, so initData must already have created it.
     */
    private TimeScrollListener mListener;

    /**
     * Inflated without a parent, so its size is set explicitly: 200dp by 100dp, with a 200dp top
     * margin.
     */
    @Override
    protected View addLoadingView() {
        View loadingView = LayoutInflater.from(mContext).inflate(R.layout.template_dialog_netloading,
                                                                 null,
                                                                 false);
        int width = ScreenUtils.getInstance().dpToPx(200);
        int height = ScreenUtils.getInstance().dpToPx(100);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.topMargin = ScreenUtils.getInstance().dpToPx(200);
        loadingView.setLayoutParams(params);

        return loadingView;
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        mRecyclerView.addOnScrollListener(mListener);
    }

    /**
     * Used for both the failed and the empty state. The second text is left empty.
     */
    @Override
    public ErrorData getErrorData() {
        return new ErrorData("网络错误或该标签下没有课程",
                             "", R.mipmap.template_ic_page_empty);
    }

    public int getIndex() {
        return index;
    }

    public String getTime() {
        return time;
    }

    /**
     * Disables the automatic first request. initOnPageSelected starts loading instead.
     */
    @Override
    protected boolean isRequestListNow() {
        return false;
    }

    /**
     * With no arguments bundle, tab and sku stay null and index and order stay 0.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            tab = argument.getString("tab");
            index = argument.getInt("index");
            sku = argument.getString("sku");
            order = argument.getInt("order");
        }
        mCourseRequestApi = HttpRestManager.getInstance().createService(CourseRequestApi.class);
        mListener = new TimeScrollListener();
    }

    /**
     * The one-element condition array is ignored by observableProvider.
     */
    void initOnPageSelected() {
        if (!isInitiated) {
            showLoadingView();
            refresh(new String[]{"初始化"});
        }
    }

    /**
     * Padding of 10/16/10/20dp plus a transparent 16dp divider after every row, the last one
     * included, separates the rows over the grey04 background.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(R.color.grey04));
        mRecyclerView.setPadding(ScreenUtils.getInstance().dpToPx(10),
                                 ScreenUtils.getInstance().dpToPx(16),
                                 ScreenUtils.getInstance().dpToPx(10),
                                 ScreenUtils.getInstance().dpToPx(20));
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .color(Color.TRANSPARENT)
                        .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                            @Override
                            public int dividerSize(int position, RecyclerView parent) {
                                return ScreenUtils.getInstance().dpToPx(16);
                            }
                        })
                        .showLastDivider()
                        .build());
        MajorCourseModel.cleanExpandItemMap();
    }

    boolean isInitiated() {
        return isInitiated;
    }

    /**
     * pageIndex and conditions are ignored. Paging depends only on pageNoFormServer.
     */
    @Override
    protected Flowable<HttpResult<ScheduleYXSList>> observableProvider(int pageIndex,
                                                                       String[] conditions) {
        if (mCourseRequestApi == null) {
            return null;
        }
        return mCourseRequestApi.getCourseTimetableV2(sku, pageNoFormServer, order, tab);
    }

    @Override
    protected void setDataWhenRefresh() {
        pageNoFormServer = "";
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    void setInitiated(boolean initiated) {
        isInitiated = initiated;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    void setScheduleListener(ScheduleFragment.ScheduleListener scheduleListener) {
        mScheduleListener = scheduleListener;
    }

    /**
     * Later pages are parsed the same way but never update time.
     */
    @Override
    protected List<MajorCourseModel> buildLoadItemData(ScheduleYXSList data) {
        return parseMajorCourseList(data);
    }

    /**
     * Follows only the first element at each level (theme, table, course) and reports "" as soon
     * as one is empty or null. For example, theme_list [null, themeWithCourses] yields time ""
     * even though later rows have times.
     */
    @Override
    protected List<MajorCourseModel> buildRefreshItemData(ScheduleYXSList data) {
        if (CollectionUtils.isEmpty(data.getTheme_list())) {
            initTime("");
        } else if (data.getTheme_list().get(0) == null) {
            initTime("");
        } else if (CollectionUtils.isEmpty(data.getTheme_list().get(0).getTable_list())) {
            initTime("");
        } else if (data.getTheme_list().get(0).getTable_list().get(0) == null) {
            initTime("");
        } else if (CollectionUtils.isEmpty(data.getTheme_list()
                                                   .get(0)
                                                   .getTable_list()
                                                   .get(0)
                                                   .getCourse_list())) {
            initTime("");
        } else if (data.getTheme_list().get(0).getTable_list().get(0).getCourse_list().get(0) ==
                null) {
            initTime("");
        } else {
            String time = data.getTheme_list()
                    .get(0)
                    .getTable_list()
                    .get(0)
                    .getCourse_list()
                    .get(0)
                    .getCourse_time();
            initTime(time);
        }
        return parseMajorCourseList(data);
    }

    /**
     * Stores the time and notifies the listener regardless of order, unlike the scroll path.
     */
    private void initTime(String time){
        this.time = time;
        if (mScheduleListener != null) {
            mScheduleListener.onTimeChanged(index, time);
        }
    }

    /**
     * A null response keeps the previous cursor.
     */
    @Override
    public void onLoadSuccess(ScheduleYXSList data) {
        super.onLoadSuccess(data);
        if (data != null) {
            pageNoFormServer = data.getPage_no();
        }
    }

    /**
     * The tab is marked initiated even when data is null.
     */
    @Override
    public void onRefreshSuccess(ScheduleYXSList data) {
        super.onRefreshSuccess(data);
        if (data != null) {
            pageNoFormServer = data.getPage_no();
        }
        isInitiated = true;
    }

    /**
     * After a failure initOnPageSelected will not retry. Another refresh, or setInitiated(false),
     * is needed.
     */
    @Override
    public void onRefreshFail(Throwable e) {
        super.onRefreshFail(e);
        isInitiated = true;
    }

    /**
     * Null themes are skipped. A theme with an empty name adds no header (type 1) but still adds
     * its course rows. Each non-null table with courses contributes the rows built by
     * createCourseItem, each stamped with that table's course_head.
     */
    private List<MajorCourseModel> parseMajorCourseList(ScheduleYXSList data) {
        List<MajorCourseModel> models = new ArrayList<>();
        List<ScheduleYXSList.MajorCourseMenu> menuItemList = data.getTheme_list();
        if (CollectionUtils.isEmpty(menuItemList)) {
            return models;
        }
        for (int i = 0; i < menuItemList.size(); i++) {
            ScheduleYXSList.MajorCourseMenu record = menuItemList.get(i);
            if (record == null) {
                continue;
            }
            String menuTitle = record.getTheme_name();
            if (!TextUtils.isEmpty(menuTitle)) {
                MajorCourseModel model = new MajorCourseModel();
                model.setType(1);
                MajorCourseMenuItemEntity menuItemEntity =
                        new MajorCourseMenuItemEntity(menuTitle);
                menuItemEntity.setMenuLink(record.getTheme_link());
                menuItemEntity.setMenuDesc(record.getTheme_desc());
                menuItemEntity.setMenuDescIcon(record.getTheme_help_icon());
                model.setIMajorCourseItemEntity(menuItemEntity);
                models.add(model);
            }
            List<ScheduleYXSList.ScheduleYXS> scheduleList = record.getTable_list();
            if (!CollectionUtils.isEmpty(scheduleList)) {
                for (int j = 0; j < scheduleList.size(); j++) {
                    ScheduleYXSList.ScheduleYXS schedule = scheduleList.get(j);
                    if (schedule == null) {
                        continue;
                    }
                    List<SurfaceMeta> courseMetas = schedule.getCourse_list();
                    if (!CollectionUtils.isEmpty(courseMetas)) {
                        // Each table gets its own fresh StringBuilder.
                        List<MajorCourseModel> courseModels =
                                MajorCourseModel.createCourseItem(courseMetas, new StringBuilder());
                        for (int k = 0; k < courseModels.size(); k++) {
                            MajorCourseModel model = courseModels.get(k);
                            // The cast requires every model from createCourseItem to hold a
                            // MajorCourseItemEntity under its own type. Anything else throws
                            // ClassCastException.
                            MajorCourseItemEntity itemEntity =
                                    (MajorCourseItemEntity) courseModels.get(k)
                                            .getData(courseModels.get(k).getType());
                            // Overwrites the entity's schedule time with the table heading, so
                            // every course in one table shows the same heading.
                            itemEntity.setScheduleTime(schedule.getCourse_head());
                            model.setIMajorCourseItemEntity(itemEntity);
                            models.add(model);
                        }
                    }
                }
            }

        }
        return models;
    }

    /**
     * Each adapter gets its own new view pool. The callback only reports clicks to analytics.
     */
    @Override
    protected MajorCourseAdapter getAdapter() {
        RecyclerView.RecycledViewPool sharedPool = new RecyclerView.RecycledViewPool();
        ICourseMultiCallBack majorCourseCallBack = new MajorCourseMultiCallBack();
        return new MajorCourseAdapter(majorCourseCallBack, sharedPool);
    }

    /**
     * Sends an element-click event with the page route, course title, course id, tab and sku. The
     * content type is a fixed string.
     */
    public class MajorCourseMultiCallBack implements ICourseMultiCallBack {

        @Override
        public void onClickLogPoint(SurfaceMeta courseMeta) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", courseMeta.getTitle());
            properties.put("content_no", courseMeta.getCourse_id());
            properties.put("content_type", "课程");
            properties.put("category", tab);
            properties.put("sku_mode", sku);
            ElementTrack.trackElementClick(properties);
        }
    }

    /**
     * Tracks which course time is at the top of the list and also forwards raw scroll deltas.
     */
    private class TimeScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLinearLayoutManager != null && mAdapter != null) {
                //滚动后我们要计算一下当前显示的第一个的Item位置
                int firstCompletelyVisibleItemPosition =
                        mLinearLayoutManager.findFirstVisibleItemPosition();
                List<MajorCourseModel> data = mAdapter.getData();

                if (CollectionUtils.isValidIndex(data, firstCompletelyVisibleItemPosition)) {
                    MajorCourseModel model = data.get(firstCompletelyVisibleItemPosition);
                    int type = model.getType();
                    String courseTime = "";
                    // Only type 2 rows carry a time. When a header row is on top, courseTime stays
                    // empty and time keeps its last value.
                    if (type == 2) {
                        MajorCourseItemEntity itemEntity =
                                (MajorCourseItemEntity) model.getData(2);
                        if (itemEntity != null && itemEntity.getCourseMeta() != null) {
                            courseTime = itemEntity.getCourseMeta().getCourse_time();
                        }
                    }
                    // For example, with time "10:00", a top course row of "14:00" sets time to
                    // "14:00" and reports it only if order is 0. Reaching "10:00" again, or a
                    // header row, changes nothing.
                    if (!TextUtils.isEmpty(courseTime) &&
                            !TextUtils.equals(courseTime, time)) {
                        time = courseTime;
                        if (mScheduleListener != null && order == 0) {
                            mScheduleListener.onTimeChanged(index, time);
                        }
                    }
                }
            }

            // Deltas are forwarded on every scroll event, even when there is no data.
            if (mScheduleListener != null) {
                mScheduleListener.onScrolled2(dx, dy);
            }
        }

    }
}
