/*
 * A singleton that records the activities it manages by hashCode. It watches them through one
 * ActivityLifecycleCallbacks, registered on the Application of the first activity added. Only
 * destroy events are acted on: a recorded FragmentActivity that is destroyed is passed to the base
 * class's unSubscibe. When clearObjectLifeCycleListener empties the set, the callbacks are
 * unregistered, and the next add registers them again.
 */
package com.eltalix.connect.uilifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.connect.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;

import java.util.HashSet;
import java.util.Set;

/**
 * Activity生命周期托管策略: an Activity's subscriptions are disposed when it is destroyed.
 */
public class ActivityLifeCycleStrategy extends AbsValvaToUiLifeCycleStrategy<FragmentActivity> {

    /**
     * Holds hash codes rather than activities, so the set keeps no Activity reachable.
     */
    private final Set<Integer> activities = new HashSet<>();
    private Application watchedApplication;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Activities not in the set, including ones cleared before they are destroyed, are
            // ignored.
            if (activity instanceof FragmentActivity && activities.contains(activity.hashCode())) {
                unSubscibe((FragmentActivity) activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    private ActivityLifeCycleStrategy() {
    }

    public static ActivityLifeCycleStrategy getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the instance is created
         * then.
         */
        private static ActivityLifeCycleStrategy instance = new ActivityLifeCycleStrategy();
    }

    @Override
    protected void registerObjectLifeCycleListener(FragmentActivity activity) {
        // One registration with the Application covers every Activity.
        if (watchedApplication == null) {
            watchedApplication = activity.getApplication();
            watchedApplication.registerActivityLifecycleCallbacks(callbacks);
        }
        activities.add(activity.hashCode());
    }

    @Override
    protected void clearObjectLifeCycleListener(FragmentActivity activity) {
        activities.remove(activity.hashCode());
        // watchedApplication is reset to null so that the next registerObjectLifeCycleListener
        // registers the callbacks again.
        if (activities.isEmpty() && watchedApplication != null) {
            watchedApplication.unregisterActivityLifecycleCallbacks(callbacks);
            watchedApplication = null;
        }
    }
}
