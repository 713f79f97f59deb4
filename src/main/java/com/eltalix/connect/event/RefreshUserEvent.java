package com.eltalix.connect.event;

import com.eltalix.broadcast.BaseEvent;

/**
 * Posted when the access token has been renewed, carrying the new token.
 */
public class RefreshUserEvent extends BaseEvent {

    private final String newAccessToken;

    public RefreshUserEvent(String newAccessToken) {
        this.newAccessToken = newAccessToken;
    }

    public String getNewAccessToken() {
        return newAccessToken;
    }
}
