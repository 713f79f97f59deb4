/*
 * View-model base that owns one loading-state LiveData. Subclasses call showLoading and
 * hideLoading, and views observe getLoadingData with a LoadingObserver.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    private LoadingLiveData loadingData;

    public BaseViewModel() {
        super();
        this.loadingData = new LoadingLiveData();
    }

    /**
     * Returned untyped. Its values are LoadingObserverData objects, which LoadingObserver casts
     * and dispatches.
     */
    public MutableLiveData getLoadingData() {
        return loadingData;
    }

    /**
     * loadingView开始显示
     */
    public void showLoading() {
        loadingData.showLoading();
    }

    /**
     * loadingView开始隐藏
     */
    public void hideLoading() {
        loadingData.hideLoading();
    }
}
