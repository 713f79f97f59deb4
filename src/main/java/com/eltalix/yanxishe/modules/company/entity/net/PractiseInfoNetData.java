/*
 * Carries the practice entry response: a list of answers, choice data and practice data, stored
 * and returned unchanged, with hasMoreData fixed to false.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseEnterInfo;
import com.eltalix.yanxishe.modules.company.entity.bean.SelectEnterInfo;

import java.util.List;

public class PractiseInfoNetData extends BaseNetData {
    /**
     * Uses the same PractiseAnswer type as PractiseAnswerList, but here there is no count or
     * emptiness check, so callers must handle a null list themselves.
     */
    private List<PractiseAnswer> answers;
    private SelectEnterInfo choice_data;
    private PractiseEnterInfo practice_data;

    public List<PractiseAnswer> getAnswers() {
        return answers;
    }

    public SelectEnterInfo getChoice_data() {
        return choice_data;
    }

    public PractiseEnterInfo getPractice_data() {
        return practice_data;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }



    public void setAnswers(List<PractiseAnswer> answers) {
        this.answers = answers;
    }

    public void setChoice_data(SelectEnterInfo choice_data) {
        this.choice_data = choice_data;
    }

    public void setPractice_data(PractiseEnterInfo practice_data) {
        this.practice_data = practice_data;
    }
}
