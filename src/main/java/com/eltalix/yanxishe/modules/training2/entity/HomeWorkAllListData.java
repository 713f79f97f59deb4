/*
 * Read-only holder with two package-private fields and getters but no setters, so its values are
 * filled from outside this class.
 */
package com.eltalix.yanxishe.modules.training2.entity;

import java.io.Serializable;

/**
 * 作业列表页的头部数据：顶部背景图，我的作答是否优秀
 */
public class HomeWorkAllListData implements Serializable {

    String top_image;
    boolean meExcelent;

    public String getTop_image() {
        return top_image;
    }

    public boolean isMeExcelent() {
        return meExcelent;
    }
}
