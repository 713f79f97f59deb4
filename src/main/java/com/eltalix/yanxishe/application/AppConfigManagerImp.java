package com.eltalix.yanxishe.application;

import com.eltalix.astonmartin.AppConfigManager;
import com.eltalix.yanxishe.BuildConfig;

/**
 * Names the app's BuildConfig, whose switches the debug Config reads by reflection.
 */
public class AppConfigManagerImp implements AppConfigManager {

    @Override
    public String getBuildConfigClassName() {
        return BuildConfig.class.getName();
    }
}
