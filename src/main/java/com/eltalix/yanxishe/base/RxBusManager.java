/*
 * Collects RxJava Disposables from bindBus into one CompositeDisposable and disposes all of them
 * on unbindBus.
 */
package com.eltalix.yanxishe.base;

import com.eltalix.yanxishe.interfaces.IrxBusbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxBusManager implements IrxBusbinder {
    private CompositeDisposable compositeDisposable;

    public void unbindBus() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            // Nulling the disposed container lets a later bindBus create a fresh one; in RxJava,
            // adding to a disposed CompositeDisposable disposes the new item at once.
            compositeDisposable = null;
        }
    }

    @Override
    public void bindBus(Disposable rxBusDispose) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(rxBusDispose);
    }
}
