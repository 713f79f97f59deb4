package com.luck.picture.lib.app;

/**
 * Stands in for PictureSelector's holder of the application hook, with the members the app calls:
 * getInstance the one holder, setApp registers the app's hook (the last one registered is kept).
 */
public final class PictureAppMaster {
    private static final PictureAppMaster INSTANCE = new PictureAppMaster();

    private volatile IApp app;

    private PictureAppMaster() {
    }

    public static PictureAppMaster getInstance() {
        return INSTANCE;
    }

    public void setApp(IApp app) {
        this.app = app;
    }
}
