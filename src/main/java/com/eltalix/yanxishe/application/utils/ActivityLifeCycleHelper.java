package com.eltalix.yanxishe.application.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;

import java.lang.ref.WeakReference;

import app.event.RxBus;

/**
 * Follows the app's activities: whether the app is in the background, which activity was resumed
 * last, and keeps ActivityStack; posts an ActivityLifecycleEvent when the app comes to the
 * foreground or leaves it.
 */
public class ActivityLifeCycleHelper implements Application.ActivityLifecycleCallbacks {

    private static int startedCount;
    private static WeakReference<Activity> recentlyResumed;
    private static Application registeredApplication;

    /**
     * Registers once per Application; a new Application starts with no started activities.
     */
    public static void init(Application application) {
        if (registeredApplication == application) {
            return;
        }
        registeredApplication = application;
        startedCount = 0;
        recentlyResumed = null;
        application.registerActivityLifecycleCallbacks(new ActivityLifeCycleHelper());
    }

    public static boolean isBackground() {
        return startedCount <= 0;
    }

    public static Activity getRecentlyResumeAct() {
        return recentlyResumed == null ? null : recentlyResumed.get();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            RxBus.getInstance().post(new ActivityLifecycleEvent(ActivityLifecycleEvent.TYPE_FOREGROUND));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recentlyResumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            RxBus.getInstance().post(new ActivityLifecycleEvent(ActivityLifecycleEvent.TYPE_BACKGROUND));
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getRecentlyResumeAct() == activity) {
            recentlyResumed = null;
        }
        ActivityStack.getInstance().removeFinishedActivities();
    }

    /**
     * Keeps ActivityStack (the newest activity on top), which nothing else fills.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().pushActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
