package app.event;

import android.content.Intent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * RxBus 事件总线
 *
 *
 */
public class RxBus {
    private static volatile RxBus instance;
    private final FlowableProcessor<Object> bus;

    /**
     * The constructor is public, so a separate RxBus shares no events with getInstance.
     */
    public RxBus() {
        // Serialized so post may be called from several threads. PublishProcessor keeps no
        // history, so subscribers get only later events.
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

    /**
     * 接收事件
     */
    public <T> Flowable<T> observeEvents(Class<T> eventType) {
        // Matches by instanceof, so subclasses of eventType are delivered too.
        return bus.ofType(eventType);
    }

}
