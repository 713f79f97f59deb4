/*
 * Gives Java callers a static entry point to the Kotlin video-duration lookup, passing the path
 * through unchanged.
 */
package com.eltalix.yanxishe.modules.usercenter;

import com.eltalix.yanxishe.kotlin.ktx.VideoUtilsKt;

public class VideoDurationHelper {
    public static int getVideoDuration(String videoPath) {
        return VideoUtilsKt.getVideoDuration(videoPath);
    }
}
