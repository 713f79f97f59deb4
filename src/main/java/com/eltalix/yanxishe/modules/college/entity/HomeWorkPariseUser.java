package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

import listitem.core.UniqueKeyed;
import listitem.core.UniqueKeys;

/**
 * 给作业点赞的一名用户
 */
public class HomeWorkPariseUser implements Serializable, UniqueKeyed {

    @Override
    public String getUniqueKey() {
        return UniqueKeys.keyOf(this);
    }
}
