/*
 * Shows a fixed-size, centred dialog confirming that the new-user gift bag was received. It
 * displays the tips and expire time from SuspendInfo, with a close icon and a select-lesson
 * button. initViews runs right after super(context), so dialog must already exist when the base
 * constructor returns. Both buttons dismiss the dialog, and only the select-lesson button first
 * calls the listener.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.modules.account.entity.SuspendInfo;

/**
 * 新手礼包领取成功弹窗
 *
 */

public class NewGiftBagSuccessDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeIcon;
    private TextView successTipsView;
    private TextView validTimeView;
    private TextView selectLessonButton;

    /**
     * May be null; the select-lesson button then only dismisses.
     */
    private GiftBagSuccessListener listener;
    private SuspendInfo info;

    public NewGiftBagSuccessDialog(Activity context, GiftBagSuccessListener listener, SuspendInfo info) {
        super(context);
        this.listener = listener;
        this.info = info;
        initViews();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_new_gift_bag_receive_success)
                .setMaskAlpha(0)
                .build();
        // The window is fixed at 290 by 350 dp and centred, the same size as the receive dialog.
        Window window = dialog.getWindow();
        WindowManager windowManager = activity.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = DensityUtil.dp2px(290);
        lp.height = DensityUtil.dp2px(350);

        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    private void initViews() {
        // These ids belong to the success layout and differ from those of the receive dialog, such
        // as iv_close_success instead of iv_close.
        closeIcon = (ImageView) dialog.findViewById(R.id.iv_close_success);
        successTipsView = (TextView) dialog.findViewById(R.id.tv_receive_success_tips);
        validTimeView = (TextView) dialog.findViewById(R.id.tv_valid_time_limit);
        selectLessonButton = (TextView) dialog.findViewById(R.id.tv_to_select_lesson);

        closeIcon.setOnClickListener(this);
        selectLessonButton.setOnClickListener(this);

        // Both texts come from the same info object; when info is null, both views keep the
        // layout's defaults.
        if (info != null){
            successTipsView.setText(info.getTips());
            validTimeView.setText(info.getExpire_time());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close_success:
                dismiss();
                break;
            case R.id.tv_to_select_lesson:
                // The listener runs before dismissal, so it is still called while the dialog is
                // showing.
                if (listener != null){
                    listener.onSelectLesson();
                }
                dismiss();
                break;
        }
    }

    /**
     * Called once for each tap on the select-lesson button, before the dialog closes.
     */
    public interface GiftBagSuccessListener{
        void onSelectLesson();

    }
}
