/*
 * Gives access, through a lazily created singleton, to a native screen-reading library. open sets
 * it up with a format, a size and two length limits, read fills a byte array for a frame number,
 * and close ends it.
 */
package com.hpplay.screenread;

import com.hpplay.utils.LeLog;

public class ScreenRead {
    private static final String TAG = ScreenRead.class.getSimpleName();
    private static ScreenRead sInstance;

    public static ScreenRead getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenRead();
        }
        return sInstance;
    }

    static {
        // A failed load is only logged, so the class still loads and the native methods throw when
        // called.
        try {
            System.loadLibrary("ScreenRead");
        } catch (UnsatisfiedLinkError e) {
            LeLog.w(TAG, e);
        }
    }

    public native int open(int format, int width, int height, int MAX_NALULEN, int MAX_SPSLEN);

    public native int read(byte[] data, int framenumber);

    public native int close();

}
