/*
 * Shows a paged, pull-to-refresh list of audio courses and marks the course currently playing.
 * bindData calls init, which loads page 0 under ACTION_INIT. When scrolling stops on the last
 * fully visible row, update fetches the next page under ACTION_UPDATE, and onSuccess and onError
 * finish or roll back each step. isRefreshing, isUpdating and isLoadingPlay each allow only one
 * request of their kind at a time. dropPendingUpdate discards a page reply that was already in
 * flight when a refresh began. A play tap fetches the course detail and opens AudioPlayActivity
 * with it, while a row tap goes through ToolUtils.onCourseListClicked.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayActivity;
import com.eltalix.yanxishe.adapter.AudioListAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.yanxishe.entity.content.CourseListContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程list页的音频课程列表
 */
@SuppressLint("ValidFragment")
public class AudioListFragment extends AbsBaseFragment {
    public static final int ACTION_INIT = 1;
    public static final int ACTION_UPDATE = 2;
    public static final int ACTION_GET_COURSE = 3;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private AudioListAdapter mAdapter;
    private List<CourseBase> courseList;
    /**
     * Index of the last page requested. update raises it before sending, and an empty or failed
     * reply lowers it again.
     */
    private int page = 0;
    private CallBackListener mListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String order;
    private boolean isRefreshing = false;
    private boolean isUpdating = false;
    /**
     * Set by init when a page request is still in flight, so that reply is discarded instead of
     * being appended to the refreshed list.
     */
    private boolean dropPendingUpdate = false;
    /**
     * Course id to highlight; it is kept so that each refresh can mark the same course again at
     * its new index.
     */
    private String playingCourse;
    /**
     * Guards onPlayClicked so repeated taps send only one detail request until its reply or error
     * arrives.
     */
    private boolean isLoadingPlay = false;

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_list, null, false);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_audio_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_audio_list);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The first load passes 30 as the extra request argument, while pull-to-refresh passes 0.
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

                // A parseable reply clears and refills the list in place. The adapter holds this
                // same list, so after the first load creates the adapter, later loads only need to
                // notify it.
                CourseListContent mCourseListContent = mGsonUtils.handleResult(response, CourseListContent.class);
                if (mCourseListContent != null && mCourseListContent.getCourse_list() != null) {
                    if (courseList == null) {
                        courseList = new ArrayList<>();
                    }
                    courseList.clear();
                    courseList.addAll(mCourseListContent.getCourse_list());

                    try {
                        if (mAdapter == null) {
                            mAdapter = new AudioListAdapter(courseList, mContext);
                            mAdapter.setOnAudioClicked(mListener);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reapplies the highlight because the playing course may now sit at a
                    // different index or be missing from the list.
                    updatePlay(playingCourse);
                }

                break;
            case ACTION_UPDATE:
                // isUpdating is cleared before the drop check, so a new page can be requested even
                // when this stale reply is discarded.
                isUpdating = false;
                if (dropPendingUpdate) {
                    dropPendingUpdate = false;
                    break;
                }
                CourseListContent mCourseListContent1 = mGsonUtils.handleResult(response, CourseListContent.class);
                // An unparsed or empty page means there is no more data. page steps back, for
                // example from 3 to 2, so the next scroll asks for page 3 again; page never goes
                // below 0.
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
            case ACTION_GET_COURSE:
                isLoadingPlay = false;
                CourseDetailContent mCourseDetailContent = GsonUtils.getInstance().handleResult(response, CourseDetailContent.class);
                if (mCourseDetailContent != null) {
                    CourseDetail mCourseDetail = mCourseDetailContent.getCourse_detail();
                    if (mCourseDetail != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("type", 2);
                        // Only allow_play values 1 and 2 permit playing; any other value sets
                        // allow to false.
                        if (mCourseDetail.getCourse_meta().getAllow_play() != 1 && mCourseDetail.getCourse_meta().getAllow_play() != 2) {
                            mBundle.putBoolean("allow", false);
                        } else {
                            mBundle.putBoolean("allow", true);
                        }
                        mBundle.putSerializable("course", mCourseDetail);
                        mBundle.putString(AudioPlayActivity.COURSE_ID, mCourseDetail.getCourseId());
                        startNewActivity(AudioPlayActivity.class, false, mBundle);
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
                // When the failed reply belongs to a dropped update, init has already reset page
                // to 0, so page is not decremented.
                if (dropPendingUpdate) {
                    dropPendingUpdate = false;
                } else if (page != 0) {
                    page--;
                }
                isUpdating = false;
                break;
            case ACTION_GET_COURSE:
                isLoadingPlay = false;
                break;
        }
    }

    /*
    刷新
     */
    public void init(int tempTime) {
        // Does nothing while a refresh is pending. Otherwise it resets page to 0 and marks any
        // in-flight update reply for dropping. isUpdating stays true until that reply or its error
        // arrives, which blocks new updates in the meantime.
        if (!isRefreshing) {
            page = 0;
            dropPendingUpdate = isUpdating;
            mRequestFactory.getCourseLists(this, new String[]{"card_audio", String.valueOf(page), order}, ACTION_INIT, tempTime);
            isRefreshing = true;
        }
    }

    /*
更新
 */
    public void update() {
        if (!isUpdating) {
            // page is raised before sending so the request asks for the next page; the reply and
            // error handlers lower it again when nothing is added.
            page = page + 1;
            mRequestFactory.getCourseLists(this, new String[]{"card_audio", String.valueOf(page), order}, ACTION_UPDATE, 30);
            isUpdating = true;
        }
    }

    /**
     * Wraps the row's course id in a CourseSkip flagged as audio with channel audio_list, and
     * hands the row and the bundle to ToolUtils.onCourseListClicked.
     */
    private void skipToDetail(int position) {
        Bundle mBundle = new Bundle();
        CourseSkip mCourseSkip = new CourseSkip();
        mCourseSkip.setCourseId(courseList.get(position).getCourse_id());
        mCourseSkip.setAudio(true);
        mCourseSkip.setChannelType("audio_list");
        mBundle.putSerializable("course", mCourseSkip);
        ToolUtils.onCourseListClicked(courseList.get(position), AudioListFragment.this, mBundle);
    }

    /**
     * Passes the adapter the index of the first row whose course id equals courseId, or -1 when
     * courseId is null or not in the list. A null id leaves the stored playingCourse unchanged.
     * Before the adapter exists, the call is ignored and the id is not stored.
     */
    public void updatePlay(String courseId) {
        if (mAdapter != null) {
            int position = -1;
            if (courseId != null) {
                playingCourse = courseId;
                for (int i = 0; i < courseList.size(); i++) {
                    if (TextUtils.equals(courseList.get(i).getCourse_id(), playingCourse)) {
                        position = i;
                        break;
                    }
                }
            }
            mAdapter.setPosition(position);
        }
    }

    /**
     * One object serves as scroll listener, adapter click listener and refresh listener, so all
     * three share the fragment's guard flags and page counter.
     */
    private class CallBackListener extends RecyclerView.OnScrollListener implements AudioListAdapter.OnAudioClicked, SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onAudioClicked(int position) {
            UAUtils.audioListTabItem();
            skipToDetail(position);
        }

        @Override
        public void onPlayClicked(int position) {
            if (!isLoadingPlay) {
                isLoadingPlay = true;
                mRequestFactory.getCourseDetails(AudioListFragment.this, new String[]{courseList.get(position).getCourse_id(), "", ""}, ACTION_GET_COURSE);
            }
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
            if (!isUpdating) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (courseList != null && courseList.size() != 0) {
                        // More items load only when scrolling stops with the last row fully
                        // visible: with 20 rows, index 19 triggers update and index 18 does not.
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
