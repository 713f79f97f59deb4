/*
 * A share dialog for an interaction poster built from a single ShareWayInfo. Saving and sharing
 * both capture the content view's poster as a bitmap and always dismiss. The tracking JSON from
 * the arguments gets a fixed poster-type label and is returned by getEventObject.
 */
package com.eltalix.yanxishe.modules.course.share;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.yanxishe.modules.course.share.view.HDShareInteractionContentView;
import com.eltalix.yanxishe.modules.share.dialog.HDBaseShareDialog;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class HDShareInteractionDialog extends HDBaseShareDialog {

    private HDShareInteractionContentView contentView;
    private ShareWayInfo shareWayInfo;
    private JSONObject extraJson;

    @Override
    protected boolean shouldDismissOnSave() {
        if (contentView != null && contentView.getShareContentView() != null) {
            saveViewLocal(contentView.getShareContentView());
        }
        return true;
    }

    @Override
    protected boolean shouldDismissAfterShare(SHARE_MEDIA shareMedia) {
        // With no view to capture, nothing is shared but the dialog still dismisses.
        if (contentView != null && contentView.getShareContentView() != null) {
            Bitmap bitmap = captureView(contentView.getShareContentView());
            shareBitmap(shareMedia, bitmap);
        }
        return true;
    }

    @Override
    protected void loadData() {
        super.loadData();
        setBoardRadius(true);
        setBroadStyle(0);
    }

    @Override
    protected void initData() {

        if (getArguments() == null) {
            return;
        }

        // With no share info, createContentView returns null and the dialog shows no poster.
        shareWayInfo = (ShareWayInfo) getArguments().getSerializable("bundle_key_share_content");
        String json = getArguments().getString("event_json_obj");
        if (!TextUtils.isEmpty(json)) {
            try {

                extraJson = new JSONObject(json);
                // The label is added whenever tracking JSON exists, even if the share info is
                // missing.
                extraJson.put("share_obj_type", "草莓时刻海报");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getShareId() {
        return null;
    }

    @Override
    protected JSONObject getEventObject() {
        return extraJson;
    }

    @Override
    protected View createContentView() {
        if (shareWayInfo == null) {
            return null;
        }
        // The view is created once and reused; setData runs on every call.
        if (contentView == null) {
            contentView = new HDShareInteractionContentView(getContext());
        }

        contentView.setData(shareWayInfo);
        contentView.setCancelListener(new HDShareInteractionContentView.CancelListener() {
            @Override
            public void onCancel() {
                dismiss();
            }
        });

        return contentView;
    }
}
