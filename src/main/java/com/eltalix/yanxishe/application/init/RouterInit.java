/*
 * Starts ARouter for the application, turning on its logging first when Config.IS_SHOW_LOG is set.
 */
package com.eltalix.yanxishe.application.init;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.debug.Config;

public class RouterInit {
    public static void init(Application application) {
        if (Config.IS_SHOW_LOG) {
            ARouter.openLog();
        }
        ARouter.init(application);
    }
}
