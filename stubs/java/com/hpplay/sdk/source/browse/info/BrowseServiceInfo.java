package com.hpplay.sdk.source.browse.info;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's browsed service (see README): only its online flag,
 * which the DLNA adapter sets before passing a found service on.
 */
public class BrowseServiceInfo {
    private boolean online;

    public void setOnline(boolean online) {
        this.online = online;
    }
}
