package com.luck.picture.lib.app;

import android.content.Context;

import com.luck.picture.lib.engine.PictureSelectorEngine;

/**
 * Stands in for PictureSelector's application hook, under the shrunk name the app implements: the
 * application context and (a) the engine factory.
 */
public interface IApp {
    Context getAppContext();

    PictureSelectorEngine a();
}
