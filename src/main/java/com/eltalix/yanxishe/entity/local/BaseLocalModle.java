/*
 * Abstract serializable base whose constructor takes a BaseNetData subtype but keeps nothing from
 * it.
 */
package com.eltalix.yanxishe.entity.local;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;

public abstract class BaseLocalModle<T extends BaseNetData> implements Serializable{

    public BaseLocalModle(T t){

    }
}
