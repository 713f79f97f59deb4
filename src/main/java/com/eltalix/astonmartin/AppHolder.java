package com.eltalix.astonmartin;

import app.common.AppContextHolder;

/**
 * Where the older generation's files get the application context: the app's {@link AppContextHolder}.
 */
public class AppHolder {

    public static AppContextHolder getInstance() {
        return AppContextHolder.getInstance();
    }
}
