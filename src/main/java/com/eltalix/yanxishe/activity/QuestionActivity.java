/*
 * Lets the user type a question for a teacher about a course and send it. The teacher id, course
 * id and course title come from the launch extras, and the title is shown as the screen heading.
 * Submitting sends the user id, teacher id, course id and trimmed text through mRequestFactory
 * under ACTION_SEND_QUESTION. onSuccess parses the reply and finishes with RESULT_OK when error_no
 * is 0. The typed draft is saved through mSp in onPause and put back in onResume, so unsent text
 * survives leaving the screen.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.lang.reflect.Type;
import java.util.Map;

public class QuestionActivity extends AbsBaseActivity {

    /**
     * Sent with the request and matched in onSuccess to tell this reply apart from other
     * responses.
     */
    private static final int ACTION_SEND_QUESTION = 0;
    @BindView(R.id.vi_comm_back)
    ImageView mViCommBack;
    @BindView(R.id.tv_comm_title)
    TextView mTvCommTitle;
    @BindView(R.id.et_comm_count)
    EditText etCommCount;
    @BindView(R.id.btn_comm_submit)
    Button mBtnCommSubmit;

    private String teacherId;
    private String courseId;
    private String courseTitle;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_question);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // All three values come from the launch extras under these keys; courseTitle is only used
        // as the title text in bindData.
        teacherId = getIntent().getExtras().getString("teacher_id");
        courseId = getIntent().getExtras().getString("course_id");
        courseTitle = getIntent().getExtras().getString("course_title");
    }

    @Override
    protected void bindData() {
        mTvCommTitle.setText(courseTitle);
    }

    @Override
    protected void bindListener() {

    }

    @OnClick({R.id.vi_comm_back, R.id.btn_comm_submit})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Both ids are wired to this method by QuestionActivity_ViewBinding, so only these two
        // cases arrive here.
        switch (view.getId()) {
            case R.id.vi_comm_back:
                finish();
                break;

            case R.id.btn_comm_submit:
                submitQue();
                break;
        }
    }


    private void submitQue() {
        // Trimming makes whitespace-only input count as empty, so "   " is rejected like "".
        String content = etCommCount.getText().toString().trim();
        if ("".equals(content) || null == content) {
            ToastUtils.toastShort("请输入内容信息");
            return;
        }
        // The array order is user id, teacher id, course id, content.
        mRequestFactory.getSendQuestion(this,
                new String[]{mSp.getUserid(mContext), teacherId, courseId, content},
                ACTION_SEND_QUESTION);
    }

    @Override
    public void onSuccess(String result, Map<String, String> headers,
                             String desPath, int actionId) {
        // The base class sees the response first; the switch then handles only this screen's
        // action id.
        super.onSuccess(result, headers, desPath, actionId);
        switch (actionId) {
            case ACTION_SEND_QUESTION:
                Type type = new TypeToken<BaseContent>() {
                }.getType();
                Gson gson = new Gson();
                // Only error_no from the parsed BaseContent is used.
                BaseContent mBaseContent = gson.fromJson(result, type);
                int error = mBaseContent.getError_no();
                // error_no 0 is success; any other value shows a failure toast and keeps the text
                // so the user can retry.
                if (error == 0) {
                    // Clearing before finish means the onPause that runs as the screen closes
                    // stores an empty draft, so a sent question is not restored next time.
                    etCommCount.setText("");
                    // A caller that started this screen for a result gets RESULT_OK only after a
                    // successful send.
                    setResult(RESULT_OK);
                    ToastUtils.toastLong("提问成功");
                    finish();
                } else {
                    ToastUtils.toastLong("提问失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saved on every pause, even when empty, so an empty value overwrites an older draft.
        String count = etCommCount.getText().toString().trim();
        mSp.setQuesCount(count, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String ques = mSp.getQuesCount(this);
        // An empty saved value means there is no draft; setSelection moves the cursor to the end,
        // e.g. to position 3 for "abc".
        if (!"".equals(ques)) {
            etCommCount.setText(ques);
            etCommCount.setSelection(etCommCount.length());
        }
    }
}
