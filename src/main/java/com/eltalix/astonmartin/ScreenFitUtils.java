/*
 * Reports physical screen measurements: the full pixel size, the smallest side in dp, and whether
 * the configured screen size class is large or bigger. The two size readers query the default
 * display through WindowManager and log what they find.
 */
package com.eltalix.astonmartin;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class ScreenFitUtils {


    public static Point getScreenSize(Context context) {
        Point point = new Point();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics below counts the system bar areas too, unlike getMetrics.
            Display display = wm.getDefaultDisplay();
            //在获取到窗口引用之后，调用getRealMetrics获得设备真实尺寸
            display.getRealMetrics(metrics);
            point.set(metrics.widthPixels, metrics.heightPixels);
        } catch (Exception e) {
            // Any failure leaves the point at (0, 0), which is still returned.
            e.printStackTrace();

        }
        int width = point.x;//像素
        int height = point.y;//像素
        Log.d("ScreenFitUtils", "width = " + width + "   height = " + height);
        return point;
    }

    @Deprecated
    public static int getSmallestWidthDp(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        //在获取到窗口引用之后，调用getRealMetrics获得设备真实尺寸
        display.getRealMetrics(metrics);

        int heightPx = metrics.heightPixels;
        int widthPx = metrics.widthPixels;
        float density = metrics.density;
        // For example, 1080 x 2340 px at density 2.75 gives 392.7 x 850.9 dp, so the shorter side
        // truncates to 392.
        float heightDP = heightPx / density;
        float widthDP = widthPx / density;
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

    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits. LARGE and XLARGE pass, while SMALL, NORMAL and
        // UNDEFINED do not.
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
