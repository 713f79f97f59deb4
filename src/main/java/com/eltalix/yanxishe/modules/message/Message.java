/*
 * Abstract message that adds user, device and app-version fields to the base timing and priority
 * data. It can format its creation time and serialize itself to JSON through the shared Gson
 * instance. Subclasses supply the category code and the work done on receipt.
 */
package com.eltalix.yanxishe.modules.message;

import com.google.gson.JsonParseException;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.GsonHolder;

public abstract class Message extends MessageBasics{

    //控制命令
    protected static final int MSG_CONTROLL = 1;
    //日志
    protected static final int MSG_LOG = 2;

    protected static final int MSG_UNKONW = 0;

    protected static final String TAG = "Message";

    static final String TYPE_CONTENT_SEPARATOR = "0msgxmsg0";

    protected String userId;
    protected String deviceId;
    protected String deviceModle;
    protected String appVersion;

    /**
     * Subclasses return a category code such as MSG_CONTROLL or MSG_UNKONW.
     */
    public abstract int msgType();

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone already copies the base priority, creation time and version fields before
        // these assignments run.
        Message msg = (Message) super.clone();
        msg.userId = userId;
        msg.deviceId = deviceId;
        msg.deviceModle = deviceModle;
        msg.appVersion = appVersion;
        return msg;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModle() {
        return deviceModle;
    }

    /**
     * Formats createTime in the default time zone, so a createTime of 0 yields the 1970 epoch in
     * local time; any formatting exception yields an empty string instead.
     */
    protected final String getMessageCreateDate() {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(getCreateTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getUserId() {
        return userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModle(String deviceModle) {
        this.deviceModle = deviceModle;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Only a JsonParseException is caught, giving null; any other exception from Gson reaches the
     * caller. Gson writes instance fields, inherited ones included, and skips static constants.
     */
    public String toJson(){
        try {
            return GsonHolder.getGson().toJson(this);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 在消息接收到的地方执行完成实际的工作
     */
    public abstract void execute();

}
