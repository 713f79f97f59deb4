/*
 * Holds the liteav log directory under the app's external files directory, resolved once when the
 * interface is initialised.
 */
package com.eltalix.yanxishe.modules.debug;

import com.eltalix.astonmartin.ApplicationContextHolder;

/**
 * @func 日志文件常量
 */
public interface LogFileConstant {

    String liteavLogDir = ApplicationContextHolder.getInstance().getApplication()
            .getExternalFilesDir(null) + "/log/tencent/liteav";
}
