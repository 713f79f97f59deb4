/*
 * Builds rectangular GradientDrawable backgrounds in code: two-color gradients or solid fills,
 * with one shared corner radius or four separate ones, plus a border. Every size argument is taken
 * in dp and converted to pixels through ScreenUtils before it reaches the drawable, so callers
 * must pass dp values, never pixels. Each call returns a new drawable.
 */
package com.eltalix.yanxishe.tools;

import android.graphics.drawable.GradientDrawable;

import app.common.ScreenUtils;

public class GradientDrawableUtils {

    /**
     * 创建渐变背景
     */
    public static GradientDrawable createLinearGradient(int startColor, int endColor, int gradientType, float gradientRadios,
                                                        GradientDrawable.Orientation orientation, float cornersRadius,
                                                        int strokeColor, float strokeWidth) {

        // Exactly two stops, start then end; for the linear type the gradient runs from start to
        // end along the given orientation.
        int[] colors = new int[]{startColor, endColor};//分别为开始颜色，结束颜色

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(colors);
        // One radius shared by all four corners, in dp; 0 gives square corners.
        gradientDrawable.setCornerRadius(ScreenUtils.getInstance().dpToPx(cornersRadius));
        // A stroke width of 0 draws no border, whatever strokeColor is.
        gradientDrawable.setStroke(ScreenUtils.getInstance().dpToPx(strokeWidth), strokeColor);
        // The gradient radius takes effect only for the radial gradient type; linear gradients
        // ignore it, so any value works there.
        gradientDrawable.setGradientRadius(ScreenUtils.getInstance().dpToPx(gradientRadios));
        gradientDrawable.setGradientType(gradientType);
        gradientDrawable.setOrientation(orientation);
        return gradientDrawable;
    }


    /**
     * 创建四个圆角分别设置的渐变背景
     */
    public static GradientDrawable createCornerRadiiGradient(int startColor, int endColor, int gradientType, float gradientRadios,
                                                             GradientDrawable.Orientation orientation, float leftTopRadios, float topRightRadios, float rightBottomRadios, float leftBottomRadios,
                                                             int strokeColor, float strokeWidth) {
        // setCornerRadii takes eight values, an x and a y radius per corner, in the order
        // top-left, top-right, bottom-right, bottom-left. Each corner gets the same x and y, so
        // corners are circular arcs. For example, 8, 8, 0, 0 rounds only the top edge.
        float[] cornersRadii = new float[8];
        cornersRadii[0] = ScreenUtils.getInstance().dpToPx(leftTopRadios);
        cornersRadii[1] = ScreenUtils.getInstance().dpToPx(leftTopRadios);
        cornersRadii[2] = ScreenUtils.getInstance().dpToPx(topRightRadios);
        cornersRadii[3] = ScreenUtils.getInstance().dpToPx(topRightRadios);
        cornersRadii[4] = ScreenUtils.getInstance().dpToPx(rightBottomRadios);
        cornersRadii[5] = ScreenUtils.getInstance().dpToPx(rightBottomRadios);
        cornersRadii[6] = ScreenUtils.getInstance().dpToPx(leftBottomRadios);
        cornersRadii[7] = ScreenUtils.getInstance().dpToPx(leftBottomRadios);
        int[] colors = new int[]{startColor, endColor};//分别为开始颜色，结束颜色

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(colors);
        gradientDrawable.setCornerRadii(cornersRadii);
        gradientDrawable.setStroke(ScreenUtils.getInstance().dpToPx(strokeWidth), strokeColor);
        gradientDrawable.setGradientRadius(ScreenUtils.getInstance().dpToPx(gradientRadios));
        gradientDrawable.setGradientType(gradientType);
        gradientDrawable.setOrientation(orientation);
        return gradientDrawable;
    }


    /**
     * 圆角实心背景
     */
    public static GradientDrawable createSolidDrawable(int backgroundColor, float cornersRadius,
                                                       int strokeColor, float strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        //颜色填充
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // A single color fills the shape, with no gradient.
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(ScreenUtils.getInstance().dpToPx(cornersRadius));
        gradientDrawable.setStroke(ScreenUtils.getInstance().dpToPx(strokeWidth), strokeColor);

        return gradientDrawable;
    }

    /**
     * 特定圆角的实心
     * <p>
     * leftTopRadios   左上角
     * topRightRadios  右上角
     * rightBottomRadios  右下角
     * leftBottomRadios   左下角
     */
    public static GradientDrawable createSolidCornerRadiiDrawable(int backgroundColor, float leftTopRadios, float topRightRadios,
                                                                  float rightBottomRadios, float leftBottomRadios,
                                                                  int strokeColor, float mStrokeWidth) {
        // Same eight-value corner layout as createCornerRadiiGradient, with a solid fill in place
        // of the gradient.
        float[] cornersRadii = new float[8];
        cornersRadii[0] = ScreenUtils.getInstance().dpToPx(leftTopRadios);
        cornersRadii[1] = ScreenUtils.getInstance().dpToPx(leftTopRadios);
        cornersRadii[2] = ScreenUtils.getInstance().dpToPx(topRightRadios);
        cornersRadii[3] = ScreenUtils.getInstance().dpToPx(topRightRadios);
        cornersRadii[4] = ScreenUtils.getInstance().dpToPx(rightBottomRadios);
        cornersRadii[5] = ScreenUtils.getInstance().dpToPx(rightBottomRadios);
        cornersRadii[6] = ScreenUtils.getInstance().dpToPx(leftBottomRadios);
        cornersRadii[7] = ScreenUtils.getInstance().dpToPx(leftBottomRadios);

        GradientDrawable normalbg = new GradientDrawable();
        //颜色填充
        normalbg.setShape(GradientDrawable.RECTANGLE);
        normalbg.setColor(backgroundColor);
        normalbg.setCornerRadii(cornersRadii);
        normalbg.setStroke(ScreenUtils.getInstance().dpToPx(mStrokeWidth), strokeColor);
        return normalbg;
    }
}
