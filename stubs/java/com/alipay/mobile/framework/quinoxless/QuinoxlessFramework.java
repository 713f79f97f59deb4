// Stands in for Alipay mPaaS (com.alipay.mobile.framework.quinoxless): QuinoxlessFramework, the mPaaS
// framework's start: setup takes the application, the callback and optionally the start-up options,
// init starts it and tells the callback it is done; initSuccess says whether it has started. It runs
// without the Quinox container, so isQuinoxlessMode is always true. getApplication: the application it was set up with.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

import com.mpaas.core.MPInitParam;

public class QuinoxlessFramework {

    private static Application application;
    private static IInitCallback initCallback;
    private static boolean initialized;
    private static MPInitParam initParam;

    public static void setup(Application app, IInitCallback callback) {
        application = app;
        initCallback = callback;
    }

    public static void setup(Application app, IInitCallback callback, MPInitParam param) {
        setup(app, callback);
        initParam = param;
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

    public static Application getApplication() {
        return application;
    }

    public static boolean isQuinoxlessMode() {
        return true;
    }
}
