/*
 * Base subscriber for bus events. onNext forwards each item to the abstract onReceive.
 * bindComponent hands this subscriber, as a Disposable, to a Context or Fragment that implements
 * IrxBusbinder, so the component can tie it to its lifecycle. Errors and completion are ignored.
 */
package com.eltalix.broadcast;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 代表可以接收rxbus事件的对象。
 * <p>
 * 通过 bindComponent 将生命周期与组件绑定起来
 *
 * @param <T> 事件类型
 */
public abstract class EventReceiver<T> extends DisposableSubscriber<T> {


    private static final String TAG = "EventReceiver:";

    /**
     * Returns this so binding can be chained onto construction. A component that does not
     * implement IrxBusbinder throws instead of staying unbound.
     */
    public EventReceiver<T> bindComponent(Context componentContext) {
        if (componentContext instanceof IrxBusbinder) {
            ((IrxBusbinder) componentContext).bindBus(this);

        } else {
            throw new IllegalArgumentException(TAG + "the activity must implements RxBusUnbind");
        }
        return this;
    }


    @Override
    public void onNext(T o) {
        onReceive(o);
    }

    public abstract void onReceive(T o);

    public EventReceiver<T> bindComponent(Fragment componentContext) {
        if (componentContext instanceof IrxBusbinder) {
            ((IrxBusbinder) componentContext).bindBus(this);

        } else {
            throw new IllegalArgumentException(TAG + "the activity must implements RxBusUnbind");
        }
        return this;

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
