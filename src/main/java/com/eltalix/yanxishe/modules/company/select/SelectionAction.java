/*
 * Holds one question's answer state: whether it allows several choices, whether it is submitted,
 * the chosen option indices, and the items registered to react to it. selectOption changes the
 * choice under single-choice or multiple-choice rules. When storeFlag is 0 it also persists the
 * choice through SPUtils, under a key made from user, course, question and scope. restoreSelection
 * loads that stored choice back or clears it, and isAnswerCorrect compares the choice with the
 * correctness of each registered SelectionItem. Multiple-choice mode and the submitted flag should
 * be set before restoring or selecting, since both methods check them.
 */
package com.eltalix.yanxishe.modules.company.select;

import android.text.TextUtils;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.SPUtils;
import com.eltalix.yanxishe.modules.me.model.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 单题操作
 */

public class SelectionAction {
    /**
     * 是否多选
     */
    private boolean multipleChoice = false;
    /**
     * Once true, selectOption refuses changes and restoreSelection wipes the stored choice.
     */
    private boolean submitted = false;
    /**
     * Holds option index values, compared against SelectionItem.getIndexOfSelection; stays null
     * until the first selection or a setter call.
     */
    protected List<Integer> selectedOptions = null; // 选择的的选项

    /**
     * Filled by addAction; isAnswerCorrect reads only the SelectionItem entries among them.
     */
    private List<IAction> actions = null; // 所有的状态变更项
    private int courseId; // courseId 用于区分不同课程不同题的存储
    private int questionId; // 题目Id
    private String scope;

    /**
     * @param scope series / course
     */
    public SelectionAction(String scope, int courseId, int questionId) {
        this.scope = scope;
        this.courseId = courseId;
        this.questionId = questionId;
    }

    /**
     * Creates the list lazily and ignores an action already registered as the same object, so each
     * item is stored once.
     */
    public void addAction(IAction action) {
        if (actions == null) {
            actions = new ArrayList<>();
            actions.add(action);
        } else {
            for (IAction actionItem : actions) {
                if (actionItem != null) {
                    if (action == actionItem) {
                        return;
                    }

                }
            }
            actions.add(action);
        }
    }

    public List<IAction> getActions() {
        return actions;
    }

    /**
     * Example: user id "7", course 12, question 3 and scope "course" give "7_12_3_course"; the
     * scope keeps course and series answers apart.
     */
    public String getStorageKey() {
        return AccountManager.getInstance().getUserId() + "_" + courseId + "_" + questionId + "_"
                + scope;
    }

    public List<Integer> getSelectedOptions() {
        return selectedOptions;
    }

    public int getQuestionId() {
        return questionId;
    }

    /**
     * Reads the comma-joined string written by saveSelection, so "1,3" gives [1, 3]. Entries that
     * are not integers are skipped, and a missing or empty value gives an empty list, never null.
     */
    public List<Integer> loadSelectedOptions() {
        List<Integer> options = new ArrayList<>();
        String data = SPUtils.getString(getStorageKey());
        if (!TextUtils.isEmpty(data)) {
            String[] datas = data.split(",");
            if (datas != null && datas.length != 0) {
                for (String value : datas) {
                    try {
                        options.add(Integer.valueOf(value));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return options;
    }

    /**
     * With saved true, stored choices are loaded into selectedOptions. Otherwise, or once
     * submitted, the stored entry is removed and the in-memory choice is left as it was.
     */
    public void restoreSelection(boolean saved) {
        if (isSubmitted()) { // 清除已存储的选择状态
            saveSelection(null);
            return;
        }
        if (saved) {
            selectedOptions = loadSelectedOptions();
        } else { // 清除已存储的选择状态
            saveSelection(null);
        }

    }

    public boolean isOptionSelected(int index) {
        if (selectedOptions != null && selectedOptions.contains(index)) {
            return true;
        }
        return false;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    /**
     * Correct only when every correct option is chosen and no incorrect one is. With correct
     * options {1, 3}, the choice [1, 3] passes while [1] or [1, 2, 3] fails. No choice, or no
     * registered actions, gives false; actions containing no SelectionItem give true.
     */
    public boolean isAnswerCorrect() {
        if (ArrayUtils.isEmpty(selectedOptions)) {
            return false;
        }
        if (actions != null) {
            for (IAction tempAction : actions) {
                if (tempAction instanceof SelectionItem) {
                    SelectionItem option = (SelectionItem) tempAction;
                    boolean isCorrect = option.isCorrect();
                    int indexInEntity = option.getIndexOfSelection();
                    if (isCorrect) {
                        if (!selectedOptions.contains(indexInEntity)) {
                            return false;
                        }
                    } else {
                        if (selectedOptions.contains(indexInEntity)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the choice changed; storeFlag 0 also writes it to storage. Example
     * for single choice holding [2]: selecting 4 gives [4] and true, while selecting 2 again gives
     * false.
     */
    public boolean selectOption(int option, boolean selected, int storeFlag) {
        if (isSubmitted()) { // 已提交不修改
            return false;
        }
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<>();
        }
        if (selectedOptions.contains(option)) { // 当前是选择状态
            if (selected) { // 当前是选择状态，点选中，单选且有多项时只保留当前项
                // Reached only when a single-choice list holds several entries, as can happen
                // through setSelectedOptions; the list collapses to this one option.
                if (!multipleChoice && selectedOptions.size() > 1) { // 单选
                    selectedOptions.clear(); // 清空选择
                    selectedOptions.add(option); // 置为当前选项
                    if (storeFlag == 0) {
                        saveSelection(selectedOptions);
                    }
                    return true;
                }
            } else {
                // Boxing makes this remove the value itself, not the element at that position.
                selectedOptions.remove(Integer.valueOf(option));
                if (storeFlag == 0) {
                    saveSelection(selectedOptions);
                }
                return true;
            }
        } else { // 当前是非选择状态
            if (selected) { // 当前是非选择状态，点选中，则转为已选择状态
                if (multipleChoice) { // 多选
                    selectedOptions.add(option);
                    if (storeFlag == 0) {
                        saveSelection(selectedOptions);
                    }
                    return true;
                } else { // 单选
                    selectedOptions.clear(); // 清空选择
                    selectedOptions.add(option); // 置为当前选项
                    if (storeFlag == 0) {
                        saveSelection(selectedOptions);
                    }
                    return true;
                }
            }
        }
        // Covers re-selecting an option that is already the sole choice, and deselecting an option
        // that was never chosen.
        return false;
    }


    /**
     * Skipped when there is no user id. Null or empty data removes the key; otherwise the values
     * are joined with commas and the trailing comma dropped, so [1, 3] becomes "1,3".
     */
    public void saveSelection(List<Integer> data) {
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            return;
        }
        String key = getStorageKey();
        if (ArrayUtils.isEmpty(data)) {
            SPUtils.remove(key);
        } else {
            StringBuilder builder = new StringBuilder();
            for (Integer integer : data) {
                builder.append(String.valueOf(integer));
                builder.append(",");
            }
            String result = builder.toString();
            String cache = !TextUtils.isEmpty(result) ? result.substring(0, result.length() - 1) : result;
            SPUtils.putString(key, cache, ApplicationContextHolder.getInstance().getApplication());
        }

    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    public void setSelectedOptions(List<Integer> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }
}
