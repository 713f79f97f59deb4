/*
 * Carries one option's share of answers and its option index; there are only getters, so nothing
 * in this class sets either field.
 */
package com.eltalix.yanxishe.modules.training.entity.local;

import java.io.Serializable;

/**
 * 答题选项的百分比统计
 */
public class TrainingPercentInfoEntity implements Serializable {

    private float percent;
    private int index;

    public float getPercent() {
        return percent;
    }

    public int getIndex() {
        return index;
    }
}
