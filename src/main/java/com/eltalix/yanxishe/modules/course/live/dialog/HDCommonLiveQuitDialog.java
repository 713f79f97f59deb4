/*
 * Shows a top-aligned exit prompt whose message depends on watch progress held in
 * CourseDetailHolder. It shows a reward hint with watched and remaining minutes while a reward
 * count exists and minutes remain, and the viewer count otherwise. bindData sets the button labels
 * and then calls updateTipContent, which picks showRewardTip or showViewerTip; each of those
 * writes the text and swaps the icon. Button presses are tracked, dismiss the dialog and then
 * notify the optional CommonQuitListener, but only after checkFragmentStateLegal passes.
 */
package com.eltalix.yanxishe.modules.course.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.ResourceUtils;
import app.course.detail.CourseDetailHolder;

import analytics.CueTrack;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;

import java.text.MessageFormat;

/**
 * Description : 直播间退出对话框
 */
public class HDCommonLiveQuitDialog extends AbsBaseDialogFragment implements View.OnClickListener {

    private CommonQuitListener listener;

    private void updateTipContent() {
        boolean hasToast = CourseDetailHolder.getInstance().hasExitToast();
        // With no exit toast neither tip runs, so the text and the icon keep their layout
        // defaults.
        if (!hasToast) {
            return;
        }
        if (CourseDetailHolder.getInstance().hasYzNum()) {
            int watchTs = CourseDetailHolder.getInstance().getWatchTs();
            int hasWatchTs = CourseDetailHolder.getInstance().getHasWatchTs();
            // Seconds are floored to whole minutes and clamped to at least one. For watchTs 600
            // and hasWatchTs 90 this gives 10 and 1, so 9 minutes are left and the reward tip
            // shows; for watchTs 50 and hasWatchTs 50 it gives 1 and 1, so 0 are left and the
            // viewer tip shows.
            int watchMin = Math.max(watchTs / 60, 1);
            int hasWatchedMin = Math.max(hasWatchTs / 60, 1);
            // The clamp to zero also covers hasWatchTs above watchTs, which would otherwise give a
            // negative remainder; that case falls through to the viewer tip.
            int minutesLeft = Math.max(watchMin - hasWatchedMin, 0);
            DebugLog.d("HDLiveQuitDialog", "initTipContent: watchTs == " + watchTs + "-- hasWatchTs == " + hasWatchTs + "-- minuteLeft == " + minutesLeft);
            if (minutesLeft > 0) {
                showRewardTip(hasWatchedMin, minutesLeft);
            } else {
                showViewerTip();
            }
        } else {
            showViewerTip();
        }
    }

    /**
     * 上报点击事件
     *
     * @param elementName 点击的按钮名称
     */
    private void reportClick(String elementName) {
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

    private ImageView iconView;
    private TextView contentText;
    private Button confirmButton, cancelButton;

    private void showViewerTip() {
        // MessageFormat fills the pattern's placeholders in argument order, and a numeric argument
        // is formatted by locale with grouping, so a count of 12345 may appear as 12,345.
        contentText.setText(MessageFormat.format(ResourceUtils.getString(R.string.live_quit_tip_viewer_info), CourseDetailHolder.getInstance().getWatchNum()));
        iconView.setImageResource(R.mipmap.live_ic_quit_tips2);
    }

    private void showRewardTip(int hasWatchedMin, int minutesLeft) {
        // Placeholders 0, 1 and 2 of the pattern receive the watched minutes, the minutes left and
        // the reward count, in that order.
        contentText.setText(MessageFormat.format(ResourceUtils.getString(R.string.live_quit_tip_yz_reward), hasWatchedMin, minutesLeft, CourseDetailHolder.getInstance().getYzNum()));
        iconView.setImageResource(R.mipmap.live_ic_quit_tips1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {
        confirmButton.setText(ResourceUtils.getString(R.string.live_quit_stay_dialog_commit));
        cancelButton.setText(ResourceUtils.getString(R.string.live_quit_stay_dialog_cancel));
        updateTipContent();
    }

    @Override
    protected void bindListener() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        iconView = view.findViewById(R.id.iv_tip_icon);
        contentText = view.findViewById(R.id.tv_tip_content);
        confirmButton = view.findViewById(R.id.btn_sure);
        cancelButton = view.findViewById(R.id.btn_cancel);
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        reportShow();
    }

    @Override
    public void onClick(View v) {
        // A click that arrives while checkFragmentStateLegal reports false is dropped entirely,
        // with no tracking, no dismiss and no callback.
        if (!checkFragmentStateLegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_sure) {
            reportClick(ResourceUtils.getString(R.string.live_quit_stay_dialog_commit));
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

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_common_live_quit, null);
    }

    public void setListener(CommonQuitListener listener) {
        this.listener = listener;
    }

    public interface CommonQuitListener {

        void onConfirm();

        void onCancel();
    }
}
