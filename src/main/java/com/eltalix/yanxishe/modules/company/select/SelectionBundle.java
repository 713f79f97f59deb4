/*
 * Flattens a list of question data into one list of rows for a list adapter, plus a map from
 * question id to its QuestionSelection. Each non-null question adds a title row, one row per
 * non-null option and, when submitted, an explanation row, in that order, and each row records its
 * own position in the flat list. Option rows are handed to initStatus and registered with the
 * QuestionSelection, which later drives the correctness check and hasAnswers.
 */
package com.eltalix.yanxishe.modules.company.select;

import android.util.SparseArray;

import com.eltalix.yanxishe.modules.company.entity.bean.SelectItemData;
import com.eltalix.yanxishe.modules.company.entity.bean.SelectOption;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class SelectionBundle {
    List<BaseSelectionInfo> infoList;
    SparseArray<QuestionSelection> selections;

    public static SelectionBundle build(List<SelectItemData> selectionItems,
                                        String scope,
                                        int examId,
                                        boolean submitted,
                                        boolean isRestore,
                                        int selectImmediately) {
        // A null input list yields null, not an empty bundle.
        if (selectionItems == null) {
            return null;
        }

        SelectionBundle bundle = new SelectionBundle();
        List<BaseSelectionInfo> infoList = new ArrayList<>();
        SparseArray<QuestionSelection> selections = new SparseArray<>();
        bundle.setInfoList(infoList);
        bundle.setSelections(selections);

        BaseSelectionInfo baseSelectionInfo;
        SelectItemData item;
        List<String> rightAnswerList;
        int questionTitleIndex, questionOptionIndex;
        for (int questionGroupIndex = 0; questionGroupIndex < selectionItems.size(); questionGroupIndex++) {
            item = selectionItems.get(questionGroupIndex);
            // Positions count across the whole flat list: a submitted first question with three
            // options fills 0 with the title, 1 to 3 with options and 4 with the explanation, so
            // the next title sits at 5.
            questionTitleIndex = infoList.size();
            questionOptionIndex = questionTitleIndex + 1; // title is included
            rightAnswerList = new ArrayList<>();

            List<BaseSelectionInfo> itemSelectionInfoList = new ArrayList<>();
            // A null question adds no rows, but questionGroupIndex still advances, so the next
            // title's number skips one.
            if (item != null) {
                QuestionSelection questionSelection = new QuestionSelection(scope, examId, item.getQuestion_id());
                questionSelection.setMultipleChoice(item.isMultipleChoce());
                questionSelection.setSelectedOptions(item.getOption_user_selected());
                questionSelection.setSubmitted(submitted);

                // The cache is restored or cleared only when the flag is 0, the same value under
                // which updateSelection writes it.
                if (selectImmediately == 0) {
                    questionSelection.restoreSelection(isRestore);
                }
                // Keyed by question id; a repeated id replaces the earlier selection in the map
                // while both questions still add rows.
                selections.put(item.getQuestion_id(), questionSelection);

                // 题文
                baseSelectionInfo = new SelectionItemTitle(item.getQuestion_id(), questionTitleIndex);
                ((SelectionItemTitle) baseSelectionInfo).setText(item.getQuestion_stem());
                ((SelectionItemTitle) baseSelectionInfo).setIndexOfSelectionsGroup(questionGroupIndex);
                itemSelectionInfoList.add(baseSelectionInfo);


                // 选项
                SelectionItem selectionItem;
                SelectOption option;
                List<Integer> optionsUserSelected = item.getOption_user_selected();
                List<SelectOption> questionOptions = item.getQuestion_options();
                if (questionOptions != null) {
                    for (int optionIndex = 0; optionIndex < questionOptions.size(); optionIndex++) {
                        option = questionOptions.get(optionIndex);

                        // A null option is skipped without using a position; the last-option flag
                        // comes from the raw list index, so it is set only when the final entry is
                        // non-null.
                        if (option != null) {
                            selectionItem = new SelectionItem(item.getQuestion_id(), questionOptionIndex++);
                            selectionItem.setCorrect(option.isCorrect());
                            selectionItem.setDesc(option.getDesc());
                            selectionItem.setMultipleChoice(item.isMultipleChoce());
                            selectionItem.setOption_desc(option.getOption_desc());
                            selectionItem.setIndexOfSelection(option.getIndex());
                            // The user-selected flag follows the data's own list, while initStatus
                            // receives the QuestionSelection, which may hold cached options after
                            // restoring.
                            if (optionsUserSelected != null && optionsUserSelected.contains(option.getIndex())) {
                                selectionItem.setUserSelected(true);
                            } else {
                                selectionItem.setUserSelected(false);
                            }
                            selectionItem.setLastestOptionInSeletions(optionIndex == questionOptions.size() - 1);

                            selectionItem.initStatus(questionSelection);

                            itemSelectionInfoList.add(selectionItem);
                            // Registration has to happen before the title's wrong-answer flag is
                            // computed after this loop, since isAnswerCorrect reads the registered
                            // rows.
                            questionSelection.addItem(selectionItem);

                            // Collects the option_desc labels of the correct options for the
                            // explanation row.
                            if (option.isCorrect()) {
                                rightAnswerList.add(option.getOption_desc());
                            }
                        }
                    }
                }
                ((SelectionItemTitle) baseSelectionInfo).setSubmitedAndNoBingo(questionSelection.isSubmitted() && !questionSelection.isAnswerCorrect());


                // 解析
                if (questionSelection.isSubmitted()) {
                    baseSelectionInfo = new SelectionItemAnswerExplain(item.getQuestion_id(), questionOptionIndex);
                    ((SelectionItemAnswerExplain) baseSelectionInfo).setRightAnswerIndexList(rightAnswerList);
                    ((SelectionItemAnswerExplain) baseSelectionInfo).setText(item.getExplain_desc());
                    itemSelectionInfoList.add(baseSelectionInfo);
                }
                infoList.addAll(itemSelectionInfoList);
            }
        }

        return bundle;
    }

    public List<BaseSelectionInfo> getInfoList() {
        return infoList;
    }

    public SparseArray<QuestionSelection> getSelections() {
        return selections;
    }

    /**
     * True only when every question has at least one selected option; a bundle with no questions
     * gives true, and one whose map was never set gives false.
     */
    public boolean hasAnswers() {
        if (selections == null) {
            return false;
        }

        QuestionSelection questionSelection;
        for (int i = 0; i < selections.size(); i++) {
            questionSelection = selections.valueAt(i);
            if (CollectionUtils.isEmpty(questionSelection.getSelectedOptions())) {
                return false;
            }
        }
        return true;
    }

    public void setInfoList(List<BaseSelectionInfo> infoList) {
        this.infoList = infoList;
    }

    public void setSelections(SparseArray<QuestionSelection> selections) {
        this.selections = selections;
    }
}
