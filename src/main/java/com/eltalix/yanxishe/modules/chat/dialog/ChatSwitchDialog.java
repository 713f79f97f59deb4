/*
 * Small dialog anchored bottom-right that toggles between a public chat room and a class chat
 * room. The isInPublic flag picks which icon is visible and which label text is shown. Tapping the
 * label flips the flag, updates the views, reports the new value through OnSwitchClicked and
 * closes the dialog, while tapping the outer layout only closes it. The constructor binds views
 * from the already-built dialog, so setInPublic works only after construction.
 */
package com.eltalix.yanxishe.modules.chat.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.astonmartin.ScreenUtils;

/**
 * @desc 聊天室内容切换Dialog
 */
public class ChatSwitchDialog extends BaseDialog {

    private RelativeLayout layoutSwitch;
    private ImageView imagePublic;
    private ImageView imageClass;
    private TextView mTextView;
    private CallBackListener mListener;
    /**
     * Current room; true means public. The default is overwritten by the constructor.
     */
    private boolean isInPublic = true;

    /**
     * Optional receiver of the new room after a label tap; when null, taps only change the views.
     */
    private OnSwitchClicked mOnSwitchClicked;

    public void setOnSwitchClicked(OnSwitchClicked onSwitchClicked) {
        mOnSwitchClicked = onSwitchClicked;
    }

    public ChatSwitchDialog(Activity context, boolean isInPublic) {
        super(context);
        this.isInPublic = isInPublic;
        // One listener instance serves both clickable views and branches on view id.
        mListener = new CallBackListener();
        // initView reads views from dialog, so it has to run after the dialog exists and after
        // isInPublic is set.
        initView();
    }

    /**
     * Updates the flag together with the icons and text so they match the given room.
     */
    public void setInPublic(boolean inPublic) {
        setChatSwitch(inPublic);
    }


    @Override
    protected void setupDialog() {
        // Cancelable by back press or outside touch, not stretched to the parent width, and
        // animated with the HDDialogRight style.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.HDialogTransparent)
                .setLayout(R.layout.dialog_chat_switch)
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(true)
                .setWidthFromParent(false)
                .setWindowAnimations2(R.style.HDDialogRight)
                .build();

        // getWindow can be null, so the position is set only when a window exists; with bottom
        // gravity, lp.y lifts the dialog 70 dp above the bottom edge.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            lp.y = ScreenUtils.dpToPx(70);
        }
    }

    private void initView() {

        // These ids must exist in dialog_chat_switch, or the fields stay null and the listener
        // calls below throw.
        layoutSwitch = (RelativeLayout) dialog.findViewById(R.id.layout_chat_switch_dialog);
        imagePublic = (ImageView) dialog.findViewById(R.id.image_chat_switch_dialog_public);
        imageClass = (ImageView) dialog.findViewById(R.id.image_chat_switch_dialog_class);
        mTextView = (TextView) dialog.findViewById(R.id.text_chat_switch_dialog);

        layoutSwitch.setOnClickListener(mListener);
        mTextView.setOnClickListener(mListener);

        // Syncs the views with the flag given to the constructor.
        setChatSwitch(isInPublic);
    }

    /**
     * Public shows the public icon with the chat_into_class text; class shows the class icon with
     * chat_back_public.
     */
    private void setChatSwitch(boolean isInPublic) {
        this.isInPublic = isInPublic;
        if (isInPublic) {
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
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.layout_chat_switch_dialog:
                    // Tapping the outer layout closes the dialog without switching.
                    dismiss();
                    break;
                case R.id.text_chat_switch_dialog:

                    // Same view change as setChatSwitch with the flag inverted, e.g. true becomes
                    // false and shows the class icon with the back-to-public text.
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

                    // The listener receives the new value, after the views have already changed.
                    if (mOnSwitchClicked != null) {
                        mOnSwitchClicked.onSwitchClicked(isInPublic);
                    }

                    // Every switch closes the dialog, so each opening allows one toggle.
                    dismiss();

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 用于接收点击切换，来切换聊天室
     */
    public interface OnSwitchClicked {
        /**
         * Receives true for the public room, false for the class room.
         */
        void onSwitchClicked(boolean isInPublic);
    }

}
