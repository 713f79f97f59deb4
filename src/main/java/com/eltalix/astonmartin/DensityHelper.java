package com.eltalix.astonmartin;

import android.content.Context;

import app.common.ScreenUtils;

/**
 * The dp and screen-size helpers of {@link app.common.ScreenUtils} under the name the older
 * generation's files use.
 */
public class DensityHelper extends ScreenUtils {

    private static final DensityHelper INSTANCE = new DensityHelper();

    public static DensityHelper getInstance() {
        return INSTANCE;
    }

    public float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
