/*
 * Lists the courses of a study card, paging through the server's course list. init requests page 0
 * under ACTION_INIT and replaces the list; update requests the next page under ACTION_UPDATE when
 * scrolling stops on the last item and appends it. Both answers come back to onSuccess and onError
 * keyed by action id, where isRefreshing and isUpdating are cleared so no request type runs twice
 * at once. When a reload starts while a next-page request is pending, dropPendingUpdate discards
 * that request's result. An RxBus event with RECEIVER_ACTION_UPDATE_LIST also reloads the list.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.StudyListAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.content.CourseListContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudyListActivity extends AbsBaseActivity {


    /**
     * Intent action that MyReceiver answers by reloading from page 0.
     */
    public static final String RECEIVER_ACTION_UPDATE_LIST = "RECEIVER_ACTION_UPDATE_LIST";
    /**
     * Request code for login; a result code of 1 then broadcasts a user change.
     */
    public static final int REQUEST_LOGIN = 0x001;
    /**
     * 课程列表
     */
    private RecyclerView mRecyclerView;
    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 分页
     */
    private int page = 0;
    /**
     * 当前学习卡片
     */
    private StudyCard mStudyCard;
    /**
     * The same list object is handed to the adapter, so reloads clear and refill it in place
     * rather than replacing it.
     */
    private List<CourseBase> courseList;
    /**
     * 事件回调接口
     */
    private CallBackListener mListener;
    /**
     * 请求操作
     */
    public static final int ACTION_INIT = 1;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True from an init request until its success or error callback.
     */
    private boolean isRefreshing = false;
    public static final int ACTION_UPDATE = 2;
    /**
     * True from an update request until its success or error callback; it also blocks
     * scroll-triggered paging while a dropped request is pending.
     */
    private boolean isUpdating = false;
    /**
     * True when a reload started while a next-page request was pending. That request's result is
     * then dropped.
     */
    private boolean dropPendingUpdate = false;
    private BackButton mBackButton;

    private TextView textTitle;
    private StudyListAdapter mAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_study_list);
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_study_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_study_list);
        mBackButton = (BackButton) findViewById(R.id.back_study_list);
        textTitle = (TextView) findViewById(R.id.text_study_list_title);
    }

    @Override
    public void initData() {
        // Assumes the intent has extras; if the "card" entry is absent, mStudyCard is null and
        // init and update do nothing.
        mStudyCard = (StudyCard) getIntent().getExtras().getSerializable("card");
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
        // Subscribes a receiver bound to this activity for list-reload events.
        RxBus.getDefault().subscribe(new MyReceiver().bindComponent(this));
    }

    @Override
    public void bindData() {
        mBackButton.build();
        textTitle.setText(mStudyCard.getCard_name());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The first load passes 30 as the last argument of getCourseLists; pull-to-refresh and bus
        // reloads pass 0.
        init(30);
    }

    @Override
    public void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        // One listener object serves clicks, pull-to-refresh and scroll paging.
        mRecyclerView.setOnScrollListener(mListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOGIN:
                if (resultCode == 1) {
                    AppBroadcasts.onUserChanged();
                }
                break;
        }
    }

    /**
     * 事件监听接口
     */
    private class CallBackListener extends RecyclerView.OnScrollListener implements View.OnClickListener, StudyListAdapter.OnCourseClicked, SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onCourseClicked(int position) {
            UAUtils.minutesList();
            skipToDetail(position);
        }

        @Override
        public void onRefresh() {
            // Ignores a pull while a reload is still pending; init checks the same flag.
            if (!isRefreshing) {
                init(0);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Pages only when idle on a non-empty list whose last row is fully visible: with 20
            // courses, the last completely visible position must be 19.
            if (!isUpdating && newState == RecyclerView.SCROLL_STATE_IDLE && courseList != null && courseList.size() != 0 && mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == courseList.size() - 1) {
                update();
            }
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.back_study_list:
                    finish();
                    break;
            }
        }
    }

    private class MyReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            if (RECEIVER_ACTION_UPDATE_LIST.equals(intent.getAction())) {
                init(0);
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_INIT:
                // The flags are cleared before parsing, so a response that fails to parse still
                // lets the user refresh again.
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);

                CourseListContent mCourseListContent = mGsonUtils.handleResult(response, CourseListContent.class);
                // A response that fails to parse or has no course list leaves the old list on
                // screen.
                if (mCourseListContent != null && mCourseListContent.getCourse_list() != null) {
                    if (courseList == null) {
                        courseList = new ArrayList<>();
                    }
                    courseList.clear();
                    courseList.addAll(mCourseListContent.getCourse_list());
                    // The adapter is created once, on the first good response, and only notified
                    // afterwards.
                    if (mAdapter == null) {
                        mAdapter = new StudyListAdapter(courseList, mContext);
                        mAdapter.setOnCourseClicked(mListener);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case ACTION_UPDATE:
                isUpdating = false;
                // A next-page result that was pending when a reload started is discarded; page was
                // already reset to 0 by init, so it is not rolled back.
                if (dropPendingUpdate) {
                    dropPendingUpdate = false;
                    break;
                }
                CourseListContent mCourseListContent2 = mGsonUtils.handleResult(response, CourseListContent.class);
                // An empty page rolls back the counter: if page 2 comes back empty, page returns
                // to 1 and the next scroll asks for page 2 again.
                if (mCourseListContent2 == null || mCourseListContent2.getCourse_list() == null || mCourseListContent2.getCourse_list().size() == 0) {
                    if (page != 0) {
                        page--;
                    }
                    ToastUtils.toastShort("没有更多课程了");
                } else {
                    if (courseList != null) {
                        courseList.addAll(mCourseListContent2.getCourse_list());
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_INIT:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case ACTION_UPDATE:
                // A failed request that was to be dropped only clears the flag; otherwise the page
                // counter is rolled back so the same page is retried.
                if (dropPendingUpdate) {
                    dropPendingUpdate = false;
                } else if (page != 0) {
                    page--;
                }
                isUpdating = false;
                break;

        }
    }

    /**
     * Resets paging to page 0 and marks any pending next-page request to be dropped. Example: page
     * 3 is pending when the user pulls, so page becomes 0 and the page 3 result is ignored when it
     * arrives.
     */
    public void init(int tempTime) {
        if (mStudyCard != null && !isRefreshing) {
            page = 0;
            dropPendingUpdate = isUpdating;
            mRequestFactory.getCourseLists(this, new String[]{mStudyCard.getCard_id(), String.valueOf(page), "time"}, ACTION_INIT, tempTime);
            isRefreshing = true;
        }
    }

    public void update() {
        if (mStudyCard != null && !isUpdating) {
            // The counter moves forward before the request; onSuccess and onError roll it back
            // when the page is empty or fails.
            ++page;
            mRequestFactory.getCourseLists(this, new String[]{mStudyCard.getCard_id(), String.valueOf(page), "time"}, ACTION_UPDATE, 30);
            isUpdating = true;
        }
    }

    /**
     * 跳转到课程视频详情
     */
    private void skipToDetail(int position) {
        Bundle mBundle = new Bundle();
        CourseSkip mCourseSkip = new CourseSkip();
        // position indexes courseList directly, so it must match the adapter's rows.
        mCourseSkip.setCourseId(courseList.get(position).getCourse_id());
        mCourseSkip.setChannelType("MINUTES");
        mBundle.putSerializable("course", mCourseSkip);
        // The course and the bundle carrying the course id and channel type "MINUTES" go to
        // ToolUtils.onCourseListClicked.
        ToolUtils.onCourseListClicked(courseList.get(position), this, mBundle);
    }
}
