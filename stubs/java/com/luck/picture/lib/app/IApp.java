package com.luck.picture.lib.app;

import android.content.Context;

import com.luck.picture.lib.engine.PictureSelectorEngine;

/**
 * Stands in for PictureSelector's application hook, as the app implements it: the application context
 * and the engine factory (getPictureSelectorEngine).
 */
public interface IApp {
    Context getAppContext();

    PictureSelectorEngine getPictureSelectorEngine();
}
