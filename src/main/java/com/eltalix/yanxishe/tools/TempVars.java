/*
 * Keeps a reusable pool of objects made by the subclass's create(). Slots below inUseCount are
 * lent out and the rest are free. obtain lends the next slot and adds an instance when needed;
 * release resets an instance and swaps it back behind the lent ones.
 */
package com.eltalix.yanxishe.tools;

import java.util.ArrayList;

public abstract class TempVars<T> {
    private final ArrayList<T> pool = new ArrayList<>(10);
    private int inUseCount = 0;
    private int createdCount = 0;

    public T obtain() {
        // On an empty pool both counts are 0, so 0 >= -1 holds, one instance is made, and slot 0
        // is lent.
        if (inUseCount >= createdCount - 1) {
            pool.add(create());
            createdCount++;
        }
        return pool.get(inUseCount++);
    }

    public void release(T instance) {
        int index = createdCount - 1;
        for (; index >= 0; index--) {
            if (pool.get(index) == instance) {
                break;
            }
        }
        // An instance that is not in the pool is ignored and is not reset.
        if (index < 0) {
            return;
        }
        reset(instance);
        if (index != (inUseCount - 1)) {
            T tmp = pool.get(index);
            pool.set(index, pool.get(inUseCount - 1));
            pool.set(inUseCount - 1, tmp);
        }
        inUseCount--;
    }

    protected abstract void reset(T instance);

    protected abstract T create();
}
