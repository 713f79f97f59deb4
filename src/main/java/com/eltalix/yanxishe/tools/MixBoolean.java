/*
 * Tracks a set of completion flags keyed by arbitrary tokens and reports whether all of them are
 * set. The constructor registers each token with the same starting value, and plusOnece marks one
 * token true and returns the combined state. booleanValue is true only when the map is non-empty
 * and holds no false.
 */
package com.eltalix.yanxishe.tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 用于判断任务是否已完成
 */
@Deprecated
public class MixBoolean {

    volatile Map<Object, Boolean> booleanMap = new HashMap<>();

    /**
     * 初始化各个标识符
     *
     * @param args 标识符
     */

    public MixBoolean(boolean Default, Object... args) {
        // Duplicate tokens collapse into one key; with no tokens the map stays empty, which
        // booleanValue reports as false.
        for (Object o : args) {
            booleanMap.put(o, Default);
        }
    }


    /**
     * 打开判断开关，并判断是否被打开
     * 打开开关
     *
     * @param token
     * @return 被打开的逻辑值
     */
    public boolean plusOnece(Object token) {
        // 其他标识符保持原值
        booleanMap.put(token, true);
        // An unregistered token is added as a new key rather than rejected. For new
        // MixBoolean(false, "a", "b"), plusOnece("a") returns false, then plusOnece("b") returns
        // true.
        return booleanValue();
    }

    /**
     * 所有标识符都为 true 时返回 true，没有标识符时返回 false
     */
    public boolean booleanValue() {
        Set<Object> set = booleanMap.keySet();
        if (set == null || set.size() == 0)
            return false;
        Iterator<Object> iterator = set.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            // Every put in this class stores a boolean, so unboxing here meets no null.
            if (!booleanMap.get(o)) {
                return false;
            }
        }
        return true;
    }

}
