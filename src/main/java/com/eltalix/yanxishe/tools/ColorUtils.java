/*
 * Small color helpers: scale a color's alpha, blend two colors channel by channel, and parse a
 * color string with white as the fallback.
 */
package com.eltalix.yanxishe.tools;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils {

    /**
     * 对已经存在的颜色设置透明度
     *
     * @param color ARGB值
     * @param alpha 透明度系数，取值[0，1]
     * @return 最后的ARGB, 如果alpha 超出[0，1]的范围，将会强制设置为0/1
     */
    public static int withAlpha(int color, float alpha) {
        alpha = alpha < 0 ? 0 : alpha;
        alpha = alpha > 1 ? 1 : alpha;
        // Scales the existing alpha rather than replacing it, truncating the product: 0x80FF0000
        // with 0.5 gives alpha 128×0.5 = 64, and an opaque color with 0.5 gives 127, not 128.
        int newALPHA = (int) (Color.alpha(color) * alpha);
        return Color.argb(newALPHA, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int blend(int color0, int color1, float ratio) {
        if (ratio < 0)
            ratio = 0;
        if (ratio > 1)
            ratio = 1;

        // Linear mix per channel, truncated to int: ratio 0 returns color0 and 1 returns color1;
        // with 0.25, red 0 and red 200 give 0.75×0 + 0.25×200 = 50.
        float inv_r = 1.0f - ratio;
        int a = (int) (inv_r * Color.alpha(color0) + ratio * Color.alpha(color1));
        int r = (int) (inv_r * Color.red(color0) + ratio * Color.red(color1));
        int g = (int) (inv_r * Color.green(color0) + ratio * Color.green(color1));
        int b = (int) (inv_r * Color.blue(color0) + ratio * Color.blue(color1));

        return Color.argb(a, r, g, b);
    }


    public static int parseColorOrDefault(String str) {
        // Null or empty input, and any string Color.parseColor rejects, both yield white.
        if (TextUtils.isEmpty(str)) {
            return Color.WHITE;
        }

        try {
            return Color.parseColor(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.WHITE;
    }
}
