/*
 * Row for an empty ranking, holding the hint text to show; unlike the data rows, the caller sets
 * its message.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * 排行榜没有数据时的一行，带要显示的提示语。
 */
public class CollegeRankEmpty implements IBaseMultiItemEntity {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
