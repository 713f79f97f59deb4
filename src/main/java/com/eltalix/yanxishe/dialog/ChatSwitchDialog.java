/*
 * Small bottom-right popup that toggles a chat between a public mode and a class mode. isInPublic
 * is the single mode flag, and both setChatSwitch and the text click handler keep the two icons
 * and the text in step with it. Tapping the text flips the mode, reports the new value to the
 * OnSwitchClicked listener if one is set, and dismisses. Tapping the surrounding layout only
 * dismisses.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.astonmartin.ScreenUtils;

public class ChatSwitchDialog extends BaseDialog {

    /**
     * Overwritten by the constructor before any view reads it.
     */
    private boolean isInPublic = true;

    private RelativeLayout layoutSwitch;
    private ImageView imagePublic;
    private ImageView imageClass;
    private TextView mTextView;

    private OnSwitchClicked mOnSwitchClicked;

    public void setOnSwitchClicked(OnSwitchClicked clicked) {
        this.mOnSwitchClicked = clicked;
    }

    private CallBackListener mListener;

    public ChatSwitchDialog(Activity mContext, boolean isInPublic) {
        super(mContext);
        this.isInPublic = isInPublic;
        // The listener must exist before initView, which attaches it to the views.
        mListener = new CallBackListener();
        initView();
    }

    /**
     * Updates the flag together with the icons and text so they match the given mode.
     */
    public void setInPublic(boolean inPublic) {
        setChatSwitch(inPublic);
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.HDialogTransparent)
                .setLayout(R.layout.dialog_chat_switch)
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(true)
                .setWidthFromParent(false).setHeightFromParent(false)
                .setWindowAnimations2(R.style.HDDialogRight)
                .build();
        // getWindow can return null, so the gravity and the 64dp vertical offset are set on its
        // attributes only when a window exists.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            lp.y = ScreenUtils.dpToPx(64);
        }
    }

    private void initView() {
        layoutSwitch = (RelativeLayout) dialog.findViewById(R.id.layout_chat_switch_dialog);
        imagePublic = (ImageView) dialog.findViewById(R.id.image_chat_switch_dialog_public);
        imageClass = (ImageView) dialog.findViewById(R.id.image_chat_switch_dialog_class);
        mTextView = (TextView) dialog.findViewById(R.id.text_chat_switch_dialog);

        layoutSwitch.setOnClickListener(mListener);
        mTextView.setOnClickListener(mListener);
        // Applies the initial mode so the icons and text match the flag passed to the constructor.
        setChatSwitch(isInPublic);
    }

    /**
     * true shows the public icon with the chat_into_class text; false shows the class icon with
     * the chat_back_public text. It does not notify the listener.
     */
    private void setChatSwitch(boolean flag) {
        isInPublic = flag;
        if (flag) {
            imagePublic.setVisibility(View.VISIBLE);
            imageClass.setVisibility(View.GONE);
            mTextView.setText(activity.getResources().getString(R.string.chat_into_class));
        } else {
            imagePublic.setVisibility(View.GONE);
            imageClass.setVisibility(View.VISIBLE);
            mTextView.setText(activity.getResources().getString(R.string.chat_back_public));
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.layout_chat_switch_dialog:
                    dismiss();
                    break;
                case R.id.text_chat_switch_dialog:
                    // Flips the mode with the same view changes as setChatSwitch, so the listener
                    // below receives the new value; a dialog opened with true reports false.
                    if (isInPublic) {
                        isInPublic = false;
                        imagePublic.setVisibility(View.GONE);
                        imageClass.setVisibility(View.VISIBLE);
                        mTextView.setText(activity.getResources().getString(R.string.chat_back_public));
                    } else {
                        isInPublic = true;
                        imagePublic.setVisibility(View.VISIBLE);
                        imageClass.setVisibility(View.GONE);
                        mTextView.setText(activity.getResources().getString(R.string.chat_into_class));
                    }
                    if (mOnSwitchClicked != null) {
                        mOnSwitchClicked.onSwitchClicked(isInPublic);
                    }
                    // Dismisses after every text tap, whether or not a listener is set.
                    dismiss();
            }
        }
    }

    /**
     * Receives the mode after the toggle: true for public, false for class.
     */
    public interface OnSwitchClicked {
        void onSwitchClicked(boolean isInPublic);
    }
}
