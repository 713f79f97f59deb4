/*
 * Builds rectangular GradientDrawable backgrounds in code: two-color gradients or solid fills,
 * with either one radius or per-corner rounding, plus a border. Every size argument is in dp and
 * goes through DisplayUtil.dpToPx before reaching the drawable. Each call returns a new drawable.
 */
package com.eltalix.yanxishe.tools;

import android.graphics.drawable.GradientDrawable;

import com.eltalix.astonmartin.DisplayUtil;

/**
 * 定制化Drawable的工具类
 */

public class CustomDrawableUtils {

    /**
     * 创建渐变色背景的通用方法,注意View的宽高会影响渐变的类型和颜色位置效果
     */
    public static GradientDrawable createGradientDrawable(int startColor, int endColor,
                                                          int gradientType, float gradientRadius,
                                                          GradientDrawable.Orientation orientation,
                                                          float cornerRadius, int borderColor,
                                                          float borderWidth) {
        // Two entries, so the gradient runs from startColor to endColor.
        int[] gd_colors = new int[]{startColor, endColor};
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColors(gd_colors);
        // A single radius rounds all four corners equally.
        gd.setCornerRadius(DisplayUtil.getInstance().dpToPx(cornerRadius));
        // The border is drawn with this width and color; the width is converted from dp like the
        // radii.
        gd.setStroke(DisplayUtil.getInstance().dpToPx(borderWidth), borderColor);
        // 关键之一
        gd.setGradientRadius(DisplayUtil.getInstance().dpToPx(gradientRadius));
        // 关键之二
        gd.setGradientType(gradientType);
        // gradientRadius only takes effect for GradientDrawable.RADIAL_GRADIENT, while orientation
        // sets the direction of a LINEAR_GRADIENT. Which of the two arguments matters depends on
        // gradientType.
        gd.setOrientation(orientation);
        return gd;
    }

    /**
     * 创建渐变色圆角的通用方法,注意View的宽高会影响渐变的类型和颜色位置效果
     */
    public static GradientDrawable createCornerGradientDrawable(int startColor, int endColor,
                                                                int gradientType, float gradientRadius,
                                                                GradientDrawable.Orientation orientation,
                                                                float topLeftRadius, float topRightRadius,
                                                                float bottomRightRadius,
                                                                float bottomLeftRadius, int borderColor,
                                                                float borderWidth) {
        // setCornerRadii expects eight values: an x and y radius pair for each corner, in the
        // order top-left, top-right, bottom-right, bottom-left. Each corner here uses its one dp
        // value for both axes. Example: topLeftRadius 8 puts dpToPx(8) in the first two slots,
        // rounding the top-left corner equally in width and height.
        float[] radii = { DisplayUtil.getInstance().dpToPx(topLeftRadius), DisplayUtil.getInstance().dpToPx(topLeftRadius),
                DisplayUtil.getInstance().dpToPx(topRightRadius), DisplayUtil.getInstance().dpToPx(topRightRadius),
                DisplayUtil.getInstance().dpToPx(bottomRightRadius), DisplayUtil.getInstance().dpToPx(bottomRightRadius),
                DisplayUtil.getInstance().dpToPx(bottomLeftRadius), DisplayUtil.getInstance().dpToPx(bottomLeftRadius) };

        int[] gd_colors = new int[]{startColor, endColor};
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColors(gd_colors);
        // The per-corner array is used in place of a single radius, so the corners can differ.
        gd.setCornerRadii(radii);
        gd.setStroke(DisplayUtil.getInstance().dpToPx(borderWidth), borderColor);
        // 关键之一
        gd.setGradientRadius(DisplayUtil.getInstance().dpToPx(gradientRadius));
        // 关键之二
        gd.setGradientType(gradientType);
        gd.setOrientation(orientation);
        return gd;
    }

    /**
     * 创建一个没有渐变的背景色的通用方法
     */
    public static GradientDrawable createSolidDrawable(int bgColor, float cornerRadius,
                                                       int borderColor, float borderWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // A single color gives a flat fill with no gradient.
        gd.setColor(bgColor);
        gd.setCornerRadius(DisplayUtil.getInstance().dpToPx(cornerRadius));
        gd.setStroke(DisplayUtil.getInstance().dpToPx(borderWidth), borderColor);
        return gd;
    }

    /**
     * 创建一个没有渐变的背景色且圆角的通用方法
     */
    public static GradientDrawable createSolidCornerDrawable(int bgColor, float topLeftRadius,
                                                             float topRightRadius,float bottomRightRadius,
                                                             float bottomLeftRadius, int borderColor,
                                                             float borderWidth) {
        // Same eight-value corner layout as in createCornerGradientDrawable.
        float[] radii = { DisplayUtil.getInstance().dpToPx(topLeftRadius), DisplayUtil.getInstance().dpToPx(topLeftRadius),
                DisplayUtil.getInstance().dpToPx(topRightRadius), DisplayUtil.getInstance().dpToPx(topRightRadius),
                DisplayUtil.getInstance().dpToPx(bottomRightRadius), DisplayUtil.getInstance().dpToPx(bottomRightRadius),
                DisplayUtil.getInstance().dpToPx(bottomLeftRadius), DisplayUtil.getInstance().dpToPx(bottomLeftRadius) };

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(bgColor);
        gd.setCornerRadii(radii);
        gd.setStroke(DisplayUtil.getInstance().dpToPx(borderWidth), borderColor);
        return gd;
    }

}
