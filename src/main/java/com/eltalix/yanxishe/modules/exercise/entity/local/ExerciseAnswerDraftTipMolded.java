/*
 * Wraps an ExerciseDetailNet.DraftStateTip for local use, copying its answer id and tip text into
 * fields when the source is non-null.
 */
package com.eltalix.yanxishe.modules.exercise.entity.local;

import com.eltalix.yanxishe.entity.local.BaseLocalModle;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;

public class ExerciseAnswerDraftTipMolded extends BaseLocalModle<ExerciseDetailNet.DraftStateTip> {
    int answerId;
    String tipContent;

    /**
     * A null source leaves answerId at 0 and tipContent null, and is still passed to the base
     * model.
     */
    public ExerciseAnswerDraftTipMolded(ExerciseDetailNet.DraftStateTip net_multiple) {
        super(net_multiple);
        if (net_multiple != null) {
            setAnswerId(net_multiple.getAnswer_id());
            setTipContent(net_multiple.getTip_content());
        }
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    /**
     * Returns an empty string for a missing tip so callers can display it without null checks;
     * toString reads the field directly and prints null instead.
     */
    public String getTipContent() {
        if (tipContent == null) {
            return "";
        }
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    @Override
    public String toString() {
        return "ExerciseAnswerDraftTipMolded{" +
                "answerId=" + answerId +
                ", tipContent='" + tipContent + '\'' +
                '}';
    }
}
