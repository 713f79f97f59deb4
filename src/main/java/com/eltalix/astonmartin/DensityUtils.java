package com.eltalix.astonmartin;

/**
 * The dp, sp and screen-size helpers of {@link DensityHelper} under the name the older generation's
 * files use, with the sp and status-bar sizes of {@link DisplayUtil}.
 */
public class DensityUtils extends DensityHelper {

    private static final DensityUtils INSTANCE = new DensityUtils();

    public static DensityUtils getInstance() {
        return INSTANCE;
    }

    public int dip2px(float dp) {
        return dpToPx(dp);
    }

    public int spToPx(float sp) {
        return DisplayUtil.getInstance().spToPx(sp);
    }

    public int getStatusBarHeight() {
        return DisplayUtil.getInstance().getStatusBarHeight();
    }
}
