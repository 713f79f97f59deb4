/*
 * Binds Rx Disposables to a UI object and releases them when that object's UI lifecycle ends.
 * subscribe asks the subclass to hook a lifecycle listener, then records the disposable in three
 * static maps and one static CompositeDisposable, all shared by every subclass. The subclass's
 * listener calls unSubscibe(T) to remove and dispose all of that object's disposables, while
 * unSubscibe(Disposable) removes one. unSubscibe(T), and unSubscibe(Disposable) when it removes an
 * object's last disposable, call clearObjectLifeCycleListener so the subclass drops its hook.
 */
package com.eltalix.yanxishe.httpclient.uilifecycle.strategy;

import com.eltalix.yanxishe.httpclient.HDRxSubscriber;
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
    protected abstract void registerObjectLifeCycleListener(T t);


    protected abstract void clearObjectLifeCycleListener(T t);
    /**
     * view--task list(not null)
     */
    private static Map<Object, List<Disposable>> disposableMap = new WeakHashMap<>();
    /**
     * 提供能够根据订阅直接找到对象的映射，用于删除单条订阅关系
     * <p>
     * disposable.hashcode--obj
     */
    private static Map<Integer, WeakReference<Object>> revDisposableMap = new HashMap<>();
    /**
     * disposable.hashcode--disposable，用于在对象被回收后移除其订阅
     */
    private static Map<Integer, Disposable> revDisposables = new HashMap<>();
    /**
     * 所有已绑定的订阅
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();

    public final synchronized void subscribe(T t, Disposable docDisposable) {
        // Runs on every subscribe call, even for an object that already has a listener, so
        // subclasses must tolerate repeated registration.
        registerObjectLifeCycleListener(t);
        // disposableMap has weak keys and revDisposableMap holds owners through WeakReferences, so
        // neither map holds the UI object strongly.
        if (disposableMap.containsKey(t)) {
            // 如果已经存在该对象，则追加对应的doc
            List<Disposable> disposableList = disposableMap.get(t);
            if (disposableList != null) {
                // 没有添加过对应的doc才添加
                if(!disposableList.contains(docDisposable)) {
                    // Reached only when contains, which uses equals, finds no match, so
                    // re-subscribing the same disposable for the same object changes nothing. The
                    // disposable then goes into the list, both reverse maps and the composite.
                    disposableList.add(docDisposable);
                    revDisposableMap.put(docDisposable.hashCode(), new WeakReference<Object>(t));
                    revDisposables.put(docDisposable.hashCode(), docDisposable);
                    compositeDisposable.add(docDisposable);
                }
                log(t, compositeDisposable, disposableMap, true);
                return;
            }
        }
        // 如果不存在，需要重新new和添加compositeDisposable

        List<Disposable> disposables = new LinkedList<>();

        // A new object, or one whose list entry is null, starts a fresh list with this disposable.
        disposables.add(docDisposable);
        revDisposableMap.put(docDisposable.hashCode(), new WeakReference<Object>(t));
        revDisposables.put(docDisposable.hashCode(), docDisposable);
        disposableMap.put(t, disposables);
        compositeDisposable.add(docDisposable);

        log(t, compositeDisposable, disposableMap, true);

    }

    /**
     * 移除该对象的所有订阅关系（释放了引用）
     */
    protected final synchronized void unSubscibe(T t) {
        clearObjectLifeCycleListener(t);
        if (disposableMap.containsKey(t)) {
            List<Disposable> disposables = disposableMap.get(t);
            if (!ArrayUtils.isListEmpty(disposables)) {
                // CompositeDisposable.remove also disposes the item, so this loop cancels each
                // subscription; an HDRxSubscriber additionally has its callback reference set to
                // null.
                for (Disposable disposable : disposables) {
                    compositeDisposable.remove(disposable);
                    if(disposable instanceof HDRxSubscriber){
                        ((HDRxSubscriber) disposable).setmHttpCallBack(null);
                    }
                }

                // 清空该对象对应的订阅
                disposableMap.remove(t);
            }
        }

        // 清空需要清空的rev
        Iterator<Map.Entry<Integer, WeakReference<Object>>> iterator = revDisposableMap.entrySet().iterator();
        // Sweeps the reverse maps. Entries owned by t are dropped, since their disposables were
        // just disposed above. Entries whose owner has been garbage collected have their
        // disposable removed from the composite, which disposes it. Entries of other live objects
        // are kept.
        while (iterator.hasNext()) {
            Map.Entry<Integer, WeakReference<Object>> entry = iterator.next();
            if (entry.getKey() != null) {
                //key有数据，但value是空或者value是当前对象，需要清空该节点
                if (entry.getValue() == null || entry.getValue().get() == t) {
                    revDisposables.remove(entry.getKey());
                    iterator.remove();
                } else if (entry.getValue().get() == null) {
                    Disposable stale = revDisposables.remove(entry.getKey());
                    if (stale != null) {
                        compositeDisposable.remove(stale);
                    }
                    iterator.remove();
                }

            }
        }

        log(t, compositeDisposable, disposableMap, false);
    }


    //移除控件的某一个关联订阅关系
    public final synchronized void unSubscibe(Disposable disposable) {
        if (disposable != null) {

            WeakReference<Object> objectWeakReference = revDisposableMap.get(disposable.hashCode());


            // If the owner has already been collected, nothing changes here; a later unSubscibe(T)
            // sweep disposes that entry.
            if (objectWeakReference != null && objectWeakReference.get() != null) {
                T t = (T) objectWeakReference.get();

                // Example: object A holds [d1, d2]. unSubscibe(d1) only takes d1 out of the list.
                // A later unSubscibe(d2) finds size 1 and falls to the else branch, which releases
                // A's listener and map entry.
                if (disposableMap.containsKey(t) && !ArrayUtils.isListEmpty(disposableMap.get(t))
                        // 不为1则该对象还存在其他的订阅关系，所以不必删除
                        && 1 != disposableMap.get(t).size()) {

                    List<Disposable> disposableList = disposableMap.get(t);
                    disposableList.remove(disposable);
                } else {
                    // 该对象仅仅只有这一条订阅关系，所以可以移除整个关系
                    clearObjectLifeCycleListener(t);
                    disposableMap.remove(t);
                }


               // Both branches end here: the reverse entries are dropped, and removing d from the
               // composite disposes it.
               revDisposableMap.remove(disposable.hashCode());
               revDisposables.remove(disposable.hashCode());
                compositeDisposable.remove(disposable);
                if(disposable instanceof HDRxSubscriber){
                    ((HDRxSubscriber) disposable).setmHttpCallBack(null);
                }
                log(t, compositeDisposable, disposableMap, false);
            }
        }
    }



    private void log(T t, CompositeDisposable compositeDisposable, Map<Object, List<Disposable>> disposableMap, boolean isBind) {
    }
}
