/*
 * Returns a fixed host BuildConfig class name, kept in a static field that every instance shares.
 */
package com.eltalix.astonmartin;

public class DefualtAppConfigManagerImp implements AppConfigManager{

    private static String HOST_BUILDCONFIG_CLASSNAME="com.eltalix.yanxishe.BuildConfig";

    @Override
    public String getBuildConfigClassName() {
        return HOST_BUILDCONFIG_CLASSNAME;
    }
}
