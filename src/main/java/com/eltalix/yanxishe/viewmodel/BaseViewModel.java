/*
 * Base ViewModel that holds a loading-state LiveData and an error LiveData, so screens can observe
 * both. showLoading and hideLoading post show and hide values, and postError posts a throwable.
 */
package com.eltalix.yanxishe.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

    private LoadingLiveData loadingData = new LoadingLiveData();

    private MutableLiveData<Throwable> errorData = new MutableLiveData<>();

    public MutableLiveData getLoadingData() {
        return loadingData;
    }

    public void showLoading() {
        loadingData.show();
    }

    /**
     * A null throwable is dropped, so observers of errorData never receive null from this method;
     * postValue makes the call usable from background threads.
     */
    public void postError(Throwable ex) {
        if(ex == null) return;
        if(errorData != null) {
            errorData.postValue(ex);
        }
    }
    public void hideLoading() {
        loadingData.hide();
    }

}
