/*
 * Holds the signed-in user's identity and credentials as a LitePal row: ids, phone, name, avatar,
 * session and token strings, a list of SkuStateModel entries and a Gson JsonObject of event
 * parameters. Each field has a getter and setter that store and return the value unchanged, with
 * no checks or copies.
 */
package com.eltalix.yanxishe.database.model;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * The signed-in user as stored on the device: one row, rewritten on every login and cleared on
 * logout, so that the next start finds the user.
 */
public class LoginStateModel extends BaseModel {
    private String userId;
    private String phone;
    private String userName;
    private String avatar;
    private String sid;
    private String token;
    /**
     * accessToken and refreshToken are kept apart from token; none of the three is derived from
     * the others here.
     */
    private String accessToken;
    private String refreshToken;
    /**
     * The setter stores the given list itself and the getter returns that same list, so a caller
     * changing it changes this model.
     */
    private List<SkuStateModel> skuStateModels;
    /**
     * A Gson JsonObject held by reference; changes made through getEventParams show in this model.
     */
    private JsonObject eventParams;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public List<SkuStateModel> getSkuStateModels() {
        return skuStateModels;
    }

    public void setSkuStateModels(List<SkuStateModel> skuStateModels) {
        this.skuStateModels = skuStateModels;
    }

    public JsonObject getEventParams() {
        return eventParams;
    }

    public void setEventParams(JsonObject eventParams) {
        this.eventParams = eventParams;
    }
}
