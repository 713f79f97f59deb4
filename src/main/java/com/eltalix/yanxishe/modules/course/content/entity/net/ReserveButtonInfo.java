/*
 * Serializable settings for a reserve button: a display flag, an icon url and a route url, each
 * mapped from its JSON key by @SerializedName. Getters and setters pass values through unchanged.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReserveButtonInfo implements Serializable {

    /**
     * Int flag, not boolean; any value is stored, and a missing key leaves 0.
     */
    @SerializedName("is_display")
    private int isDisplay;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("route_url")
    private String routeUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }
}
