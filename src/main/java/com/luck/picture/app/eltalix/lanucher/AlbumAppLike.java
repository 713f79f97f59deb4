/*
 * Gives the picture library, through the IApp contract, the application from
 * ApplicationContextHolder as its context and a selector engine; AlbumAppLanucher.register
 * installs the shared instance.
 */
package com.luck.picture.app.eltalix.lanucher;

import android.content.Context;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.luck.picture.app.eltalix.engine.PictureSelectorEngineImp;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.engine.PictureSelectorEngine;

public class AlbumAppLike implements IApp {

    private static AlbumAppLike instance;

    public static AlbumAppLike getInstance() {
        if (instance == null) {
            instance = new AlbumAppLike();
        }
        return instance;
    }


    @Override
    public Context getAppContext() {
        return ApplicationContextHolder.getInstance().getApplication();
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // A new engine object is built on every call, so callers do not share engine state.
        return new PictureSelectorEngineImp();
    }

}
