/*
 * Turns a list of question data into one flat list of display rows plus a map from question id to
 * its SelectionAction. For each question, createFromItems adds a title row, one row per option
 * and, when submitted, an answer-explanation row. Rows are numbered with a running position across
 * all questions. Each option row is registered on its question's SelectionAction, so that action
 * can judge correctness before the title is marked. isAllAnswered then checks the actions for a
 * chosen option.
 */
package com.eltalix.yanxishe.modules.company.select;

import android.util.SparseArray;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.modules.company.entity.bean.SelectItemData;
import com.eltalix.yanxishe.modules.company.entity.bean.SelectOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 课内选择题
 */
public class SelectionsDao {
    /**
     * Flat row list in display order across all questions.
     */
    List<BaseSelectionInfo> items;
    /**
     * Keyed by question id; a repeated id replaces the earlier action.
     */
    SparseArray<SelectionAction> selectionActions;

    public SelectionsDao() {

    }

    /**
     * 将多个选择题组处理成List<BaseSelection>物料及对应的单个选择题答案缓存
     * @param data 问题列表
     * @param scope series / course在课程与系列课不同区分
     * @param courseId 当前课程id或者系列课id
     * @param selectionSubmitted 是否已提交
     * @param restoreFromStorage 是否恢复历史选择答案
     * @param flag 为0时处理已存储的选择
     * @return SelectionsDao
     */
    public static SelectionsDao createFromItems(List<SelectItemData> data,
                                                String scope,
                                                int courseId,
                                                boolean selectionSubmitted, boolean restoreFromStorage, int flag) {
        // Null input gives null rather than an empty dao, so callers must check the result.
        if(data == null){
            return null;
        }

        SelectionsDao dao = new SelectionsDao();
        List<BaseSelectionInfo> selectionItems = new ArrayList<>();
        SparseArray<SelectionAction> selectionActionSparseArray = new SparseArray<>();
        dao.setItems(selectionItems);
        dao.setSelectionActions(selectionActionSparseArray);
        // Example with two questions of three options each, submitted: the first gets title 0,
        // options 1 to 3 and explanation 4, and the second title starts at 5. When unsubmitted,
        // the second title starts at 4.
        for (int i = 0; i < data.size(); i++) {
            SelectItemData tempData = data.get(i);
            // Starts from the rows already emitted, so positions continue across questions.
            int position = selectionItems.size(); // position
            List<BaseSelectionInfo> selectionItemList = new ArrayList<>();
            // A null entry adds no rows but still uses up an index i, so setIndexOfSelectionsGroup
            // keeps the input position.
            if (tempData != null) {
                SelectionAction selectionAction = new SelectionAction(scope, courseId, tempData.getQuestion_id());
                selectionAction.setMultipleChoice(tempData.isMultipleChoce());
                selectionAction.setSelectedOptions(tempData.getOption_user_selected());
                selectionAction.setSubmitted(selectionSubmitted);
                // With flag 0 a stored choice may replace the server-provided selection, or
                // storage is cleared. Other flags keep the server value and leave storage alone.
                if (flag == 0) {
                    selectionAction.restoreSelection(restoreFromStorage);
                }
                selectionActionSparseArray.put(tempData.getQuestion_id(), selectionAction);
                // add title
                SelectionItemTitle title = new SelectionItemTitle(tempData.getQuestion_id(), position);
                title.setText(tempData.getQuestion_stem());
                title.setIndexOfSelectionsGroup(i);
                selectionItemList.add(title);
                position++;
                // add options
                List<String> rightOptionList = new ArrayList<>();
                List<Integer> selectedOption = tempData.getOption_user_selected();
                List<SelectOption> options = tempData.getQuestion_options();
                if (options != null) {
                    for (int j = 0; j < options.size(); j++) {
                        SelectOption tempOption = options.get(j);
                        if (tempOption != null) {
                            SelectionItem selectionItem = new SelectionItem(tempData.getQuestion_id(), position);
                            selectionItem.setCorrect(tempOption.isCorrect());
                            selectionItem.setDesc(tempOption.getDesc());
                            selectionItem.setMultipleChoice(tempData.isMultipleChoce());
                            selectionItem.setOption_desc(tempOption.getOption_desc());
                            selectionItem.setIndexOfSelection(tempOption.getIndex());
                            // Row selection comes from the server list read above, not from a
                            // choice loaded by restoreSelection.
                            if (selectedOption != null && selectedOption.contains(tempOption.getIndex())) { //历史选中
                                selectionItem.setUserSelected(true);
                            } else {
                                selectionItem.setUserSelected(false);
                            }
                            // If the final entry is null, no row is flagged as last.
                            selectionItem.setLastestOptionInSeletions(j == options.size() - 1); //标记为最后
                            selectionItem.initStatus(selectionAction);
                            selectionItemList.add(selectionItem);
                            selectionAction.addAction(selectionItem);
                            if (tempOption.isCorrect()) {
                                rightOptionList.add(tempOption.getOption_desc());
                            }
                            // Advances only for non-null options, so skipped entries leave no gap
                            // in positions.
                            position++;
                        }
                    }
                }
                // Must follow the option loop, because isAnswerCorrect reads the SelectionItems
                // just registered.
                title.setSubmitedAndNoBingo(selectionAction.isSubmitted() && !selectionAction.isAnswerCorrect() ? true : false);
                if (selectionAction.isSubmitted()) {
                    SelectionItemAnswerExplain answerExplain = new SelectionItemAnswerExplain(tempData.getQuestion_id(), position);
                    // Carries the descriptions of the correct options collected above, not their
                    // indices.
                    answerExplain.setRightAnswerIndexList(rightOptionList);
                    answerExplain.setText(tempData.getExplain_desc());
                    selectionItemList.add(answerExplain);
                }
                selectionItems.addAll(selectionItemList);
            }
        }
        return dao;
    }

    public List<BaseSelectionInfo> getItems() {
        return items;
    }

    public void setItems(List<BaseSelectionInfo> selections) {
        this.items = selections;
    }

    public SparseArray<SelectionAction> getSelectionActions() {
        return selectionActions;
    }

    public void setSelectionActions(SparseArray<SelectionAction> selectionActions) {
        this.selectionActions = selectionActions;
    }

    /**
     * 检测全部题目是否已经全部选择了答案
     * @return 是否已全部回答
     */
    public boolean isAllAnswered() {
        // A missing map gives false, while an empty map gives true since no question lacks a
        // choice.
        if (selectionActions == null) {
            return false;
        }
        for (int i = 0; i < selectionActions.size(); i++) {
            SelectionAction action = selectionActions.valueAt(i);
            if (ArrayUtils.isEmpty(action.getSelectedOptions())) {
                return false;
            }
        }
        return true;
    }
}
