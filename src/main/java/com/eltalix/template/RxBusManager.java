/*
 * Collects the RxJava subscriptions bound through bindBus into one CompositeDisposable so that
 * they can all be disposed together.
 */
package com.eltalix.template;

import com.eltalix.broadcast.IrxBusbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxBusManager implements IrxBusbinder {

    private CompositeDisposable disposables;

    public void dispose() {
        if(disposables != null) {
            disposables.dispose();
            // Nulling the disposed container makes the next bindBus create a fresh one, because a
            // disposed CompositeDisposable would dispose each newly added subscription at once.
            disposables = null;
        }
    }

    @Override
    public  void bindBus(Disposable disposableBus) {

        if(disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposableBus);
    }
}
