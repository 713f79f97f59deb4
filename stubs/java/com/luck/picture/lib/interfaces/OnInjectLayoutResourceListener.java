package com.luck.picture.lib.interfaces;

import android.content.Context;

/**
 * Stands in for PictureSelector's layout injector, as the app implements it: getLayoutResourceId gives
 * the layout to use for a page of the given source (0 keeps the library's own).
 */
public interface OnInjectLayoutResourceListener {
    int getLayoutResourceId(Context context, int source);
}
