/*
 * Shows a paged, pull-to-refresh list of courses for one card id, using the same page and flag
 * handling as AudioListFragment but without a playing highlight. init loads page 0, and update
 * appends later pages when scrolling reaches the last row. dropPendingUpdate discards a page that
 * was in flight when a refresh started. A row tap logs an event chosen by type and opens the
 * course through ToolUtils.onCourseListClicked.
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
import com.eltalix.yanxishe.adapter.CourseListAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.content.CourseListContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程list页的课程列表
 */
@SuppressLint("ValidFragment")
public class CourseListFragment extends AbsBaseFragment {
    public static final int ACTION_INIT = 1;
    public static final int ACTION_UPDATE = 2;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private CourseListAdapter mAdapter;
    private List<CourseBase> courseList;
    /**
     * Index of the last requested page. update raises it before sending, and it is lowered when a
     * page comes back empty or fails.
     */
    private int page = 0;
    private CallBackListener mListener;
    private int type;
    private String cardId;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String order;
    private boolean isRefreshing = false;
    private boolean isUpdating = false;
    /**
     * Marks an in-flight page reply to be discarded because a refresh has already reset the list
     * and page.
     */
    private boolean dropPendingUpdate = false;

    /**
     * With this constructor, type stays 0 and cardId stays null, and cardId is sent as the first
     * request parameter.
     */
    public CourseListFragment(){

    }

    /**
     * type selects the tap event: 0 logs a course-list event, 1 logs an audio-list event, and any
     * other value logs nothing. cardId chooses which list is requested.
     */
    public CourseListFragment(int type, String cardId){
        this.type = type;
        this.cardId = cardId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_list, null, false);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_course_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_course_list);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        init(30);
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
            case ACTION_INIT:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);

                // The adapter is built on the first successful load and keeps this same list, so
                // later loads clear and refill the list and only notify the adapter.
                CourseListContent mCourseListContent = mGsonUtils.handleResult(response, CourseListContent.class);
                if (mCourseListContent != null && mCourseListContent.getCourse_list() != null) {
                    if (courseList == null) {
                        courseList = new ArrayList<>();
                    }
                    courseList.clear();
                    courseList.addAll(mCourseListContent.getCourse_list());

                    try {
                        if (mAdapter == null) {
                            mAdapter = new CourseListAdapter(courseList, mContext);
                            mAdapter.setOnCourseClicked(mListener);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case ACTION_UPDATE:
                isUpdating = false;
                // A reply from before a refresh is dropped, but isUpdating has already been
                // cleared, so scrolling can request a page again.
                if (dropPendingUpdate) {
                    dropPendingUpdate = false;
                    break;
                }
                CourseListContent mCourseListContent1 = mGsonUtils.handleResult(response, CourseListContent.class);
                // A page with no items marks the end: page goes back one, for example from 4 to 3,
                // so the next scroll retries page 4 instead of skipping it.
                if (mCourseListContent1 == null || mCourseListContent1.getCourse_list() == null || mCourseListContent1.getCourse_list().size() == 0) {
                    if (page != 0) {
                        page--;
                    }
                    ToastUtils.toastShort("没有更多课程了");
                } else {
                    if (courseList != null) {
                        courseList.addAll(mCourseListContent1.getCourse_list());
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
                // A dropped update's page was already reset to 0 by init, so it is left there
                // instead of being decremented.
                if (dropPendingUpdate) {
                    dropPendingUpdate = false;
                } else if (page != 0) {
                    page--;
                }
                isUpdating = false;
                break;
        }
    }

    /*
     * 刷新
     */
    public void init(int tempTime) {
        if (!isRefreshing) {
            page = 0;
            // isUpdating is left true, so no update starts until the old reply or its error clears
            // it.
            dropPendingUpdate = isUpdating;
            mRequestFactory.getCourseLists(this, new String[]{cardId, String.valueOf(page), order}, ACTION_INIT, tempTime);
            isRefreshing = true;
        }
    }

    /*
  更新
   */
    public void update() {
        if (!isUpdating) {
            page = page + 1;
            // The fourth argument is fixed at 30 here, whereas init receives it from its caller.
            mRequestFactory.getCourseLists(this, new String[]{cardId, String.valueOf(page), order}, ACTION_UPDATE, 30);
            isUpdating = true;
        }
    }


    /**
     * Only the course id goes into the CourseSkip; the audio list also sets the audio flag and a
     * channel.
     */
    private void skipToDetail(int position) {
        Bundle mBundle = new Bundle();
        CourseSkip mCourseSkip = new CourseSkip();
        mCourseSkip.setCourseId(courseList.get(position).getCourse_id());
        mBundle.putSerializable("course", mCourseSkip);
        ToolUtils.onCourseListClicked(courseList.get(position),this, mBundle);
    }

    private class CallBackListener extends RecyclerView.OnScrollListener implements CourseListAdapter.OnCourseClicked, SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onCourseClicked(int position) {
            if (type == 0) {
                UAUtils.courseListItem();
            } else if (type == 1) {
                // Audio
                UAUtils.audioListItem();
            }
            skipToDetail(position);
        }

        @Override
        public void onRefresh() {
            if (!isRefreshing) {
                init(0);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // update is triggered only when scrolling stops, no update is pending, the list is not
            // empty and its last row is fully visible.
            if (!isUpdating) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (courseList != null && courseList.size() != 0) {
                        int lastVisibleItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                        if (lastVisibleItem == courseList.size() - 1) {
                            update();
                        }
                    }
                }
            }

        }
    }
}
