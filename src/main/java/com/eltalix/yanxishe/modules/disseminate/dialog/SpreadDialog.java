/*
 * Runs a promotion popup: it loads a remote image, then shows a share card and sends it to WeChat.
 * The constructor builds the views from the dialog that setupDialog created. loadPopupImage shows
 * the dialog only once the image arrives. Tapping the image swaps in a spread view chosen by popup
 * type and shows a loading view. When that view reports it has loaded, a bottom bar with share
 * buttons slides in. A share button captures the spread view's share view as a bitmap and sends it
 * to a chat or to Moments; a successful share closes the dialog. Showing, tapping and sharing each
 * report an analytics event tagged with the popup type as "scene".
 */
package com.eltalix.yanxishe.modules.disseminate.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eltalix.bugatti.HDImageUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.disseminate.entity.SpreadPopupData;
import com.eltalix.yanxishe.modules.disseminate.widget.BaseSpreadView;
import com.eltalix.yanxishe.modules.disseminate.widget.SpreadView_A;
import com.eltalix.yanxishe.modules.disseminate.widget.SpreadView_B;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

/**
 * 说明：分销、推广弹框
 *
 */

public class SpreadDialog extends BaseDialog implements View.OnClickListener {

    private View backButton;
    private View wxButton;
    private View friendButton;
    private ImageView bgImageView;

    private View loadingView;
    private View bottomView;
    private FrameLayout sharePlaceholder;
    private Animation slideInAnimation;

    /**
     * Supplies the image URL and the type that both picks the spread view variant and tags every
     * analytics event.
     */
    private SpreadPopupData popupData;
    /**
     * Created on the first loadPopupImage call and reused by later calls.
     */
    private ImageLoader.LoadCallback shareCallback;
    /**
     * Created in showSpreadView on a background tap; the share buttons capture from it.
     */
    private BaseSpreadView spreadView;

    public SpreadDialog(Activity activity, SpreadPopupData popupData) {
        super(activity);
        this.popupData = popupData;
        // Runs after the super constructor because it reads views from dialog.
        bindViews();
    }

    @Override
    protected void setupDialog() {
        // Full-screen, and closed by the back key or by a touch outside the content.
        dialog = new DialogBuilder.Builder(activity, R.style.AppDialog)
                .setGravity(0)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setFullScreen(true)
                .setContentView(R.layout.dialog_spread)
                .create();
    }

    private void bindViews() {
        backButton = dialog.findViewById(R.id.button_admission_letter_back);
        wxButton = dialog.findViewById(R.id.layout_admission_letter_wx);
        friendButton = dialog.findViewById(R.id.layout_admission_letter_friend);
        bgImageView = (ImageView) dialog.findViewById(R.id.iv_admission_bg);

        loadingView = dialog.findViewById(R.id.l_letter_loading);
        bottomView = dialog.findViewById(R.id.ll_bottom_view);
        sharePlaceholder = (FrameLayout) dialog.findViewById(R.id.share_placeholder);

        backButton.setOnClickListener(this);
        wxButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        bgImageView.setOnClickListener(this);
        // Loaded once here and restarted each time the bottom bar is revealed.
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fragment_bottom_in);

    }


    /**
     * Nothing is shown until the image is loaded. On failure the callback does nothing, so the
     * dialog stays hidden and no exposure is tracked.
     */
    public void loadPopupImage() {
        if (shareCallback == null) {
            shareCallback = new ImageLoader.LoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    bgImageView.setImageBitmap(bitmap);
                    show();
                    // 传曝光
                    EventProperties properties = new EventProperties();
                    // The int type becomes a string by concatenation; for example, type 2 gives
                    // "2".
                    properties.put("scene", "" + popupData.getType());
                    EventTracker.trackExposure(properties);
                }

                @Override
                public void onLoadFailed() {
                }
            };
        }
        ImageLoader.load(activity, popupData.getImg_url(), shareCallback);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_admission_letter_back://关闭
                dismiss();
                break;
            case R.id.iv_admission_bg://显示分销详情浮层
                // Once the bottom bar is visible the detail layer already exists, so later taps
                // neither rebuild it nor track another click.
                if (bottomView.getVisibility() != View.VISIBLE) {
                    loadingView.setVisibility(View.VISIBLE);
                    showSpreadView();

                    // 传sensor点击
                    EventProperties properties = new EventProperties();
                    properties.put("scene", "" + popupData.getType());
                    EventTracker.trackClick(properties);
                }
                break;
            case R.id.layout_admission_letter_wx://分享到微信
                // The spread view's background colour is set to white before the share view is
                // drawn into the bitmap.
                spreadView.setBgImageColor(Color.WHITE);
                Bitmap bitmapWx = HDImageUtils.captureView(spreadView.getShareView());

                ShareActionHelper shareWechat = new ShareActionHelper(activity);
                // The dialog closes only when the share reports success; a failed share leaves it
                // open for another try.
                shareWechat.setListener(new DismissOnShared());
                shareWechat.shareBitmap(SHARE_MEDIA.WEIXIN, bitmapWx);

                // 传sensor分享事件
                EventProperties propertiesShare = new EventProperties();
                propertiesShare.put("scene", "" + popupData.getType());
                // The share_channel value, "wx" here and "pyq" below, separates the two targets
                // within the same share event.
                propertiesShare.put("share_channel", "wx");
                EventTracker.trackShare(propertiesShare);

                break;
            case R.id.layout_admission_letter_friend://分享到朋友圈
                spreadView.setBgImageColor(Color.WHITE);
                Bitmap bitmapCircle = HDImageUtils.captureView(spreadView.getShareView());

                ShareActionHelper shareCircle = new ShareActionHelper(activity);
                shareCircle.setListener(new DismissOnShared());
                shareCircle.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, bitmapCircle);

                // 传sensor分享事件
                EventProperties propertiesShare1 = new EventProperties();
                propertiesShare1.put("scene", "" + popupData.getType());
                propertiesShare1.put("share_channel", "pyq");
                EventTracker.trackShare(propertiesShare1);
                break;
        }

    }

    /**
     * Types 1 and 3 build SpreadView_B and type 2 builds SpreadView_A; any other type creates no
     * new view. The placeholder is emptied first so repeated calls never stack two views. The
     * placeholder then replaces the background image on screen.
     */
    private void showSpreadView() {
        if (popupData != null) {
            // create view
            if (sharePlaceholder != null) {
                sharePlaceholder.removeAllViews();
                if (popupData.getType() == 1) {
                    spreadView = new SpreadView_B(activity);

                } else if (popupData.getType() == 2) {
                    spreadView = new SpreadView_A(activity);

                }else if(popupData.getType() == 3){
                    spreadView = new SpreadView_B(activity);

                }

                if (spreadView != null) {
                    spreadView.setStatusListener(new SpreadStatusListener());
                    spreadView.setPopupData(popupData);
                    // Fills the placeholder's width; its height follows the spread view's own
                    // content.
                    sharePlaceholder.addView(spreadView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                }
            }

            sharePlaceholder.setVisibility(View.VISIBLE);
            bgImageView.setVisibility(View.GONE);
        }
    }

    /**
     * onStarted is a no-op; only the finish result matters.
     */
    private class DismissOnShared implements BaseShareActionHelper.ShareActionListener {
        @Override
        public void onStarted(SHARE_MEDIA platform) {
        }

        @Override
        public void onFinished(boolean success, SHARE_MEDIA platform) {
            if (success) {
                dismiss();
            }
        }
    }

    /**
     * Receives the spread view's load result. It drives the loading view and the bottom bar that
     * showSpreadView left pending.
     */
    private class SpreadStatusListener implements BaseSpreadView.SpreadStatusListener {
        @Override
        public void onLoaded() {
            loadingView.setVisibility(View.GONE);
            // The share buttons appear only after the card has loaded, so a capture never runs on
            // an empty view.
            bottomView.setVisibility(View.VISIBLE);
            bottomView.startAnimation(slideInAnimation);
        }

        @Override
        public void onError() {
            // A spread view that can't be shown closes the whole dialog, not just the detail layer.
            loadingView.setVisibility(View.GONE);
            dismiss();
        }
    }
}
