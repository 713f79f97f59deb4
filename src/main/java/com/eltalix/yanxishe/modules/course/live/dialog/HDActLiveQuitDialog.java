/*
 * Shows a centred exit prompt whose title and body come from the exit toast stored in
 * CourseDetailHolder, with fixed stay and leave button labels. initView caches the four views,
 * bindData fills them and bindListener routes both buttons to onClick, so bindData and
 * bindListener rely on initView having run first. A popup view event is tracked in onAttach and a
 * popup click event for each button press. After a press the dialog dismisses itself and then
 * tells the optional QuitListener which button was chosen.
 */
package com.eltalix.yanxishe.modules.course.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.ResourceUtils;
import app.course.detail.CourseDetailHolder;

import analytics.CueTrack;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.live.entity.LiveRewardInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveToastInfo;

/**
 * Description : 活动直播间退出对话框
 */
public class HDActLiveQuitDialog extends AbsBaseDialogFragment implements View.OnClickListener {

    /**
     * Optional and set through setListener; onClick skips the callback while it is null.
     */
    private QuitListener listener;

    /**
     * 上报点击事件
     *
     * @param elementName 点击的按钮名称
     */
    private void reportClick(String elementName) {
        // The click event carries the route path, the popup name from resources and the pressed
        // button's label, so the label sent equals the text shown on that button.
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("pop_name", ResourceUtils.getString(R.string.live_quit_stay_dialog_name));
        properties.put("element_name", elementName);
        CueTrack.trackPopClick(properties);
    }

    /**
     * 上报曝光事件
     */
    private void reportShow() {
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("pop_name", ResourceUtils.getString(R.string.live_quit_stay_dialog_name));
        CueTrack.trackPopView(properties);
    }

    private TextView titleText, contentText;
    private Button confirmButton, cancelButton;

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {
        // When the holder has no exit toast, or the toast has no toast info, the method returns
        // before touching any view, so the texts and the button labels all stay as the layout
        // defines them.
        LiveRewardInfo info = CourseDetailHolder.getInstance().getExitToast();
        if (info == null || info.getToast_info() == null) {
            return;
        }
        LiveToastInfo toast = info.getToast_info();
        DebugLog.d("HDActLiveQuitDialog", "bindData() called toast info == " + toast);
        titleText.setText(toast.getTitle());
        contentText.setText(toast.getContent());
        confirmButton.setText(ResourceUtils.getString(R.string.live_quit_stay_dialog_commit));
        cancelButton.setText(ResourceUtils.getString(R.string.live_quit_stay_dialog_cancel));
    }

    @Override
    protected void bindListener() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        titleText = view.findViewById(R.id.tv_tip_title);
        contentText = view.findViewById(R.id.tv_tip_content);
        confirmButton = view.findViewById(R.id.btn_sure);
        cancelButton = view.findViewById(R.id.btn_cancel);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    /**
     * The view event is sent on attach, before any view exists, so it fires even when the toast
     * data turns out to be missing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        reportShow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sure) {
            reportClick(ResourceUtils.getString(R.string.live_quit_stay_dialog_commit));
            // Dismiss comes before the callback, so a listener that opens another screen or
            // finishes the host does so after the dialog is already gone.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == R.id.btn_cancel) {
            reportClick(ResourceUtils.getString(R.string.live_quit_stay_dialog_cancel));
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * A tap outside the dialog does not close it, so only the buttons end it through onClick.
     */
    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_act_live_quit, null);
    }

    public void setListener(QuitListener listener) {
        this.listener = listener;
    }

    public interface QuitListener {

        void onConfirm();

        void onCancel();
    }
}
