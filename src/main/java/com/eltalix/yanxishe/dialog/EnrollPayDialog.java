/*
 * Confirms spending 研值 on an enrollment. The constructor stores the required amount and the
 * balance, and initView shows both, colours the confirm button and sets isAllow by comparing them.
 * The click listener forwards to OnEnrollPay only when isAllow is true; otherwise it shows a toast
 * and the dialog stays open.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.ToastUtils;

public class EnrollPayDialog extends BaseDialog {

    private TextView textRequest, textLeft, textCancel, textSure;
    private CallBackListener mListener;
    /**
     * request is the cost and left is the balance, both used as given with no range checks.
     */
    private int request, left;
    private boolean isAllow = false;

    public interface OnEnrollPay {
        void onEnrollPay();
    }

    private OnEnrollPay mOnEnrollPay;

    public void setOnEnrollPay(OnEnrollPay onEnrollPay) {
        mOnEnrollPay = onEnrollPay;
    }


    public EnrollPayDialog(Activity parent, int request, int left) {
        super(parent);
        this.request = request;
        this.left = left;
        // The listener is created before initView because initView attaches it to both buttons.
        mListener = new CallBackListener();
        initView();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_enroll_pay)
                .setGravity(1)
                .setWidthFromParent(true)
                .setWindowAnimations2(R.style.HDDialogBottom)
                .build();
    }

    private void initView() {
        textRequest = (TextView) dialog.findViewById(R.id.text_enroll_sure_request);
        textLeft = (TextView) dialog.findViewById(R.id.text_enroll_sure_left);
        textCancel = (TextView) dialog.findViewById(R.id.text_enroll_sure_cancel);
        textSure = (TextView) dialog.findViewById(R.id.text_enroll_sure);

        textRequest.setText(request + "研值");
        textLeft.setText("剩余：" + left + "研值");

        // Equality passes: request 100 with left 100 allows enrolling, and 101 does not. The
        // colour only signals the result, because the button stays clickable either way.
        if (request <= left) {
            isAllow = true;
            textSure.setBackgroundResource(R.color.c18_themes_color);
        } else {
            isAllow = false;
            textSure.setBackgroundResource(R.color.c07_themes_color);
        }

        textCancel.setOnClickListener(mListener);
        textSure.setOnClickListener(mListener);

    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.text_enroll_sure_cancel:
                    dismiss();
                    break;
                case R.id.text_enroll_sure:
                    if (isAllow) {
                        if (mOnEnrollPay != null) {
                            // The callback runs before dismiss here, while cancel only dismisses
                            // and never calls back.
                            mOnEnrollPay.onEnrollPay();
                        }
                        dismiss();
                    }else {
                        ToastUtils.toastShort(activity.getResources().getString(R.string.enroll_need));
                    }

                    break;

            }
        }
    }
}
