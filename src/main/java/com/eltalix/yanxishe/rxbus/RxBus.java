package com.eltalix.yanxishe.rxbus;

import android.content.Intent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The app-wide event bus ({@link app.event.RxBus}) under the older screens' name: posted events
 * reach the receivers subscribed at that time, on either name.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        app.event.RxBus.getInstance().post(event);
    }

    /**
     * Events of the given type (and its subtypes).
     */
    public <T> Flowable<T> toObservable(Class<T> eventType) {
        return app.event.RxBus.getInstance().observeEvents(eventType);
    }

    /**
     * Posted Intents, delivered on the main thread.
     */
    public void subscribe(EventReceiver<Intent> receiver) {
        toObservable(Intent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(receiver);
    }
}
