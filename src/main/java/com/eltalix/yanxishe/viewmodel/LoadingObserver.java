/*
 * Observer that turns LoadingObserverData values into onShow or onHide callbacks, which subclasses
 * implement. LoadingLiveData posts these values, and a null value triggers neither callback.
 */
package com.eltalix.yanxishe.viewmodel;

import androidx.lifecycle.Observer;

import java.io.Serializable;

public abstract class LoadingObserver implements Observer<LoadingObserver.LoadingObserverData> {

    @Override
    public void onChanged(LoadingObserver.LoadingObserverData data) {
        // A null value is ignored rather than treated as hide, so the current loading UI stays as
        // it is.
        if (data == null) {
            return;
        }
        if (data.isShow()) {
            onShow();
        } else {
            onHide();
        }
    }

    /**
     * Immutable carrier of a single show flag; a new instance is created for every post, so each
     * posted value is a separate object.
     */
    public static class LoadingObserverData implements Serializable {
        private boolean show;

        public LoadingObserverData(boolean show) {
            this.show = show;
        }

        public boolean isShow() {
            return show;
        }
    }

    public abstract void onShow();
    public abstract void onHide();
}
