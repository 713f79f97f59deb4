package com.eltalix.connect;

import com.eltalix.connect.bean.BaseNetData;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a token refresh: the new access token.
 */
public class TokenData extends BaseNetData {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
