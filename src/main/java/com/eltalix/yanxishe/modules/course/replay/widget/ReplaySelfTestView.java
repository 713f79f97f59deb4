/*
 * Shows one self-test exercise as a title, a column of tappable option rows, a status tip and a
 * submit button, and sends the chosen option to the server. bindData sets the exercise and lock
 * flag, rebuilds the rows and sets the button state. Tapping a row records it as the exercise's
 * selected option and redraws the icons. The button goes through judgeTest and submit, which post
 * the exercise id and selected index and show a loading dialog. While isSubmitting is set every
 * click is ignored; the response callback clears it, then shows the result, marks the exercise
 * done and redraws.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.replay.dialog.ReplaySelfTestCreditDialog;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.SubExercisePost;
import com.eltalix.yanxishe.modules.course.replay.entity.net.SubExerciseResult;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.util.List;

import app.exercise.ExerciseApi;

public class ReplaySelfTestView extends FrameLayout {
    private final Context mContext;
    private CallBackListener mCallBackListener;
    private ViewGroup layoutSelfTestItem;
    private TextView mTvTitle;
    private Button mBtnSelfTest;
    private TextView mTvTip;
    private ExerciseInfo mExerciseInfo;
    /**
     * Set from the moment a request is sent until its callback runs or bindData is called again;
     * while it is set, every click in this view is ignored.
     */
    private boolean isSubmitting = false;
    private ExerciseApi mReplayRequestApi;
    /**
     * Lock flag from bindData; an exercise that is locked and not yet done cannot be selected or
     * submitted.
     */
    private boolean mlock;

    public ReplaySelfTestView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ReplaySelfTestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ReplaySelfTestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout is inflated with this view as its attached parent, so the findViewById calls
        // below search the inflated layout.
        LayoutInflater.from(mContext).inflate(R.layout.widget_replay_self_test, this, true);

        mCallBackListener = new CallBackListener();
        layoutSelfTestItem = (ViewGroup) findViewById(R.id.layout_self_test_item);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnSelfTest = (Button) findViewById(R.id.btn_self_test);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mBtnSelfTest.setOnClickListener(mCallBackListener);
    }

    public void bindData(ExerciseInfo exerciseInfo, boolean isLock) {
        // Cleared on every bind so that a request still pending for the previous exercise no
        // longer blocks clicks; its callback notices the change by comparing exercises.
        isSubmitting = false;
        mlock = isLock;

        mExerciseInfo = exerciseInfo;
        // With a null exercise, the old rows, title and button state stay as they were.
        if (exerciseInfo != null) {
            mTvTitle.setText(exerciseInfo.getExercise_title());
            addListContent();
            changeTestStatus();
        }
    }


    private void changeTestStatus() {
        if (mExerciseInfo != null && mBtnSelfTest != null) {
            // Done is checked before the lock, so a finished exercise shows as finished even when
            // it is locked.
            if (mExerciseInfo.isDone()) {//已经完成
                mTvTip.setText(R.string.replay_self_test_done_tip);
                mTvTip.setTextColor(Color.parseColor("#d7ab70"));
                mBtnSelfTest.setText("已完成");
                // Not clickable, so judgeTest cannot be reached from a finished or locked
                // exercise.
                mBtnSelfTest.setClickable(false);
                mBtnSelfTest.setBackgroundResource(R.drawable.corners_d7ab70_13dp);
            } else if (mlock) {
                mTvTip.setText(R.string.replay_self_test_lock_tip);
                mTvTip.setTextColor(Color.parseColor("#999999"));
                mBtnSelfTest.setText("未解锁");
                mBtnSelfTest.setClickable(false);
                mBtnSelfTest.setBackgroundResource(R.drawable.corners_bbbbbb_13dp);

            } else {
                mTvTip.setText(R.string.replay_self_test_no_done_tip);
                mTvTip.setTextColor(Color.parseColor("#8298e2"));
                mBtnSelfTest.setText("提交");
                mBtnSelfTest.setBackgroundResource(R.drawable.corners_8298e2_13dp);
                // Clickable has to be set back here because an earlier bind may have disabled the
                // same button.
                mBtnSelfTest.setClickable(true);
            }
        }
    }

    private void addListContent() {
        // Old rows are cleared first, so a bind with no options leaves an empty list.
        layoutSelfTestItem.removeAllViews();
        if (mExerciseInfo == null || mExerciseInfo.getExercise_options() == null) {
            return;
        }
        List<ExerciseInfo.ExerciseOption> exerciseOptions = mExerciseInfo.getExercise_options();
        if (layoutSelfTestItem != null && mContext != null) {
            for (ExerciseInfo.ExerciseOption exerciseOption : exerciseOptions) {
                if (exerciseOption != null) {
                    View mView = LayoutInflater.from(mContext).inflate(R.layout.item_self_test_item, layoutSelfTestItem, false);
                    TextView tvTestItemName = (TextView) mView.findViewById(R.id.tv_item);
                    ImageView imageTestStatus = (ImageView) mView.findViewById(R.id.iv_test_status);
                    changeImageStatus(imageTestStatus, exerciseOption);
                    mView.setOnClickListener(mCallBackListener);
                    tvTestItemName.setText(exerciseOption.getOption_desc());
                    // Each row keeps its option as its tag; clicks and later icon refreshes read
                    // it back from there and match it by reference against the selected option.
                    mView.setTag(exerciseOption);
                    layoutSelfTestItem.addView(mView);
                }
            }
        }
    }


    private void judgeTest() {
        if (mExerciseInfo != null) {
            // Submitting needs a selected option; without one, a short toast asks the user to
            // choose and nothing is sent.
            if (mExerciseInfo.getUserSelectExerciseOption() == null)
                ToastUtils.toastShort("请选择");
            else submit();
        }
    }

    //改变已选择的item状态
    private void changeTestItemStatus() {
        // Skipped when hadDone, whose icons never depend on the selection. Rows are matched to
        // options by the option stored in each row's tag.
        if (layoutSelfTestItem != null && mExerciseInfo != null && !mExerciseInfo.hadDone()) {
            for (int i = 0; i < layoutSelfTestItem.getChildCount(); i++) {
                View view = layoutSelfTestItem.getChildAt(i);
                if (view != null) {
                    ImageView imageTestStatus = (ImageView) view.findViewById(R.id.iv_test_status);
                    ExerciseInfo.ExerciseOption exerciseOption = (ExerciseInfo.ExerciseOption) view.getTag();
                    changeImageStatus(imageTestStatus, exerciseOption);

                }
            }
        }
    }

    /**
     * Icon rules for each option. If hadDone, correct options show the correct icon and the others
     * the unselected one. If isDone but not hadDone, the chosen option shows correct or error by
     * its own correctness, and the others show correct only when they are correct. Otherwise the
     * chosen option shows the correct icon as its selection mark. For example, after submitting a
     * wrong option B where A is right, B shows error and A shows correct.
     */
    private void changeImageStatus(ImageView imageTestStatus, ExerciseInfo.ExerciseOption exerciseOption) {
        if (imageTestStatus != null && exerciseOption != null) {
            if (!mExerciseInfo.hadDone()) {//没做过本地题目
                if (mExerciseInfo.isDone()) {//做完了题目 等待提示结果
                    // Selection is compared by reference, so it must be the same option object
                    // that the row tag holds.
                    if (mExerciseInfo.getUserSelectExerciseOption() == exerciseOption) {
                        if (exerciseOption.isCorrect()) {//如果选择的是对的
                            Drawable drawable = ResUtils.getDrawable(R.drawable.vector_self_test_correct);
                            imageTestStatus.setImageDrawable(drawable);
                        } else {
                            Drawable drawable = ResUtils.getDrawable(R.drawable.vector_self_test_error);
                            imageTestStatus.setImageDrawable(drawable);
                        }
                    } else {
                        if (exerciseOption.isCorrect()) {
                            Drawable drawable = ResUtils.getDrawable(R.drawable.vector_self_test_correct);
                            imageTestStatus.setImageDrawable(drawable);
                        } else {
                            Drawable drawable = ResUtils.getDrawable(R.drawable.vector_self_test_no_select);
                            imageTestStatus.setImageDrawable(drawable);
                        }
                    }
                } else {
                    //未做题目
                    if (mExerciseInfo.getUserSelectExerciseOption() == exerciseOption) {
                        Drawable drawable = ResUtils.getDrawable(R.drawable.vector_self_test_correct);
                        imageTestStatus.setImageDrawable(drawable);
                    } else {
                        Drawable drawable = ResUtils.getDrawable(R.drawable.vector_self_test_no_select);
                        imageTestStatus.setImageDrawable(drawable);
                    }
                }
            } else {
                //本地已经做完题目了
                if (exerciseOption.isCorrect()) {
                    Drawable drawable = ResUtils.getDrawable(R.drawable.vector_self_test_correct);
                    imageTestStatus.setImageDrawable(drawable);
                } else {
                    Drawable drawable = ResUtils.getDrawable(R.drawable.vector_self_test_no_select);
                    imageTestStatus.setImageDrawable(drawable);
                }
            }
        }
    }


    private void submit() {
        if (mExerciseInfo != null && !isSubmitting) {
            // The API object is created on the first submit and reused after that.
            if (mReplayRequestApi == null) {
                mReplayRequestApi = HttpRestManager.getInstance().create(ExerciseApi.class);
            }
            // Set before sending so that a second tap during the request is ignored.
            isSubmitting = true;
            SubExercisePost subExercisePost = new SubExercisePost();
            subExercisePost.setExercise_id(mExerciseInfo.getExercise_id() + "");
            // Both values are sent as strings; an index of 2 becomes "2".
            subExercisePost.setOption_index(mExerciseInfo.getUserCurrentSelectIndex() + "");
            HttpRxCom.doApi(mReplayRequestApi
                            .uploadExercise(subExercisePost)
                    , new SubExerciseHttpCallBack().bindLifeCycle(this)
                    , true);
            // The loading dialog appears only when the view sits in an AbsBaseActivity; otherwise
            // the request runs without it.
            showLoading();
        }
    }

    private void showLoading() {
        if (mContext != null && mContext instanceof AbsBaseActivity) {
            ((AbsBaseActivity) mContext).showLoading(true, "正在提交...");
        }
    }


    private void hideLoading() {
        if (mContext != null && mContext instanceof AbsBaseActivity) {
            ((AbsBaseActivity) mContext).hideLoadingProgress();
        }
    }


    /**
     * Requires a selected option, because its correctness is read without a null check; submit is
     * reached only through judgeTest, which ensures there is one. Marking the exercise done before
     * the two refreshes makes them draw the answered icons and the finished button.
     */
    public void tipTestResult() {
        if (mExerciseInfo != null) {
            if (mExerciseInfo.getUserSelectExerciseOption().isCorrect()) {
                ToastUtils.toastShort("恭喜回答正确");
            } else {
                ToastUtils.toastShort("回答错误");
            }
            mExerciseInfo.setDone(true);
            changeTestItemStatus();
            changeTestStatus();
        }
    }

    private class CallBackListener implements OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Clicks are dropped while a request is pending, so the selection cannot change
            // between sending it and showing the result.
            if (v != null && !isSubmitting) {
                switch (v.getId()) {
                    case R.id.layout_test_item:
                        //已经解锁 没有提交 才可以有这个操作
                        if (!mlock && mExerciseInfo != null && !mExerciseInfo.isDone()) {
                            ExerciseInfo.ExerciseOption exerciseOption = (ExerciseInfo.ExerciseOption) v.getTag();
                            // Tapping the option that is already selected does nothing and skips a
                            // redraw.
                            if (exerciseOption != null && exerciseOption != mExerciseInfo.getUserSelectExerciseOption()) {
                                mExerciseInfo.setUserSelectExerciseOption(exerciseOption);
                                changeTestItemStatus();
                            }
                        }
                        break;
                    case R.id.btn_self_test:
                        judgeTest();
                        break;
                }
            }

        }
    }

    private class SubExerciseHttpCallBack extends CallBackBinder<SubExerciseResult> {
        /**
         * Captures the exercise that was current when the request was sent, since this field is
         * initialized when submit creates the callback.
         */
        private final ExerciseInfo mSubmittedInfo = mExerciseInfo;

        @Override
        public void onSuccess(int requestCode, SubExerciseResult subExerciseResult) {
            // If bindData has since replaced the exercise, only the old one is marked done and the
            // dialog is hidden, leaving the new rows untouched; isSubmitting is not cleared here
            // because that bind already cleared it.
            if (mSubmittedInfo != mExerciseInfo) {
                if (mSubmittedInfo != null) {
                    mSubmittedInfo.setDone(true);
                }
                hideLoading();
                return;
            }
            isSubmitting = false;
            hideLoading();
            tipTestResult();
            // The credit dialog needs an Activity context and notification info in the result.
            if (subExerciseResult != null && subExerciseResult.needCreditNotify()&&subExerciseResult.getNotification_info()!=null&&mContext!=null&&mContext instanceof Activity) {
                ReplaySelfTestCreditDialog replaySelfTestCreditDialog = new ReplaySelfTestCreditDialog((Activity) mContext, subExerciseResult.getNotification_info());
                replaySelfTestCreditDialog.show();
            }
        }

        @Override
        public void onFail(int requestCode, Throwable t) {
            // On failure the selection and the button stay as they were, so the user can submit
            // again.
            isSubmitting = false;
            hideLoading();
        }
    }
}
