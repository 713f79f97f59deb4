/*
 * LiveData of loading state: show() and hide() each post a fresh LoadingObserverData carrying true
 * or false, delivered to observers on the main thread.
 */
package com.eltalix.yanxishe.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class LoadingLiveData extends MutableLiveData<LoadingObserver.LoadingObserverData> {

    public void hide(){
        postValue(new LoadingObserver.LoadingObserverData(false));
    }

    public void show(){
        postValue(new LoadingObserver.LoadingObserverData(true));
    }

}
