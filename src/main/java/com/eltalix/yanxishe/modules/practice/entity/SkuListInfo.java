/*
 * Wraps a list of SkuModeInfo entries in a Serializable holder; getList returns the stored
 * reference itself, which may be null.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import com.eltalix.yanxishe.modules.practice.entity.net.SkuModeInfo;

import java.io.Serializable;
import java.util.List;

public class SkuListInfo implements Serializable {
    private List<SkuModeInfo> list;

    public List<SkuModeInfo> getList() {
        return list;
    }

    public void setList(List<SkuModeInfo> list) {
        this.list = list;
    }
}
