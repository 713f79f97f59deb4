/*
 * Holds one log directory path under the app's external files directory, computed once when the
 * interface is first used.
 */
package com.eltalix.yanxishe.modules.debug;

import app.common.AppContextHolder;

public interface LiteavLogPaths {
    String liteavLogDir = AppContextHolder.getInstance().getContext().getExternalFilesDir(null)+"/log/tencent/liteav";
}
