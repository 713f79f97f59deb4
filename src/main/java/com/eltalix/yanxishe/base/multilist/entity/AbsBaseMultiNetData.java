/*
 * Base for cached network list data: subclasses report whether any valid entry exists, and
 * hasMoreData returns false unless overridden.
 */
package com.eltalix.yanxishe.base.multilist.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * 简单描述：标准网络框架里数据缓存结构类需要继承的基类
 */
public abstract class AbsBaseMultiNetData extends BaseNetData {
    /**
     * 是否至少有一条有效数据
     */
    public abstract boolean isListNotEmpty();

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
