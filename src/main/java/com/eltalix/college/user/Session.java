/*
 * Holds five session strings behind plain getters and setters, with no checks; each starts null.
 */
package com.eltalix.college.user;

import java.io.Serializable;

/**
 * Login session: sid and token sign requests, the access token authorises them.
 */
public class Session implements Serializable {

    /**
     * A session may have only some values set, so callers must handle null in any field.
     */
    private String sid;
    private String token;
    /**
     * Snake-case field names differ from the camel-case accessors, so renaming a field changes the
     * serialized form.
     */
    private String access_token;
    private String refresh_token;
    private String authorization_token;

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
        return access_token;
    }

    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public void setRefreshToken(String refreshToken) {
        this.refresh_token = refreshToken;
    }

    public String getAuthorizationToken() {
        return authorization_token;
    }

    public void setAuthorizationToken(String authorizationToken) {
        this.authorization_token = authorizationToken;
    }
}
