/*
 * Shows a paged list of courses sharing one tag, which is passed in as the "title" extra, with
 * pull-to-refresh and load-more. A refresh resets the page counter to 0 and replaces the list
 * through RefreshResult; load-more advances the page and appends through LoadResult. Each path is
 * guarded by its own in-flight flag, so repeated gestures don't stack requests. Every server card
 * is wrapped as a type 9 CourseModel holding a CourseSmallIcon, and clicking a course logs a data
 * point and opens that course.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseAdapter;
import com.eltalix.yanxishe.modules.course.content.api.SimpleCourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSmallIcon;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseTypeData;
import com.eltalix.yanxishe.modules.course.content.model.CourseModel;
import com.eltalix.yanxishe.modules.course.tool.CourseSkipHelper;
import com.eltalix.yanxishe.modules.data.helper.DataPointHelper;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 同类课程列表
 */
public class CourseListActivity extends AbsBaseActivity {

    private BackButton mBackButton;
    private TextView textTitle;
    /**
     * Tag from the launching intent; it is used both as the title suffix and as the query tag, and
     * stays null without extras.
     */
    private String type;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    private List<CourseModel> courseList;
    private CourseAdapter mAdapter;
    private CallBackListener mListener;
    private CourseCallBack mCourseCallBack;
    private CourseRequestApi mCourseRequestApi;
    private RefreshResult mRefreshResult;
    private LoadResult mLoadResult;
    /**
     * Zero-based index of the last page requested; load-more increments it before sending and
     * rolls it back on failure or on an empty page.
     */
    private int page = 0;
    /**
     * True while a refresh request is in flight; init ignores calls until RefreshResult clears it.
     */
    private boolean isRefreshing = false;
    /**
     * Same guard for load-more, cleared by LoadResult.
     */
    private boolean isUpdating = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_list);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_course_list);
        textTitle = (TextView) findViewById(R.id.text_course_list_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_course_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_course_list);
    }

    @Override
    public void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            type = mBundle.getString("title");
        }

        mListener = new CallBackListener();
        mCourseCallBack = new CourseCallBack();

        mCourseRequestApi = HttpRestManager.getInstance().create(CourseRequestApi.class);

        mLinearLayoutManager = new LinearLayoutManager(mContext);

        mRefreshResult = new RefreshResult();
        mLoadResult = new LoadResult();
    }

    @Override
    public void bindData() {
        mBackButton.build();
        String title = getResources().getString(R.string.type);
        if (!TextUtils.isEmpty(type)) {
            // Example: with type "AI" the title reads the R.string.type text followed by "-AI";
            // with no type only the plain text shows.
            title = title + "-" + type;
        }
        textTitle.setText(title);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        courseList = new ArrayList<>();
        mAdapter = new CourseAdapter(courseList, mCourseCallBack);
        mRecyclerView.setAdapter(mAdapter);
        // Starts the first page load, which needs the API and the result callbacks created in
        // initData.
        init();
    }

    @Override
    public void bindListener() {
        mBackButton.setOnClickListener(mListener);

        mSwipeRefreshLayout.setOnRefreshListener(mListener);

        mAdapter.setOnLoadMoreListener(mListener, mRecyclerView);

        mRecyclerView.addOnScrollListener(mListener);
    }

    /**
     * One object handles back-button clicks, pull-to-refresh and load-more requests.
     */
    private class CallBackListener extends RecyclerView.OnScrollListener implements View.OnClickListener,
            SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_course_list:
                    finish();
                    break;
            }
        }

        @Override
        public void onRefresh() {
            init();
        }

        @Override
        public void onLoadMoreRequested() {
            update();
        }

    }

    public void init() {
        if (!isRefreshing) {
            page = 0;
            HttpRxCom.doApi(mCourseRequestApi.getTagCourseList(type, 0, page), mRefreshResult.bindLifeCycle(CourseListActivity.this));
            isRefreshing = true;

        }
    }

    public void update() {
        if (!isUpdating) {
            // Incremented before the request, so the first load-more after a refresh asks for page
            // 1.
            page++;
            HttpRxCom.doApi(mCourseRequestApi.getTagCourseList(type, 0, page), mLoadResult.bindLifeCycle(CourseListActivity.this));
            isUpdating = true;

        }
    }

    private class RefreshResult extends CallBackBinder<CourseTypeData> {

        @Override
        public void onSuccess(int requestCode, CourseTypeData data) {
            // The flag and spinner are reset before any check, so even an empty response lets the
            // next refresh run.
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
            // An empty response returns before the list is cleared, so the previously shown
            // courses stay on screen.
            if (data.getCard_list() == null || data.getCard_list().size() == 0) {
                return;
            }
            if (courseList == null) {
                courseList = new ArrayList<>();
            }
            courseList.clear();
            // Only the last card of the response is marked as the bottom card.
            for (int i = 0; i < data.getCard_list().size(); i++) {
                CourseSmallIcon mCourseTypeCard = new CourseSmallIcon();

                //作为底端卡片
                if (i == data.getCard_list().size() - 1) {
                    mCourseTypeCard.setBottom(true);
                } else {
                    mCourseTypeCard.setBottom(false);

                }
                //非日程

                mCourseTypeCard.setCardId("");
                mCourseTypeCard.setCourseBase(data.getCard_list().get(i).getCourse_meta());

                //用于区分是否是日程
                mCourseTypeCard.setFromSchedule(false);
                CourseModel mModel = new CourseModel();
                mModel.setType(9);
                mModel.setCourseSmallIcon(mCourseTypeCard);
                courseList.add(mModel);

            }
            try {
                if (mAdapter != null) {
                    mAdapter.setNewData(courseList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // On failure the old list is kept; only the in-flight flag and spinner are reset.
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private class LoadResult extends CallBackBinder<CourseTypeData> {

        @Override
        public void onSuccess(int requestCode, CourseTypeData data) {
            isUpdating = false;
            if (data.getCard_list() == null || data.getCard_list().size() == 0) {
                // An empty page marks load-more as ended and shows a toast.
                mAdapter.loadMoreEnd(true);
                // Example: a request for page 3 that comes back empty sets page back to 2; page 0
                // is never decremented.
                if (page != 0)
                    page--;
                ToastUtils.toastShort(mContext.getResources().getString(R.string.error_load_course));
            } else {
                mAdapter.loadMoreComplete();
                if (courseList != null) {
                    // The bottom flag is set per page, so after two loaded pages the last card of
                    // each page carries it.
                    for (int i = 0; i < data.getCard_list().size(); i++) {
                        // Position is the index within this page, not within the whole list, so
                        // the first card of every page gets 0.
                        CourseSmallIcon mCourseTypeCard = new CourseSmallIcon();

                        //作为底端卡片
                        if (i == data.getCard_list().size() - 1) {
                            mCourseTypeCard.setBottom(true);
                        } else {
                            mCourseTypeCard.setBottom(false);

                        }

                        //非日程
                        mCourseTypeCard.setPosition(i);
                        mCourseTypeCard.setCardId("");
                        mCourseTypeCard.setCourseBase(data.getCard_list().get(i).getCourse_meta());

                        //用于区分是否是日程
                        mCourseTypeCard.setFromSchedule(false);
                        CourseModel mModel = new CourseModel();
                        mModel.setType(9);
                        mModel.setCourseSmallIcon(mCourseTypeCard);
                        courseList.add(mModel);

                    }
                    // Refreshes the whole list rather than only the appended range.
                    mAdapter.notifyDataSetChanged();

                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // Rolling back lets the next load-more retry the same page instead of skipping it.
            if (page != 0)
                page--;
            isUpdating = false;
            // Puts the adapter's load-more footer into its failed state.
            mAdapter.loadMoreFail();
        }
    }

    private class CourseCallBack extends SimpleCourseEvent {
        @Override
        public void onCourseClicked(CourseBase mCourse, String cardId, int position) {
            // After the base handling, logs the click under "course_category" with the card's
            // position and course id, then opens the course.
            super.onCourseClicked(mCourse, cardId, position);
            //发送数据
            DataPointHelper.getInstance().toCourseDataPoint("course_category", position, mCourse.getCourse_id());
            CourseSkipHelper.skipToCourse(mContext, mCourse.getCourse_id());
        }
    }
}
