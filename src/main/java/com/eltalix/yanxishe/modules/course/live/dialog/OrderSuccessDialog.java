/*
 * Shows an order-success dialog that bindInfo fills from a CourseShareInfo, with a close icon and
 * an optional share button. The constructor looks up the views in the built dialog and routes both
 * clicks to one listener. A share click calls the optional ShareListener and then dismisses the
 * dialog, while a close click only dismisses it.
 */
package com.eltalix.yanxishe.modules.course.live.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.modules.course.live.entity.CourseShareInfo;

public class OrderSuccessDialog extends BaseDialog {

    private TextView titleText, tipText, shareButton;
    private ImageView closeButton;
    private CallBackListener clickListener;
    /**
     * Optional; a share press with no listener set still dismisses the dialog.
     */
    private ShareListener shareListener;

    public interface ShareListener{
        void onShare2();
    }

    public OrderSuccessDialog(Activity context) {
        super(context);
        clickListener = new CallBackListener();
        initViews();
    }

    private void initViews() {
        titleText = (TextView) dialog.findViewById(R.id.text_order_success_title);
        closeButton = (ImageView) dialog.findViewById(R.id.image_order_success_close);
        tipText = (TextView) dialog.findViewById(R.id.text_order_success_tip);
        shareButton = (TextView) dialog.findViewById(R.id.text_order_success_share);
        closeButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
    }

    @Override
    protected void setupDialog() {
        // Width follows the parent, and no cancel flags are set here, so the builder's defaults
        // apply to them.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_order_success)
                .setGravity(Gravity.NO_GRAVITY)
                .setWidthFromParent(true)
                .build();
    }

    /**
     * The tip shows only when has_gain_shared_yanzhi is 0 and the tips text is not empty, and the
     * share button shows only when isShow_button is true. A null shareInfo hides both but leaves
     * the title as it was.
     */
    public void bindInfo(CourseShareInfo shareInfo) {
        if (shareInfo != null) {
            titleText.setText(shareInfo.getTitle());
            if (shareInfo.getHas_gain_shared_yanzhi() == 0 &&
                    !TextUtils.isEmpty(shareInfo.getTips())) {
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(shareInfo.getTips());
            } else {
                tipText.setVisibility(View.GONE);
            }

            if (shareInfo.isShow_button()) {
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setText(shareInfo.getButton_text());
            } else {
                shareButton.setVisibility(View.GONE);
            }
        } else {
            tipText.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.image_order_success_close) {
                dismiss();
            } else if (id == R.id.text_order_success_share) {
                if (shareListener != null) {
                    // The callback runs while the dialog is still showing, and dismiss follows it.
                    shareListener.onShare2();
                }
                dismiss();
            }
        }
    }
}
