/*
 * One option row of a question. It keeps the option's position within its question, whether it is
 * a correct answer, and a status code. When its question's selection changes, it rereads its
 * selected state from the QuestionSelection and derives a new status, and the activity redraws the
 * row only when that status differs from before.
 */
package com.eltalix.yanxishe.modules.company.select;

import com.eltalix.debug.klog.DebugLog;

/**
 * 点击选项时，进行修改“isUserSelected”的状态
 *
 */

public class SelectionItem extends BaseSelectionInfo implements SelectionListener {
    /**
     * # 未选中 -》选中
     * status = 2 ;
     * isUserSelected = false -> true ;
     * # 选中 -》未选中
     * status = 1 ;
     * isUserSelected = true -> false ;
     * # 选中 -》选中
     * noting to do  ;
     * # 未选中 -》未选中
     * noting to do ;
     * # 提交后
     * 此选项选中 && 正确 = 3 && isUserSelected = true;
     * 此选项选中 && 错误 = 5 && isUserSelected = true;
     * 此选项未选中 && 正确 = 4 && isUserSelected = false;
     * 此选项未选中 && 错误 = 6 && isUserSelected = false;
     */

    public static final int STATUS_SELECTED = 1;//选中
    public static final int STATUS_UNSELECTED = 2;//未选中
    public static final int STATUS_SUBMITED_RIGHT_SELECTED = 3;//提交后正确的选中项
    public static final int STATUS_SUBMITED_RIGHT_UNSELECTED = 4;//提交后正确的未选中项
    public static final int STATUS_SUBMITED_ERROR_SELECTED = 5;//提交后错误的选中项
    public static final int STATUS_SUBMITED_ERROR_UNSELECTED = 6;//提交后错误的未选中项

    /**
     * Position of this option inside its question. It is the key for QuestionSelection's selection
     * lookups and for the update the activity requests on a tap.
     */
    int indexOfSelection;

    private boolean isMultipleChoice;// 判断是单选还是多选

    boolean isUserSelected;// 用户是否选中此选项

    boolean isLastestOptionInSeletions;

    boolean isCorrect;

    String option_desc;

    /**
     * Holds one of the STATUS constants and is set only by initStatus, so it stays 0 until that
     * first runs.
     */
    int status;

    String desc;

    @Override
    public int getItemType() {
        return TYPE_SELECTION_ITEM;
    }


    public SelectionItem(int question_id, int index) {
        super(question_id,index);
    }

    @Override
    public int getIndexOfList() {
        // The row's index is reported as its place in the list, and the activity passes it
        // straight to the adapter for redraws.
        return getIndex();
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean onStatusChanged(QuestionSelection questionSelection) {
        // Compares status before and after recomputing and returns true only on a difference.
        // Every branch of initStatus gives a different status for selected and unselected, so a
        // change in isUserSelected always shows up here.
        int orginalStatus = getStatus();
        DebugLog.logDebugFormat(TAG, getClass().getSimpleName() + ":orginalStatus", orginalStatus);
        initStatus(questionSelection);
        int newStatus = getStatus();
        DebugLog.logDebugFormat(TAG, getClass().getSimpleName() + ":newStatus", newStatus);
        return orginalStatus != newStatus;
    }


    public int getIndexOfSelection() {
        return indexOfSelection;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIndexOfSelection(int indexOfSelection) {
        this.indexOfSelection = indexOfSelection;
    }

    public int getStatus() {
        return status;
    }

    public boolean isUserSelected() {
        return isUserSelected;
    }

    public boolean isLastestOptionInSeletions() {
        return isLastestOptionInSeletions;
    }

    public boolean isMultipleChoice() {
        return isMultipleChoice;
    }

    public boolean isCorrect() {
        return isCorrect;
    }


    public String getOption_desc() {
        return option_desc;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setUserSelected(boolean userSelected) {
        isUserSelected = userSelected;
    }

    public void setLastestOptionInSeletions(boolean lastestOptionInSeletions) {
        isLastestOptionInSeletions = lastestOptionInSeletions;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
    }

    public void setOption_desc(String option_desc) {
        this.option_desc = option_desc;
    }

    /**
     * 根据用户当前选择情况初始化选项状态
     */
    public void initStatus(QuestionSelection questionSelection) {
        // The selected flag is reread from the question on every call instead of kept from the
        // last tap.
        isUserSelected = questionSelection.isOptionSelected(indexOfSelection);
        // After submission the status also encodes correctness: a correct option that was picked
        // gets 3 and one left unpicked gets 4, while a wrong option that was picked gets 5 and one
        // left alone gets 6. Before submission it is 1 for selected and 2 for not.
        if (questionSelection.isSubmitted()) {
            if (isCorrect()) {
                status = isUserSelected ? STATUS_SUBMITED_RIGHT_SELECTED : STATUS_SUBMITED_RIGHT_UNSELECTED;
            } else {
                status = isUserSelected ? STATUS_SUBMITED_ERROR_SELECTED : STATUS_SUBMITED_ERROR_UNSELECTED;
            }
        } else {
            status = isUserSelected ? STATUS_SELECTED : STATUS_UNSELECTED;
        }
    }


}
