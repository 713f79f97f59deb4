package com.eltalix.yanxishe.router;

import android.net.Uri;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Immutable pair of a route URI and its callback; setValue throws UnsupportedOperationException.
 * Equality compares both key and value.
 */
public class RouterEntry<K extends Uri, V extends HDRouter.RouterCallBack> extends AbstractMap.SimpleImmutableEntry<K, V> {
    /**
     * Creates an entry representing a mapping from the specified
     * key to the specified value.
     *
     * @param key   the key represented by this entry
     * @param value the value represented by this entry
     */
    public RouterEntry(K key, V value) {
        super(key, value);
    }

    /**
     * Creates an entry representing the same mapping as the
     * specified entry.
     *
     * @param entry the entry to copy
     */
    public RouterEntry(Map.Entry<? extends K, ? extends V> entry) {
        super(entry);
    }
}
