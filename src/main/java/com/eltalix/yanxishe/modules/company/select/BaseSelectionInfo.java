/*
 * Base for every row in the choice-question list. It holds the question id shared by all rows of
 * one question and the row's index, and uses the adapter library's multi-item contract so rows are
 * told apart by type constant.
 */
package com.eltalix.yanxishe.modules.company.select;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BaseSelectionInfo implements MultiItemEntity, Serializable {

    protected final String TAG = "BaseSelectionInfo";

    public static final int TYPE_TITLE_TEXT = 1;

    public static final int TYPE_SELECTION_ITEM = 2;

    public static final int TYPE_SELECTION_ANSWER = 3;

    protected int question_id;

    public int index;


    public BaseSelectionInfo(int question_id, int index) {
        this.question_id = question_id;
        this.index = index;
    }

    @Override
    public int getItemType() {
        // Returns 0, which matches none of the three type constants. Each row class overrides this
        // with its own constant.
        return 0;
    }

    public int getIndex() {
        return index;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }
}
