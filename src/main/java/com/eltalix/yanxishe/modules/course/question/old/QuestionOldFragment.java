/*
 * Shows the older question area of a live course page. bindData takes the course id from the
 * course detail and calls init(), which requests the teacher info. If that reply carries a teacher
 * id, the first teacher is stored and the question info is requested; its reply fills the header
 * and the list. isRefreshing blocks a second teacher request until the first answers, and both
 * pull-to-refresh and the RxBus refresh event re-run init(). The bottom button opens
 * QuestionOldActivity, and a row's quick ask goes through CallBackListener.onQuestion.
 */
package com.eltalix.yanxishe.modules.course.question.old;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseDetail;
import account.AccountManager;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionTeacher;

/**
 * 直播页面
 * 老的提问fragment
 */
@SuppressLint("ValidFragment")
public class QuestionOldFragment extends AbsBaseFragment {

    //老提问刷新的广播接收标识
    public static final String RECEIVER_REFRESH_OLD_QUESTION = "RECEIVER_REFRESH_OLD_QUESTION";

    //老老师的接口
    private static final int ACTION_GET_TEACHER_INFO = 1;
    //提问信息获取的接口
    private static final int ACTION_GET_QUESTION     = 2;
    //快速提问的接口
    private static final int ACTION_QUESTION         = 3;

    //老老师的数据
    private QuestionTeacher mTeacher;

    //直播课程详情
    private CourseDetail mCourseDetail;

    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private Button mButton;

    private LinearLayout mLayout;

    private TextView textCover;

    private TextView textClose;

    //直播课程的ID
    private String courseId;

    //适配器
    private QuestionOldAdapter mAdapter;

    /**
     * Created on the first non-empty question reply and handed to the adapter. Later replies clear
     * and refill this same list object.
     */
    private List<QuestionOld> list;

    private QuestionOldHeader mHeader;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Acts as the button click listener, the swipe refresh listener and the row callback given to
     * the adapter.
     */
    private CallBackListener mListener;

    //当前是否正在刷新
    private boolean isRefreshing = false;

    /**
     * This form leaves mCourseDetail null, so courseId stays null and init() only stops the
     * refresh animation.
     */
    public QuestionOldFragment() {

    }

    public QuestionOldFragment(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_old_question, null, false);
    }

    @Override
    protected void initView(View view) {
        mButton              = (Button)                  view.findViewById(R.id.button_old_question);
        mLayout              = (LinearLayout)            view.findViewById(R.id.layout_old_question_none);
        mRecyclerView        = (RecyclerView)            view.findViewById(R.id.recycler_old_question);
        mSwipeRefreshLayout  = (SwipeRefreshLayout)      view.findViewById(R.id.srl_old_question);
        textCover            = (TextView)                view.findViewById(R.id.text_old_question_no);
        textClose            = (TextView)                view.findViewById(R.id.text_old_question_close);
    }

    /**
     * The receiver is bound to this fragment with bindComponent(this), so refresh events posted by
     * the submit screen reach it.
     */
    @Override
    protected void initData() {
        //列表头部
        mHeader = new QuestionOldHeader(mContext);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        //点击事件回调
        mListener = new CallBackListener();
        //注册广播
        RxBus.getDefault().subscribe(new MyReceiver().bindComponent(this));
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //获取直播课程的ID
        if(mCourseDetail != null &&
           mCourseDetail.getCourse_meta() != null) {
            // courseId stays null when the detail or its meta is missing, and init() then sends
            // no request.
            courseId = mCourseDetail.getCourse_meta().getCourse_id();
        }
        //开始初始化数据
        init();
    }

    @Override
    protected void bindListener() {
        mButton.setOnClickListener(mListener);
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener,
                                              SwipeRefreshLayout.OnRefreshListener,
                                              QuestionOldCallBack {

        /**
         * If a teacher request is already pending, init() sends nothing, and the spinner stops
         * when that reply or its error arrives.
         */
        @Override
        public void onRefresh() {
            //刷新
            init();
        }

        /**
         * Only the ask button uses this listener. It does nothing until a teacher reply has set
         * mTeacher. The bundle keys "teacher" and "course" must match what
         * QuestionOldActivity.initData reads.
         */
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (mTeacher != null && mCourseDetail != null) {
                //跳转至老提问老的提问界面
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("teacher",mTeacher);
                mBundle.putSerializable("course",mCourseDetail);
                startNewActivity(QuestionOldActivity.class,false,mBundle);
            }
        }

        /**
         * Sends the repeat ask and, without waiting for a reply, marks every matching row as asked
         * and adds one to its count. onSuccess and onError have no case for ACTION_QUESTION, so
         * the reply never changes the list.
         */
        @Override
        public void onQuestion(int id) {
            //回调，向老师提问
            mRequestFactory.getSomeQues(QuestionOldFragment.this,new String[]{
                    String.valueOf(id),
                    AccountManager.getInstance().getUserId()
            },ACTION_QUESTION);
            if (list != null && mAdapter != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == id) {
                        list.get(i).setIs_same_ask(1);
                        list.get(i).setAsk_number(list.get(i).getAsk_number() + 1);
                        // Adapter positions are shifted by one because the header view sits at
                        // position 0; for example, list index 2 is adapter position 3.
                        mAdapter.notifyItemChanged(i + 1);
                    }
                }
            }
            ToastUtils.toastShort(mContext.getResources().getString(R.string.question_success));
        }
    }

    /**
     * 请求回调
     * @param actionId 不同请求的标识
     */
    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // Each request is told apart by the action id it was sent with in init() or in the teacher
        // case below.
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_TEACHER_INFO:
                //老老师接口的回调，如果有就会显示老提问的信息，没有则显示没有老提问的信息
                //关闭刷新动画
                isRefreshing = false;
                // isRefreshing is cleared only for the teacher reply and its error. The
                // question-info request sent next is not guarded by the flag.
                mSwipeRefreshLayout.setRefreshing(false);
                //老老师的信息
                QuestionTeacherListContent mContent = mGsonUtils.handleResult(response,QuestionTeacherListContent.class);
                // Only the first teacher is used, and only when it has a non-empty teacher id. A
                // null or empty list, a null first entry or a missing id shows the no-question
                // layout instead.
                if(mContent != null &&
                   mContent.getTeachers() != null &&
                   mContent.getTeachers().size() > 0 &&
                   mContent.getTeachers().get(0) != null &&
                   !TextUtils.isEmpty(mContent.getTeachers().get(0).getTeacher_id())) {
                    //隐藏没有老提问时的提示
                    mLayout.setVisibility(View.GONE);
                    //获得老老师的数据
                    mTeacher = mContent.getTeachers().get(0);
                    //获取当前的提问信息
                    mRequestFactory.getQuestionInfo(this, new String[]{
                            courseId,
                            mTeacher.getTeacher_id(),
                            AccountManager.getInstance().getUserId()
                    }, ACTION_GET_QUESTION);
                } else {
                    //显示没有老提问时的提示
                    mLayout.setVisibility(View.VISIBLE);
                    //根据直播的类型显示不同的文本
                    if (mCourseDetail != null &&
                        mCourseDetail.getCourse_meta() != null) {
                        // Live type 0 and live type 1 pick different messages. Any other value
                        // leaves textClose with whatever text it last showed.
                        if (mCourseDetail.getCourse_meta().getLive_type() == 0) {
                            textClose.setText(mContext.getResources().getString(R.string.live_no_question));
                        } else if (mCourseDetail.getCourse_meta().getLive_type() == 1) {
                            textClose.setText(mContext.getResources().getString(R.string.live_no_question2));
                        }
                    }
                }
                break;
            case ACTION_GET_QUESTION:
                //获取老问题
                QuestionOldInfoContent mInfoContent = mGsonUtils.handleResult(response,QuestionOldInfoContent.class);
                // The header always gets updated, with the teacher or with null, which selects its
                // placeholder look.
                if(mInfoContent != null) {
                    //老老师头部
                    if (mInfoContent.getTeacher() != null) {
                        mHeader.initData(mInfoContent.getTeacher());
                    } else {
                        mHeader.initData(null);
                    }
                    //老问题列表
                    if (mInfoContent.getQuestion() != null &&
                        mInfoContent.getQuestion().size()>0) {
                        //显示列表，隐藏暂无问题的提示
                        textCover.setVisibility(View.GONE);
                        // The adapter is built once, with the header added before it is attached.
                        // Later replies pass the refilled list to setNewData instead.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.clear();
                        list.addAll(mInfoContent.getQuestion());
                        if (mAdapter == null) {
                            mAdapter = new QuestionOldAdapter(list,mListener);
                            mAdapter.addHeaderView(mHeader);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            mAdapter.setNewData(list);
                        }
                    } else {
                        //显示暂无问题的提示
                        textCover.setVisibility(View.VISIBLE);
                    }
                } else {
                    //显示暂无问题的提示
                    mHeader.initData(null);
                    textCover.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 请求错误回调
     */
    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // Errors for the question-info and quick-ask requests go only to super; only the teacher
        // request resets the refresh state.
        switch (actionId) {
            case ACTION_GET_TEACHER_INFO:
                //关闭刷新动画
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    /**
     * 刷新数据
     */
    public void init() {
        //开始检索老师的信息
        if(!TextUtils.isEmpty(courseId) && !isRefreshing) {
            // There are three outcomes. With a course id and no pending request, it marks
            // refreshing and sends the teacher request. With a course id while a request is
            // pending, it does nothing and leaves the spinner to that reply. Without a course id,
            // it stops the spinner.
            isRefreshing = true;
            //获取老老师的信息
            mRequestFactory.getTeacherInfo(this, new String[]{
                    courseId, AccountManager.getInstance().getUserId()
            }, ACTION_GET_TEACHER_INFO);
        } else if (TextUtils.isEmpty(courseId)) {
            //没有课程ID时关闭刷新动画
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 广播接收的类
     */
    private class MyReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            String action = intent.getAction();
            // A switch on a String calls equals on the action, so the posted Intent must carry a
            // non-null action. Other actions are ignored.
            switch (action){
                case RECEIVER_REFRESH_OLD_QUESTION:
                    //接收到广播之后刷新数据
                    init();
                    break;
            }
        }
    }

}
