/*
 * Converts a watched position and a total duration into a whole percentage for display, rounding
 * small non-zero progress up to 1 and near-complete progress up to 100 when the video is not
 * playing.
 */
package com.eltalix.yanxishe.modules.college.util;

public class VideoPlayProgressCompute {

    public static int computeProgressPercent(long videoTotalDuration, long watchProgress, boolean isPlaying) {
        // 视频时长为 0 时直接返回 0, 避免除以 0
        int pro = 0;

        if (0 != videoTotalDuration) {
            // Example: 1990 of 2000 is 99.5, which gives 100 when not playing and 99 while
            // playing.
            double percent = (double) watchProgress / (double) videoTotalDuration * 100;
            // 0 是未开始
            if (percent == 0) {
                pro = 0;
            } else if (percent < 1.5) {
                // 小于 1.5 时至少显示 1
                pro = 1;
            } else if (percent >= 99 && !isPlaying) {
                // 未在播放且进度达到 99% 以上时视为已播完
                pro = 100;
            } else {
                pro = (int) percent;
            }
        }

        return pro;
    }
}
