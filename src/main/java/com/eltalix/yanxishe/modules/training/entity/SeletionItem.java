package com.eltalix.yanxishe.modules.training.entity;

import java.io.Serializable;

/**
 * 选择题备选项
 */
public class SeletionItem implements Serializable {

    boolean correct_status; //是否是正确答案
    int correct_status_value; //显示状态：1 正确项，0 非正确项，2 不区分

    public boolean isCorrect_status() {
        return correct_status;
    }

    public void setCorrect_status_value(int correct_status_value) {
        this.correct_status_value = correct_status_value;
    }
}
