/*
 * Publishes loading on/off states with postValue, so callers may be on any thread. Rapid calls can
 * collapse into the last value.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class LoadingLiveData extends MutableLiveData<LoadingObserver.LoadingObserverData> {

    public void showLoading() {
        postValue(new LoadingObserver.LoadingObserverData(true));
    }

    public void hideLoading() {
        postValue(new LoadingObserver.LoadingObserverData(false));
    }
}
