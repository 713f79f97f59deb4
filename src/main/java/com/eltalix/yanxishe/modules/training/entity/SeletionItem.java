/*
 * Describes one choice of a question: correct_status says whether it is right, while
 * correct_status_value, which code can reset, sets how it is shown. index and desc are read-only,
 * and checked holds the user's pick.
 */
package com.eltalix.yanxishe.modules.training.entity;

import java.io.Serializable;

/**
 * 选择题备选项
 */
public class SeletionItem implements Serializable {

    boolean correct_status; //是否是正确答案
    /**
     * Only the values 1, 0 and 2 carry a meaning, but nothing here rejects other ints.
     */
    int correct_status_value; //显示状态：1 正确项，0 非正确项，2 不区分
    int index;
    String desc;
    boolean checked;

    public boolean isCorrect_status() {
        return correct_status;
    }

    public int getCorrect_status_value() {
        return correct_status_value;
    }

    public void setCorrect_status_value(int correct_status_value) {
        this.correct_status_value = correct_status_value;
    }

    public int getIndex() {
        return index;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
