package com.luck.picture.lib.interfaces;

import android.content.Context;

/**
 * Stands in for PictureSelector's layout injector, under the shrunk name the app implements: a gives
 * the layout to use for a page of the given source (0 keeps the library's own).
 */
public interface OnInjectLayoutResourceListener {
    int a(Context context, int source);
}
