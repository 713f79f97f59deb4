package com.eltalix.yanxishe.resthttpclient.uilifecycle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.eltalix.yanxishe.resthttpclient.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Releases an activity's bound requests when it is destroyed, one observer per activity as the
 * fragment and view strategies of this package keep theirs. HDRxSubscriber binds through it.
 */
public class ActivityLifeCycleStrategy extends AbsValvaToUiLifeCycleStrategy<FragmentActivity> {
    Map<FragmentActivity, LifecycleEventObserver> listenerAttachInfo = new WeakHashMap<>();

    private ActivityLifeCycleStrategy() {
    }

    public static ActivityLifeCycleStrategy getInstance() {
        return SingletonFactory.activityLifeCycleHelper;
    }

    @Override
    protected void registerObjectLifeCycleListener(FragmentActivity activity) {
        if (listenerAttachInfo.get(activity) == null) {
            // The observer reads the activity from its source, so the map's value holds no
            // reference to its weak key.
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unSubscibe((FragmentActivity) source);
                }
            };
            activity.getLifecycle().addObserver(observer);
            listenerAttachInfo.put(activity, observer);
        }
    }

    @Override
    protected void clearObjectLifeCycleListener(FragmentActivity activity) {
        LifecycleEventObserver observer = listenerAttachInfo.remove(activity);
        if (observer != null) {
            activity.getLifecycle().removeObserver(observer);
        }
    }

    private static class SingletonFactory {
        private static ActivityLifeCycleStrategy activityLifeCycleHelper = new ActivityLifeCycleStrategy();
    }
}
