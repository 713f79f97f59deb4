/*
 * Tracks Rx subscriptions per UI owner so they can be disposed together when the owner's lifecycle
 * ends. subscribe registers a lifecycle listener through the subclass hook and records the
 * disposable in three static structures shared by every subclass instance: a weak-keyed
 * owner-to-list map, a hashCode-to-weak-owner reverse map and one CompositeDisposable.
 * unSubscibe(T) disposes all of an owner's subscriptions, while unSubscibe(Disposable) drops one
 * and clears the listener once the owner has no other left. Both removal paths detach
 * HDRxSubscriber or RequestSubscriber callbacks so results no longer reach the owner.
 */
package com.eltalix.connect.uilifecycle.strategy;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.common.CollectionUtils;
import app.http.RequestSubscriber;

import com.eltalix.connect.HDRxSubscriber;

/**
 * 通过Android UI 生命周期和Rx来管理网络请求
 */
public abstract class AbsValvaToUiLifeCycleStrategy<T> {

    /**
     * Hook to detach what registerObjectLifeCycleListener attached; called on every owner-level
     * removal and when an owner's last disposable is removed singly.
     */
    protected abstract void clearObjectLifeCycleListener(T object);

    /**
     * Called on every subscribe, even for an owner already tracked, so implementations must
     * tolerate repeated registration.
     */
    protected abstract void registerObjectLifeCycleListener(T object);

    /**
     * Weak keys let an owner be collected without an explicit unsubscribe; its list then leaves
     * this map while the disposables stay in compositeDisposable.
     */
    private static Map<Object, List<Disposable>> disposableMap = new WeakHashMap<Object, List<Disposable>>();
    /**
     * Keyed by the disposable's hashCode rather than the disposable itself, mapping back to its
     * owner without keeping the owner alive.
     */
    private static Map<Integer, WeakReference<Object>> revDisposableMap = new HashMap<Integer, WeakReference<Object>>();
    /**
     * One container holding every tracked disposable across all owners; CompositeDisposable.remove
     * also disposes what it removes.
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 注册订阅
     */
    public synchronized final void subscribe(T activity, Disposable subscriber) {
        this.registerObjectLifeCycleListener(activity);

        // If the key exists but its list is null, control falls through and a fresh list replaces
        // it.
        boolean alreadyExist = disposableMap.containsKey(activity);
        if (alreadyExist) {
            List<Disposable> currentDisposables = disposableMap.get(activity);
            if (null != currentDisposables) {
                // The duplicate check uses equals, so subscribing the same disposable twice for
                // one owner adds nothing.
                if (!currentDisposables.contains(subscriber)) {
                    currentDisposables.add(subscriber);
                    revDisposableMap.put(subscriber.hashCode(), new WeakReference<Object>(activity));
                    compositeDisposable.add(subscriber);
                }
                this.log(activity, compositeDisposable, disposableMap, true);
                return;
            }
        }
        List<Disposable> disposables = new LinkedList<Disposable>();
        disposables.add(subscriber);
        revDisposableMap.put(subscriber.hashCode(), new WeakReference<Object>(activity));
        disposableMap.put(activity, disposables);
        compositeDisposable.add(subscriber);
        log(activity, compositeDisposable, disposableMap, true);
    }

    /**
     * 反注册订阅
     */
    protected synchronized final void unSubscibe(T object) {
        // The listener is cleared first, even when the owner has no recorded subscriptions.
        this.clearObjectLifeCycleListener(object);

        if (disposableMap.containsKey(object)) {
            List<Disposable> disposables = disposableMap.get(object);
            if (!CollectionUtils.isEmpty(disposables)) {
                for (Disposable disposable : disposables) {
                    // remove both takes the disposable out of the shared container and disposes
                    // it.
                    compositeDisposable.remove(disposable);
                    // Nulling the callback keeps a result already in flight from reaching the
                    // owner.
                    if (disposable instanceof HDRxSubscriber) {
                        HDRxSubscriber subscriber = (HDRxSubscriber) disposable;
                        subscriber.setCallBack(null);
                    } else if (disposable instanceof RequestSubscriber) {
                        ((RequestSubscriber) disposable).setCallback(null);
                    }
                }
                disposableMap.remove(object);
            }
        }
        // The reverse map is keyed by hash code and cannot be looked up by owner, so it is scanned
        // and every entry whose weak reference points at this owner is dropped.
        for (Iterator<Map.Entry<Integer, WeakReference<Object>>> it = revDisposableMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, WeakReference<Object>> entry = it.next();
            if (entry.getKey() != null) {
                if (entry.getValue() == null || entry.getValue().get() == object) {
                    it.remove();
                }
            }
        }
        log(object, compositeDisposable, disposableMap, false);
    }

    /**
     * 反注册订阅
     */
    public synchronized final void unSubscibe(Disposable subscriber) {
        if (subscriber == null) {
            return;
        }
        // Lookup is by hashCode, so disposables with equal hash codes share one entry. If the
        // owner has been collected, only the subscriber's own tracking entries are dropped.
        WeakReference<Object> reference = revDisposableMap.get(subscriber.hashCode());
        if (reference == null) {
            return;
        }
        Object object = reference.get();
        if (object == null) {
            revDisposableMap.remove(subscriber.hashCode());
            compositeDisposable.remove(subscriber);
            return;
        }
        // Removes only this disposable while the owner has others; e.g. with two tracked the list
        // shrinks to one and the listener stays, while with one, none or no entry the listener is
        // cleared and the owner forgotten.
        if (disposableMap.containsKey(object) && !CollectionUtils.isEmpty(disposableMap.get(object))
                && 1 != disposableMap.get(object).size()) {
            disposableMap.get(object).remove(subscriber);
        } else {
            this.clearObjectLifeCycleListener((T) (object));
            disposableMap.remove(object);
        }
        revDisposableMap.remove(subscriber.hashCode());
        // Disposes the subscriber as it leaves the shared container.
        compositeDisposable.remove(subscriber);
        if (subscriber instanceof HDRxSubscriber) {
            HDRxSubscriber httpSubscriber = (HDRxSubscriber) subscriber;
            httpSubscriber.setCallBack(null);
        } else if (subscriber instanceof RequestSubscriber) {
            ((RequestSubscriber) subscriber).setCallback(null);
        }
        log((T) (object), compositeDisposable, disposableMap, false);
    }

    private void log(T activity, CompositeDisposable compositeDisposable, Map<Object, List<Disposable>> disposableMap,
                     boolean isadd) {
    }
}
