package app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.eltalix.astonmartin.DisplayUtil;

/**
 * dp to px and the screen height through {@link DisplayUtil}, under the name the app's files use.
 */
public class ScreenUtils {

    private static final ScreenUtils INSTANCE = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }

    public int dp(float dp) {
        return dpToPx(dp);
    }

    public int dp(int dp) {
        return dpToPx((float) dp);
    }

    public int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public int dpToPx(float dp) {
        return DisplayUtil.getInstance().dpToPx(dp);
    }

    public float dpToPxFloat(float dp) {
        return dp * DisplayUtil.getInstance().getDensity();
    }

    public int px2dp(int px) {
        return DisplayUtil.getInstance().pxToDp(px);
    }

    public int dp2px(int dp) {
        return dpToPx(dp);
    }

    public int dp2px(float dp) {
        return dpToPx(dp);
    }

    public int sp2px(int sp) {
        return DisplayUtil.getInstance().spToPx(sp);
    }

    public int getScreenWidth() {
        return com.eltalix.astonmartin.ScreenUtils.getScreenW();
    }

    public int getScreenWidth(Context context) {
        return DisplayUtil.getInstance().getScreenWidth(context);
    }

    public int getScreenHeight(Context context) {
        return DisplayUtil.getInstance().getScreenHeight(context);
    }

    /**
     * A list keeps its place across a configuration change by resetting its adapter only when the
     * smallest screen width changed (a folding screen opened or closed).
     */
    public static boolean needsLayoutRestore() {
        return DisplayUtil.hasSmallestWidthChanged();
    }

    /** True for the LARGE and XLARGE screen size classes. */
    public static boolean isLargeScreen(Configuration configuration) {
        int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscape(Configuration configuration) {
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A tablet is a screen whose smallest side is at least 600dp.
     */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
