/*
 * A bottom share dialog that shares and saves one piece of content: a bitmap, a share-info web
 * page or an image URL. Whichever setter ran last sets contentType, and that value picks the
 * share, save, preview and full-screen path. newInstance packs the flags and the optional event
 * JSON into the arguments, which initData unpacks before it records a view-exposure event. A
 * setter must run before the base dialog calls loadData, createContentView or isFullScreen,
 * because each of these reads contentType when it runs. With no setter called, contentType stays
 * -1: share and save do nothing and isFullScreen returns true.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import analytics.ElementTrack;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.modules.team.HDShareImageContentView;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享图片Bitmap弹框
 */
public class HDShareAppointDialog extends HDBaseShareDialog {


    /**
     * Each setter overwrites contentType but leaves the other content fields alone. So after
     * setBitmap then setImageUrl, the old bitmap is still held but is ignored, because contentType
     * is 3.
     */
    private Bitmap bitmap;
    // 1: bitmap, 2: share info (H5), 3: image url
    private int contentType = -1;
    private BaseShare shareInfo;
    private String imageUrl;
    private boolean onlyHasWxShare;
    private JSONObject eventObject;
    private boolean onlyPreviewBitmap;

    private void saveContentLocal() {
        if (contentType == 1) {
            saveBitmapLocal(bitmap);
        } else if (contentType == 3) {
            saveImagePath(imageUrl);
        }
    }

    /**
     * Defaults to all share channels (onlyHasWxShare false) and to the full-screen image preview
     * (onlyPreviewBitmap true).
     */
    public static HDShareAppointDialog newInstance(JSONObject eventObject) {
        return newInstance(eventObject, false, true);
    }

    public static HDShareAppointDialog newInstance(JSONObject eventObject, boolean onlyHasWxShare, boolean onlyPreviewBitmap) {
        HDShareAppointDialog dialog = new HDShareAppointDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_key_only_has_wxshare", onlyHasWxShare);
        bundle.putBoolean("bundle_key_only_preview_bitmap", onlyPreviewBitmap);
        // A null eventObject writes no key, so initData reads null for the event string, skips
        // parsing and leaves eventObject null.
        if (eventObject != null) {
            bundle.putString("event_json_obj", eventObject.toString());
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    private void shareContent(SHARE_MEDIA type) {
        if (contentType == 1) {
            shareBitmapContent(type);
        } else if (contentType == 2) {
            shareShareInfo(type);
        } else if (contentType == 3) {
            shareImageUrl(type);
        }
    }

    private void shareBitmapContent(final SHARE_MEDIA type) {
        if (bitmap == null) {
            ToastUtils.showLong("分享图片加载失败");
            return;
        }
        shareBitmap(type, bitmap);
    }

    private void shareShareInfo(SHARE_MEDIA type) {
        if (shareInfo == null) {
            ToastUtils.showLong("分享H5信息错误");
            return;
        }
        // With an empty title, only the bare URL is shared. Otherwise the title, content,
        // thumbnail and URL go out together as a web page.
        if (TextUtils.isEmpty(shareInfo.getTitle())) {
            shareUrl(type, shareInfo.getUrl());
        } else {
            shareWebPage(type, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getThumbnail(), shareInfo.getUrl());
        }
    }

    private void shareImageUrl(SHARE_MEDIA type) {
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showLong("分享图片信息错误");
            return;
        }
        shareUrl(type, imageUrl);
    }

    @Override
    protected boolean shouldDismissOnSave() {
        // The save happens here, before the base class decides whether to dismiss. Share-info
        // content (type 2) has nothing to save, so it only reaches super.
        saveContentLocal();
        return super.shouldDismissOnSave();
    }

    @Override
    protected boolean shouldDismissAfterShare(SHARE_MEDIA type) {
        // Returns true even when shareContent stopped early with an error toast.
        shareContent(type);
        return true;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Image content (type 1 or 3) passes onlyHasWxShare to item index 0; any other type passes
        // it to index 2.
        if (contentType == 1
                || contentType == 3) {
            setItemVisible(0, onlyHasWxShare);
        } else {
            setItemVisible(2, onlyHasWxShare);
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return super.isCanceledOnTouchOutside();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.contentType = 1;
    }

    public void setShareInfo(BaseShare shareInfo) {
        this.shareInfo = shareInfo;
        this.contentType = 2;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        this.contentType = 3;
    }

    @Override
    protected void initData() {
        // getArguments is used without a null check, so the dialog relies on being built through
        // newInstance. The defaults below match the ones newInstance would store.
        String eventStr = getArguments().getString("event_json_obj");
        onlyHasWxShare = getArguments().getBoolean("bundle_key_only_has_wxshare", false);
        onlyPreviewBitmap = getArguments().getBoolean("bundle_key_only_preview_bitmap", true);

        if (!TextUtils.isEmpty(eventStr)) {
            try {
                // Bad JSON is only logged, so eventObject stays null. The exposure event is still
                // sent, just without content_type or course_id.
                eventObject = new JSONObject(eventStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        EventProperties properties = new EventProperties();
        properties.put("view_tab", "分享");
        properties.put("sku_mode", getSkuMode());
        properties.put("page_id", getRouterPath());

        if (eventObject != null) {
            if (eventObject.has("share_obj_type")) {
                properties.put("content_type", eventObject.optString("share_obj_type"));
            }
            if (eventObject.has("course_id")) {
                properties.put("course_id", eventObject.optString("course_id"));
            }
        }
        ElementTrack.trackViewExposure(properties);
    }

    @Override
    protected JSONObject getEventObject() {
        return eventObject;
    }

    @Override
    protected View createContentView() {
        // When preview is off, a null view is returned. For share-info content, the preview view
        // is built but no image is set on it.
        if (onlyPreviewBitmap) {
            HDShareImageContentView contentView = new HDShareImageContentView(getContext());
            contentView.setOnCancelListener(new HDShareImageContentView.CancelListener() {
                @Override
                public void onCancel() {
                    // The preview's cancel control closes the whole dialog, not just the image.
                    HDShareAppointDialog.this.dismiss();
                }
            });

            if (contentType == 1) {
                contentView.setImageBitmap(bitmap);
            } else if (contentType == 3) {
                contentView.setImageUrl(imageUrl);
            }
            return contentView;
        } else {
            return null;
        }
    }

    @Override
    public int getDialogStyle() {
        return 0;
    }

    @Override
    public String getShareId() {
        return null;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean isWrapHeight() {
        //此dialog有两种模式，一种底部可滑动，一种是全屏。
        return true;
    }

    @Override
    public boolean isFullScreen() {
        // Example: setImageUrl with onlyPreviewBitmap=false gives 3 and then false, so the dialog
        // is not full screen. Share-info content is never full screen.
        if (contentType == 2) {
            return false;
        } else if (contentType == 1
                || contentType == 3) {
            return onlyPreviewBitmap;
        }
        return true;
    }
}
