/*
 * Holds, for the whole process, the Application object, an opaque agent object and the app's
 * configuration manager. The application is kept in a static field and the other two on the single
 * instance, and callers set them through the setters. getConfigManager looks its implementation up
 * by class name on every call.
 */
package com.eltalix.astonmartin;

import android.app.Application;

public class ApplicationContextHolder {

    private static Application application;
    private Object applicationAgent;
    private AppConfigManager configManager;

    public static ApplicationContextHolder getInstance() {
        return InstanceHolder.instance;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Each call loads the named class by reflection, creates a new instance and replaces the
     * cached manager with it. If the class exists but is not an AppConfigManager, the default
     * implementation is created once and then reused. If loading or construction throws, the
     * previous value is returned, and that value may be null.
     */
    public AppConfigManager getConfigManager() {
        try {
            String clazzName = "com.eltalix.yanxishe.application.AppConfigManagerImp";
            Object o = Class.forName(clazzName).newInstance();
            if (o instanceof AppConfigManager) {
                configManager = (AppConfigManager) o;
            } else {
                if (configManager == null) {
                    configManager = new DefualtAppConfigManagerImp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return configManager;
    }

    public void setApplication(Application app) {
        application = app;
    }

    /**
     * The application's delegate (the Tinker ApplicationLike), null until it is attached.
     */
    public Object getAgent() {
        return applicationAgent;
    }

    public void setApplicationAgent(Object agent) {
        applicationAgent = agent;
    }

    private static class InstanceHolder {
        public static ApplicationContextHolder instance = new ApplicationContextHolder();
    }
}
