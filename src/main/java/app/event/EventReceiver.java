/*
 * Adapts an RxJava subscriber for bus events: each item goes to onReceive, and errors and
 * completion are ignored. bindComponent registers the subscriber with a screen or fragment that
 * implements BusBinder, passing itself as the Disposable so that the host can dispose it.
 */
package app.event;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class EventReceiver<T> extends DisposableSubscriber<T> {
    private static final String TAG = "EventReceiver:";

    @Override
    public void onNext(T t) {
        onReceive(t);
    }

    public abstract void onReceive(T t);

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {

    }

    /**
     * A host that does not implement BusBinder gets an IllegalArgumentException, and nothing is
     * bound.
     */
    public EventReceiver<T> bindComponent(Context binder) {
        if (!(binder instanceof BusBinder)) {
            throw new IllegalArgumentException(TAG + "the activity must implements RxBusUnbind");
        }
        ((BusBinder) binder).bindBus(this);
        return this;
    }

    public EventReceiver<T> bindComponent(Fragment binder) {
        if (!(binder instanceof BusBinder)) {
            throw new IllegalArgumentException(TAG + "the activity must implements RxBusUnbind");
        }
        ((BusBinder) binder).bindBus(this);
        return this;
    }
}
