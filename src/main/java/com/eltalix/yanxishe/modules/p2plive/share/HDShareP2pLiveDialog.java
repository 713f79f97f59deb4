/*
 * Shows the share sheet for a user-generated live. newInstance packs the share data and an
 * optional event into arguments, and initData unpacks them and stamps share_id into the event.
 * createContentView builds the preview, and choosing a channel shares the preview's card.
 */
package com.eltalix.yanxishe.modules.p2plive.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.yanxishe.modules.p2plive.share.view.HDShareP2pLiveContentView;
import com.eltalix.yanxishe.modules.share.dialog.HDBaseShareDialog;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 功能描述：UGC直播分享Dialog
 * </p>
 *
 */
public class HDShareP2pLiveDialog extends HDBaseShareDialog {
    private ShareContentBean shareBean;
    private HDShareP2pLiveContentView contentView;
    private JSONObject eventJson;

    /**
     * JSONObject is neither Serializable nor Parcelable, so the event travels as its string form
     * and is parsed again in initData; a null event simply leaves the key out.
     */
    public static HDShareP2pLiveDialog newInstance(ShareContentBean shareBean, JSONObject event) {
        Bundle args = new Bundle();
        HDShareP2pLiveDialog fragment = new HDShareP2pLiveDialog();
        args.putSerializable("bundle_key_share_data", shareBean);
        if (event != null) {
            args.putString("event_json_obj", event.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Relies on createContentView having run first, because contentView is only created there;
     * returning true closes the dialog after every channel.
     */
    @Override
    protected boolean shouldDismissAfterShare(SHARE_MEDIA shareMedia) {
        shareTo(shareMedia, shareBean, contentView.getShareContent());
        return true;
    }

    @Override
    protected void loadData() {
        super.loadData();
        setBroadStyle(2);
    }

    @Override
    public String getShareId() {
        return null != shareBean ? shareBean.getShareId() : null;
    }

    @Override
    protected void initData() {
        if (getArguments() == null) {
            return;
        }
        shareBean = (ShareContentBean) getArguments().getSerializable("bundle_key_share_data");
        String eventJsonStr = getArguments().getString("event_json_obj");

        // Without an event string, eventJson stays null; a parse failure is printed and also
        // leaves it null. A missing shareBean gives an empty share_id.
        if (!TextUtils.isEmpty(eventJsonStr)) {
            try {
                eventJson = new JSONObject(eventJsonStr);
                eventJson.put("share_id", shareBean != null ? shareBean.getShareId() : "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected JSONObject getEventObject() {
        return eventJson;
    }

    @Override
    protected View createContentView() {
        // The view is built once and reused, but data is rebound on each call so it reflects the
        // current shareBean.
        if (contentView == null) {
            contentView = new HDShareP2pLiveContentView(getContext());
        }
        contentView.setData(shareBean);
        return contentView;
    }
}
