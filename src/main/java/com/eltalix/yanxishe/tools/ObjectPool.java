/*
 * Reuses objects that subclasses build in create and reset in onRecycle; the first usedCount list
 * entries are in use and the rest are free.
 */
package com.eltalix.yanxishe.tools;

import java.util.ArrayList;

public abstract class ObjectPool<T> {
    private final ArrayList<T> pool = new ArrayList<T>(10);
    private int usedCount = 0;
    private int totalCount = 0;

    protected abstract T create();


    protected abstract void onRecycle(T t);

    public T obtain() {
        // A new object is created whenever at most one entry is free. Starting empty, obtain adds
        // index 0 and returns it, then the next call adds index 1 and returns it.
        if (usedCount >= totalCount - 1 /*latest in need*/) {
            pool.add(create());
            totalCount++;
        }
        return pool.get(usedCount++);
    }

    public void recycle(T t) {
        int index = totalCount - 1;
        while (index >= 0) {
            if (pool.get(index) == t) {
                break;
            }
            index--;
        }

        if (index < 0) {
            // Object Not In Pool!
            return;
        }

        onRecycle(t);

        // Swapping the recycled object into the last in-use slot keeps the in-use entries
        // contiguous before usedCount drops.
        if (index != usedCount - 1) {
            t = pool.get(index);
            pool.set(index, pool.get(usedCount - 1));
            pool.set(usedCount - 1, t);
        }
        usedCount--;
    }
}
