/*
 * Shows the enrollment list for face-to-face courses and opens a course's live detail screen when
 * an entry is tapped. bindData sends a single list request, and the reply comes back through
 * onSuccess, which parses it and fills the list behind the RecyclerView adapter. One
 * CallBackListener instance serves both the back button and the adapter's item callback, so item
 * taps index the same list the adapter was built from. bindData relies on initData having created
 * the layout manager and listener first.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.EnrollListAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.EnrollLive;
import com.eltalix.yanxishe.entity.content.EnrollLiveContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.modules.course.live.LiveDetailActivity;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 面授报名列表
 */
public class EnrollListActivity extends AbsBaseActivity {
    /**
     * Action id tagged on the list request and matched in onSuccess to route the reply; this is
     * the only action the screen issues.
     */
    private static final int ACTION_GET_ENROLL_LIST = 1;

    private BackButton mBackButton;
    private RecyclerView mRecyclerView;
    private EnrollListAdapter mAdapter;

    private LinearLayoutManager mLinearLayoutManager;
    private CallBackListener mListener;

    /**
     * Created on the first usable reply, then cleared and refilled rather than replaced, so the
     * object handed to the adapter stays the same.
     */
    private List<EnrollLive> list;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_enroll_list);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_enroll_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_enroll_list);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The reply arrives later in onSuccess or onError, tagged with ACTION_GET_ENROLL_LIST.
        mRequestFactory.getEnrollList(this, ACTION_GET_ENROLL_LIST);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers,
                          String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_ENROLL_LIST:
                EnrollLiveContent mContent =
                        mGsonUtils.handleResult(response, EnrollLiveContent.class);
                // A parse failure, missing data or a missing enroll_list skips the update
                // entirely, so any earlier rows stay on screen.
                if (mContent != null && mContent.getData() != null &&
                        mContent.getData().getEnroll_list() != null) {

                    if (list == null)
                        list = new ArrayList<>();

                    list.clear();

                    list.addAll(mContent.getData().getEnroll_list());

                    // The adapter is created and attached only on the first successful load; later
                    // loads reuse it, and notifyDataSetChanged below redraws in both cases.
                    if (mAdapter == null) {
                        mAdapter = new EnrollListAdapter(mContext, list);

                        mAdapter.setOnEnrollClicked(mListener);

                        mRecyclerView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();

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

            default:
                break;
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
    }

    /**
     * Acts both as the back button's click listener and as the adapter's item callback, so it
     * needs access to the activity's list.
     */
    private class CallBackListener implements View.OnClickListener, EnrollListAdapter.OnEnrollClicked {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before the view id is dispatched.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_enroll_list:
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onEnrollClicked(int position) {

            UAUtils.courseMainLiveSignupListItem();

            // Only the course id is taken from the tapped entry, with position used as an index
            // into the list the adapter was built from.
            CourseSkip mCourseSkip = new CourseSkip();
            mCourseSkip.setCourseId(list.get(position).getCourse_id());


            Bundle mBundle = new Bundle();
            // The same CourseSkip object is passed under "course" as a Serializable.
            mBundle.putSerializable("course",mCourseSkip);
            // The live detail screen reads the course by its id.
            mBundle.putString("course_id", mCourseSkip.getCourseId());
            startNewActivity(LiveDetailActivity.class,mBundle);
        }
    }

}
