/*
 * Adapts RxJava's DisposableSubscriber so that subclasses implement only onReceive, and binds the
 * receiver to a context or fragment that implements IrxBusbinder.
 */
package com.eltalix.yanxishe.rxbus;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.eltalix.yanxishe.interfaces.IrxBusbinder;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Receives bus events in onReceive; bound to a screen so that the screen disposes it.
 */
public abstract class EventReceiver<T> extends DisposableSubscriber<T> {

    public abstract void onReceive(T t);

    @Override
    public void onNext(T t) {
        onReceive(t);
    }

    /**
     * Errors are dropped: after onError the stream ends, so the receiver gets no more events and
     * nothing reports why.
     */
    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }

    public EventReceiver<T> bindComponent(Context component) {
        return bind(component);
    }

    public EventReceiver<T> bindComponent(Fragment component) {
        return bind(component);
    }

    private EventReceiver<T> bind(Object component) {
        // Throws IllegalArgumentException at once for a component without IrxBusbinder, before
        // bindBus is reached.
        if (!(component instanceof IrxBusbinder)) {
            throw new IllegalArgumentException("EventReceiver: the component must implement IrxBusbinder");
        }
        ((IrxBusbinder) component).bindBus(this);
        return this;
    }
}
