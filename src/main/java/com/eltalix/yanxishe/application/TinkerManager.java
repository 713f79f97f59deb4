/*
 * Reads the version name of the currently loaded hot-update patch from Tinker's load result, using
 * the application context held by AppContextHolder.
 */
package com.eltalix.yanxishe.application;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;

import app.common.AppContextHolder;

import java.io.Serializable;

/**
 * 热更新管理
 **/

public class TinkerManager implements Serializable {
    /**
     * 当前热更包版本名称
     */
    public static String getPatchVersion() {
        TinkerLoadResult loadResult = Tinker.with(AppContextHolder.getInstance().getContext()).getTinkerLoadResultIfPresent();
        // When Tinker has no load result the caller gets null rather than an exception.
        if (loadResult == null) {
            return null;
        }
        return loadResult.getPackageConfigByName("patchVersion");
    }
}
