/*
 * Title row of one question. Besides its text it stores a group index and a flag for a question
 * submitted without a right answer, and its type constant makes the adapter use the title layout
 * and holder.
 */
package com.eltalix.yanxishe.modules.company.select;

/**
 * 选择题标题
 */

public class SelectionItemTitle extends BaseSelectionInfo {

    int indexOfSelectionsGroup;

    boolean isSubmitedAndNoBingo;

    String title;

    public SelectionItemTitle(int question_id, int index){
        super(question_id,index);
    }

    @Override
    public int getItemType() {
        return TYPE_TITLE_TEXT;
    }

    public String getText(){
        return title;
    }

    public void setText(String title){
        this.title=title;
    }


    public boolean isSubmitedAndNoBingo() {
        return isSubmitedAndNoBingo;
    }

    public void setSubmitedAndNoBingo(boolean submitedAndNoBingo) {
        isSubmitedAndNoBingo = submitedAndNoBingo;
    }

    public int getIndexOfSelectionsGroup() {
        return indexOfSelectionsGroup;
    }

    public void setIndexOfSelectionsGroup(int indexOfSelectionsGroup) {
        this.indexOfSelectionsGroup = indexOfSelectionsGroup;
    }
}
