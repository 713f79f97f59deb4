/*
 * A share dialog for knowledge content that has no content view of its own. The newInstance
 * factory stores the ShareContentBean and optional tracking JSON in the arguments. When a platform
 * is chosen, the content view is built only to derive a share content value, and then the content
 * is shared through shareTo. Unlike the other dialogs here, getShareId returns the content's share
 * id.
 */
package com.eltalix.yanxishe.modules.course.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.yanxishe.modules.course.share.view.HDShareKnowledgeContentView;
import com.eltalix.yanxishe.modules.share.dialog.HDBaseShareDialog;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class HDShareKnowledgeDialog extends HDBaseShareDialog {

    private ShareContentBean shareContent;
    private HDShareKnowledgeContentView contentView;
    private JSONObject extraJson;

    public static HDShareKnowledgeDialog newInstance(ShareContentBean shareContentBean, JSONObject json) {
        HDShareKnowledgeDialog dialog = new HDShareKnowledgeDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_share_data", shareContentBean);
        // With no JSON the key is left out, so initData keeps extraJson null and getEventObject
        // returns null.
        if (json != null) {
            bundle.putString("event_json_obj", json.toString());
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected boolean shouldDismissAfterShare(SHARE_MEDIA shareMedia) {

        // The view is never attached to the dialog; it is created once and fed the data again on
        // each share only to produce the value passed to shareTo.
        if (contentView == null) {
            contentView = new HDShareKnowledgeContentView(getContext());
        }
        contentView.setData(shareContent);
        shareTo(shareMedia, shareContent, contentView.getShareContent());
        // Always dismisses after handing the content to shareTo.
        return true;
    }

    @Override
    protected void loadData() {
        super.loadData();
        setBoardRadius(false);
        setItemVisible(2, true);
    }

    @Override
    public int getDialogStyle() {
        return 0;
    }

    @Override
    public String getShareId() {
        if (shareContent != null) {

            return shareContent.getShareId();
        }

        return null;
    }

    @Override
    protected void initData() {
        if (getArguments() == null) {
            return;
        }
        // The key differs from the one the other course share dialogs use, matching what
        // newInstance writes.
        shareContent = (ShareContentBean) getArguments().getSerializable("bundle_key_share_data");
        String json = getArguments().getString("event_json_obj");
        if (!TextUtils.isEmpty(json)) {
            try {

                extraJson = new JSONObject(json);
                // The share id is an empty string rather than absent when there is no share
                // content.
                extraJson.put("share_id", shareContent != null ? shareContent.getShareId() : "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected JSONObject getEventObject() {
        return extraJson;
    }

    @Override
    protected View createContentView() {
        // No content view is supplied, so the dialog shows only the share items that the base
        // class sets up.
        return null;
    }
}
