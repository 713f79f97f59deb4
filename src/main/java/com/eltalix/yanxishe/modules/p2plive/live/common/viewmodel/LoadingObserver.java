/*
 * Turns each LoadingObserverData delivered by a LiveData into a call to onLoadingShown or
 * onLoadingHidden, which subclasses implement.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common.viewmodel;

import androidx.lifecycle.Observer;

import java.io.Serializable;

public abstract class LoadingObserver implements Observer {
    @Override
    public void onChanged(Object object) {
        // Any other value type makes this cast throw ClassCastException.
        dispatchData((LoadingObserverData) object);
    }

    public void dispatchData(LoadingObserverData loadingObserverData) {
        // A null value, such as a LiveData with nothing set yet, triggers neither callback.
        if (loadingObserverData == null) {
            return;
        }
        if (loadingObserverData.isShow()) {
            onLoadingShown();
        } else {
            onLoadingHidden();
        }
    }

    /**
     * 显示loadingView
     */
    public abstract void onLoadingShown();

    /**
     * 隐藏loadingView
     */
    public abstract void onLoadingHidden();

    public static class LoadingObserverData implements Serializable {
        private boolean show;

        public LoadingObserverData(boolean show) {
            this.show = show;
        }

        public boolean isShow() {
            return show;
        }
    }
}
