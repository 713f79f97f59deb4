package com.tencent.tinker.lib.tinker;

import java.util.HashMap;

/**
 * Stands in for Tinker's TinkerLoadResult (tinker-android-lib): what loading a patch found, here its
 * package config (the patch's meta entries by name).
 */
public class TinkerLoadResult {

    public HashMap<String, String> packageConfig;

    public String getPackageConfigByName(String name) {
        return packageConfig != null ? packageConfig.get(name) : null;
    }
}
