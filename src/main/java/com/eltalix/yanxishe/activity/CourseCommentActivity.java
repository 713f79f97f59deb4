/*
 * Shows a paged list of comments for the course passed in under "course" and lets the user add,
 * open and share comments. refresh requests page 0 and replaces the list, while update asks for
 * the next page and appends it when scrolling stops with the last item fully visible. The
 * isRefreshing, isLoading and discardLoad flags keep overlapping requests from corrupting the
 * list, and page is stepped back when a load fails or comes back empty. A comment submitted from
 * SubmitActivity opens the share screen and reloads. A comment returned from the detail screen
 * replaces its old copy in place.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.CourseCommentAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseCommentDetail;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.content.CourseCommentContent;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseCommentActivity extends AbsBaseActivity {
    /**
     * Request codes go to onActivityResult and action ids come back through onSuccess/onError, so
     * REQUEST_UPDATE_COMMENT and ACTION_REFRESH sharing the value 1 do not clash.
     */
    public static final int REQUEST_UPDATE_COMMENT = 1;
    public static final int REQUEST_DETAIL = 2;
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD = 2;
    private BackButton mBackButton;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private CallBackListener mListener;
    private CourseDetail mCourseDetail;
    private List<CourseCommentDetail> list;
    private CourseCommentAdapter mAdapter;
    private boolean isRefreshing = false, isLoading = false;
    /**
     * Set when a refresh starts while a page load is still in flight, so that load's result is ignored.
     */
    private boolean discardLoad = false;
    /**
     * Index of the page most recently requested; refresh resets it to 0 and update raises it
     * before each load.
     */
    private int page = 0;
    private TextView textComment;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public CourseCommentActivity() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_comment);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_course_comment);
        textComment = (TextView) findViewById(R.id.text_course_comment);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_course_comment);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_course_comment);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mBackButton.build();
        // The first fetch goes through refresh, so the adapter is created by the refresh branch of
        // onSuccess.
        refresh();
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        textComment.setOnClickListener(mListener);
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mRecyclerView.setOnScrollListener(mListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPDATE_COMMENT) {
            // SubmitActivity reporting result code 10 opens the share screen for the returned
            // comment when one is attached, then reloads the list unless a refresh is already
            // running.
            if (resultCode == 10) {
                if (data != null && data.getExtras() != null) {
                    toShare((CourseCommentDetail) data.getExtras().getSerializable("comment"));
                }
                if (!isRefreshing) {
                    refresh();
                }
            }
        } else if (requestCode == REQUEST_DETAIL) {
            // The detail screen returns result code 1 with the possibly edited comment, which is
            // swapped into the list without a reload.
            if (resultCode == 1) {
                if (data != null) {
                    singleUpdate((CourseCommentDetail) data.getExtras().getSerializable("comment"));
                }
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_REFRESH:
                // Flags are cleared before parsing, so a response that fails to parse still allows
                // the next pull-to-refresh.
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                CourseCommentContent mContent = mGsonUtils.handleResult(response, CourseCommentContent.class, mContext);
                // The list is created once and then cleared in place, because initList hands this
                // same instance to the adapter.
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.clear();
                if (mContent != null && mContent.getCourse_comment() != null && mContent.getCourse_comment().getComment_list() != null) {
                    list.addAll(mContent.getCourse_comment().getComment_list());
                    // The adapter is built only from a refresh that returns a comment list;
                    // otherwise updateList only notifies an adapter that already exists.
                    initList();
                } else {
                    updateList();
                }
                break;
            case ACTION_LOAD:
                // isLoading is cleared before the discard check, so the next scroll can start a
                // load even when this result is dropped.
                isLoading = false;
                if (discardLoad) {
                    discardLoad = false;
                    break;
                }
                CourseCommentContent mContentLoad = mGsonUtils.handleResult(response, CourseCommentContent.class, mContext);
                // An empty or missing page is treated as the end: after requesting page 3 and
                // getting nothing, page drops back to 2, so the next scroll to the bottom asks for
                // page 3 again.
                if (mContentLoad != null && mContentLoad.getCourse_comment() != null && mContentLoad.getCourse_comment().getComment_list() != null && mContentLoad.getCourse_comment().getComment_list().size() != 0 && list != null) {
                    list.addAll(mContentLoad.getCourse_comment().getComment_list());
                    updateList();
                } else {
                    ToastUtils.toastShort("没有更多评论了");
                    if (page > 0) {
                        page--;
                    }
                }
                break;
            default:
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
                // A discarded load consumes the flag without touching page, because the refresh
                // that set the flag has already reset page to 0.
                if (discardLoad) {
                    discardLoad = false;
                } else if (page > 0) {
                    page--;
                }
                isLoading = false;
                break;
            default:
                break;
        }
    }

    private void refresh() {
        // A refresh started while a page load is outstanding marks that load stale, so its
        // comments are not appended onto the fresh list.
        if (isLoading) {
            discardLoad = true;
        }
        page = 0;
        mRequestFactory.getCourseComment(this, new String[]{mCourseDetail.getCourse_meta().getCourse_id(), String.valueOf(page)}, ACTION_REFRESH);
        isRefreshing = true;
    }

    private void update() {
        // page is raised before the request: right after a refresh page is 0, so the first scroll
        // load asks for page 1.
        page++;
        mRequestFactory.getCourseComment(this, new String[]{mCourseDetail.getCourse_meta().getCourse_id(), String.valueOf(page)}, ACTION_LOAD);
        isLoading = true;
    }

    private void initList() {
        if (mAdapter == null) {
            mAdapter = new CourseCommentAdapter(list, mContext);
            mAdapter.setOnShare(mListener);
            mAdapter.setOnCommentClicked(mListener);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void updateList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void toShare(CourseCommentDetail mCourseCommentDetail) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("comment", mCourseCommentDetail);
        mBundle.putSerializable("course", mCourseDetail);
        startNewActivity(CourseCommentShareActivity.class, false, mBundle);
    }

    private void singleUpdate(CourseCommentDetail mCourseCommentDetail) {
        // The loop does not stop at the first hit, so every entry whose comment_id matches is
        // replaced at its own index and list order is kept.
        for (int i = 0; i < list.size(); i++) {
            if (mCourseCommentDetail.getComment_id() == list.get(i).getComment_id()) {
                list.remove(i);
                list.add(i, mCourseCommentDetail);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * One listener object handles clicks, pull-to-refresh, scroll-to-end loading and the adapter's
     * share and comment callbacks.
     */
    private class CallBackListener extends RecyclerView.OnScrollListener implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, CourseCommentAdapter.OnShare, CourseCommentAdapter.OnCommentClicked {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_course_comment:
                    finish();
                    break;
                case R.id.text_course_comment:
                    Bundle mBundle = new Bundle();
                    // The submit screen is opened with type 2, a title and the course id as
                    // "data"; its result comes back through onActivityResult under
                    // REQUEST_UPDATE_COMMENT.
                    mBundle.putInt("type", 2);
                    mBundle.putString("title", "评论");
                    mBundle.putString("data", mCourseDetail.getCourse_meta().getCourse_id());
                    startNewActivityForResult(SubmitActivity.class, REQUEST_UPDATE_COMMENT, mBundle);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRefresh() {
            // A pull while a refresh is in flight is ignored, so only one refresh request is
            // outstanding at a time.
            if (!isRefreshing) {
                refresh();
            }
        }

        @Override
        public void onShare(CourseCommentDetail mCourseCommentDetail) {
            toShare(mCourseCommentDetail);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Loading starts only when idle, not already loading, and the last fully visible
            // position is the list's last index: with 20 comments that position must be 19.
            if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (list != null && list.size() != 0 && mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                    update();
                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onCommentClicked(int position) {
            Bundle mBundle = new Bundle();
            // position indexes straight into list, the same instance the adapter was built with.
            mBundle.putSerializable("comment", list.get(position));
            mBundle.putSerializable("course", mCourseDetail);
            startNewActivityForResult(CourseSecondaryCommentActivity.class, REQUEST_DETAIL, mBundle);
        }

    }
}
