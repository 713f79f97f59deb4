/*
 * Blends two ARGB colors linearly, one channel at a time.
 */
package app.color;

import android.graphics.Color;

public final class ColorUtils {
    /**
     * ratio weights beginColor and 1 - ratio weights endColor, so ratio 1 returns beginColor and 0
     * returns endColor; e.g. red channels 200 and 100 at ratio 0.25 give 200*0.25 + 100*0.75 =
     * 125, and the int cast truncates any fraction.
     */
    public static int blendColor(int beginColor, int endColor, float ratio) {
        float fromRatio = ratio;
        float toRatio = 1.0f - fromRatio;
        int a = (int) (Color.alpha(beginColor) * fromRatio + Color.alpha(endColor) * toRatio);
        int r = (int) (Color.red(beginColor) * fromRatio + Color.red(endColor) * toRatio);
        int g = (int) (Color.green(beginColor) * fromRatio + Color.green(endColor) * toRatio);
        int b = (int) (Color.blue(beginColor) * fromRatio + Color.blue(endColor) * toRatio);
        return Color.argb(a, r, g, b);
    }
}
