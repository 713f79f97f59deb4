/*
 * Tracks and manages the app's picture-in-picture tasks through one shared instance. enterPipMode
 * asks the activity to enter PiP and, on success, registers the lifecycle callbacks.
 * onPipStateChanged then records the activity's simple class name and task id in taskIdsByActivity
 * and finishes the tasks kept for other classes. While the callbacks are registered, they bring
 * the tracked task forward when an activity starts with the app in the background, and they clear
 * a tracked task left with no activities when a non-main activity is destroyed. addPipFlags uses
 * the same map to choose routing flags, and exitPip unregisters the callbacks and finishes every
 * non-launcher task.
 */
package com.eltalix.yanxishe.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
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
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Rational;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;

import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.event.RxBus;
import router.Router;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 画中画操作帮助类
 */
public class PipManager {
    /**
     * Reports whether the NEW_TASK bit is set; -1, which this class treats as no flags set, counts
     * as false because all of its bits are on.
     */
    private static boolean hasPipFlag(int flags) {
        if (flags == -1) {
            return false;
        }
        return ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    /**
     * Single shared instance returned by getInstance; all PiP state lives in its fields.
     */
    private static final PipManager instance = new PipManager();

    /**
     * True while PiP is taken to be active. enterPipMode sets it from the request result and
     * onPipStateChanged sets it from the reported state; while it is true, bringPipTaskToFront
     * does nothing.
     */
    public boolean pipActive;
    /**
     * Maps an activity's simple class name to the task id it had when it entered PiP; the readers
     * skip an id of -1 or below, and "first" entry means HashMap iteration order.
     */
    private HashMap<String, Integer> taskIdsByActivity = new HashMap<>();
    /**
     * Registered only between a successful enterPipMode and exitPip.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            DebugLog.logDebug(activity.getClass().getSimpleName() + "-->onActivityCreated");
            //找到之前调用onPipStateChanged时候，入栈的Activity TaskId
            if (taskIdsByActivity.containsKey(activity.getClass().getSimpleName())) {
                // Only class names that are already tracked are updated, so a new instance of the
                // PiP activity's class replaces the stored task id with its own.
                taskIdsByActivity.put(activity.getClass().getSimpleName(), activity.getTaskId());
            }
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            DebugLog.logDebug(activity.getClass().getSimpleName() + "-->onActivityDestroyed");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                dumpTasks();
                //销毁TASK的条件，被销毁的Activity是不是MainActivity
                if (!TextUtils.equals(activity.getClass().getName(), "com.eltalix.yanxishe.modules.main.MainActivity")) {
                    // Runs only on API 24 and up, and only when the destroyed activity is not
                    // MainActivity. If the first tracked task has no activities left, the launcher
                    // task is brought forward and the empty task is finished. The entry is dropped
                    // only if finishing actually found the task.
                    Map.Entry<String, Integer> firstEntry = firstTaskEntry();
                    if (firstEntry != null) {
                        if (isPipTaskFinished(firstEntry.getValue())) {
                            // The launcher task, or the home route when no launcher task exists,
                            // comes forward before the empty task is removed.
                            bringHomeToFront();
                            if (finishPipTask(firstEntry)) {
                                taskIdsByActivity.remove(firstEntry.getKey());
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            DebugLog.logDebug(activity.getClass().getSimpleName() + "-->onActivityPaused");
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            DebugLog.logDebug(activity.getClass().getSimpleName() + "-->onActivityResumed");
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            DebugLog.logDebug(activity.getClass().getSimpleName() + "-->onActivitySaveInstanceState");
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            DebugLog.logDebug(activity.getClass().getSimpleName() + "-->onActivityStarted--isBackground-->" + ActivityLifeCycleHelper.isBackground());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When ActivityLifeCycleHelper reports the app as being in the background, the
                // first tracked task is moved to the front; bringPipTaskToFront returns early for
                // a null entry or while pipActive is true.
                if (ActivityLifeCycleHelper.isBackground()) {
                    Map.Entry<String, Integer> firstEntry = firstTaskEntry();
                    bringPipTaskToFront(firstEntry);
                }
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            DebugLog.logDebug(activity.getClass().getSimpleName() + "-->onActivityStopped");
        }
    };

    private PipManager() {
    }

    /**
     * Debug aid that logs the number of app tasks and, for each task, its ids, activity count and
     * base activity; any exception is printed and swallowed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void logAppTasks() {
        try {
            ActivityManager activityManager = ((ActivityManager) AppContextHolder.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE));
            if (activityManager != null) {
                DebugLog.logDebug(activityManager.getAppTasks().size() + " ");
                for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
                    RecentTaskInfo taskInfo = task.getTaskInfo();
                    ComponentName componentName = taskInfo.baseActivity;
                    DebugLog.logDebug("task id=" + taskInfo.id + " , persistentId=" + taskInfo.persistentId + " , affiliatedTaskId=" + taskInfo.affiliatedTaskId + " , numActivities=" + taskInfo.numActivities + " , ");
                    if (componentName != null) {
                        DebugLog.logDebug("baseActivity-->" + componentName.getClassName());
                    } else {
                        DebugLog.logDebug("baseActivity 为空");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPipSupported() {
        // Checks only the system feature; whether the user allowed PiP for the app is a separate
        // app-op check.
        return AppContextHolder.getInstance().getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    static void dumpTasks() {
        logAppTasks();
    }

    /**
     * Adjusts an ARouter Postcard's flags before navigating to currentActivityClass, and ignores a
     * null postcard. A postcard flag value of -1 means no flags are set, so it is replaced through
     * withFlags rather than added to. An extraFlags of -1 means CLEAR_TOP plus SINGLE_TOP; any
     * other value is used as given.
     */
    public static void addPipFlags(Context currentContext, Postcard postcard, String currentActivityClass, int extraFlags) {
        if (null == postcard) {
            return;
        }

        boolean hasPipTask = getInstance().taskIdsByActivity.containsKey(currentActivityClass);
        // On API 26 and up, with a tracked PiP task for the target class, NEW_TASK is always set
        // on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasPipTask) {
            //大于等于android8且已存在画中画task，强制采用NEW_TASK，并采用extraFlags 或者 FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            if (postcard.getFlags() == -1) {
                postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (extraFlags == -1) {
                    postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    postcard.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    postcard.addFlags(extraFlags);
                }
            } else {
                postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (extraFlags == -1) {
                    postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    postcard.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    postcard.addFlags(extraFlags);
                }
            }
        } else {
            //不符合上述情况，采用普通路由跳转逻辑
            if (hasPipFlag(postcard.getFlags())) {
                // The postcard already carries NEW_TASK, so only the extra flags are added to it.
                if (extraFlags == -1) {
                    postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    postcard.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    postcard.addFlags(extraFlags);
                }
            } else {
                // Starting an activity from a non-Activity context needs NEW_TASK, so in that case
                // the flags become exactly NEW_TASK, CLEAR_TOP and SINGLE_TOP and extraFlags is
                // ignored. With an Activity context, the existing flags are replaced by CLEAR_TOP
                // plus SINGLE_TOP or by extraFlags.
                if (!(currentContext instanceof Activity)) {
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (extraFlags == -1) {
                    postcard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    postcard.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    postcard.withFlags(extraFlags);
                }
            }
        }
    }

    /**
     * Moves the first app task whose base intent has the LAUNCHER category to the front. If none
     * matches, it navigates to the /home/default route in a new task. Errors are printed and
     * swallowed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bringHomeToFront() {
        try {
            ActivityManager activityManager = ((ActivityManager) AppContextHolder.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE));
            for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
                RecentTaskInfo taskInfo = task.getTaskInfo();
                Intent baseIntent = taskInfo.baseIntent;
                if (baseIntent != null) {
                    Set<String> categories = baseIntent.getCategories();
                    if (categories != null) {
                        if (categories.contains(Intent.CATEGORY_LAUNCHER)) {
                            task.moveToFront();
                            return;
                        }
                    }
                }
            }

            //默认去home page
            Router.getInstance().build("/home/default")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(AppContextHolder.getInstance().getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped while PiP is active, for a null entry, or for task id -1; otherwise the app task
     * with that id and at least one activity is moved to the front. This method matches on
     * RecentTaskInfo.id, while the finish and check methods match on persistentId.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bringPipTaskToFront(Map.Entry<String, Integer> entry) {
        if (pipActive) {
            return;
        }
        if (entry == null) {
            return;
        }
        int picInPicTaskId = entry.getValue();
        if (picInPicTaskId == -1) {
            return;
        }
        try {
            ActivityManager activityManager = ((ActivityManager) AppContextHolder.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE));
            if (activityManager != null) {
                for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
                    RecentTaskInfo taskInfo = task.getTaskInfo();
                    if (taskInfo.numActivities == 0) {
                        continue;
                    }
                    if (taskInfo.id == picInPicTaskId) {
                        task.moveToFront();
                        DebugLog.logDebug("bringPicTaskToFront 成功");
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭画中画模式
     */
    public static void closePipMode() {
        // Nothing leaves PiP here directly: an intent with action action_close_pip_mode is only
        // posted on RxBus for subscribers to handle, and only on API 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.setAction("action_close_pip_mode");
            RxBus.getInstance().post(intent);
        }
    }

    /**
     * 需要android 8.0
     *
     * @param fragmentActivity 当前的activity
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean requestPipMode(FragmentActivity fragmentActivity, List<RemoteAction> actions) {
        // Returns the result of enterPictureInPictureMode only when the feature exists and the PiP
        // app-op is MODE_ALLOWED. If the app-op is not allowed, a dialog offers to open the PiP
        // settings and false is returned, as it also is when the feature is missing.
        if (isPipSupported()) {
            AppOpsManager appOpsManager = (AppOpsManager) AppContextHolder.getInstance().getApplication().getSystemService(Context.APP_OPS_SERVICE);
            final int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(), AppContextHolder.getInstance().getApplication().getPackageName());
            if (mode == AppOpsManager.MODE_ALLOWED) {

                PictureInPictureParams.Builder pip = new PictureInPictureParams.Builder();
                // The window ratio is fixed at 16:9; on API 31 and up the window also resizes
                // seamlessly and may enter PiP automatically.
                pip.setAspectRatio(new Rational(16, 9));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pip.setSeamlessResizeEnabled(true);
                    pip.setAutoEnterEnabled(true);
                }
                if (actions != null) {
                    pip.setActions(actions);
                }
                return fragmentActivity.enterPictureInPictureMode(pip.build());
            } else {
                new MaterialDialog.Builder(fragmentActivity)
                        .content("尚未开启系统画中画，开启后即可使用")
                        .negativeText("取消")
                        .positiveText("开启")
                        .onAny((dialog, which) -> handlePipDialogAction(fragmentActivity, dialog, which))
                        .show();
            }
        }
        return false;
    }

    /**
     * Finishes and forgets every tracked task whose class name differs from currentActivityClass.
     * Removing through the iterator avoids a ConcurrentModificationException, and each entry is
     * removed even when no matching task was found.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void finishOtherPipTasks(String currentActivityClass) {
        Iterator<Map.Entry<String, Integer>> iterator = taskIdsByActivity.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> next = iterator.next();
            if (next.getKey() != null) {
                if (!TextUtils.equals(currentActivityClass, next.getKey())) {
                    finishPipTask(next);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Finishes and removes the app task whose persistentId equals the entry's id, then returns
     * true; a null entry, a negative id, no match or an exception all return false.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean finishPipTask(Map.Entry<String, Integer> entry) {
        try {
            DebugLog.logDebug("finishPicInPicTask-->");
            if (entry == null) {
                return false;
            }
            int picInPicTaskId = entry.getValue();
            if (picInPicTaskId < 0) {
                return false;
            }
            ActivityManager activityManager = ((ActivityManager) AppContextHolder.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (!CollectionUtils.isEmpty(appTasks)) {
                for (ActivityManager.AppTask task : appTasks) {
                    RecentTaskInfo taskInfo = task.getTaskInfo();
                    DebugLog.logDebug("picInPicTaskId-->" + picInPicTaskId + "-->" + taskInfo.persistentId);
                    if (picInPicTaskId == taskInfo.persistentId) {
                        DebugLog.logDebug("finishAndRemoveTask");
                        task.finishAndRemoveTask();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing below API 26. Otherwise every app task whose base intent lacks the LAUNCHER
     * category is finished and removed, and tasks with no base intent are kept.
     */
    private void finishTasksExcludeLauncher() {
        DebugLog.logDebug("finishTaskExcludeLauncher");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        ActivityManager activityManager = ((ActivityManager) AppContextHolder.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.AppTask> appTasks;

        if (activityManager != null) {
            appTasks = activityManager.getAppTasks();
            for (ActivityManager.AppTask task : appTasks) {
                RecentTaskInfo taskInfo = task.getTaskInfo();
                Intent baseIntent = taskInfo.baseIntent;
                if (baseIntent != null) {
                    Set<String> categories = baseIntent.getCategories();
                    boolean homeTask = false;
                    if (categories != null) {
                        homeTask = categories.contains(Intent.CATEGORY_LAUNCHER);
                    }
                    if (!homeTask) {
                        task.finishAndRemoveTask();
                    }
                }
            }
        }
    }

    /**
     * Returns whichever entry the HashMap iterator yields first, which is not necessarily the
     * earliest inserted, or null for an empty map. Right after onPipStateChanged the map holds
     * only the current class, so the choice is unambiguous at that point.
     */
    private Map.Entry<String, Integer> firstTaskEntry() {
        if (taskIdsByActivity.size() > 0) {
            return taskIdsByActivity.entrySet().iterator().next();
        }
        return null;
    }

    public static PipManager getInstance() {
        return instance;
    }

    public static boolean isInPipMode(Context context) {
        // False below API 26 or for a context that is not a FragmentActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context instanceof FragmentActivity) {
            return ((FragmentActivity) context).isInPictureInPictureMode();
        }
        return false;
    }

    private static void handlePipDialogAction(FragmentActivity fragmentActivity, MaterialDialog dialog, DialogAction which) {
        // Only the positive button acts here: it opens the system PiP settings page for this
        // package, and other buttons do nothing in this handler.
        if (which == DialogAction.POSITIVE) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS);
            Uri uri = Uri.parse("package:" + AppContextHolder.getInstance().getApplication().getPackageName());
            intent.setData(uri);
            fragmentActivity.startActivity(intent);
        }
    }

    /**
     * 指定task是否已没有Activity
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isPipTaskFinished(int taskId) {
        // True only when a task with this persistentId exists and has zero activities; a task that
        // is gone entirely, or any exception, gives false.
        try {
            ActivityManager activityManager = ((ActivityManager) AppContextHolder.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (!CollectionUtils.isEmpty(appTasks)) {
                for (ActivityManager.AppTask task : appTasks) {
                    RecentTaskInfo taskInfo = task.getTaskInfo();
                    int numActivities = taskInfo.numActivities;
                    if (numActivities == 0) {
                        if (taskId == taskInfo.persistentId) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 更新画中画相关参数
     */
    public void updatePipParams(FragmentActivity fragmentActivity, List<RemoteAction> actions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Only an activity that is already in PiP, and is not finishing or destroyed, gets new
        // params; the ratio stays 16:9 and actions are set only when non-null.
        if (!fragmentActivity.isInPictureInPictureMode()) {
            return;
        }
        if (fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
            return;
        }
        PictureInPictureParams.Builder params = new PictureInPictureParams.Builder();
        params
                .setAspectRatio(new Rational(16, 9));
        if (actions != null) {
            params.setActions(actions);
        }

        fragmentActivity.setPictureInPictureParams(params.build());
    }

    /**
     * 进入画中画模式
     *
     * @param actions          action
     */
    public boolean enterPipMode(FragmentActivity fragmentActivity, List<RemoteAction> actions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        // pipActive holds the request result until onPipStateChanged overwrites it with the
        // reported state.
        pipActive = requestPipMode(fragmentActivity, actions);
        if (pipActive) {
            // Unregistering first keeps a repeated call from registering the same callbacks twice.
            AppContextHolder.getInstance().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            AppContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        return pipActive;
    }


    public void exitPip() {
        // Stops the lifecycle handling, then finishes every app task except launcher ones on API
        // 26 and up; taskIdsByActivity is left unchanged.
        AppContextHolder.getInstance().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        finishTasksExcludeLauncher();
    }

    /**
     * android 8.0 是否获得权限
     */
    public boolean isPipPermissionGranted() {
        // Same check as requestPipMode but without the dialog: false below API 26, without the
        // feature, or when the app-op is not MODE_ALLOWED.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        if (isPipSupported()) {
            AppOpsManager appOpsManager = (AppOpsManager) AppContextHolder.getInstance().getApplication().getSystemService(Context.APP_OPS_SERVICE);
            final int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    android.os.Process.myUid(), AppContextHolder.getInstance().getApplication().getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        }
        return false;
    }

    public void onPipStateChanged(boolean isInPictureInPictureMode, FragmentActivity fragmentActivity) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return;
        }
        logAppTasks();

        // Does nothing below API 23. Entering PiP records the activity's current task id under its
        // simple class name and then finishes the tasks of other tracked classes, so only one PiP
        // task is kept; leaving PiP only clears pipActive.
        pipActive = isInPictureInPictureMode;
        if (pipActive) {
            taskIdsByActivity.put(fragmentActivity.getClass().getSimpleName(), fragmentActivity.getTaskId());
            finishOtherPipTasks(fragmentActivity.getClass().getSimpleName());
        }
    }
}
