/*
 * Base class for share managers that gives them a helper writing a share's id into a JSON
 * parameter object as share_id.
 */
package com.eltalix.yanxishe.modules.share;

import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享方式 提供分享方式
 */
public abstract class BaseShareManager {

    /**
     * 添加分享id
     */
    protected void putShareId(ShareContentBean shareInfo, JSONObject jsonObject) {
        try {
            // Null arguments leave the object unchanged.
            if (shareInfo != null && jsonObject != null) {
                jsonObject.put("share_id", shareInfo.getShareId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
