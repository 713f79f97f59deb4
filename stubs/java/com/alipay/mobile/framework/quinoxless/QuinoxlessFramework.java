// Stands in for Alipay mPaaS (com.alipay.mobile.framework.quinoxless): QuinoxlessFramework, the mPaaS
// framework's start: setup takes the application and the callback, init starts it and tells the
// callback it is done; initSuccess says whether it has started.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

public class QuinoxlessFramework {

    private static Application application;
    private static IInitCallback initCallback;
    private static boolean initialized;

    public static void setup(Application app, IInitCallback callback) {
        application = app;
        initCallback = callback;
    }

    public static void init() {
        initialized = true;
        if (initCallback != null) {
            initCallback.onPostInit();
        }
    }

    public static boolean initSuccess() {
        return initialized;
    }
}
