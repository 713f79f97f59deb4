package com.eltalix.yanxishe.tools;

public class MathUtils {

    /**
     * A ratio kept within [0, 1] and rounded to two decimals, e.g. 0.456 gives 0.46.
     */
    public static double formatRatio(float ratio) {
        float clamped = Math.max(0f, Math.min(1f, ratio));
        return Math.round(clamped * 100) / 100.0;
    }

    /**
     * Eases a position in [0, 1] (smoothstep): slow at both ends, e.g. 0.25 gives 0.15625.
     */
    public static double interpolate(float position) {
        return position * position * (3 - 2 * position);
    }
}
