package com.pelvador.vhalllive.common;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in of the live SDK's play-view interface (see README): what a player view does with decoded
 * frames, and the readiness flag GLPlayView sets after init.
 */
public interface GLPlayInterface {

    AtomicBoolean mIsReady = new AtomicBoolean(false);

    void setDrawMode(int mode);

    void setIsHeadTracker(boolean isHeadTracker);

    boolean init(int width, int height);

    void playView(byte[] yuv);

    boolean isReady();

    void release();
}
