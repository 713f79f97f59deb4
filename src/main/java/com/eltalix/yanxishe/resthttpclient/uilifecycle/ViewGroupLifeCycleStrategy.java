/*
 * Ties a ViewGroup's network subscriptions to its window attachment. The first subscribe adds an
 * attach-state listener, and detaching the view from its window makes the base class dispose its
 * requests and remove the listener. One shared instance is reached through getInstance.
 */
package com.eltalix.yanxishe.resthttpclient.uilifecycle;

import android.view.View;
import android.view.ViewGroup;

import com.eltalix.yanxishe.resthttpclient.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;
import com.socks.library.KLog;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewGroupLifeCycleStrategy extends AbsValvaToUiLifeCycleStrategy<ViewGroup> {
    /**
     * Weak keys let a view be collected while recorded; a value marks the listener added to it.
     */
    Map<ViewGroup, View.OnAttachStateChangeListener> listenerAttachInfo = new WeakHashMap<>();

    private ViewGroupLifeCycleStrategy(){

    }

    public static ViewGroupLifeCycleStrategy getInstance(){
        return SingletonFactory.viewGroupLifeCycleHelper;
    }

    @Override
    protected void registerObjectLifeCycleListener(ViewGroup viewGroup) {
        if(!listenerAttachInfo.containsKey(viewGroup) || listenerAttachInfo.get(viewGroup) == null) {
            ViewGropLifeCycleListener viewGropLifeCycleListener = new ViewGropLifeCycleListener();
            viewGroup.addOnAttachStateChangeListener(viewGropLifeCycleListener);
            listenerAttachInfo.put(viewGroup, viewGropLifeCycleListener);
        }
    }

    @Override
    protected void clearObjectLifeCycleListener(ViewGroup viewGroup) {
        if (listenerAttachInfo.containsKey(viewGroup) && listenerAttachInfo.get(viewGroup) != null) {
            View.OnAttachStateChangeListener viewGropLifeCycleListener = listenerAttachInfo.remove(viewGroup);
            // Once the listener is removed, a later reattach triggers nothing until subscribe is
            // called for the view again.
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

            // The cast holds because this class adds the listener only to ViewGroups.
            unSubscibe((ViewGroup) v);
        }
    }

    private static class SingletonFactory {
        /**
         * Built once, when getInstance first initializes this holder class.
         */
        private static ViewGroupLifeCycleStrategy viewGroupLifeCycleHelper = new ViewGroupLifeCycleStrategy();
    }
}
