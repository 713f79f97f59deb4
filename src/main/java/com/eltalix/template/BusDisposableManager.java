/*
 * Collects event-bus Disposables passed to bindBus in one CompositeDisposable created on first
 * use; dispose() releases them all and drops the container, so a later bindBus starts a new one.
 */
package com.eltalix.template;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.event.BusBinder;

public class BusDisposableManager implements BusBinder {

    private CompositeDisposable disposables;

    public void dispose() {
        if (null != disposables) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public void bindBus(Disposable d) {
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

}
