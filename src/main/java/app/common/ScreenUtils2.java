/*
 * Reports the full display size in pixels, the shorter side in dp, and whether the current
 * configuration marks the screen as large or bigger.
 */
package app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class ScreenUtils2 {
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics gives the full display including system bars; on any failure the
            // point stays 0 by 0.
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            point.set(metrics.widthPixels, metrics.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("ScreenFitUtils", "width = " + point.x + "   height = " + point.y);
        return point;
    }

    /**
     * @return smallestWidthDP
     */
    @Deprecated
    public static int getSmallestWidthDp(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int heightPx = metrics.heightPixels;//屏幕高度
        int widthPx = metrics.widthPixels;//屏幕宽度
        float density = metrics.density;//密度
        // Example: 1080 by 2340 pixels at density 2.75 gives about 392.7 by 850.9 dp, so the
        // method returns 392 after truncation.
        float heightDP = heightPx / density; //高度 dp值
        float widthDP = widthPx / density;//宽度 dp值
        int smallestWidthDP;
        if (widthDP < heightDP) {
            smallestWidthDP = (int) widthDP;
        } else {
            smallestWidthDP = (int) heightDP;
        }
        Log.d("ScreenFitUtils", "分辨率： " + widthPx + " * " + heightPx);
        Log.d("ScreenFitUtils", "smallestWidthDP = " + smallestWidthDP + " dp    heightDP = " + heightDP + " dp    density = " + density);
        return smallestWidthDP;
    }

    public static boolean isLargeScreen(Context context){
        Configuration configuration = context.getResources().getConfiguration();
        int screenLayout = configuration.screenLayout;
        // The low four bits are the size class, the same value as
        // Configuration.SCREENLAYOUT_SIZE_MASK. Size classes rise from small to xlarge, so the
        // check below also accepts xlarge.
        screenLayout &= 0x0000000f;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
