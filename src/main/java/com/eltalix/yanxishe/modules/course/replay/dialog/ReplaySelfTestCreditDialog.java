/*
 * Full-screen card that tells the user how much credit a self-test earned. It fills its texts and
 * postmark image once, in initData, from the NotificationInfo given to the constructor. The close
 * icon dismisses it.
 */
package com.eltalix.yanxishe.modules.course.replay.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.modules.course.replay.entity.net.SubExerciseResult;

/**
 * Desc: 自测题获取知识点章节解锁积分提示
 */

public class ReplaySelfTestCreditDialog extends BaseDialog {

    private TextView mTvCredit;
    private TextView mTvCreditTip;
    private ImageView mImageCredit;
    private ImageView mImageCreditTip;
    private ImageView mImageClose;
    private CallBackListener mCallBackListener;
    /**
     * Final and read only during construction, so showing different credit needs a new dialog.
     */
    private final SubExerciseResult.NotificationInfo mNotificationInfo;


    public ReplaySelfTestCreditDialog(Activity mContext, SubExerciseResult.NotificationInfo notificationInfo) {
        super(mContext);
        this.mNotificationInfo = notificationInfo;
        mCallBackListener = new CallBackListener();
        initView();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialogFull)
                .setLayout(R.layout.dialog_self_test_credit_card)
                .setGravity(0)
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(true)
                .setHeightFromParent(true)
                .setWidthFromParent(true)
                .build();
    }


    /**
     * Desc: 初始化视图
     */
    private void initView() {
        mImageCredit = (ImageView) dialog.findViewById(R.id.iv_credit_card);
        mImageCreditTip = (ImageView) dialog.findViewById(R.id.iv_credit_tip);
        mTvCreditTip = (TextView) dialog.findViewById(R.id.tv_credit_tip);
        mTvCredit = (TextView) dialog.findViewById(R.id.tv_credit);
        mImageClose = (ImageView) dialog.findViewById(R.id.iv_close);
        mImageClose.setOnClickListener(mCallBackListener);
        // Called after the view lookups because initData writes into those views.
        initData();
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
            }
        }
    }

    private void initData() {
        // Leaves the card unfilled when the info or a required view is missing. mImageCreditTip is
        // not part of this check.
        if (mNotificationInfo == null || mTvCredit == null
                || mTvCreditTip == null || mImageCredit == null) {
            return;
        }
        // gain_credit is formatted into the string resource, and Html.fromHtml renders any markup
        // it contains. For example, gain_credit 2 fills the format argument with 2.
        String creditStr = String.format(activity.getResources().getString(R.string.replay_self_test_credit),
                mNotificationInfo.getGain_credit());
        mTvCredit.setText(Html.fromHtml(creditStr));
        mTvCreditTip.setText(mNotificationInfo.getCredit_desc());
        // Only 1, 2 and 3 have a postmark image. Any other value keeps whatever image the layout
        // defines.
        switch (mNotificationInfo.getGain_credit()) {
            case 1:
                mImageCreditTip.setImageResource(R.mipmap.ic_credit_postmark_one);
                break;
            case 2:
                mImageCreditTip.setImageResource(R.mipmap.ic_credit_postmark_two);
                break;
            case 3:
                mImageCreditTip.setImageResource(R.mipmap.ic_credit_postmark_three);
                break;
        }
    }
}
