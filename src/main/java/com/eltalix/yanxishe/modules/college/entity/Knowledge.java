package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

import listitem.core.UniqueKeyed;
import listitem.core.UniqueKeys;

/**
 * 知识点列表中的一个知识点
 */
public class Knowledge implements Serializable, UniqueKeyed {

    @Override
    public String getUniqueKey() {
        return UniqueKeys.keyOf(this);
    }
}
