/*
 * Tracks ViewGroups by attaching one DetachListener to each, which passes the view to unSubscibe
 * when it leaves its window. Listeners are kept in a WeakHashMap keyed by view, so a view that is
 * garbage collected drops out of the map.
 */
package com.eltalix.connect.uilifecycle;

import android.view.View;
import android.view.ViewGroup;

import com.eltalix.connect.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;
import com.eltalix.debug.klog.KLog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * ViewGroup生命周期托管策略，View 从窗口分离时取消订阅
 */
public class ViewGroupLifeCycleStrategy extends AbsValvaToUiLifeCycleStrategy<ViewGroup> {

    Map<ViewGroup, View.OnAttachStateChangeListener> attachListeners = new WeakHashMap<>();

    private ViewGroupLifeCycleStrategy() {
        super();
    }

    /**
     * 单例
     */
    public static ViewGroupLifeCycleStrategy getInstance() {
        return SingletonHolder.instance;
    }


    @Override
    protected void clearObjectLifeCycleListener(ViewGroup object) {
        // Removes the map entry and detaches the same listener that was added, so the view no
        // longer reports detaches.
        if (attachListeners.containsKey(object) && attachListeners.get(object) != null) {
            object.removeOnAttachStateChangeListener(attachListeners.remove(object));
        }
    }

    @Override
    protected void registerObjectLifeCycleListener(ViewGroup object) {
        // Prevents a second listener, and with it a second unSubscibe call per detach, on a view
        // that is already tracked.
        if (!attachListeners.containsKey(object) || attachListeners.get(object) == null) {
            DetachListener detachListener = new DetachListener();
            object.addOnAttachStateChangeListener(detachListener);
            attachListeners.put(object, detachListener);
        }
    }

    class DetachListener implements View.OnAttachStateChangeListener {

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            KLog.A("View:"+ v.getClass().getSimpleName()+" onViewDetachedFromWindow and unSubscibe");

            // The cast holds because DetachListener is only ever added to ViewGroups.
            unSubscibe((ViewGroup) v);
        }
    }

    private static class SingletonHolder {
        private static ViewGroupLifeCycleStrategy instance = new ViewGroupLifeCycleStrategy();
    }

}
