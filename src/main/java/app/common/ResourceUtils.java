/*
 * Turns resource ids into colors, dimensions, drawables and strings through the application held
 * by AppContextHolder. When no application is set, each getter returns 0, null or an empty string.
 */
package app.common;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ResourceUtils {
    public static int getColor(@ColorRes  int colorId ){
        Application app = AppContextHolder.getInstance().getApplication();
        if(app != null){
            // An unknown id throws Resources.NotFoundException here, unlike getDrawable, which
            // catches it.
            return ContextCompat.getColor(app,colorId);
        }
        return 0;
    }

    public static float getDimension2(@DimenRes int id){
        Application app = AppContextHolder.getInstance().getApplication();
        if(app != null){
            // The result is in pixels scaled by density: for example, 16dp on a density of 2.0
            // gives 32.0.
            return app.getResources().getDimension(id);
        }
        return 0;
    }

    public static Drawable getDrawable(@DrawableRes int id ){
        Application app = AppContextHolder.getInstance().getApplication();
        if(app != null){
            try {
                return ContextCompat.getDrawable(app, id);
            } catch (Resources.NotFoundException ignored) {

            }
        }
        return null;
    }


    public static String getString(@StringRes int id) {
        return getString2(id);
    }

    public static String getString2(@StringRes int id){
        Application app = AppContextHolder.getInstance().getApplication();
        String result = "";
        if(app != null){
            // getString throws for an unknown id; this method has no catch.
            result = app.getResources().getString(id);
        }
        if(result == null){
            result = "";
        }
        return result;
    }

    public static Drawable getTintedDrawable(@DrawableRes int id,ColorStateList colorList){
        Drawable iDrawable = getDrawable(id);
        try {
            // Tinting is applied to a wrapper; any failure while wrapping or tinting returns the
            // untinted drawable, which may be null.
            Drawable wrappedDrawable = DrawableCompat.wrap(iDrawable);
            DrawableCompat.setTintList(wrappedDrawable,colorList);
            return wrappedDrawable;
        } catch (Exception e) {
            return iDrawable;
        }
    }
}
