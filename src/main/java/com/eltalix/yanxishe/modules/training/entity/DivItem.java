/*
 * Read-only: each field has a getter and none has a setter, so values come only from parsing or
 * from package-private access within this package.
 */
package com.eltalix.yanxishe.modules.training.entity;

import java.io.Serializable;

/**
 * 内容项：一个自然段，类型 dtype（title、text、img、media、input、option ...）和它的值
 */
public class DivItem implements Serializable {

    String dtype;
    DivItemValue dvalue;
    boolean explain; //解析项

    public String getDtype() {
        return dtype;
    }

    public DivItemValue getDvalue() {
        return dvalue;
    }

    public boolean isExplain() {
        return explain;
    }
}
