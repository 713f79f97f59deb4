/*
 * Runs one process-wide heartbeat. start registers four default uploaders and subscribes an RxJava
 * interval that first fires after five seconds, then every period seconds. Each emission calls
 * tick, which passes a running tick count to every listener still reachable. Listeners are held
 * through weak references, added at most once by identity and removed by unregister. stop disposes
 * the timer but keeps the listeners, so a later start notifies them again with the count reset to
 * zero.
 */
package heartbeat;

import app.stats.CommonEventUploader;
import app.stats.CourseDurationUploader;
import app.stats.CourseRecommendUploader;
import app.stats.OfflinePlayUploader;
import app.stats.TickListener;

import com.eltalix.debug.klog.DebugLog;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class LoopHelper {
    private long lastTickSecond;
    private Disposable timerDisposable;
    /**
     * Copy-on-write lets tick iterate while listeners are registered or unregistered. Cleared
     * references stay in the list and are skipped.
     */
    private List<WeakReference<TickListener>> listeners = new CopyOnWriteArrayList();
    private int tickCount = 0;
    private static int period = 1;

    public static LoopHelper getInstance() {
        return SingletonHolder.instance;
    }

    private LoopHelper() {
    }

    private void startTimer() {
        if (this.timerDisposable == null || this.timerDisposable.isDisposed()) {
            this.tickCount = 0;
            // With onBackpressureDrop and a prefetch of 1 on the single scheduler, ticks run one
            // at a time on one thread. Emissions that arrive while a tick is still running are
            // discarded rather than queued.
            this.timerDisposable = Flowable.interval(5L, (long) period, TimeUnit.SECONDS).onBackpressureDrop().observeOn(Schedulers.single(), false, 1).subscribe(new Consumer<Long>() {
                public void accept(Long aLong) throws Exception {
                    LoopHelper.this.tick();
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable t) throws Exception {
                    DebugLog.reportThrowableTagged("LoopHelper", "LoopHelper轮训发生异常", t);
                    // Restarts after logging. The restart passes through the same guard, so a new
                    // interval is created only if the failed subscription reports itself disposed.
                    LoopHelper.this.startTimer();
                }
            });
        }
    }

    private void tick() {
        long nowSecond = System.currentTimeMillis() / 1000;
        // Skips an emission that lands in the same wall-clock second as the previous tick, so two
        // emissions within one second give one onTick call.
        if (this.lastTickSecond != nowSecond) {
            this.lastTickSecond = nowSecond;
            this.tickCount++;
            for (WeakReference<TickListener> ref : this.listeners) {
                if (!(ref == null || ref.get() == null)) {
                    ref.get().onTick(this.tickCount);
                }
            }
        }
    }

    private void addListener(TickListener listener) {
        if (listener != null) {
            if (!hasListener(listener)) {
                this.listeners.add(new WeakReference(listener));
            }
        }
    }

    private void registerDefaults() {
        addListener(OfflinePlayUploader.getInstance());
        addListener(CourseRecommendUploader.getInstance());
        addListener(CommonEventUploader.getInstance());
        addListener(CourseDurationUploader.getInstance());
    }

    public void start() {
        if (this.timerDisposable == null || this.timerDisposable.isDisposed()) {
            // The defaults are offered again on every start, but addListener ignores any already
            // present.
            registerDefaults();
            startTimer();
        }
    }

    public void register(TickListener listener) {
        addListener(listener);
        start();
    }

    public void stop() {
        if (this.timerDisposable != null && !this.timerDisposable.isDisposed()) {
            this.timerDisposable.dispose();
            this.timerDisposable = null;
        }
    }

    private boolean hasListener(TickListener listener) {
        return findReference(listener) != null;
    }

    private WeakReference<TickListener> findReference(TickListener listener) {
        Iterator<WeakReference<TickListener>> it = this.listeners.iterator();
        while (it.hasNext()) {
            WeakReference<TickListener> ref = it.next();
            // Matches by identity, not by equals.
            if (ref != null && ref.get() != null && ref.get() == listener) {
                return ref;
            }
        }
        return null;
    }

    private void removeReference(TickListener listener) {
        if (listener != null) {
            WeakReference<TickListener> ref = findReference(listener);
            if (ref != null) {
                this.listeners.remove(ref);
            }
        }
    }

    public void unregister(TickListener listener) {
        removeReference(listener);
    }

    private static class SingletonHolder {
        private static LoopHelper instance = new LoopHelper();
    }
}
