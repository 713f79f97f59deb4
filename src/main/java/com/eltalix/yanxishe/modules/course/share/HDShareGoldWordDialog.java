/*
 * A centred share dialog for a gold-word poster built from a single ShareWayInfo. Saving and
 * sharing both capture the content view's poster as a bitmap and always dismiss the dialog. The
 * tracking JSON is taken from the arguments; when share info is present, it also gets a type label
 * and, as euler_id, the good-words list string.
 */
package com.eltalix.yanxishe.modules.course.share;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.eltalix.yanxishe.modules.course.share.view.HDShareGoldWordContentView;
import com.eltalix.yanxishe.modules.share.dialog.HDBaseShareDialog;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class HDShareGoldWordDialog extends HDBaseShareDialog {

    private HDShareGoldWordContentView contentView;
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
    public int getGravity() {
        // Unlike the other course share dialogs, this one is centred on screen.
        return Gravity.CENTER;
    }

    @Override
    protected void initData() {

        if (getArguments() == null) {
            return;
        }
        // The same key the multi-way dialog uses for a ShareContentBean holds a ShareWayInfo here.
        shareWayInfo = (ShareWayInfo) getArguments().getSerializable("bundle_key_share_content");
        String json = getArguments().getString("event_json_obj");
        if (!TextUtils.isEmpty(json)) {
            try {

                extraJson = new JSONObject(json);
                if (shareWayInfo != null) {
                    // The type label is only added when share info exists; without it the JSON
                    // stays as passed in.
                    extraJson.put("share_obg_type", "金句海报");
                }
                // Runs only when tracking JSON was supplied, since extraJson is null otherwise.
                putGoodWordsId();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将金句内容写入埋点参数
     */
    private void putGoodWordsId() {
        if (extraJson != null && shareWayInfo != null) {

            try {
                // The broad catch also covers missing extra info, leaving euler_id unset instead
                // of failing the dialog.
                extraJson.put("euler_id", shareWayInfo.getExtra_info().getGood_words_list_str());
            } catch (Exception e) {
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
        // The view is created once and reused, but its data and cancel listener are set again on
        // each call.
        if (contentView == null) {
            contentView = new HDShareGoldWordContentView(getContext());
        }

        contentView.setData(shareWayInfo);
        contentView.setCancelListener(new HDShareGoldWordContentView.GoldWordCancelListener() {
            @Override
            public void onCancel() {
                dismiss();
            }
        });

        return contentView;
    }
}
