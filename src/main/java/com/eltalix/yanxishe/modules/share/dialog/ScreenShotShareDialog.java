/*
 * Shows a full-screen dialog that shares a screenshot bitmap to WeChat or Moments. The constructor
 * builds one ShareHelper around the bitmap, and each channel click records the target platform in
 * shareMedia, shares through that helper, sends an analytics event with the channel code, and
 * closes the dialog. Sharing happens only when shareType is 18; any other value simply closes the
 * dialog. An optional channel listener is told the channel ("wx" or "pyq") before sharing starts.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.builder.DialogBuilder;
import com.eltalix.yanxishe.modules.analytics.tracker.AnalyticsTracker2;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ScreenShotShareDialog extends BaseDialog {
    private int shareType;
    private LinearLayout weixinLayout;
    private LinearLayout friendLayout;
    private SHARE_MEDIA shareMedia;
    private Bitmap screenShot;
    private ShareHelper shareHelper;
    private CallBackListener callBackListener;
    private ScreenShotChannelListener channelListener;

    public ScreenShotShareDialog(Activity activity, int shareType, Bitmap bitmap) {
        super(activity);
        this.shareType = shareType;
        this.screenShot = bitmap;
        // The helper keeps the constructor's bitmap and is reused for both channels; only the
        // platform passed to shareByType differs per click.
        shareHelper = new ShareHelper.Builder(activity, ShareHelper.SHARE_BITMAP_IMAGE).setImageBitmap(bitmap).build();
        bindViews();
    }

    @Override
    protected void setupDialog() {
        // Can be closed with back or by touching outside, is full screen with a dimmed background,
        // and slides in with the bottom dialog animation.
        dialog = new DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_share_screen_shot)
                .setPosition(1)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setFullScreen(true)
                .setDimBehind(true)
                .setWindowAnimations(R.style.HDDialogBottom).build();
    }

    private void bindViews() {
        weixinLayout = dialog.findViewById(R.id.layout_custom_share_weixin);
        friendLayout = dialog.findViewById(R.id.layout_custom_share_friend);


        callBackListener = new CallBackListener();
        weixinLayout.setOnClickListener(callBackListener);
        friendLayout.setOnClickListener(callBackListener);

    }

    private void shareScreenShot() {
        // Any shareType other than 18 shares nothing and shows no message, but the click handler
        // still dismisses the dialog.
        switch (shareType) {
            case 18:
                // A null screenshot gives an error toast instead of a share attempt.
                if (screenShot != null) {
                    shareHelper.shareByType(shareMedia);
                } else {
                    ToastUtil.show(activity.getResources().getString(R.string.error_share));
                }
                break;
            default:
                break;
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.layout_custom_share_weixin:
                    if (channelListener != null) {
                        channelListener.onChannelSelected("wx");
                    }
                    // shareScreenShot reads shareMedia, so it has to be set before that call.
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    shareScreenShot();

                    EventProperties weixin = new EventProperties();
                    weixin.put("type", "wx");
                    AnalyticsTracker2.track(weixin);
                    break;
                case R.id.layout_custom_share_friend:
                    if (channelListener != null) {
                        channelListener.onChannelSelected("pyq");
                    }
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    shareScreenShot();

                    EventProperties circle = new EventProperties();
                    circle.put("type", "pyq");
                    AnalyticsTracker2.track(circle);
                    break;
            }

            // Runs after every click, including ids matched by no case, so the dialog closes
            // whether or not a share happened.
            dismiss();
        }
    }

    public void setChannelListener(ScreenShotChannelListener channelListener) {
        this.channelListener = channelListener;
    }

    /**
     * 点击分享渠道的监听
     */
    public interface ScreenShotChannelListener {
        void onChannelSelected(String channel);
    }

}
