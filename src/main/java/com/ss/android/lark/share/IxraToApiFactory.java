package com.ss.android.lark.share;

import android.content.Context;

public class IxraToApiFactory {
    /**
     * Returns a new IxraToApi per call; the version cache is static and shared.
     */
    public static IIxraToApi a(Context context) {
        return new IxraToApi(context);
    }
}
