/*
 * Loads the user's course schedules from the server into a list, opens a course when a schedule is
 * tapped, and shows a join prompt to users who are not VIP. bindData calls init, which sends the
 * schedule request only when none is pending; onSuccess or onError for that action clears the
 * pending flag and stops the refresh spinner. One CallBackListener handles the back and join
 * clicks, pull-to-refresh, adapter taps and dialog picks. mSchedule carries the tapped schedule
 * from a tap to a later dialog choice. An RxBus event with RECEIVER_ACTION_SCHEDULE_USER also
 * triggers a reload.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.CourseScheduleAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.dialog.SimpleListDialog;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.Schedule;
import com.eltalix.yanxishe.entity.TeacherSchedule;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.ScheduleContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.model.JoinYxsHelper;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class CourseScheduleActivity extends AbsBaseActivity {

    /**
     * Set to true when a schedule request is sent and reset in onSuccess and onError, so pulls or
     * bus events that arrive while a request is pending send no second request.
     */
    private boolean isRefreshing = false;
    /**
     * Passed with the request and matched in onSuccess and onError to recognise schedule
     * responses.
     */
    public static final int ACTION_GET_SCHEDULE = 2;

    private RecyclerView mRecyclerView;
    private LinearLayout layout;
    private LinearLayoutManager mLinearLayoutManager;
    private CourseScheduleAdapter mAdapter;
    /**
     * The adapter is given this list when it is created; onSuccess refills the same instance
     * rather than replacing it, so the adapter always reads the current data.
     */
    private List<Schedule> list;
    private CallBackListener mListener;
    private BackButton mBackButton;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The tapped schedule whose course_list lines up with the teacher names in the open dialog; it
     * is written in onCourseClicked and read in onItemClicked.
     */
    private Schedule mSchedule;
    public static final String RECEIVER_ACTION_SCHEDULE_USER = "RECEIVER_ACTION_SCHEDULE_USER";
    private TextView textTitle;
    private SimpleListDialog mSimpleListDialog;
    private JoinYxsHelper mJoinYxsHelper;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fragment_course_schedule);
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_course_schedule);
        layout = (LinearLayout) findViewById(R.id.layout_course_schedule);
        mBackButton = (BackButton) findViewById(R.id.back_course_schedule);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_course_schedule);
        textTitle = (TextView) findViewById(R.id.text_course_schedule_title);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
        // Reloads the list whenever a matching schedule event is posted on the default bus.
        RxBus.getDefault().subscribe(new ScheduleReceiver().bindComponent(this));
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // An app model of "yxs" gets the course_detail_schedule title, and any other value,
        // including empty, gets course_detail_schedule_yxs.
        if (TextUtils.equals(mSp.getAppModel(mContext), "yxs"))
            textTitle.setText(getResources().getString(R.string.course_detail_schedule));
        else {
            textTitle.setText(getResources().getString(R.string.course_detail_schedule_yxs));
        }
        init();
    }

    @Override
    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mBackButton.setOnClickListener(mListener);
        layout.setOnClickListener(mListener);
    }

    @Override
    public void onResume() {
        // The VIP check runs only when both a user id and a phone are stored; otherwise the join
        // layout keeps whatever visibility it already has.
        if (!TextUtils.isEmpty(mSp.getUserid(mContext)) && !TextUtils.isEmpty(mSp.getPhone(mContext)))
            showVIP();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closes any open teacher dialog before the activity is torn down.
        if (mSimpleListDialog != null)
            mSimpleListDialog.disMiss();

        super.onDestroy();
    }

    private class CallBackListener implements View.OnClickListener, CourseScheduleAdapter.OnCourseClicked
            , SwipeRefreshLayout.OnRefreshListener, SimpleListDialog.OnItemClicked {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_course_schedule:
                    finish();
                    break;
                // The join helper is created on the first tap and reused for later taps.
                case R.id.layout_course_schedule:
                    UAUtils.joinSchedule();
                    if (mJoinYxsHelper == null) {
                        mJoinYxsHelper = new JoinYxsHelper(CourseScheduleActivity.this);
                    }
                    mJoinYxsHelper.joinYxs("schedule");
                    break;
            }
        }

        @Override
        public void onCourseClicked(Schedule mSchedule) {
            // A null or empty course list opens nothing and shows the schedule's skip error, if
            // one is set.
            if (mSchedule.getCourse_list() == null || mSchedule.getCourse_list().size() == 0) {
                if (mSchedule.getSkip_error() != null)
                    ToastUtils.toastShort(mSchedule.getSkip_error());
            } else {
                // Stored so that a later dialog pick can find this schedule's courses.
                CourseScheduleActivity.this.mSchedule = mSchedule;
                // With exactly one course, that course opens directly and no dialog is shown.
                if (mSchedule.getCourse_list().size() == 1) {
                    UAUtils.scheduleList();
                    toCourse(mSchedule.getCourse_list().get(0));
                } else {
                    // Any earlier dialog is closed first, so only one picker exists at a time.
                    if (mSimpleListDialog != null) {
                        mSimpleListDialog.disMiss();
                        mSimpleListDialog = null;
                    }
                    List<String> temp = new ArrayList<>();
                    // One entry is added per teacher. The index of the picked name is later used
                    // to read course_list, so both lists must be in the same order.
                    for (TeacherSchedule mTS : mSchedule.getTearcher_list()) {
                        temp.add(mTS.getTeacher_name());
                    }

                    mSimpleListDialog = new SimpleListDialog(CourseScheduleActivity.this, temp);
                    mSimpleListDialog.setOnItemClicked(mListener);
                    mSimpleListDialog.show();
                }
            }
        }

        @Override
        public void onRefresh() {
            init();
        }

        @Override
        public void onItemClicked(int index, String text) {
            if (CourseScheduleActivity.this.mSchedule != null) {
                UAUtils.scheduleList();
                // If there are more teacher names than courses, for example 3 names and 2 courses,
                // picking index 2 does nothing.
                if (index >= 0 && index < mSchedule.getCourse_list().size())
                    toCourse(mSchedule.getCourse_list().get(index));
            }
        }
    }

    @Override
    public void onSuccess(String result, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(result, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_SCHEDULE:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // If the response cannot be parsed or has no schedule_list, the previous entries
                // stay on screen, and the spinner has already been stopped above.
                ScheduleContent mScheduleContent = mGsonUtils.handleResult(result, ScheduleContent.class);
                if (mScheduleContent == null || mScheduleContent.getSchedule_list() == null)
                    break;

                if (list == null) {
                    list = new ArrayList<Schedule>();
                }
                list.clear();
                list.addAll(mScheduleContent.getSchedule_list());

                // The adapter is created on the first successful response and reused for all later
                // ones.
                if (mAdapter == null) {
                    mAdapter = new CourseScheduleAdapter(list, mContext);
                    mAdapter.setOnCourseClicked(mListener);
                    mRecyclerView.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public void onError(String error, String url, int actionId) {
        super.onError(error, url, actionId);
        switch (actionId) {
            case ACTION_GET_SCHEDULE:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    public void init() {
        // While a request is pending, the call does nothing, and the swipe spinner keeps turning
        // until that request's response arrives.
        if (!isRefreshing) {
            mRequestFactory.getSchedule(this, new String[]{"0"}, ACTION_GET_SCHEDULE);
            isRefreshing = true;
        }
    }

    public void toCourse(CourseBase mCourseBase) {
        // A CourseSkip carrying only the course id is stored under "course". ToolUtils receives
        // this bundle together with the full CourseBase.
        Bundle mBundle = new Bundle();
        CourseSkip mCourseSkip = new CourseSkip();
        mCourseSkip.setCourseId(mCourseBase.getCourse_id());
        mBundle.putSerializable("course", mCourseSkip);

        ToolUtils.onCourseListClicked(mCourseBase, CourseScheduleActivity.this, mBundle);
    }

    private class ScheduleReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent data) {
            // Events with any other action are ignored.
            if (RECEIVER_ACTION_SCHEDULE_USER.equals(data.getAction())) {
                init();
            }
        }
    }

    //// 判断是否显示VIP
    private void showVIP() {
        // The first stored UserModel is read through LitePal and converted. If there is no user,
        // the layout is left as it is. A non-VIP user sees the join layout, and a VIP user has it
        // hidden.
        User mUser = EntityBuilder.userBuilder(DataSupport.findFirst(UserModel.class));
        if (mUser != null) {
            if (!ToolUtils.isVip(mUser)) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

}
