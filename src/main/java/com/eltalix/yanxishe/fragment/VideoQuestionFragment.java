/*
 * Shows the questions asked about a course, under a header for the teacher, with a per-item "same
 * question" toggle. Loading is chained: a teacher-info request, sent on bind, on pull-to-refresh
 * or whenever the fragment is shown again, returns the first teacher's id. formatTeacherInfo uses
 * that id to request the question list, and formatQuesInfo fills the header and replaces the list.
 * A same-ask tap updates the item at once and sends ACTION_GET_SOME_QUES; mSameAskBean holds that
 * item until success clears it or onError rolls it back. The submit button opens QuestionActivity
 * only once teacher and course ids are known.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.QuestionActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.QuestionJavaBean;
import com.eltalix.yanxishe.entity.TeacherInfoBean;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.debug.klog.KLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频相关提问
 *
 */
public class VideoQuestionFragment extends AbsBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound by ButterKnife in onInflaterRootView, before initView and the other hooks touch these
     * views.
     */
    @BindView(R.id.srl_ques_refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_ques)
    RecyclerView mRvQues;

    @BindView(R.id.tv_ques_submit)
    Button mTvLiveComm;

    private BaseQuickAdapter mAdapter;
    private View mHeader;
    /**
     * These action ids tell responses apart in onSuccess and onError.
     */
    private static final int ACTION_GET_TEACHER_INFO = 0;
    private static final int ACTION_GET_QUESTION = 1;
    private static final int ACTION_GET_SOME_QUES = 2;
    /**
     * Request code sent when opening QuestionActivity from onClick.
     */
    public static final int REQUEST_WRITE_QUES = 0;
    private String mUserid;
    /**
     * Item whose same-ask request is pending. Only one is tracked, so a second tap before the
     * first answer replaces it, and an error then rolls back only the latest item.
     */
    private QuestionJavaBean.QuestionBean mSameAskBean;
    /**
     * Empty strings mean "not yet known"; onClick refuses to open the question editor while
     * teacherId or courseId is empty.
     */
    private String courseTitle = "";
    private String courseId = "";
    private String teacherId = "";

    private TeacherInfoBean mTeacherInfo;
    private Gson mGson;

    private ImageView mHRivAvatar;
    private TextView mHTvName;
    private TextView mHTvFrom;

    /**
     * Leaves courseId empty, so requests go out with an empty id and the submit button only shows
     * the loading toast.
     */
    public VideoQuestionFragment() {
    }

    @SuppressLint("ValidFragment")
    public VideoQuestionFragment(CourseBase courseBase) {
        this.courseId = courseBase.getCourse_id();
        this.courseTitle = courseBase.getTitle();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_submit, null, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View view) {
        // The header is inflated against the RecyclerView's parent to get layout params, but it is
        // not attached here; initData adds it as the adapter header.
        mHeader = getActivity().getLayoutInflater().inflate(R.layout.header_question, (ViewGroup) mRvQues.getParent(), false);

        mHRivAvatar = (ImageView) mHeader.findViewById(R.id.riv_avatar);
        mHTvName = (TextView) mHeader.findViewById(R.id.tv_name);
        mHTvFrom = (TextView) mHeader.findViewById(R.id.tv_from);

    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvQues.setLayoutManager(linearLayoutManager);
        mAdapter = new BaseQuickAdapter<QuestionJavaBean.QuestionBean, BaseViewHolder>(R.layout.item_listview_question, new ArrayList()) {

            @Override
            protected void convert(final BaseViewHolder holder, final QuestionJavaBean.QuestionBean questionBean) {
                ImageView view = (ImageView) holder.getView(R.id.iv_ques_avatar);
                ImageLoaderUtils.loadImageNoAn(mContext, questionBean.getPhoto()
                        , view, R.mipmap.ic_avatar_light);

                holder.setText(R.id.tv_ques_name, "提问人：" + questionBean.getName());
                holder.setText(R.id.tv_ques_count, questionBean.getContent());
                holder.setText(R.id.tv_ques_num, questionBean.getAsk_number() + " 人同问");
                final CheckBox cbQuesSame = (CheckBox) holder.getView(R.id.cb_ques_same);
                // An is_same_ask of 1 means the user has already asked the same question;
                // rebinding resets the checkbox from this field.
                cbQuesSame.setChecked(questionBean.getIs_same_ask() == 1);
                holder.setOnClickListener(R.id.fl_ques_same, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Once checked, further taps only show a toast. Otherwise the count and
                        // checkbox change locally before the server answers, and onError undoes
                        // them if the request fails.
                        if (cbQuesSame.isChecked()) {
                            ToastUtils.toastShort("已同问");
                        } else {
                            // Integer addition runs before string concatenation, so a count of 4
                            // shows "5 人同问".
                            holder.setText(R.id.tv_ques_num, questionBean.getAsk_number() + 1 + " 人同问");
                            questionBean.setAsk_number(questionBean.getAsk_number() + 1);
                            cbQuesSame.setChecked(true);
                            questionBean.setIs_same_ask(1);
                            mSameAskBean = questionBean;
                            someQuestion(questionBean.getId() + "");
                            KLog.i("同问该问题--" + holder.getAdapterPosition());
                        }
                    }
                });
            }
        };
        mAdapter.addHeaderView(mHeader);
        mRvQues.setAdapter(mAdapter);
    }

    /**
     * 同问
     */
    private void someQuestion(String id) {
        // Sends the question id with the current user id; the response is handled under
        // ACTION_GET_SOME_QUES.
        mRequestFactory.getSomeQues(this, new String[]{id, mUserid}, ACTION_GET_SOME_QUES);
    }

    @Override
    protected void bindData() {
        // Every later request carries this user id, so it is read before the first teacher request
        // goes out.
        mUserid = mSp.getUserid(mContext);
        mRequestFactory.getTeacherInfo(this, new String[]{courseId, mUserid}, ACTION_GET_TEACHER_INFO);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again restarts the whole chain from teacher info.
            onRefresh();
        }
    }

    @Override
    protected void bindListener() {
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        ToastUtils.toastShort(R.string.question_error);
        // Undoes the +1 and the checked flag on the pending item, then rebinds so convert redraws
        // the count and checkbox. Other failures only toast.
        if (actionId == ACTION_GET_SOME_QUES && mSameAskBean != null) {
            mSameAskBean.setAsk_number(mSameAskBean.getAsk_number() - 1);
            mSameAskBean.setIs_same_ask(0);
            mSameAskBean = null;
            mAdapter.notifyDataSetChanged();
        }
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // Any response stops the pull-to-refresh spinner.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }

        switch (actionId) {
            case ACTION_GET_TEACHER_INFO:
                formatTeacherInfo(response);
                break;
            case ACTION_GET_QUESTION:
                formatQuesInfo(response);
                break;
            case ACTION_GET_SOME_QUES:
                // The server accepted the request, so the local change stays and there is nothing
                // left to roll back.
                mSameAskBean = null;
                break;
        }


    }

    private void formatQuesInfo(String response) {
        if (mGson == null) {
            mGson = new Gson();
        }
        try {
            Type tp = new TypeToken<QuestionJavaBean>() {
            }.getType();
            QuestionJavaBean question = mGson.fromJson(response, tp);
            // An error_no of 0 marks success. The header comes from this response's teacher, and
            // the list is replaced only when it is non-null: an empty list clears the items, while
            // null keeps the old ones.
            if (question != null && question.getError_no() == 0) {
                QuestionJavaBean.TeacherBean teacher = question.getTeacher();
                if (teacher != null) {
                    mHTvFrom.setText(teacher.getJob());
                    mHTvName.setText(teacher.getName());
                    ImageLoaderUtils.loadImageNoAn(mContext, teacher.getPhoto()
                            , mHRivAvatar, R.mipmap.ic_avatar_light);
                }
                List<QuestionJavaBean.QuestionBean> list = question.getQuestion();
                if (list != null) {
                    mAdapter.setNewData(list);
                    KLog.i("获取的问题个数" + list.size());
                }

            }
        } catch (
                JsonSyntaxException e
                )

        {
            ToastUtils.toastShort(getString(R.string.question_error));
            e.printStackTrace();
        }

    }

    private void formatTeacherInfo(String response) {

        if (mGson == null) {
            mGson = new Gson();
        }
        Type type = new TypeToken<TeacherInfoBean>() {
        }.getType();
        try {
            mTeacherInfo = mGson.fromJson(response, type);
            if (mTeacherInfo != null && mTeacherInfo.getError_no() == 0 && mTeacherInfo.getTeachers() != null) {
                if (mTeacherInfo.getTeachers().size() > 0) {
                    // Only the first teacher is used. Its id becomes teacherId, which unlocks the
                    // submit button and is reused by refreshQues.
                    teacherId = mTeacherInfo.getTeachers().get(0).getTeacher_id() + "";
                    mRequestFactory.getQuestionInfo(this, new String[]{courseId, teacherId, mUserid}, ACTION_GET_QUESTION);
                } else {
                    ToastUtils.toastShort(getString(R.string.question_error));
                }
            } else {
                ToastUtils.toastShort(getString(R.string.question_error));
            }

        } catch (JsonSyntaxException e) {
            ToastUtils.toastShort(getString(R.string.question_error));
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_ques_submit)
    public void onClick() {
        if ("".equals(teacherId) || "".equals(courseId)) {
            ToastUtils.toastShort("数据加载中，再试一次");
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putString("teacher_id", teacherId);
            mBundle.putString("course_id", courseId);
            mBundle.putString("course_title", courseTitle);
            startNewActivityForResult(QuestionActivity.class, REQUEST_WRITE_QUES, mBundle);
        }
    }

    /**
     * 刷新问题界面
     */
    public void refreshQues() {
        // Reuses the stored teacherId without fetching teacher info again, so it sends an empty id
        // until the first teacher response has arrived.
        mRequestFactory.getQuestionInfo(this, new String[]{courseId, teacherId, mUserid}, ACTION_GET_QUESTION);
    }

    @Override
    public void onRefresh() {
        // Starts from teacher info rather than the question list, so teacherId is refreshed as
        // well.
        mRequestFactory.getTeacherInfo(this, new String[]{courseId, mUserid}, ACTION_GET_TEACHER_INFO);

    }
}
