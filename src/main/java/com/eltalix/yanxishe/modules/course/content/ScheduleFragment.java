/*
 * Shows one tab of a course timetable as a paged RecyclerView list and reports which schedule time
 * is at the top. Each server ScheduleList is flattened into ScheduleModel rows. When order is 0, a
 * type 1 time header comes before each schedule's courses, and every course becomes a type 2 row
 * that carries its header time. Paging uses the server's page_no cursor, held in pageNoFormServer;
 * it is cleared on refresh and replaced after each success. The first request runs only through
 * initOnPageSelected, and the scroll listener pushes time changes and raw scroll offsets to the
 * ScheduleListener set by the host.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ResourceUtils;
import app.common.ScreenUtils;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import app.http.HttpRestManager;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.content.adapter.ScheduleAdapter;
import com.eltalix.yanxishe.modules.course.content.entity.Schedule;
import com.eltalix.yanxishe.modules.course.content.entity.net.ScheduleList;
import com.eltalix.yanxishe.modules.course.content.model.ScheduleModel;
import com.eltalix.yanxishe.modules.course.content.model.entity.ScheduleCourseItem;
import com.eltalix.yanxishe.modules.course.content.model.entity.ScheduleTimeItem;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment whose rows are ScheduleModel entries built from ScheduleList responses; tab,
 * index, sku and order come from the arguments bundle read in initData.
 */
@SuppressLint("ValidFragment")
public class ScheduleFragment extends AbsBaseMultiFragment<ScheduleModel, ScheduleList, ScheduleAdapter> {
    /**
     * Tab value sent with each request and passed into every course entity built for the list.
     */
    private String tab;
    /**
     * Taken from the index argument and passed back unchanged in every onTimeChanged call.
     */
    private int index;
    /**
     * Zero adds time header rows and enables time callbacks; any other value lists course rows
     * only. It is also sent to the server with each request.
     */
    private int order;
    /**
     * Time of the topmost visible schedule, set by initTime and by the scroll listener.
     */
    private String time;
    private String sku;
    /**
     * Paging cursor taken from the last successful response's page_no; it is reset to an empty
     * string on refresh.
     */
    private String pageNoFormServer;
    /**
     * Becomes true after the first refresh succeeds or fails, which stops initOnPageSelected from
     * requesting again.
     */
    private boolean isInitiated = false;

    private ScheduleScrollListener mListener;
    private CourseRequestApi mCourseRequestApi;
    private ScheduleListener mScheduleListener;


    @Override
    protected ScheduleAdapter getAdapter() {
        return new ScheduleAdapter();
    }

    /**
     * Seeds time from the first schedule's head so it is known before any scroll. It is skipped
     * when order is not 0 or the head is empty, which leaves the previous time in place.
     */
    private void initTime(Schedule itemData) {
        if (itemData != null && !TextUtils.isEmpty(itemData.getCourse_head()) && order == 0) {
            time = itemData.getCourse_head();
            if (mScheduleListener != null) {
                mScheduleListener.onTimeChanged(index, time);
            }
        }
    }

    @Override
    public ErrorData getErrorData() {
        // Shown when the list cannot be filled, together with the template's empty page icon.
        return new ErrorData("网络错误或该标签下没有课程", "", R.mipmap.template_ic_page_empty);
    }

    @Override
    protected View addLoadingView() {
        // Inflates the template loading layout as a fixed 200 by 100 dp block placed 200 dp below
        // the top; the dp values are converted to pixels for the current screen.
        View rootView = LayoutInflater.from(mContext)
                .inflate(R.layout.template_dialog_netloading, null, false);
        int width = ScreenUtils.getInstance().dpToPx(200.0F);
        int height = ScreenUtils.getInstance().dpToPx(100.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.topMargin = ScreenUtils.getInstance().dpToPx(200.0F);
        rootView.setLayoutParams(layoutParams);
        return rootView;
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        // mListener is created in initData, so initData must have run before this registration.
        mRecyclerView.addOnScrollListener(mListener);
    }

    @Override
    protected List<ScheduleModel> buildRefreshItemData(@NonNull ScheduleList baseObjectData) {
        List<ScheduleModel> list = new ArrayList<>();
        if (!baseObjectData.getTable_list().isEmpty()) {
            // Only the refresh path seeds time; loading more pages leaves time to the scroll
            // listener.
            initTime(baseObjectData.getTable_list().get(0));
        }
        for (int i = 0; i < baseObjectData.getTable_list().size(); i++) {
            Schedule itemData = baseObjectData.getTable_list().get(i);
            if (itemData != null) {

                if (order == 0) {
                    ScheduleModel scheduleModel = new ScheduleModel();
                    // Type 1 marks a header row that holds a ScheduleTimeItem, whose time the
                    // scroll listener reads.
                    scheduleModel.setType(1);

                    ScheduleTimeItem item = new ScheduleTimeItem();
                    item.setTime(itemData.getCourse_head());
                    scheduleModel.setScheduleTimeItem(item);

                    list.add(scheduleModel);
                }

                List<CourseBase> itemList = itemData.getCourse_list();
                if (itemList != null && itemList.size() > 0) {
                    for (int k = 0; k < itemList.size(); k++) {
                        ScheduleModel scheduleModel = new ScheduleModel();
                        // Type 2 marks a course row. Its schedule time is copied from the
                        // enclosing head, so a course at the top still yields the right time.
                        scheduleModel.setType(2);

                        ScheduleCourseItem item = new ScheduleCourseItem();
                        CourseBase course = itemList.get(k);
                        // Fills the course item from the server course, using this fragment's
                        // router path and tab.
                        BaseCourseItemEntity.buildEntity(course, item, 0, getRouterPath(), tab);
                        item.setScheduleTime(itemData.getCourse_head());
                        scheduleModel.setScheduleCourseItemItem(item);

                        list.add(scheduleModel);
                    }
                }
            }
        }

        return list;
    }

    @Override
    protected List<ScheduleModel> buildLoadItemData(@NonNull ScheduleList baseObjectData) {
        List<ScheduleModel> list = new ArrayList<>();
        for (int i = 0; i < baseObjectData.getTable_list().size(); i++) {
            Schedule itemData = baseObjectData.getTable_list().get(i);
            if (itemData != null) {

                if (order == 0) {
                    ScheduleModel scheduleModel = new ScheduleModel();
                    scheduleModel.setType(1);

                    ScheduleTimeItem item = new ScheduleTimeItem();
                    item.setTime(itemData.getCourse_head());
                    scheduleModel.setScheduleTimeItem(item);

                    list.add(scheduleModel);
                }

                List<CourseBase> itemList = itemData.getCourse_list();
                if (itemList != null && itemList.size() > 0) {
                    for (int k = 0; k < itemList.size(); k++) {
                        ScheduleModel scheduleModel = new ScheduleModel();
                        scheduleModel.setType(2);

                        ScheduleCourseItem item = new ScheduleCourseItem();
                        CourseBase course = itemList.get(k);
                        BaseCourseItemEntity.buildEntity(course, item, 0, getRouterPath(), tab);
                        item.setScheduleTime(itemData.getCourse_head());
                        scheduleModel.setScheduleCourseItemItem(item);

                        list.add(scheduleModel);
                    }
                }
            }
        }

        return list;
    }

    @Override
    protected void setDataWhenRefresh() {
        // Clearing the cursor makes the request after a refresh send an empty page_no.
        pageNoFormServer = "";
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(R.color.grey04));
        // Pads the list 10 dp at the sides, 16 dp at the top and 20 dp at the bottom, each
        // converted to pixels.
        mRecyclerView.setPadding(ScreenUtils.getInstance().dpToPx(10.0F), ScreenUtils.getInstance().dpToPx(16.0F), ScreenUtils.getInstance().dpToPx(10.0F), ScreenUtils.getInstance().dpToPx(20.0F));
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    protected Flowable<HttpResult<ScheduleList>> observableProvider(int curPage, String[] phrase) {
        if (mCourseRequestApi == null) {
            return null;
        } else {
            return mCourseRequestApi.getCourseTimetable(sku, pageNoFormServer, order, tab);
        }
    }

    @Override
    public void onRefreshSuccess(ScheduleList itemData) {
        // Stores the new cursor after the base class has handled the data. Marking the fragment
        // initiated here lets later page selections skip the reload.
        super.onRefreshSuccess(itemData);
        if (itemData != null) {
            pageNoFormServer = itemData.getPage_no();
        }
        isInitiated = true;
    }

    @Override
    public void onLoadSuccess(ScheduleList itemData) {
        super.onLoadSuccess(itemData);
        if (itemData != null) {
            // The next load sends the page_no that this response returned.
            pageNoFormServer = itemData.getPage_no();
        }
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        super.onRefreshFail(throwable);
        // Failure also counts as initiated, so selecting the page again does not retry;
        // setInitiated(false) re-enables loading.
        isInitiated = true;
    }

    @Override
    protected boolean isRequestListNow() {
        // Returning false leaves the first request to initOnPageSelected.
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tab = bundle.getString("tab");
            index = bundle.getInt("index");
            sku = bundle.getString("sku");
            order = bundle.getInt("order");
        }
        mCourseRequestApi = HttpRestManager.getInstance().createService(CourseRequestApi.class);
        mListener = new ScheduleScrollListener();
    }

    /**
     * Loads the list the first time its page is shown: it shows the loading view and refreshes.
     * onRefreshSuccess or onRefreshFail then sets isInitiated, so later calls do nothing.
     */
    void initOnPageSelected() {
        if (!isInitiated) {
            showLoadingView();
            refresh(new String[]{"初始化"});
        }
    }

    public int getIndex() {
        return index;
    }

    boolean isInitiated() {
        return isInitiated;
    }

    /**
     * Setting false lets the next initOnPageSelected reload the list.
     */
    void setInitiated(boolean initiated) {
        isInitiated = initiated;
    }

    void setScheduleListener(ScheduleListener scheduleListener) {
        mScheduleListener = scheduleListener;
    }

    /**
     * A new order is read at the next row build and request; rows already in the list keep their
     * old layout.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public String getTime() {
        return time;
    }



    /**
     * Callbacks to the host for raw scroll deltas and for changes of the topmost schedule time.
     */
    public interface ScheduleListener {



        /**
         * Called on every scroll event with the RecyclerView's dx and dy, whatever the order.
         */
        void onScrolled2(int dx, int dy);

        /**
         * Called with this fragment's index and the new time; from the scroll listener this
         * happens only while order is 0.
         */
        void onTimeChanged(int index, String time);
    }


    // Tracks the schedule time of the first visible item and forwards scroll offsets
    private class ScheduleScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLinearLayoutManager != null && mAdapter != null) {
                int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                List<ScheduleModel> data = mAdapter.getData();
                if (data.size() > 0) {
                    // findFirstVisibleItemPosition returns -1 when no row is visible, so the
                    // position is range checked before indexing the data.
                    if (firstVisibleItem >= 0 && firstVisibleItem < data.size()) {
                        ScheduleModel scheduleModel = data.get(firstVisibleItem);
                        String tempTime = "";
                        if (scheduleModel.getType() == 1) {
                            ScheduleTimeItem item = scheduleModel.getScheduleTimeItem();
                            if (item != null) {
                                tempTime = item.getTime();
                            }
                        }

                        if (scheduleModel.getType() == 2) {
                            ScheduleCourseItem item = scheduleModel.getScheduleCourseItemItem();
                            if (item != null) {
                                tempTime = item.getScheduleTime();
                            }
                        }

                        // Empty times are ignored so they never clear the shown time, and an
                        // unchanged time skips the callback.
                        if (!TextUtils.isEmpty(tempTime) && !TextUtils.equals(tempTime, time)) {
                            time = tempTime;
                            if (mScheduleListener != null && order == 0) {
                                mScheduleListener.onTimeChanged(index, time);
                            }
                        }
                    }
                }
            }

            // Scroll offsets are forwarded even when the list is empty or the layout manager or
            // adapter is null.
            if (mScheduleListener != null) {
                mScheduleListener.onScrolled2(dx, dy);
            }
        }


    }
}
