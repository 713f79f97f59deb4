/*
 * Serializable record of a third-party account binding, with QQ and WeChat type constants.
 * fromLogin fills it from a third-party login's user-info map, and the caller sets the type
 * afterwards. Every getter returns "" in place of a null field, so callers never null-check.
 */
package com.eltalix.yanxishe.modules.account2.entity;

import java.io.Serializable;
import java.util.Map;

import app.common.AppInfo;

/**
 * Field names match snake_case keys, so renaming a field changes how the class is serialized and
 * parsed.
 */
public class ThirdBindInfo implements Serializable {

    public static final String TYPE_QQ = "qq";
    public static final String TYPE_WEIXIN = "weixin";

    String channel;
    String head_img;
    String nickname;
    String openid;
    String type;
    String unionid;
    String user_id;

    /**
     * The binding for the account a third-party login answered with (the app's channel; keys
     * missing from the map leave the matching fields null); the caller sets the type.
     */
    public static ThirdBindInfo fromLogin(Map<String, String> userInfo) {
        ThirdBindInfo bindInfo = new ThirdBindInfo();
        // The map's "uid" entry goes to unionid, while "openid" is stored separately. The type and
        // user_id fields are not set here.
        bindInfo.setUnionid(userInfo.get("uid"));
        bindInfo.setChannel(AppInfo.getChannel());
        bindInfo.setHead_img(userInfo.get("iconurl"));
        bindInfo.setNickname(userInfo.get("name"));
        bindInfo.setOpenid(userInfo.get("openid"));
        return bindInfo;
    }

    public String getChannel() {
        return channel == null ? "" : channel;
    }

    public String getHead_img() {
        return head_img == null ? "" : head_img;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getOpenid() {
        return openid == null ? "" : openid;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getUnionid() {
        return unionid == null ? "" : unionid;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
