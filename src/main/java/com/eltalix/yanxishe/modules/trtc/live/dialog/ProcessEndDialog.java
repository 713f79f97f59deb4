/*
 * Shows a result summary from a process message's delivery popup: a fixed title, the popup text,
 * and the first image of its list with a mark overlay. The image and mark are hidden when the list
 * is empty or its first URL is blank. Tapping the image opens the image preview route with the
 * whole list starting at index 0, while the action button reports the message to resultCallback
 * and dismisses. The dialog cannot be cancelled.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.DeliveryPopup;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.GameProcessEventMessage;
import com.eltalix.yanxishe.ugclive.R;

import router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 成果展示
 */
public class ProcessEndDialog extends BaseTrtcBttomDialog {

    TextView titleView;
    TextView summaryView;
    WebImageView pptImageView;
    ImageView markView;
    Button actionButton;

    GameProcessEventMessage processMessage;
    List<String> imageUrls;

    public static ProcessEndDialog newInstance(int roomId, GameProcessEventMessage processMessage) {

        ProcessEndDialog fragment = new ProcessEndDialog();

        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        args.putSerializable("param_action_message", processMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getMaxHeight() {
        // The maximum height is the same value as the height mode.
        return getDialogHeightMode();
    }


    @Override
    protected int getDialogHeightMode() {
        // Uses 550dp plus the status bar height, capped at screenHeightLimit. For example, 550dp
        // at 3x is 1650px, and with a 75px status bar the result is 1725 unless the limit is
        // smaller.
        int maxHeight = ScreenUtils.getInstance().dp2px(550)
                + ScreenUtils3.getStatusBarHeight();
        return maxHeight > screenHeightLimit ? screenHeightLimit : maxHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_process_summary_result;
    }


    @Override
    protected void parseArguments(Bundle bundle) {
        this.processMessage = (GameProcessEventMessage) bundle.getSerializable("param_action_message");

    }

    @Override
    protected void onDialogDismissed() {

    }

    @Override
    protected void onPostViewCreated() {
        actionButton.setOnClickListener(v -> {
            //点击结果按钮
            if (resultCallback != null) {
                resultCallback.onResultConfirm(getClass(), processMessage);
            }

            dismiss();
        });

        pptImageView.setOnClickListener(view -> {
            // Nothing opens when there are no images.
            if(CollectionUtils.isEmpty(imageUrls)){
                return;
            }
            // Copies into a new ArrayList, so the cast to ArrayList for the bundle holds whatever
            // list type the popup returned.
            List<String> imgs = new ArrayList<>(imageUrls);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("images", (ArrayList) imgs);
            // The preview starts at the first image, the one the dialog displays.
            bundle.putInt("index", 0);
            Router.getInstance()
                    .build("/course/preview/image")
                    .with(bundle)
                    .navigation(hostContext);
        });
    }

    @Override
    protected void initData() {
        if (processMessage == null) {
            return;
        }
        titleView.setText("成果展示");
        // Without a delivery popup only the title is set.
        DeliveryPopup deliveryPopup = this.processMessage.getDelivery_popup();
        if (deliveryPopup != null) {
            summaryView.setText(deliveryPopup.getText());
            imageUrls = deliveryPopup.getImage_list();

            // The first URL is checked as well, because it is the only one displayed.
            if (CollectionUtils.isEmpty(imageUrls) || TextUtils.isEmpty(imageUrls.get(0))) {
                markView.setVisibility(View.GONE);
                pptImageView.setVisibility(View.GONE);
            } else {
                pptImageView.setVisibility(View.VISIBLE);
                // Lets the image view size itself to the image's aspect ratio.
                pptImageView.setAdjustViewBounds(true);
                markView.setVisibility(View.VISIBLE);
                pptImageView.setImageUrl(imageUrls.get(0));
            }
        }
    }

    @Override
    protected void initView(View view) {
        // Not cancelable, so only the action button closes it.
        setCancelable(false);
        titleView = view.findViewById(R.id.tv_title);
        summaryView = view.findViewById(R.id.tv_summary_content);
        pptImageView = view.findViewById(R.id.webimg_ppt);
        actionButton = view.findViewById(R.id.btn_action);
        markView = view.findViewById(R.id.img_mark);

    }

    /**
     * Only replaces the bundle; processMessage changes once parseArguments runs again.
     */
    public void updateArguments(int roomId, GameProcessEventMessage processMessage) {
        Bundle arguments = new Bundle();
        arguments.putInt("param_room_id", roomId);
        arguments.putSerializable("param_action_message", processMessage);
        setArguments(arguments);
    }


}
