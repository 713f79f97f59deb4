/*
 * Sets up local databases at application start. It first calls initDao on a download helper class
 * that ReflectUtils looks up by name. It then initializes LitePal and registers a listener whose
 * onUpgrade calls the download module's Update with the old and new schema versions. Each
 * reflective call prints and swallows its exceptions, so startup continues when the class cannot
 * be reached.
 */
package app.init;

import android.app.Application;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.tools.ReflectUtils;

import org.litepal.LitePal;
import org.litepal.tablemanager.callback.DatabaseListener;

public class DatabaseInit {

    public static void init(Application context) {
        // The download module is reached through reflection
        try {
            ReflectUtils.forName("com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper")
                    .invoke("initDao", context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not the reflective call above succeeded.
        LitePal.initialize(context);
        LitePal.registerDatabaseListener(new DatabaseListener() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onUpgrade(int oldVersion, int newVersion) {
                // Logs the version change before the download tables are migrated.
                EltaLixLog.logDebug("onUpgrade-->" + oldVersion + "--->" + newVersion);
                try {
                    ReflectUtils.forName("com.eltalix.yanxishe.modules.download.database.DownloadDataUpdata")
                            .invoke("Update", oldVersion, newVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
