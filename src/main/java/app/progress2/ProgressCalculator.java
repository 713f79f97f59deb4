package app.progress2;

public class ProgressCalculator {
    /**
     * @param duration 课程或视频的总时长
     * @param watchProgress 课程或视频的观看进度数据
     * @param allowPlay 为 true 时,99% 及以上不计为 100
     * @return 课程或视频的观看进度
     */
    public static int calcProgressPercent(long duration, long watchProgress, boolean allowPlay) {
        int res = 0;
        // A zero duration returns 0 instead of dividing by zero.
        if (0L != duration) {
            final double v = (double) watchProgress / duration * 100d;
            if (0d != v) {
                // Any nonzero share under 1.5%, including negative progress, shows as 1.
                if (v < 1.5d) {
                    res = 1;
                } else if (v >= 99d && !allowPlay) {
                    // Without allowPlay, 99% and above counts as done: 995 of 1000 gives 100, but
                    // 99 with allowPlay.
                    res = 100;
                } else {
                    // Truncated, not rounded, and not capped: with allowPlay, 1200 of 1000 gives
                    // 120.
                    res = (int) v;
                }
            }
        }
        return res;
    }
}
