/*
 * Lays out a share dialog as an optional content area above an HDShareBroadView platform board.
 * Subclasses provide the content view, the event JSON and the dismiss rules. bindData runs
 * loadData and then refreshContent, which calls createContentView. The board routes each platform
 * click to onPlatformClick, which decides whether to dismiss, tracks the click, notifies
 * actionListener and then dismisses if required. Board cancel also dismisses the dialog.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.view.HDShareBroadView;
import com.eltalix.yanxishe.modules.share.view.HDSharePlatformListBroadView;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.mysong.share.R;

import org.json.JSONObject;

/**
 * desc : 分享框基类
 */
public abstract class HDBaseShareDialog extends AbsBaseShareDialog implements HDSharePlatformListBroadView.BroadClickListener {

    protected HDShareBroadView shareBoard;
    private FrameLayout contentContainer;

    /**
     * Returning 0 from an override skips setStyle, so the default dialog style is kept.
     */
    public int getDialogStyle() {
        return R.style.dialog_share_style;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getDialogStyle() != 0) {
            // Style 0 is DialogFragment.STYLE_NORMAL. setStyle only takes effect when called
            // before the dialog is created, which is why it is in onCreate.
            setStyle(0, getDialogStyle());
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_base_share, null);
    }

    @Override
    protected void initView(View view) {
        shareBoard = view.findViewById(R.id.cv_share_board);
        contentContainer = view.findViewById(R.id.fl_share_content);
    }

    @Override
    protected void bindData() {
        // loadData runs first, so anything it sets synchronously is in place when
        // createContentView is called.
        loadData();
        refreshContent();
    }

    protected void refreshContent() {
        View contentView = createContentView();

        // A null content view hides the container and leaves only the board visible.
        if (contentView == null) {
            contentContainer.setVisibility(View.GONE);
        } else {
            contentContainer.setVisibility(View.VISIBLE);

            // Clearing the container first lets repeated refreshes replace the old content instead
            // of stacking views.
            contentContainer.removeAllViews();
            contentContainer.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    protected abstract View createContentView();

    @Override
    protected void bindListener() {
        // Routes board callbacks to onPlatformClick and onCancel3.
        shareBoard.setBroadClickedListener(this);
    }

    protected void setBoardRadius(boolean isShowRadius) {
        shareBoard.setBoardRadius(isShowRadius);
    }

    protected void setBroadStyle(int style) {
        shareBoard.setBroadStyle(style);
    }

    protected void setItemVisible(int platformStyle, boolean isVisible) {
        shareBoard.applyStyle(platformStyle, isVisible);
    }


    protected void setShareRewardInfo(ShareContentBean infoBean) {
        shareBoard.setShareRewardInfo(infoBean);
    }

    /**
     * 数据加载（子类实现）
     */
    protected void loadData() {

    }

    /**
     * 数据加载完成（子类实现）
     */
    protected void onDataLoaded(boolean resStatus) {

    }


    @Override
    public void onPlatformClick(SHARE_MEDIA share_media) {
        String actionName = SHARE_MEDIA.getActionTypeName(share_media);

        boolean isDismiss;

        // SAVELOCAL uses shouldDismissOnSave, and every other platform uses
        // shouldDismissAfterShare. Both default to true.
        if (share_media == SHARE_MEDIA.SAVELOCAL) {
            isDismiss = shouldDismissOnSave();
        } else {
            isDismiss = shouldDismissAfterShare(share_media);
        }

        // Tracks the click only when reporting is enabled, the action name is non-empty and the
        // subclass returns event JSON.
        if (shouldReportEvent() && !TextUtils.isEmpty(actionName) && getEventObject() != null) {
            trackShareEventJson(actionName, getEventObject());
        }

        if (actionListener != null) {
            actionListener.onShareAction(actionName);
        }

        // The dismissal comes after tracking and the listener, so both run while the dialog is
        // still shown.
        if (isDismiss) {
            dismiss();
        }
    }


    @Override
    public void onCancel3() {
        dismiss();
    }

    protected abstract JSONObject getEventObject();

    protected boolean shouldReportEvent() {
        return true;
    }

    protected boolean shouldDismissOnSave() {
        return true;
    }

    protected boolean shouldDismissAfterShare(SHARE_MEDIA share_media) {
        return true;
    }

}
