/*
 * Configures the Bugly crash reporter with channel, version, device id, package, a 20 second
 * upload delay and ANR monitoring, then installs a callback that runs while a crash is being
 * handled. The callback counts crashes that happen before the main page has started and clears the
 * app's user data once that count passes two. For crash types 0, 1 and 4 it attaches a map holding
 * the top activity and the X5 WebView crash message. The remaining static methods pass caught
 * exceptions, the user id and a scene tag on to the same reporter.
 */
package com.eltalix.debug.klog;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.astonmartin.RefInvokerSafe;
import com.eltalix.astonmartin.SPUtils;
import com.eltalix.astonmartin.SysInfo;
import com.eltalix.astonmartin.VersionUtils;
import com.eltalix.debug.Config;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashUtil {

    /**
     * getRunningTasks(1) asks only for the front task; a missing service, an empty list or a null
     * top activity throws inside the try, so crash_activity is stored as null and the map is still
     * built.
     */
    private static LinkedHashMap<String,String> collectCrashInfo(){
        String crashActivity=null;
        try {

            ActivityManager am = (ActivityManager) ApplicationContextHolder.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

            ActivityManager.RunningTaskInfo runningTaskInfo=runningTaskInfos.get(0);

            ComponentName componentInfo= runningTaskInfo.topActivity;

            crashActivity=componentInfo.getClassName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinkedHashMap<String, String> crashInfo = new LinkedHashMap<>();

        crashInfo.put("crash_activity",crashActivity);

        //通过反射获取 X5 内核的崩溃信息
        String x5crashInfo=(String) RefInvokerSafe.getInstance().invokeStaticMethod("com.tencent.smtt.sdk.WebView",
                "getCrashExtraMessage",
                new Class[]{Context.class},new Object[]{ApplicationContextHolder.getInstance().getApplication()});

        crashInfo.put("x5crashInfo",x5crashInfo);

        return crashInfo;
    }

    public static void initCrashReport(final Application application,String revision){
        String packageName = application.getPackageName();
        String curProcessName = ProcessUtils.getCurProcessName();

        // 自定义策略，可以设置上报进程白名单
        CrashReport.UserStrategy sStrategy = new CrashReport.UserStrategy(application);
        // Uploads come only from the main process, that is a process named like the package, or
        // from any process when its name is unknown.
        sStrategy.setUploadProcess(curProcessName == null || TextUtils.equals(curProcessName, packageName));
        sStrategy.setAppChannel(VersionUtils.getChannel());
        sStrategy.setAppVersion(VersionUtils.getVersionName(application));
        sStrategy.setDeviceID(SysInfo.getDeviceIdentifier());
        sStrategy.setAppPackageName(application.getPackageName());
        //毫秒，20s后开始上传crash
        sStrategy.setAppReportDelay(20000);
        //开启ANR监控
        sStrategy.setEnableANRCrashMonitor(true);

        // The callback is synchronized, so crashes on several threads update the stored counter
        // one at a time.
        sStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {

                boolean mainPageIsStarted = SPUtils.getBoolean2("main_page_is_started");
                // Example: a stored count of 2 becomes 3, which exceeds 2, so the count is reset
                // to 0 and user data is cleared on API 19 and above; counts 0 and 1 are just
                // stored as 1 and 2.
                if (!mainPageIsStarted && crashType != 1) {
                    int crashNum = SPUtils.getInt2("application_crash_num");
                    crashNum++;
                    if (crashNum > 2) {
                        //清除数据
                        SPUtils.putIntToContext(application, "application_crash_num", 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
                            am.clearApplicationUserData();
                        }
                    } else {
                        SPUtils.putIntToContext(application, "application_crash_num", crashNum);
                    }
                }

                // These types log only the message and return the extra map; other types log all
                // four values and fall back to the default callback result.
                if(crashType==0||crashType == 4||crashType==1){
                    KLog.log("crash",errorMessage);
                    return collectCrashInfo();
                }

                KLog.log("crash",crashType,errorType,errorMessage,errorStack);
                return super.onCrashHandleStart(crashType,errorType,errorMessage,errorStack);
            }
        });

        //初始化
        CrashReport.initCrashReport(application, revision, Config.IS_SDK_DEBUG_ENABLE, sStrategy);

        //开发设备
        CrashReport.setIsDevelopmentDevice(application, Config.IS_DEV_DEVICE);
    }

    /**
     * 上报自定义异常
     * @param t
     */
    static void reportException(Throwable t){
        // A null throwable is ignored.
        if(t!=null){
            CrashReport.postCatchedException(t);
        }
    }

    public static void setUserId(String id){
        CrashReport.setUserId(id);
    }

    public static void setSceneTag(Context context,int sceneTag){
        CrashReport.setUserSceneTag(context,sceneTag);
    }

}
