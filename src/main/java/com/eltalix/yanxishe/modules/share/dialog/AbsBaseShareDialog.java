/*
 * Base for full-screen share dialogs. Its share and save helpers each create a fresh
 * ShareActionHelper with this dialog as listener, so onStarted dismisses the dialog and onFinished
 * forwards the outcome to the result listener. Successful dispatches, local saves and link copies
 * call ShareInfoLoader.requestShareReward, with the platform action name, "local" or "link" as the
 * channel. This happens only when the subclass's getShareId() is non-null. Subclasses supply
 * course, video and source ids by overriding getters that default to null. The dismiss callback is
 * one-shot across cancel, dismiss and destroy.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.tools.ImageSaver;
import com.eltalix.yanxishe.widget.HDMaxHeightScrollView;
import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import analytics.ShareTrack;

import app.common.ScreenshotUtils;
import app.share3.ShareInfoLoader;
import sku.SkuModeProvider;

import org.json.JSONObject;

/**
 * desc : 分享框基类
 */
public abstract class AbsBaseShareDialog extends AbsBaseDialogFragment implements BaseShareActionHelper.ShareActionListener {

    /**
     * Set through setResultListener; receives the result of every onFinished call.
     */
    private ShareResultListener resultListener;
    /**
     * Protected so subclasses can notify it of platform clicks, as
     * HDBaseShareDialog.onPlatformClick does.
     */
    protected ShareActionListener actionListener;
    /**
     * Cleared after its first invocation by notifyDismiss.
     */
    private DismissCallback dismissCallback;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Returns the sku mode only when the hosting context implements SkuModeProvider; otherwise
     * null.
     */
    public String getSkuMode() {
        if (context instanceof SkuModeProvider)
            return ((SkuModeProvider) context).getSkuMode();
        return null;
    }

    public String getCourseId() {
        return null;
    }

    /**
     * A null share id turns off reward reporting and leaves share_id out of tracked events.
     */
    public abstract String getShareId();

    public String getVideoId() {
        return null;
    }

    public String getShareSource() {
        return null;
    }


    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        notifyDismiss();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change closes the dialog instead of re-laying it out.
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notifyDismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyDismiss();
    }

    /**
     * Cancel, dismiss and destroy can all occur for one dialog. Nulling the callback after the
     * first call means it runs at most once, e.g. cancel followed by dismiss triggers it a single
     * time.
     */
    private void notifyDismiss() {
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        dismissCallback = null;
    }

    @Override
    public void onStarted(SHARE_MEDIA share_media) {
        // Closes the dialog as soon as a platform share starts. The state-loss variant avoids an
        // exception if the host state has already been saved.
        if (!isDetached()) {
            dismissAllowingStateLoss();
        }
    }

    private void reportShare(String res) {
        if (getShareId() != null) {
            // res is sent as the channel, together with the subclass-provided course, source and
            // video ids.
            ShareInfoLoader.getInstance().requestShareReward(context, getShareId(), getCourseId(), getShareSource(), res, getVideoId());
        }
    }

    public void setResultListener(ShareResultListener listener) {
        resultListener = listener;
    }

    @Override
    public void onFinished(boolean result, SHARE_MEDIA share_media) {
        if (resultListener != null) {
            resultListener.onShareResult(result, share_media);
        }
    }

    /**
     * shareWxCard returns nothing, so the reward is reported even when the helper stops early.
     */
    protected void shareWxCard(SHARE_MEDIA share_media, ShareContentBean infoBean) {
        ShareActionHelper helper = new ShareActionHelper(getActivity());
        helper.setListener(this);

        helper.shareWxCard(share_media, infoBean);

        reportShare(SHARE_MEDIA.getActionTypeName(share_media));
    }

    protected boolean shareBitmap(SHARE_MEDIA share_media, Bitmap bitmap) {
        return shareBitmapWithText(share_media, bitmap, null);
    }

    protected boolean shareBitmapWithText(SHARE_MEDIA share_media, Bitmap bitmap, String shareTo) {
        // A null bitmap shows the image-creation error toast before any helper is created.
        if (bitmap == null) {
            ToastUtils.showShort(getString(R.string.share_pic_create_error));
            return false;
        }

        ShareActionHelper helper = new ShareActionHelper(getActivity());
        helper.setListener(this);

        boolean ret = helper.shareBitmapWithText(share_media, bitmap, shareTo);

        // Reported only when the helper accepted the share, so a failed dispatch earns no reward
        // report.
        if (ret) {
            reportShare(SHARE_MEDIA.getActionTypeName(share_media));
        }

        return ret;
    }

    protected boolean shareUrl(SHARE_MEDIA share_media, String url) {
        // Empty urls are rejected here because the helper does not check them.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(getString(R.string.share_pic_create_error));
            return false;
        }

        ShareActionHelper helper = new ShareActionHelper(getActivity());
        helper.setListener(this);

        boolean ret = helper.shareUrl(share_media, url);

        if (ret) {
            reportShare(SHARE_MEDIA.getActionTypeName(share_media));
        }

        return ret;
    }



    /**
     * Needs no check of its own: the helper toasts and returns false for an empty path.
     */
    protected boolean shareWebPage(SHARE_MEDIA share_media, String title, String desc, String thumb, String path) {
        ShareActionHelper helper = new ShareActionHelper(getActivity());
        helper.setListener(this);

        boolean ret = helper.shareWebPage(share_media, title, desc, thumb, path);

        if (ret) {
            reportShare(SHARE_MEDIA.getActionTypeName(share_media));
        }

        return ret;
    }

    protected void saveViewLocal(View view) {
        Bitmap bitmap = captureView(view);
        if (bitmap == null) {
            ToastUtils.showShort(getString(R.string.share_pic_create_error));
            return;
        }

        ImageSaver saver = new ImageSaver(getActivity());
        saver.saveBitmap(bitmap, null);
        reportShare("local");
    }

    protected void saveBitmapLocal(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showShort("保存图片不可为空");
            return;
        }

        ImageSaver saver = new ImageSaver(getActivity());
        saver.saveBitmap(bitmap, null);
        reportShare("local");
    }

    protected void saveImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort(getString(R.string.share_pic_create_error));
            return;
        }

        ImageSaver saver = new ImageSaver(getActivity());
        saver.saveImage(path, null);
        reportShare("local");
    }


    /**
     * A NestedScrollView is captured at its full content height through captureScrollView; any
     * other view goes to ScreenshotUtils.
     */
    protected Bitmap captureView(View view) {
        if (view instanceof NestedScrollView) {
            return captureScrollView((NestedScrollView) view);
        }

        return ScreenshotUtils.captureView(view);
    }


    protected Bitmap captureScrollView(NestedScrollView scrollView) {
        if (scrollView == null) {
            return null;
        }

        // The bitmap height is the sum of all child heights, e.g. children 800 and 400 pixels high
        // give a 1200-pixel bitmap as wide as the scroll view. Each child is given a white
        // background before drawing, and it keeps that background afterwards.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Bitmap.createBitmap throws IllegalArgumentException when the width or the summed height
        // is zero, for example when the view has not been laid out.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        // For HDMaxHeightScrollView only the first child is drawn, so the capture covers that
        // child's full height. Other scroll views draw themselves.
        if (scrollView instanceof HDMaxHeightScrollView) {
            if (scrollView.getChildAt(0) != null) {
                scrollView.getChildAt(0).draw(canvas);
            }

        } else {
            scrollView.draw(canvas);
        }
        return bitmap;
    }

    protected void copyLink(String link) {
        if (TextUtils.isEmpty(link)) {
            ToastUtils.showLong("链接为空无法复制");
            return;
        }

        // Copies the link under the label "复制链接", shows a success toast and then reports the
        // "link" channel.
        StringUtils.copyToClipboard("复制链接", link);

        ToastUtils.showLongStatus("复制成功", ToastUtils.ToastStatus.SUCCESS);
        reportShare("link");
    }

    /**
     * A null bean shows an error toast and returns without dismissing. Otherwise the content is
     * dispatched by type and the dialog is dismissed. These paths do not call reportShare.
     */
    protected void shareTo(SHARE_MEDIA platform, ShareContentBean shareContentBean, View view) {
        if (shareContentBean == null) {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.share_error_share));
            return;
        }
        ShareActionHelper helper = new ShareActionHelper(getActivity());
        helper.setListener(this);
        if (shareContentBean.isURLShare()) {
            final BaseShare shareInfo = shareContentBean.getShareInfo();
            if (shareInfo != null) {
                // Without a title the url is shared as a local image; with a title it is shared as
                // a web page using the content as description.
                if (TextUtils.isEmpty(shareInfo.getTitle())){
                    helper.shareUrl(platform, shareInfo.getUrl());
                }else {
                    helper.shareWebPage(platform, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getThumbnail(), shareInfo.getUrl());
                }
            }

        } else if (shareContentBean.isAudioShare()) {
            helper.shareAudio(platform, shareContentBean);
        }else {
            //ugc 朋友圈需传图片
            if (shareContentBean.getWxShareCard() != null && platform == SHARE_MEDIA.WEIXIN_CIRCLE || shareContentBean.isUgcUrlShare()) {
                helper.shareBitmap(platform, ScreenshotUtils.captureView(view));
            }

            if (shareContentBean.getWxShareInfo() != null && platform == SHARE_MEDIA.WEIXIN && !shareContentBean.isUgcUrlShare()) {
                helper.shareWxCard(platform, shareContentBean);
            }
        }

        // Dismisses even when no branch dispatched anything, for example a URL share whose share
        // info is null.
        dismiss();
    }

    /**
     * desc : 分享主体操作监听
     */
    public interface ShareActionListener {

        void onShareAction(String actionTypeName);
    }

    /**
     * desc : 分享结果监听
     */
    public interface ShareResultListener {
        void onShareResult(boolean result, SHARE_MEDIA share_media);
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Nothing is tracked unless shareWay is non-empty and properties are given. share_way is
     * always added, and share_id is added only when one exists.
     */
    protected void trackShareEvent(String shareWay, EventProperties eventProperties) {
        if (!TextUtils.isEmpty(shareWay) && eventProperties != null) {
            eventProperties.put("share_way", shareWay);

            if (getShareId() != null) {
                eventProperties.put("share_id", getShareId());
            }

            ShareTrack.trackShareWayClick(eventProperties);
        }
    }

    protected void trackShareEventJson(String shareWay, JSONObject paramJson) {
        if (!TextUtils.isEmpty(shareWay) && paramJson != null) {
            // Wraps the JSON in EventProperties, then applies the same checks and additions as
            // trackShareEvent.
            EventProperties eventProperties = new EventProperties(paramJson);
            trackShareEvent(shareWay, eventProperties);
        }
    }

}
