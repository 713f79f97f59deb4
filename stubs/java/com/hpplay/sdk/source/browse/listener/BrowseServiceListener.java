package com.hpplay.sdk.source.browse.listener;

import com.hpplay.sdk.source.browse.info.BrowseServiceInfo;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's browse listener (see README): a cast service found,
 * lost or seen alive.
 */
public interface BrowseServiceListener {

    void serviceAdded(BrowseServiceInfo serviceInfo);

    void serviceRemoved(BrowseServiceInfo serviceInfo);

    void serviceAlive(BrowseServiceInfo serviceInfo);
}
