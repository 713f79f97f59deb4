/*
 * List entry for a title row holding an order type string, a practice count and a showDefault
 * flag. All three read back exactly as set, defaulting to null, 0 and false.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class PracticeTitleItem implements IBaseMultiItemEntity {
    private String orderType;
    private int practiceNum;
    private boolean showDefault;

    public String getOrderType() {
        return orderType;
    }

    public int getPracticeNum() {
        return practiceNum;
    }

    public boolean isShowDefault() {
        return showDefault;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPracticeNum(int practiceNum) {
        this.practiceNum = practiceNum;
    }

    public void setShowDefault(boolean showDefault) {
        this.showDefault = showDefault;
    }

}
