/*
 * Base for network list results: it reports no further pages by default and leaves the
 * list-emptiness check to subclasses.
 */
package com.eltalix.template.multilist.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * 从接口中获取的  数据集合，将数据集合 和  分页信息 放在同一个实体类
 */

public abstract class AbsBaseMultiNetData extends BaseNetData {

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public abstract boolean isListNotEmpty();
}
