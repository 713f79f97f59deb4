/*
 * An event bus built on one serialized PublishProcessor: post pushes any object, and observeEvents
 * returns a stream filtered to one type. The shared instance is created lazily with double-checked
 * locking, while the public constructor still allows separate buses that never see each other's
 * events. The remaining methods are aliases of post, the Intent subscription or observeEvents.
 */
package app.event;

import android.content.Intent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import org.reactivestreams.Subscriber;

/**
 * RxBus 事件总线
 *
 *
 */
public class RxBus {
    private static volatile RxBus instance;
    private final FlowableProcessor<Object> bus;

    public RxBus() {
        // toSerialized lets post be called from several threads at once. A PublishProcessor does
        // not replay, so subscribers get only the events posted after they subscribe.
        bus = PublishProcessor.create().toSerialized();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public static RxBus getDefault() {
        return getInstance();
    }

    /**
     * 推送事件
     */
    public void post(Object o) {
        bus.onNext(o);
    }

    /**
     * 传递intent对象
     */
    public void subscribeIntent(EventReceiver<Intent> receiver) {
        observeEvents(Intent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(receiver);
    }

    public void send(Object o) {
        post(o);
    }

    public void sendBroadcast(Object o) {
        post(o);
    }

    /** {@link #subscribeIntent} for any subscriber, under the older screens' names. */
    public void subscribe(Subscriber<? super Intent> receiver) {
        observeEvents(Intent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(receiver);
    }

    public void register(Subscriber<? super Intent> receiver) {
        subscribe(receiver);
    }

    public void registerReceiver(Subscriber<? super Intent> receiver) {
        subscribe(receiver);
    }

    /** The older screens' names of {@link #observeEvents}. */
    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return observeEvents(eventType);
    }

    public <T> Flowable<T> toObservable(Class<T> eventType) {
        return observeEvents(eventType);
    }

    public <T> Flowable<T> observe(Class<T> eventType) {
        return observeEvents(eventType);
    }

    /**
     * 接收事件
     */
    public <T> Flowable<T> observeEvents(Class<T> eventType) {
        // ofType filters by instance check, so observeEvents(Object.class) receives every event,
        // and a subclass event also reaches supertype subscribers. No scheduler is applied here,
        // unlike the Intent subscriptions, which deliver on the main thread.
        return bus.ofType(eventType);
    }

}
