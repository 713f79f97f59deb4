/*
 * Explanation row of a question. It holds the list of correct answers and the explanation text,
 * which SelectionExplainHolder joins and shows; the list returned by getRightAnswerIndexList is
 * the one passed to its setter.
 */
package com.eltalix.yanxishe.modules.company.select;

import java.util.List;

public class SelectionItemAnswerExplain extends BaseSelectionInfo {

    List<String> rightAnswerOptionDescList;

    String answerContent;

    public SelectionItemAnswerExplain(int question_id, int index) {
        super(question_id,index);
    }

    @Override
    public int getItemType() {
        return TYPE_SELECTION_ANSWER;
    }

    public String getText() {
        return answerContent;
    }

    public List<String> getRightAnswerIndexList() {
        return rightAnswerOptionDescList;
    }

    public void setRightAnswerIndexList(List<String> rightAnswerOptionDescList) {
        this.rightAnswerOptionDescList = rightAnswerOptionDescList;
    }

    public void setText(String answerContent) {
        this.answerContent = answerContent;
    }
}
