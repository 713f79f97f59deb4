/*
 * Keeps, for each UI component, the list of RxJava disposables bound to it, and disposes them
 * together when the component's lifecycle ends. subscribe records a disposable and has the
 * subclass attach a lifecycle listener. That listener later calls unSubscibe with the component,
 * which disposes its requests and has the subclass remove the listener. The maps and the
 * CompositeDisposable are static, so all subclass instances share one registry, and a reverse map
 * from disposable hash code to owner lets unSubscibe(Disposable) release a single request.
 */
package com.eltalix.yanxishe.resthttpclient.uilifecycle.strategy;

import com.eltalix.yanxishe.resthttpclient.HDRxSubscriber;
import com.eltalix.yanxishe.tools.ArrayUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class AbsValvaToUiLifeCycleStrategy<T> {
    /*绑定Disposable与对应的Object实例的对应关系*/
    private static Map<Object, List<Disposable>> disposableMap = new WeakHashMap<Object, List<Disposable>>();

    /*反向映射：Disposable的hashCode到对应的Object实例*/
    private static Map<Integer, WeakReference<Object>> revDisposableMap = new HashMap<Integer, WeakReference<Object>>(); //弱引用

    /**
     * Removing a disposable from this container also disposes it, which is how both unSubscibe
     * methods cancel requests.
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 绑定数据网络请求队列，当绑定的Ui生命周期终结时，然后销毁网络请求队列
     */
    public final synchronized void subscribe(T lifecycleCall, Disposable disposable){
        // Runs on every call; the subclasses skip registration when a listener is already
        // recorded.
        registerObjectLifeCycleListener(lifecycleCall);
        if (disposableMap.containsKey(lifecycleCall)) {
            List<Disposable> shareDisposable = disposableMap.get(lifecycleCall);
            if (null != shareDisposable) {
                // A disposable already in the list is not added again; the call only logs and
                // returns.
                if (!shareDisposable.contains(disposable)) {
                    shareDisposable.add(disposable);
                    revDisposableMap.put(disposable.hashCode(), new WeakReference<Object>(lifecycleCall));
                    compositeDisposable.add(disposable);
                }
                log(lifecycleCall, compositeDisposable, disposableMap, true);
                return;
            }
        }
        // Reached when the component has no entry or a null list, e.g. a fragment's first request
        // gets a new one-element list.
        List<Disposable> disodsables = new LinkedList<Disposable>();
        disodsables.add(disposable);
        revDisposableMap.put(disposable.hashCode(), new WeakReference<Object>(lifecycleCall));
        disposableMap.put(lifecycleCall, disodsables);
        compositeDisposable.add(disposable);
        log(lifecycleCall, compositeDisposable, disposableMap, true);
    }

    protected final synchronized void unSubscibe(T lifecycleCall) {
        // The listener is removed even when the component has no disposables recorded.
        clearObjectLifeCycleListener(lifecycleCall);
        if (disposableMap.containsKey(lifecycleCall)) {
            List<Disposable> disposableList = disposableMap.get(lifecycleCall);
            if (!ArrayUtils.isListEmpty(disposableList)) {
                for (Disposable disposable : disposableList) {
                    if (compositeDisposable.remove(disposable)) {
                    }
                    if(disposable instanceof HDRxSubscriber){
                        ((HDRxSubscriber) disposable).setmHttpCallBack(null);
                    }
                }
                disposableMap.remove(lifecycleCall);
            }
        }
        /*清除全量的失效数据*/
        Iterator<Map.Entry<Integer, WeakReference<Object>>> iterator = revDisposableMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, WeakReference<Object>> entry = iterator.next();
            // Sweeps the whole reverse map, dropping every entry whose weak reference targets this
            // component or is itself null.
            if(entry.getKey() != null && (entry.getValue() == null || entry.getValue().get() == lifecycleCall)) {
                iterator.remove();
            }
        }
        log(lifecycleCall, compositeDisposable, disposableMap, false);
    }

    public final synchronized void unSubscibe(Disposable disposable) {
        if(null != disposable) {
            WeakReference<Object> revDispMap = revDisposableMap.get(disposable.hashCode());
            // An unknown disposable means nothing is removed or disposed. For a collected owner only
            // the disposable's own entries are dropped.
            if (null != revDispMap && revDispMap.get() != null) {
                T lifecycleCall = (T) revDispMap.get();
                // Example: for a component owning A and B, releasing A takes this branch and only
                // shrinks the list, keeping the listener. Releasing B then finds size 1 and takes
                // the else branch, dropping the entry and the listener.
                if (disposableMap.containsKey(lifecycleCall) && !ArrayUtils.isListEmpty(disposableMap.get(lifecycleCall))
                        && 1 != disposableMap.get(lifecycleCall).size()) {
                    List<Disposable> disodsablesList = disposableMap.get(lifecycleCall);
                    disodsablesList.remove(disposable);
                } else {
                    /*只有一个disposable的直接从当前map中清除数据，并移除监听*/
                    clearObjectLifeCycleListener(lifecycleCall);
                    disposableMap.remove(lifecycleCall);
                }
                revDisposableMap.remove(disposable.hashCode());
                if (compositeDisposable.remove(disposable)) {
                }

                if(disposable instanceof HDRxSubscriber){
                    ((HDRxSubscriber) disposable).setmHttpCallBack(null);
                }
                log(lifecycleCall, compositeDisposable, disposableMap, false);
            } else if (null != revDispMap) {
                revDisposableMap.remove(disposable.hashCode());
                // Removing it from the composite still disposes it even though its owner is gone.
                compositeDisposable.remove(disposable);
            }
        }

    }


    /**
     * clear ui component's lifecycle listener;
     * @param uiComponent
     */
    protected abstract void clearObjectLifeCycleListener(T uiComponent);

    /**
     * Called on every subscribe, so each implementation sees the same component repeatedly and
     * decides itself whether to add a listener.
     */
    protected abstract void registerObjectLifeCycleListener(T uiComponent);

    private void log(T lifecycleCall, CompositeDisposable compositeDisposable, Map<Object, List<Disposable>> disposableMap, boolean isBind){
    }
}
