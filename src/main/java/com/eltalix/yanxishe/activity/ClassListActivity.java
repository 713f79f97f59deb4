/*
 * Lists the classes of one course, taken from the "course" extra, and lets the user open a class,
 * join one or create a new one. init requests the list for the course id, and onSuccess fills a
 * shared list behind a ClassListAdapter; it also shows the create button when the server allows
 * it. Adapter callbacks and view clicks all go to one CallBackListener, and joining is guarded by
 * isJoining until the join reply or error arrives. Results from the create and class info screens
 * decide whether to reload, close, or move on to ClassInvitationActivity.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.ClassListAdapter;
import com.eltalix.yanxishe.entity.ClassDetail;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.content.BaseContent;
import com.eltalix.yanxishe.entity.content.ClassListContent;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的班级列表
 *
 */
public class ClassListActivity extends ClassBaseActivity {

    /**
     * Action ids telling the list reply from the join reply in onSuccess and onError.
     */
    public static final int ACTION_GET_LIST = 1;
    public static final int ACTION_JOIN_CLASS = 2;

    /**
     * Request codes for child screens; they share numbers with the action ids but arrive through
     * onActivityResult, a separate path.
     */
    public static int REQUEST_CREATE_CLASS = 1;//申请创建成功Resquest
    public static int REQUEST_JOIN_CLASS = 2;//申请加入班级Resquest

    private FrameLayout layoutTop;
    private RelativeLayout layoutClose;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ClassListAdapter mAdapter;
    private HorizontalDividerItemDecoration mItemDecoration;
    /**
     * Created once and refilled in place; the adapter keeps this same instance.
     */
    private List<ClassDetail> list;

    private CourseDetail mCourseDetail;
    private CallBackListener mListener;

    private Button button;

    /**
     * Set when a join request goes out and cleared on its reply or error, so repeated taps send
     * only one request.
     */
    private boolean isJoining = false;

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_class_list);
    }

    @Override
    protected void initView() {
        super.initView();
        layoutTop = (FrameLayout) findViewById(R.id.layout_class_list_top);
        layoutClose = (RelativeLayout) findViewById(R.id.layout_class_list_close);
        button = (Button) findViewById(R.id.button_class_list_new);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_class_list);
    }
    
    @Override
    protected void initData() {
        super.initData();
        // init uses this course's id, so it must be set before bindData calls init.
        mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // Dividers are inset 15dp from both edges.
        mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .margin(ScreenUtils.dpToPx(mContext, 15),
                        ScreenUtils.dpToPx(mContext, 15)).build();
    }

    @Override
    protected void bindData() {
        super.bindData();
        layoutTop.setLayoutParams(mBaseLayoutParams);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);
        // First load of the class list.
        init();
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        layoutTop.setOnClickListener(mListener);
        layoutClose.setOnClickListener(mListener);
        button.setOnClickListener(mListener);
    }

    /**
     * From the create screen, result 1 opens the invitation screen for the new class id (with no
     * bundle if the result has no extras), and result 3 reloads the list. From the class info
     * screen, result 1 closes this screen and result 2 reloads it. Other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle mBundle = null;
        if (requestCode == REQUEST_CREATE_CLASS) {
            if (resultCode == 1) {
                if (data != null && data.getExtras() != null) {
                    mBundle = new Bundle();
                    mBundle.putInt("id", data.getExtras().getInt("id"));
                }
                startNewActivity(ClassInvitationActivity.class, R.anim.activity_bottom_in,
                        0, true, mBundle);
            } else if (resultCode == 3) {
                init();
            }
        } else if (requestCode == REQUEST_JOIN_CLASS) {
            if (resultCode == 1) {
                finish();
            } else if (resultCode == 2) {
                init();
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_LIST:
                ClassListContent mContent = mGsonUtils.handleResult(response, ClassListContent.class, mContext);
                if (mContent != null && mContent.getClassroom_list() != null) {
                    // allow_create 1 shows the create button and 0 hides it; other values leave it
                    // as it was.
                    if (mContent.getClassroom_list().getAllow_create() == 1) {
                        button.setVisibility(View.VISIBLE);
                    } else if (mContent.getClassroom_list().getAllow_create() == 0) {
                        button.setVisibility(View.GONE);
                    }

                    if (mContent.getClassroom_list().getClassroom_list() != null) {
                        // The list is cleared and refilled rather than replaced, so an adapter
                        // built on an earlier reply still sees the new rows after
                        // notifyDataSetChanged.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.clear();
                        list.addAll(mContent.getClassroom_list().getClassroom_list());

                        // The adapter and its join and show callbacks are set up only on the first
                        // reply that carries a list.
                        if (mAdapter == null) {
                            mAdapter = new ClassListAdapter(list, mContext);
                            mAdapter.setOnJoinClass(mListener);
                            mAdapter.setOnShowClass(mListener);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case ACTION_JOIN_CLASS:
                // The guard is released before parsing, so a failed parse still lets the user try
                // again.
                isJoining = false;
                BaseContent mBaseContent = mGsonUtils.handleResult(response, BaseContent.class, true, true, mContext);
                if (mBaseContent != null) {
                    // error_no 0 tells other screens the classes changed and closes this one; 100
                    // reloads the list; other codes change nothing here.
                    if (mBaseContent.getError_no() == 0) {
                        BroadcastUtils.onClassChanged(mContext);
                        finish();
                    } else if (mBaseContent.getError_no() == 100) {
                        init();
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
            case ACTION_JOIN_CLASS:
                // A failed join releases the guard; a failed list load is left to the base class.
                isJoining = false;
                break;
            default:
                break;
        }
    }

    private class CallBackListener implements View.OnClickListener,
            ClassListAdapter.OnShowClass, ClassListAdapter.OnJoinClass {
        @Override
        public void onClick(View v) {
            Bundle mBundle;
            switch (v.getId()) {
                case R.id.layout_class_list_close:
                case R.id.layout_class_list_top:
                    // Tapping the top area or the close area broadcasts a request to close the
                    // class screens.
                    BroadcastUtils.closeClassActivity(mContext);
                    break;
                case R.id.button_class_list_new:
                    // The create screen receives the course and type 1 and answers through
                    // REQUEST_CREATE_CLASS.
                    mBundle = new Bundle();
                    mBundle.putSerializable("course", mCourseDetail);
                    mBundle.putInt("type", 1);
                    startNewActivityForResult(ClassCreateActivity.class,
                            R.anim.activity_bottom_in, 0, REQUEST_CREATE_CLASS, mBundle);
                    break;
            }
        }

        @Override
        public void onJoinClass(ClassDetail mClassDetail) {
            // Taps are ignored while a join is pending; the class id is sent as the only path
            // argument.
            if (!isJoining) {
                isJoining = true;
                mRequestFactory.classJoin()
                        .constructUrl(ClassListActivity.this,
                                new String[]{String.valueOf(mClassDetail.getClassroom_meta().getClassroom_id())},
                                mContext, ACTION_JOIN_CLASS);
            }
        }


        @Override
        public void onShowClass(ClassDetail mClassDetail) {
            Bundle mBundle = new Bundle();
            // Opens the class info screen for this class; its result arrives under
            // REQUEST_JOIN_CLASS.
            mBundle.putInt("id", mClassDetail.getClassroom_meta().getClassroom_id());
            startNewActivityForResult(ClassInfoActivity.class, R.anim.activity_bottom_in,
                    0, REQUEST_JOIN_CLASS, mBundle);
        }
    }

    private void init() {
        // Requests the class list with the course id as the path argument; the reply arrives as
        // ACTION_GET_LIST.
        mRequestFactory.classList()
                .constructUrl(this, new String[]{mCourseDetail.getCourse_meta().getCourse_id()},
                        mContext, ACTION_GET_LIST);
    }
}
