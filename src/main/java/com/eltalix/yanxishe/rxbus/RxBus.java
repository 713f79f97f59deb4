package com.eltalix.yanxishe.rxbus;

import android.content.Intent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * The app-wide event bus: posted events reach the receivers subscribed at that time.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Events of the given type (and its subtypes).
     */
    public <T> Flowable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * Posted Intents, delivered on the main thread.
     */
    public void subscribe(EventReceiver<Intent> receiver) {
        toObservable(Intent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(receiver);
    }
}
