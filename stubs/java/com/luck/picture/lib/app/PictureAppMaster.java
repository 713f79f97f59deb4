package com.luck.picture.lib.app;

/**
 * Stands in for PictureSelector's holder of the application hook, under the shrunk names the app
 * calls: b the one holder, c registers the app's hook (the last one registered is kept).
 */
public final class PictureAppMaster {
    private static final PictureAppMaster INSTANCE = new PictureAppMaster();

    private volatile IApp app;

    private PictureAppMaster() {
    }

    public static PictureAppMaster b() {
        return INSTANCE;
    }

    public void c(IApp app) {
        this.app = app;
    }
}
