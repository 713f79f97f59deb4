/*
 * Manages picture-in-picture: checks device support and permission, enters and updates PiP
 * windows, and tracks the task running in PiP so it can later be finished, raised or cleaned up.
 * One instance holds a map from activity simple class name to task id, filled by updatePipState,
 * plus a pipActive flag. After startPipMode succeeds, an application-wide lifecycle listener uses
 * that map to raise the PiP task while the app is in background and to close an emptied PiP task
 * when a non-main activity is destroyed. stopPipMode removes the listener and finishes every
 * non-launcher task.
 */
package com.eltalix.yanxishe.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Rational;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.broadcast.RxBus;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 画中画管理器
 */
public class PicInPicManager {
    /**
     * Created eagerly in the static block, so getInstance never returns null.
     */
    private static final PicInPicManager INSTANCE;

    static {
        INSTANCE = new PicInPicManager();
    }

    private PicInPicManager() {
    }

    /**
     * 手机是否支持画中画模式
     *
     * @return 是否支持
     */
    public static boolean isPipSupported() {
        // Checks only the hardware feature. Whether PiP is allowed for this app is checked
        // separately through AppOps.
        Application application = ApplicationContextHolder.getInstance().getApplication();
        return application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /**
     * 添加画中画对应的flags, 如果有参数传递单个FLAG, 则不再添加对应的flags
     */
    public static void addPipFlags(Context context, Postcard postcard, String className, int pipFlag) {
        if (postcard == null) return;
        boolean contains = getInstance().activityTaskIds.containsKey(className);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && contains) {
            // 重置画中画标示
            if (postcard.getFlags() == -1) {
                postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (pipFlag == -1) {
                    postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    postcard.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    postcard.addFlags(pipFlag);
                }
            } else {
                postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (pipFlag == -1) {
                    postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    postcard.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    postcard.addFlags(pipFlag);
                }
            }
        } else {
            // Reached when the activity is not tracked or the platform is below 8.0. Flags that
            // already include NEW_TASK are kept and extended.
            if (hasPipFlag(postcard.getFlags())) {
                if (pipFlag == -1) {
                    postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    postcard.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    postcard.addFlags(pipFlag);
                }
            } else {
                // Starting an activity from a non-Activity context needs NEW_TASK. Here the flags
                // are replaced with NEW_TASK, SINGLE_TOP and CLEAR_TOP, and pipFlag is ignored.
                if (!(context instanceof Activity)) {
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    return;
                }
                if (pipFlag == -1) {
                    // From an Activity the flags are replaced, dropping whatever was set before.
                    postcard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    postcard.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    postcard.withFlags(pipFlag);
                }
            }
        }
    }

    /**
     * -1 has every bit set, including NEW_TASK, so it is excluded first to avoid a false match.
     */
    private static boolean hasPipFlag(int flags) {
        if (flags == -1) return false;
        return (flags & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    /**
     * close all pip rxBus receiver
     */
    public static void closePipMode() {
        // Posts a close request on RxBus on 6.0 and later; the subscribers listening for that
        // action do the closing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.setAction("action_close_pip_mode");
            RxBus.getInstance().post(intent);
        }


    }

    public static PicInPicManager getInstance() {
        return INSTANCE;
    }

    /**
     * 是否画中画模式
     */
    public static boolean isInPipMode(Context context) {
        // Only a FragmentActivity on 8.0+ can report PiP; every other context gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context instanceof FragmentActivity) {
            return ((FragmentActivity) context).isInPictureInPictureMode();
        }
        return false;
    }

    /**
     * True while a PiP window is believed to be showing. startPipMode and updatePipState set it,
     * and while it is true bringPipTaskToFront does nothing.
     */
    public boolean pipActive;

    /**
     * 画中画模式
     */
    public boolean startPipMode(FragmentActivity fragmentActivity, List<RemoteAction> actions) {
        // Returns whether the activity actually entered PiP. On success the lifecycle listener is
        // registered, and removing it first keeps repeated calls from registering it twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        pipActive = enterPipMode(fragmentActivity, actions);
        if (pipActive) {
            // 做一次重复,防止注册多次
            ApplicationContextHolder.getInstance().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            ApplicationContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        return pipActive;
    }

    /**
     * Application-wide listener, active between a successful startPipMode and stopPipMode; most
     * callbacks only log.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            KLog.log(activity.getClass().getSimpleName() + "-->onActivityCreated");
            // Only activities already tracked get their task id refreshed, so a recreated PiP
            // activity keeps pointing at its current task.
            if (activityTaskIds.containsKey(activity.getClass().getSimpleName())) {
                activityTaskIds.put(activity.getClass().getSimpleName(), activity.getTaskId());
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {

            KLog.log(activity.getClass().getSimpleName() + "-->onActivityStarted--isBackground-->" + ActivityLifeCycleHelper.isBackground());
            // When an activity starts while the app counts as in background, the tracked PiP task
            // is moved forward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityLifeCycleHelper.isBackground()) {
                // 应用处于后台时,将画中画任务移到前台
                bringPipTaskToFront(getFirstPipEntry());
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            KLog.log(activity.getClass().getSimpleName() + "-->onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            KLog.log(activity.getClass().getSimpleName() + "-->onActivityPaused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            KLog.log(activity.getClass().getSimpleName() + "-->onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            KLog.log(activity.getClass().getSimpleName() + "-->onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            KLog.log(activity.getClass().getSimpleName() + "-->onActivityDestroyed");
            // API 23 and below return here, so the cleanup below runs only on 7.0 and later.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                // 6.0及以下不支持画中画
                return;
            }
            dumpTasksOnDestroy();

            //如果是对应画中画Activity注销,则调用关闭
            if (!TextUtils.equals(activity.getClass().getName(), "com.eltalix.yanxishe.modules.main.MainActivity")) {
                Map.Entry<String, Integer> firstPicEntry = getFirstPipEntry();
                if (firstPicEntry != null) {
                    // Cleanup happens only when the PiP task has no activities left. The launcher
                    // task is moved forward first, then the empty task is finished and its entry
                    // dropped. If the task cannot be finished, the entry stays.
                    if (isPipTaskEmpty(firstPicEntry.getValue())) {
                        bringHomeToFront();
                        if (finishPipTask(firstPicEntry)) {
                            // 移除自己
                            activityTaskIds.remove(firstPicEntry.getKey());
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }

                } else {
                    return;
                }
            }
        }
    };

    /**
     * The map never holds more than one entry, because updatePipState drops every other key after
     * each insert. The first entry is therefore the current PiP activity, or null when nothing is
     * tracked.
     */
    private Map.Entry<String, Integer> getFirstPipEntry() {
        if (activityTaskIds.size() > 0) {
            return activityTaskIds.entrySet().iterator().next();
        }
        return null;
    }

    /**
     * clear background pics instance
     */
    private void finishTasksExcludeLauncher() {
        KLog.log("finishTaskExcludeLauncher");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) ApplicationContextHolder.getInstance().getApplication().
                getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            for (ActivityManager.AppTask task : appTasks) {
                ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();

                Intent intent = taskInfo.baseIntent;
                if (intent != null) {
                    Set<String> categories = intent.getCategories();
                    boolean isHome = categories != null && categories.contains(Intent.CATEGORY_LAUNCHER);
                    if (!isHome) {
                        task.finishAndRemoveTask();
                    }
                }
            }
        }
    }

    /**
     * 结束其他所有画中画
     *
     * @param activityName 需要保留的页面
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void finishOtherPipTasks(String activityName) {
        Iterator<Map.Entry<String, Integer>> iterator = activityTaskIds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            if (entry.getKey() != null && !TextUtils.equals(activityName, entry.getKey())) {
                finishPipTask(entry);
                iterator.remove();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean finishPipTask(Map.Entry<String, Integer> picEntry) {
        try {
            KLog.log("finishPicInPicTask-->");
            if (picEntry == null) {
                return false;
            }
            int picInPicTaskId = picEntry.getValue();
            if (picInPicTaskId < 0) return false;

            ActivityManager activityManager = (ActivityManager) ApplicationContextHolder.getInstance().getApplication().
                    getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (ArrayUtils.isEmpty(appTasks)) {
                return false;
            }
            for (ActivityManager.AppTask task : appTasks) {
                ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                KLog.log("picInPicTaskId-->" + picInPicTaskId + "-->" + taskInfo.persistentId);
                int taskId = taskInfo.persistentId;
                if (picInPicTaskId == taskId) {
                    KLog.log("finishAndRemoveTask");
                    task.finishAndRemoveTask();
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;

    }

    /**
     * bring home task to "front" in api 23
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bringHomeToFront() {
        try {
            ActivityManager activityManager = (ActivityManager) ApplicationContextHolder.getInstance().getApplication().
                    getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();

            boolean hasMain = false;
            for (ActivityManager.AppTask task : appTasks) {
                ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();

                Intent intent = taskInfo.baseIntent;
                if (intent == null) {
                    continue;
                }
                Set<String> categories = intent.getCategories();
                boolean isHome = (categories != null)
                        && categories.contains(Intent.CATEGORY_LAUNCHER);
                if (isHome) {
                    task.moveToFront();
                    hasMain = true;
                    break;
                }
            }
            if (!hasMain) {
                // 如果无Home任务,则从外部直接启动首页
                ARouter.getInstance().build("/home/default")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(ApplicationContextHolder.getInstance().getApplication());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bring pip task to "front" in api 23
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bringPipTaskToFront(Map.Entry<String, Integer> entry) {
        if (pipActive) return;
        if (entry == null) {
            return;
        }

        int picInPicTaskId = entry.getValue();
        if (picInPicTaskId == -1) {
            return;
        }
        try {
            ActivityManager activityManager = (ActivityManager) ApplicationContextHolder.getInstance().getApplication().
                    getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                for (ActivityManager.AppTask task : appTasks) {
                    ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                    if (taskInfo.numActivities == 0) {
                        continue;
                    }
                    if (taskInfo.id == picInPicTaskId) {
                        task.moveToFront();
                        KLog.log("bringPicTaskToFront 成功");
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否有画中画的权限
     *
     * @return 是否有权限
     */
    public boolean isPipPermissionGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        if (isPipSupported()) {
            AppOpsManager appOpsManager = (AppOpsManager) ApplicationContextHolder.getInstance().getApplication().getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process
                    .myUid(), ApplicationContextHolder.getInstance().getApplication().getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开设置画中画的页面
     */
    private static void openPipSettings(final FragmentActivity context) {
        MaterialDialog.SingleButtonCallback callback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.PICTURE_IN_PICTURE_SETTINGS");
                    intent.setData(Uri.parse("package:" + ApplicationContextHolder.getInstance()
                            .getApplication().getPackageName()));
                    context.startActivity(intent);
                }
            }
        };

        new MaterialDialog.Builder(context)
                .content("尚未开启系统画中画，开启后即可使用")
                .negativeText("取消")
                .positiveText("开启")
                .onAny(callback)
                .show();
    }

    /**
     * 画中画模式
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean enterPipMode(FragmentActivity fragmentActivity, List<RemoteAction> actions) {
        boolean pipSupported = isPipSupported();
        if (pipSupported) {
            AppOpsManager appOpsManager = (AppOpsManager) ApplicationContextHolder.getInstance().getApplication().getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process
                    .myUid(), ApplicationContextHolder.getInstance().getApplication().getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
                builder.setAspectRatio(new Rational(16, 9));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // 画中画支持无缝缩放
                    builder.setSeamlessResizeEnabled(true);
                    builder.setAutoEnterEnabled(true);
                }

                // A null list leaves the actions unset on the builder.
                if (actions != null) {
                    builder.setActions(actions);
                }
                return fragmentActivity.enterPictureInPictureMode(builder.build());
            } else {
                // 转到详情开启权限
                openPipSettings(fragmentActivity);
            }
        }
        return false;
    }


    /**
     * 更新画中画样式参数
     *
     * @param actions          画中画对应的Action
     */
    public void updatePipParams(FragmentActivity fragmentActivity, List<RemoteAction> actions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        if (!fragmentActivity.isInPictureInPictureMode()) return;
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        builder.setAspectRatio(new Rational(16, 9));
        if (actions != null) {
            builder.setActions(actions);
        }
        fragmentActivity.setPictureInPictureParams(builder.build());
    }

    /**
     * 结束画中画
     */
    public void stopPipMode() {
        // Unregistering stops the lifecycle cleanup, then every non-launcher task is finished.
        // pipActive and the tracked map are left as they are.
        ApplicationContextHolder.getInstance().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

        finishTasksExcludeLauncher();
    }

    /**
     * Keys are activity simple class names and values the task ids they ran in. addPipFlags, the
     * lifecycle listener and the finish and bring-to-front helpers all read it.
     */
    private HashMap<String, Integer> activityTaskIds = new HashMap<>();

    /**
     * When the activity enters PiP, records its task and finishes any other tracked PiP task, so
     * only one stays. Leaving PiP only clears pipActive; the entry is kept for the destroy
     * cleanup. Does nothing below 6.0.
     */
    public void updatePipState(boolean inPictureInPictureMode, FragmentActivity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        dumpAppTasks();
        this.pipActive = inPictureInPictureMode;
        if (inPictureInPictureMode) {
            activityTaskIds.put(activity.getClass().getSimpleName(), activity.getTaskId());
            // 关闭其他画中画任务
            finishOtherPipTasks(activity.getClass().getSimpleName());
        }
    }

    /**
     * Logging only; called from the lifecycle listener on each destroy.
     */
    static void dumpTasksOnDestroy() {
        dumpAppTasks();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void dumpAppTasks() {
        try {
            ActivityManager activityManager = (ActivityManager) ApplicationContextHolder.getInstance().getApplication().
                    getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                KLog.log(activityManager.getAppTasks().size() + " ");
                List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
                for (ActivityManager.AppTask task : tasks) {
                    ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                    ComponentName componentName = taskInfo.baseActivity;
                    KLog.log("task id=" + taskInfo.id + " , persistentId=" + taskInfo.persistentId + " , affiliatedTaskId=" + taskInfo.affiliatedTaskId + " , numActivities=" + taskInfo.numActivities + " , ");
                    if (componentName != null) {
                        KLog.log("baseActivity-->" + componentName.getClassName());
                    } else {
                        KLog.log("baseActivity 为空");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isPipTaskEmpty(int picInPicTaskId) {
        try {
            ActivityManager activityManager = (ActivityManager) ApplicationContextHolder.getInstance().getApplication().
                    getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (ArrayUtils.isEmpty(appTasks)) {
                return false;
            }
            for (ActivityManager.AppTask task : appTasks) {
                ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                if (taskInfo.numActivities != 0) continue;
                if (picInPicTaskId == taskInfo.persistentId) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
