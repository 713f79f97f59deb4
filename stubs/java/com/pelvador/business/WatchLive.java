package com.pelvador.business;

import com.pelvador.vhalllive.playlive.PelvadorPlayLive;

/**
 * Stand-in of the live SDK's watch session (see README): it plays through
 * com.pelvador.vhalllive.playlive.PelvadorPlayLive and answers whether that is watching; only the
 * member modules/course/live/controller/LiveController calls.
 */
public class WatchLive {

    private final PelvadorPlayLive playLive = new PelvadorPlayLive();

    public boolean isPlaying() {
        return playLive.getIsWatching();
    }
}
