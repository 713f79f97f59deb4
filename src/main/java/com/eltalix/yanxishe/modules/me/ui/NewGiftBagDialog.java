/*
 * Shows a fixed-size, centred dialog that offers the new-user gift bag, with a tips line taken
 * from SuspendInfo, a close icon and a receive button. initViews reads dialog right after
 * super(context) returns, so the base constructor must already have built it. Both clickable views
 * share this class's onClick. Either choice dismisses the dialog, and only the receive button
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
 * 新手礼包领取弹窗
 *
 */

public class NewGiftBagDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeIcon;
    private TextView tipsView;
    private TextView receiveButton;

    private GiftBagListener listener;
    private SuspendInfo info;

    public NewGiftBagDialog(Activity context,
                            GiftBagListener listener, SuspendInfo info) {
        super(context);
        this.listener = listener;
        this.info = info;
        initViews();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_new_gift_bag_receive)
                .setMaskAlpha(0)
                .build();
        // The window is fixed at 290 by 350 dp and centred, whatever the screen size.
        Window window = dialog.getWindow();
        WindowManager windowManager = activity.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = DensityUtil.dp2px(290);
        lp.height = DensityUtil.dp2px(350);

        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    private void initViews() {
        closeIcon = (ImageView) dialog.findViewById(R.id.iv_close);
        tipsView = (TextView) dialog.findViewById(R.id.tv_new_gift_bag_tips);
        receiveButton = (TextView) dialog.findViewById(R.id.tv_to_receive_button);

        closeIcon.setOnClickListener(this);
        receiveButton.setOnClickListener(this);

        // Without info, the tips view keeps whatever text the layout defines.
        if (info != null){
            tipsView.setText(info.getTips());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_to_receive_button:
                // The listener runs before dismissal, and the dialog is dismissed even when no
                // listener was given.
                if (listener != null){
                    listener.onReceive();
                }
                dismiss();
                break;
        }
    }

    /**
     * Called once for each tap on the receive button, before the dialog closes.
     */
    public interface GiftBagListener{
        void onReceive();

    }

}
