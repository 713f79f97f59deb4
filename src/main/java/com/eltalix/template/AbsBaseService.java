/*
 * Service base that collects bus subscriptions passed to bindBus and disposes them in onDestroy.
 * The manager is created in onCreate before super.onCreate, so bindBus works from onCreate onward.
 */
package com.eltalix.template;

import android.app.Service;

import io.reactivex.disposables.Disposable;

import app.event.BusBinder;

public abstract class AbsBaseService extends Service implements BusBinder {

    RxBusManager rxBusManager;


    @Override
    public void bindBus(Disposable disposable) {
        rxBusManager.bindBus(disposable);
    }

    @Override
    public void onCreate() {
        rxBusManager = new RxBusManager();
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        rxBusManager.dispose();
        super.onDestroy();
    }

}
