/*
 * Holds a page of answers with answer and draft counts, carrying answers in two separate list
 * fields of different element types, PracticeAnswer and SquareAnswerData; isListNotEmpty reports
 * content when either list has entries.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareAnswerData;

import java.util.List;

public class PracticeAnswerList extends AbsBaseMultiNetData{

    private int answer_num;
    private int draft_num;

    private List<PracticeAnswer> answers;

    private List<SquareAnswerData> answer_list;

    public List<SquareAnswerData> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<SquareAnswerData> answer_list) {
        this.answer_list = answer_list;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public List<PracticeAnswer> getAnswers() {
        return answers;
    }

    public int getDraft_num() {
        return draft_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public void setAnswers(List<PracticeAnswer> answers) {
        this.answers = answers;
    }

    public void setDraft_num(int draft_num) {
        this.draft_num = draft_num;
    }

    /**
     * True when at least one list is non-null and non-empty; for example answers null and
     * answer_list of size 2 gives true, while both null or empty gives false. The two counts are
     * not consulted.
     */
    @Override
    public boolean isListNotEmpty() {
        return (answers!=null && answers.size()>0) || (answer_list!=null&&answer_list.size()>0);
    }
}
