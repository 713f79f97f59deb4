package countdown;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import app.common.CollectionUtils;

/**
 * Static fan-out over weakly held listeners. Entries that are null or already collected are
 * removed during the pass, so the list passed in shrinks as a side effect.
 */
public final class CountdownListeners {

    /**
     * 通知结束
     */
    public static void notifyFinished(List<WeakReference<CountdownListener>> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        Iterator<WeakReference<CountdownListener>> iterator = list.iterator();
        while (iterator.hasNext()) {
            WeakReference<CountdownListener> item = iterator.next();
            // Stale entries are dropped through the iterator. Removing from the list directly
            // inside this loop would throw ConcurrentModificationException.
            CountdownListener listener = item == null ? null : item.get();
            if (listener == null) {
                iterator.remove();
                continue;
            }
            listener.onFinish();
        }
    }

    /**
     * 更新剩余时间
     */
    public static void notifyRemain(List<WeakReference<CountdownListener>> list, long remain) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        Iterator<WeakReference<CountdownListener>> iterator = list.iterator();
        while (iterator.hasNext()) {
            WeakReference<CountdownListener> item = iterator.next();
            CountdownListener listener = item == null ? null : item.get();
            if (listener == null) {
                iterator.remove();
                continue;
            }
            listener.onRemainChanged(remain);
        }
    }

    public static void notifyChanged(List<WeakReference<CountdownListener>> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        Iterator<WeakReference<CountdownListener>> iterator = list.iterator();
        while (iterator.hasNext()) {
            WeakReference<CountdownListener> item = iterator.next();
            CountdownListener listener = item == null ? null : item.get();
            if (listener == null) {
                iterator.remove();
                continue;
            }
            listener.onChanged();
        }
    }

    public static void updateRemain(CountdownListener listener, long remain) {
    }

    public static void removeListener(CountdownListener listener) {
    }
}
