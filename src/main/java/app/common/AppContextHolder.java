package app.common;

import android.app.Application;
import android.content.Context;

import com.eltalix.astonmartin.AppConfigManager;
import com.eltalix.astonmartin.ApplicationContextHolder;

/**
 * The app's context under the name the app's helpers use; the state lives in
 * {@link ApplicationContextHolder}.
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ApplicationContextHolder.getInstance().getApplication();
    }

    public Context getContext() {
        return getApplication();
    }

    public AppConfigManager getAppConfig() {
        return ApplicationContextHolder.getInstance().getConfigManager();
    }
}
