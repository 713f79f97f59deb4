// Stands in for the Youzan shop SDK's YouzanToken (com.youzan.androidsdk, vendor repository only):
// the shop login token the app hands the shop page.
package com.youzan.androidsdk;

public class YouzanToken {
    private String accessToken;
    private String cookieKey;
    private String cookieValue;

    public String getAccessToken() {
        return accessToken;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }
}
