/*
 * Wraps a share response that can come in one of two JSON shapes. The nested adapter checks the
 * object's keys and decodes it either into a full ShareContentBean or into a single ShareWayInfo,
 * and exactly one of these two fields is set. Callers can use getShareId for the id without
 * knowing which shape arrived.
 */
package com.eltalix.yanxishe.modules.share.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.eltalix.connect.bean.BaseNetData;

import java.lang.reflect.Type;

/**
 * 分享内容
 */
@JsonAdapter(ShareContentConversionNetData.ShareContentBeanJsonAdapter.class)
public class ShareContentConversionNetData extends BaseNetData {

    /**
     * At most one of these two fields is non-null after deserialization. Both are null when the
     * JSON was not an object.
     */
    private ShareContentBean shareContentBean;
    private ShareWayInfo shareWayInfo;

    public ShareContentBean getShareContentBean() {
        return shareContentBean;
    }

    /**
     * Prefers the full bean's id, which is never null. It falls back to the single share entry and
     * returns null only when neither is set.
     */
    public String getShareId() {
        if (shareContentBean != null) {
            return shareContentBean.getShareId();
        } else if (shareWayInfo != null) {
            return shareWayInfo.getShare_id();
        }
        return null;
    }

    public ShareWayInfo getShareWayInfo() {
        return shareWayInfo;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public void setShareContentBean(ShareContentBean shareContentBean) {
        this.shareContentBean = shareContentBean;
    }

    public void setShareWayInfo(ShareWayInfo shareWayInfo) {
        this.shareWayInfo = shareWayInfo;
    }

    public static class ShareContentBeanJsonAdapter implements JsonDeserializer<ShareContentConversionNetData> {

        @Override
        public ShareContentConversionNetData deserialize(
                JsonElement json,
                Type typeOfT,
                JsonDeserializationContext context)
                throws JsonParseException {

            // A non-object element, such as a JSON array or primitive, gives an empty wrapper
            // instead of an exception.
            ShareContentConversionNetData shareContentConversionNetData = new ShareContentConversionNetData();

            if (json.isJsonObject()) {
                JsonObject jsonObject = json.getAsJsonObject();
                // Example: {"share_info_list":[...]} becomes a ShareContentBean. Adding
                // "share_info_type" to it, or leaving out share_info_list, makes it decode as a
                // ShareWayInfo.
                if (jsonObject.has("share_info_list") && !jsonObject.has("share_info_type")) {
                    // Delegating to the context uses Gson's normal mapping for ShareContentBean.
                    // That class has no adapter annotation, so this does not call back into this
                    // adapter.
                    ShareContentBean contentBean = context.deserialize(json, TypeToken.get(ShareContentBean.class).getType());
                    shareContentConversionNetData.setShareContentBean(contentBean);
                } else {
                    ShareWayInfo shareWayInfo = context.deserialize(json, TypeToken.get(ShareWayInfo.class).getType());
                    shareContentConversionNetData.setShareWayInfo(shareWayInfo);
                }
            }
            return shareContentConversionNetData;
        }
    }
}
