package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

/**
 * One answer option of a company test question (SelectItemData.question_options): its index, its
 * label (option_desc), its text (desc) and whether it is a right answer.
 */
public class SelectOption implements Serializable {
    private int index;
    private String option_desc;
    private String desc;
    private boolean correct;

    public int getIndex() {
        return index;
    }

    public String getOption_desc() {
        return option_desc;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isCorrect() {
        return correct;
    }
}
