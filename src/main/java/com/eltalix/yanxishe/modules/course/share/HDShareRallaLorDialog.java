/*
 * A share dialog for a course evaluation poster built from a single ShareWayInfo. Saving and
 * sharing both capture the content view's inner view as a bitmap and always dismiss. The tracking
 * JSON from the arguments gets a fixed poster-type label and is returned by getEventObject.
 */
package com.eltalix.yanxishe.modules.course.share;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.yanxishe.modules.course.share.view.HDShareRallaLorContentView;
import com.eltalix.yanxishe.modules.share.dialog.HDBaseShareDialog;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class HDShareRallaLorDialog extends HDBaseShareDialog {

    private HDShareRallaLorContentView contentView;
    private ShareWayInfo shareWayInfo;
    private JSONObject extraJson;

    @Override
    protected boolean shouldDismissOnSave() {
        // If the poster view is not built yet, nothing is saved, but the dialog still dismisses.
        if (contentView != null && contentView.getContentView() != null) {
            saveViewLocal(contentView.getContentView());
        }
        return true;
    }

    @Override
    protected boolean shouldDismissAfterShare(SHARE_MEDIA shareMedia) {
        // With no captured view, nothing is shared but the dialog still dismisses.
        if (contentView != null && contentView.getContentView() != null) {
            Bitmap bitmap = captureView(contentView.getContentView());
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

        // With no share info, createContentView returns null and no poster is shown.
        shareWayInfo = (ShareWayInfo) getArguments().getSerializable("bundle_key_share_content");
        String json = getArguments().getString("event_json_obj");
        if (!TextUtils.isEmpty(json)) {
            try {

                extraJson = new JSONObject(json);
                // The label is added whenever tracking JSON exists, whether or not share info was
                // given.
                extraJson.put("share_obj_type", "课程评价海报");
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
        // The view is created once and reused; setData and the cancel listener are applied on
        // every call.
        if (contentView == null) {
            contentView = new HDShareRallaLorContentView(getContext());
        }

        contentView.setData(shareWayInfo);
        contentView.setCancelListener(new HDShareRallaLorContentView.AppraiseCancelListener() {
            @Override
            public void onCancel() {
                dismiss();
            }
        });

        return contentView;
    }
}
