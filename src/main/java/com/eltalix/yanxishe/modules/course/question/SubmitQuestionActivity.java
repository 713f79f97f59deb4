/*
 * Lets the user write a question for a course and send it to one speaker picked from a
 * three-column grid. initData reads the course id, an initial speaker id and a serialized speaker
 * list from the intent extras, and bindData fills the grid from that list. A tap on submit checks
 * the text, reads the speaker chosen in the adapter, finds that speaker's answer id and posts the
 * question. On success an event goes out on RxBus and the screen closes; on failure the shared
 * isSubmitting flag is cleared so the user can tap again.
 */
package com.eltalix.yanxishe.modules.course.question;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.entity.Speaker;
import com.eltalix.yanxishe.modules.course.question.adapter.SubmitQuestionAdapter;
import com.eltalix.yanxishe.modules.course.question.api.QuestionRequestApi;
import com.eltalix.yanxishe.modules.course.question.callback.QuestionEvent;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionPublish;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionPublishResult;
import com.eltalix.yanxishe.modules.course.question.entity.SpeakerList;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;

public class SubmitQuestionActivity extends AbsBaseActivity {
    private BackButton mBackButton;
    private TextView textSubmit;
    private RecyclerView mRecyclerView;
    private EditText mEditText;
    private GridLayoutManager mGridLayoutManager;
    private CallBackListener mListener;
    private String speakerId;
    private String courseId;
    private SubmitQuestionAdapter mAdapter;
    private List<Speaker> list;
    private QuestionRequestApi mApi;
    private SpeakerList mSpeaker;
    /**
     * Set just before the request and cleared only in onFail, which blocks repeat taps while a
     * request is pending; success closes the screen, so it needs no reset there.
     */
    private boolean isSubmitting = false;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_submit_question);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_submit_question);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_submit_question);
        mEditText = (EditText) findViewById(R.id.edit_question_submit);
        textSubmit = (TextView) findViewById(R.id.text_submit_question);

    }

    @Override
    protected void initData() {
        // This id is the speaker shown as selected at first; the submit handler later replaces it
        // with the adapter's current choice.
        speakerId = getIntent().getExtras().getString("id");
        courseId = getIntent().getExtras().getString("courseId");
        mSpeaker = (SpeakerList) getIntent().getExtras().getSerializable
                ("speaker");
        mGridLayoutManager = new GridLayoutManager(mContext, 3);
        mListener = new CallBackListener();
        mApi = HttpRestManager.getInstance().create(QuestionRequestApi.class);

    }

    @Override
    protected void bindData() {
        mBackButton.build();
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // The adapter is built only for a non-empty speaker list; otherwise mAdapter stays null
        // and the submit button does nothing.
        if (mSpeaker != null && mSpeaker.getSpeaker_list() != null && mSpeaker.getSpeaker_list
                ().size() > 0) {
            // The adapter gets its own copy rather than the list held by mSpeaker.
            list = new ArrayList<>();
            list.addAll(mSpeaker.getSpeaker_list());
            mAdapter = new SubmitQuestionAdapter(R.layout.item_submit_question, list,
                    speakerId);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setNewData(list);
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        textSubmit.setOnClickListener(mListener);
    }

    /**
     * Rejects empty text, text that ToolUtils.isSpaceAndFeed flags, and text over 500 characters,
     * each with a toast; exactly 500 characters passes.
     */
    private boolean checkInput() {
        boolean isValid = false;
        String content = mEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toastShort("内容不能为空");
        } else if (ToolUtils.isSpaceAndFeed(content)) {
            ToastUtils.toastShort("内容不能为空");
        } else if (content.length() > 500) {
            ToastUtils.toastShort(getResources().getString(R.string.question_submit_limit));
        } else {
            isValid = true;
        }
        return isValid;
    }

    //获取所选讲师对应的answer_id，未找到时返回0
    private int getAnswerId() {
        int answerId = 0;
        if (mSpeaker != null && mSpeaker.getSpeaker_list() != null && mSpeaker.getSpeaker_list()
                .size() > 0) {
            // The first matching speaker wins; for example, with speakers (s1, answer 7) and (s2,
            // answer 9) and speakerId "s2", the result is 9.
            for (Speaker temp : mSpeaker.getSpeaker_list()) {
                if (TextUtils.equals(temp.getSpeaker_id(), speakerId)) {
                    answerId = temp.getAnswer_id();
                    break;
                }
            }
        }
        return answerId;
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.back_submit_question:
                    finish();
                    break;
                case R.id.text_submit_question:
                    if (checkInput()) {
                        // All three guards fail silently: a request already pending, no course id,
                        // or no adapter because the list was empty.
                        if (!isSubmitting && !TextUtils.isEmpty(courseId) && mAdapter != null) {
                            // The adapter's selection overwrites the field, so getAnswerId and the
                            // success event both use the speaker chosen on screen.
                            speakerId = mAdapter.getSpeakerId();
                            if (!TextUtils.isEmpty(speakerId)) {
                                int answerId = getAnswerId();
                                // A result of 0 means the chosen speaker is not in the list, so
                                // nothing is sent.
                                if (answerId != 0) {
                                    // Raised before the request so that a second tap before the
                                    // callback returns is ignored.
                                    isSubmitting = true;
                                    QuestionPublish mEntity = new QuestionPublish();
                                    mEntity.setCourse_id(courseId);
                                    mEntity.setSpeaker_id(speakerId);
                                    mEntity.setContent(mEditText.getText().toString());
                                    mEntity.setAnswer_id(answerId);
                                    // The callback is bound to this activity with bindLifeCycle,
                                    // and its result reaches HttpResult.
                                    HttpRxCom.doApi(mApi.submitQuestion(mEntity),
                                            new HttpResult().bindLifeCycle
                                                    (SubmitQuestionActivity.this));
                                }
                            }

                        }
                    }
                    break;
            }
        }
    }

    private class HttpResult extends CallBackBinder<QuestionPublishResult> {

        @Override
        public void onSuccess(int requestCode, QuestionPublishResult data) {
            // Listeners receive an event of type 2 that carries the speaker the question was sent
            // to.
            QuestionEvent mEvent = new QuestionEvent();
            mEvent.setType(2);
            mEvent.setSpeakerId(speakerId);
            RxBus.getDefault().post(mEvent);
            finish();
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // No message is shown; clearing the flag lets the next tap send the question again.
            isSubmitting = false;
        }
    }
}
