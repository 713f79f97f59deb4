/*
 * Sets up local storage at app start: the download DAO helper's initDao is called by reflection,
 * then LitePal is initialized with a listener that, on a schema upgrade, calls the download data
 * updater by reflection with the old and new versions. Reflection errors are only printed, so a
 * failure there does not stop startup.
 */
package com.eltalix.yanxishe.application.init;

import android.app.Application;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.tools.ReflectUtils;

import org.litepal.LitePal;
import org.litepal.tablemanager.callback.DatabaseListener;

public class LitePalInit {
    public static void init(Application application) {
        try {
            // The class is named only as a string, so no compile-time reference to it exists here;
            // runs before LitePal is initialized.
            ReflectUtils.reflect("com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper").method("initDao", application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LitePal.initialize(application);
        LitePal.registerDatabaseListener(new DatabaseListener() {
            @Override
            public void onCreate() {
            }

            @Override
            public void onUpgrade(int oldVersion, int newVersion) {
                // Runs only when LitePal reports a version change; onCreate above does nothing.
                KLog.c("onUpgrade-->" + oldVersion + "--->" + newVersion);
                try {
                    ReflectUtils.reflect("com.eltalix.yanxishe.modules.download.database.DownloadDataUpdata").method("Update", oldVersion, newVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
