/*
 * A base Service that creates an RxBusManager in onCreate, passes every disposable given to
 * bindBus to it, and tells it to unbindBus in onDestroy.
 */
package com.eltalix.yanxishe.base;

import android.app.Service;

import com.eltalix.broadcast.BusBindable;

import io.reactivex.disposables.Disposable;

public abstract class AbsBaseService extends Service implements BusBindable {

    RxBusManager rxBusManager;

    @Override
    public void onCreate() {
        rxBusManager = new RxBusManager();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        rxBusManager.unbindBus();
        super.onDestroy();
    }

    @Override
    public void bindBus(Disposable disposable) {
        rxBusManager.bindBus(disposable);
    }
}
