/*
 * Lists the share targets and converts between them and short action-type strings.
 * getActionTypeName maps each of the nine constants to its string and gives null only for a null
 * argument. getShareMediaByMediaName goes the other way and also accepts a few aliases. Any string
 * it does not recognise gives null.
 */
package com.eltalix.yanxishe.wxshare;

import android.text.TextUtils;

import org.jetbrains.annotations.Nullable;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,

    FEISHU,

    WEIBO,
    DINGDING,
    SAVELOCAL,
    LIVEROOM;


    protected static final String BUNDLE_KEY_EVENT_JSON_OBJECT = "event_json_obj";


    protected static final String ACTION_TYPE_SHARE_QQ = "qq";

    protected static final String ACTION_TYPE_SHARE_Qzone = "qzone";

    protected static final String ACTION_TYPE_SHARE_FEISHU = "feishu";

    protected static final String ACTION_TYPE_SHARE_WEIBO = "weibo";

    protected static final String ACTION_TYPE_SHARE_DINGDING = "dingding";

    protected static final String ACTION_TYPE_SHARE_WEIXIN = "wechat";

    protected static final String ACTION_TYPE_SAVE_LOCAL = "local"; //保存本地

    public static final String ACTION_TYPE_LIVEROOM = "liveroom";

    protected static final String ACTION_TYPE_SHARE_FRIEND_CIRCLE = "post";//朋友圈分享

    public static final String ACTION_TYPE_LINK = "link";

    @Nullable
    public static String getActionTypeName(SHARE_MEDIA platform){
        String type = null;
        if(platform == SAVELOCAL){
            type = ACTION_TYPE_SAVE_LOCAL;
        }else if (platform == SHARE_MEDIA.WEIXIN) {
            type = ACTION_TYPE_SHARE_WEIXIN;
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            type = ACTION_TYPE_SHARE_FRIEND_CIRCLE;
        }else if(platform == SHARE_MEDIA.QQ){
            type = ACTION_TYPE_SHARE_QQ;
        }else if(platform == SHARE_MEDIA.QZONE){
            type = ACTION_TYPE_SHARE_Qzone;
        }else if(platform == SHARE_MEDIA.FEISHU){
            type = ACTION_TYPE_SHARE_FEISHU;
        }else if(platform == SHARE_MEDIA.WEIBO){
            type = ACTION_TYPE_SHARE_WEIBO;
        }else if(platform == SHARE_MEDIA.DINGDING){
            type = ACTION_TYPE_SHARE_DINGDING;
        } else if (platform == SHARE_MEDIA.LIVEROOM) {
            type = ACTION_TYPE_LIVEROOM;
        }

        return type;
    }

    /**
     * TextUtils.equals compares case-sensitively and treats null safely: a null name matches no
     * constant and falls through to null. The string "local" is not accepted, so
     * getActionTypeName(SAVELOCAL) returns "local" but passing that back returns null.
     */
    public static SHARE_MEDIA getShareMediaByMediaName(String mediaName){
        if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_QQ)){
            return QQ;
        }else if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_Qzone)){
            return QZONE;
        }else if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_FEISHU)){
            return FEISHU;
        }else if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_DINGDING)){
            return DINGDING;
        }else if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_WEIBO)){
            return WEIBO;
        }else if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_WEIXIN)){
            // Both "wechat" and the alias "weixin" give WEIXIN; likewise "post" and "circle" below
            // both give WEIXIN_CIRCLE.
            return WEIXIN;
        }else if(TextUtils.equals(mediaName,"weixin")){
            return WEIXIN;
        }else if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_FRIEND_CIRCLE)){
            return WEIXIN_CIRCLE;
        }else if(TextUtils.equals(mediaName,"circle")){
            return WEIXIN_CIRCLE;
        }else if(TextUtils.equals(mediaName,"liveroom")){
            return LIVEROOM;
        }

        return null;
    }
}
