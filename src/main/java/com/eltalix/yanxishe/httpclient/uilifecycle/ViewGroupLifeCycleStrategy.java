/*
 * Ties subscriptions to a ViewGroup's window attachment. Registering adds one attach-state
 * listener per ViewGroup. When that ViewGroup is detached from its window, the listener calls the
 * base class's unSubscibe, which calls clearObjectLifeCycleListener to remove the listener and its
 * map entry. A ViewGroup reattached later has no listener until it is subscribed again.
 */
package com.eltalix.yanxishe.httpclient.uilifecycle;

import android.view.View;
import android.view.ViewGroup;

import com.eltalix.yanxishe.httpclient.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;
import com.socks.library.KLog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 用于管理该界面内的订阅生命周期（交给Android的ui生命周期统一管理），ui生命周期结束将自动释放订阅资源
 * <p>
 * 一个viewgroup对应一个订阅关系
 */
public class ViewGroupLifeCycleStrategy extends AbsValvaToUiLifeCycleStrategy<ViewGroup> {
    private static class SingletonFactory {
        private static ViewGroupLifeCycleStrategy viewGroupLifeCycleHelper = new ViewGroupLifeCycleStrategy();
    }

    public static ViewGroupLifeCycleStrategy getInstance() {
        return SingletonFactory.viewGroupLifeCycleHelper;
    }

    private ViewGroupLifeCycleStrategy() {
    }

    /**
     * Keys are held weakly, so a ViewGroup collected without ever detaching leaves the map
     * together with its listener.
     */
    Map<ViewGroup, View.OnAttachStateChangeListener> listenerAttachInfo = new WeakHashMap<>();

    @Override
    protected void registerObjectLifeCycleListener(ViewGroup viewGroup) {
        // Skipping an existing entry prevents a second listener, which would make one detach call
        // unSubscibe twice.
        if (!listenerAttachInfo.containsKey(viewGroup) || listenerAttachInfo.get(viewGroup) == null) {
            ViewGropLifeCycleListener viewGropLifeCycleListener = new ViewGropLifeCycleListener();
            viewGroup.addOnAttachStateChangeListener(viewGropLifeCycleListener);
            listenerAttachInfo.put(viewGroup, viewGropLifeCycleListener);
        }

    }

    @Override
    protected void clearObjectLifeCycleListener(ViewGroup viewGroup) {
        if (listenerAttachInfo.containsKey(viewGroup) && listenerAttachInfo.get(viewGroup) != null) {
            View.OnAttachStateChangeListener viewGropLifeCycleListener = listenerAttachInfo.remove(viewGroup);
            viewGroup.removeOnAttachStateChangeListener(viewGropLifeCycleListener);
        }
    }

    class ViewGropLifeCycleListener implements View.OnAttachStateChangeListener {

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            KLog.i("View:" + v.getClass().getSimpleName() + " onViewDetachedFromWindow and unSubscibe");
            unSubscibe((ViewGroup) v);
        }
    }
}
