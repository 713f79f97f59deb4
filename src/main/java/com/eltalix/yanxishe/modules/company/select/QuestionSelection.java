/*
 * Holds the option indexes chosen for one exam question, checks them against the options marked
 * correct, and caches them in preferences under a key made of account uid, exam id, question id
 * and scope. SelectionBundle seeds one of these per question from the data, then registers each
 * option row through addItem, and isAnswerCorrect depends on those rows. updateSelection edits the
 * list in memory and, when its flag is 0, writes each change through saveSelection;
 * loadSelectedOptions and restoreSelection read the cache back. Once submitted is set,
 * updateSelection accepts no edit.
 */
package com.eltalix.yanxishe.modules.company.select;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.common.PreferenceUtils;

public class QuestionSelection {
    /**
     * Null until setSelectedOptions or the first accepted updateSelection; values are compared
     * with each row's index of selection.
     */
    protected List<Integer> selectedOptions = null;
    private String scope;
    private int examId, questionId;
    private boolean submitted, multipleChoice;
    /**
     * Rows are compared by reference, so one listener is never added twice.
     */
    private List<SelectionListener> items = null;

    public QuestionSelection(String scope, int exam_id, int question_id) {
        this.scope = scope;
        this.examId = exam_id;
        this.questionId = question_id;
    }

    public void addItem(SelectionListener listener) {
        if (items == null) {
            items = new ArrayList<>();
            items.add(listener);
            return;
        }

        boolean dup = false;
        for (SelectionListener it : items) {
            if (it != null && listener == it) {
                dup = true;
                break;
            }
        }

        if (!dup) {
            items.add(listener);
        }
    }

    public List<SelectionListener> getItems() {
        return items;
    }

    /**
     * e.g. uid "u", exam 3, question 7 and scope "s" give "u_3_7_s", so another account or scope
     * gets its own entry.
     */
    public String getCacheKey() {
        return AccountManager.getInstance().getUid2() + "_" + examId + "_" + questionId + "_" + scope;
    }

    public List<Integer> getSelectedOptions() {
        return selectedOptions;
    }

    public int getQuestionId() {
        return questionId;
    }

    /**
     * Reverses saveSelection, e.g. "2,0" becomes [2, 0]; pieces that are not integers are logged
     * and skipped, and a missing entry yields an empty list, not null.
     */
    public List<Integer> loadSelectedOptions() {
        List<Integer> loadedOptions = new ArrayList<>();
        String selected = PreferenceUtils.getString3(getCacheKey());
        if (!TextUtils.isEmpty(selected)) {
            String[] selectedOptions = selected.split(",");
            if (selectedOptions != null && selectedOptions.length != 0) {
                for (String option : selectedOptions) {
                    try {
                        loadedOptions.add(Integer.valueOf(option));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return loadedOptions;
    }

    /**
     * A submitted question keeps the options it was given and only passes null to saveSelection;
     * an unsubmitted one either takes the cached options or passes null the same way.
     */
    public void restoreSelection(boolean withSaveData) {
        if (isSubmitted()) {
            saveSelection(null);
        } else {
            if (withSaveData) {
                selectedOptions = loadSelectedOptions();
            } else {
                saveSelection(null);
            }
        }
    }

    public boolean isOptionSelected(int optionIndex) {
        return selectedOptions != null && selectedOptions.contains(optionIndex);
    }

    public boolean isSubmitted() {
        return submitted;
    }

    /**
     * With options 0, 1 and 2 where 0 and 2 are correct, [0, 2] passes while [0] and [0, 1, 2]
     * fail; an empty selection or no registered rows fails, and listeners other than SelectionItem
     * are not checked.
     */
    public boolean isAnswerCorrect() {
        if (CollectionUtils.isEmpty(selectedOptions)) {
            return false;
        }

        boolean correct = true;
        if (items != null) {
            for (SelectionListener item : items) {
                if (item instanceof SelectionItem) {
                    SelectionItem selectionItem = (SelectionItem) item;
                    if (selectionItem.isCorrect()) {
                        if (!selectedOptions.contains(selectionItem.getIndexOfSelection())) {
                            correct = false;
                            break;
                        }
                    } else {
                        if (selectedOptions.contains(selectionItem.getIndexOfSelection())) {
                            correct = false;
                            break;
                        }
                    }
                }
            }
        } else {
            correct = false;
        }

        return correct;
    }

    // @param selectImmediately 为0时立即保存选择
    public boolean updateSelection(int optionIndex, boolean isSelected, int selectImmediately) {
        // Returns true only when the in-memory list changed; with a flag other than 0 the cache is
        // left as it was.
        boolean update = false;

        if (!isSubmitted()) {
            if (selectedOptions == null) {
                selectedOptions = new ArrayList<>();
            }

            if (selectedOptions.contains(optionIndex)) {
                if (isSelected) {
                    // 多选不处理
                    if (!multipleChoice && selectedOptions.size() > 1) {
                        // Re-selecting an option that is already chosen only matters for single
                        // choice holding several entries, e.g. restored [1, 3] with 3 pressed
                        // becomes [3].
                        selectedOptions.clear();
                        selectedOptions.add(optionIndex);

                        if (selectImmediately == 0) {
                            saveSelection(selectedOptions);
                        }

                        update = true;
                    }
                } else {
                    // The cast selects remove(Object), which deletes the value; remove(int) would
                    // delete by position instead.
                    selectedOptions.remove((Integer) optionIndex);
                    if (selectImmediately == 0) {
                        saveSelection(selectedOptions);
                    }

                    update = true;
                }
            } else { // current option is not selected
                if (isSelected) {
                    if (multipleChoice) {
                        selectedOptions.add(optionIndex);
                        if (selectImmediately == 0) {
                            saveSelection(selectedOptions);
                        }
                    } else {
                        // Single choice replaces the earlier pick, e.g. [1] followed by option 3
                        // gives [3].
                        selectedOptions.clear();
                        selectedOptions.add(optionIndex);
                        if (selectImmediately == 0) {
                            saveSelection(selectedOptions);
                        }
                    }

                    update = true;
                }
            }
        }

        return update;
    }

    public void saveSelection(List<Integer> selectedOptions) {
        if (TextUtils.isEmpty(AccountManager.getInstance().getUid2())) {
            return;
        }

        String key = getCacheKey();
        // When CollectionUtils reports the list empty, the key is removed instead of written.
        if (CollectionUtils.isEmpty(selectedOptions)) {
            PreferenceUtils.remove2(key);
        } else {
            StringBuilder value = new StringBuilder();
            for (Integer option : selectedOptions) {
                value.append(String.valueOf(option));
                value.append(",");
            }
            String selected = value.toString();
            if (!TextUtils.isEmpty(selected)) {
                // Drops the trailing comma: [2, 0] builds "2,0," and stores "2,0".
                selected = selected.substring(0, selected.length() - 1);
            }

            PreferenceUtils.putStringWithContext(key, selected, AppContextHolder.getInstance().getContext());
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
