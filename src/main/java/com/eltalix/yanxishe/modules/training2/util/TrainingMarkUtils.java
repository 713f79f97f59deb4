package com.eltalix.yanxishe.modules.training2.util;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.entity.AnswerDetail;

/**
 * The mark picture of a homework answer on its detail header, from the answer's state
 * (AnswerDetail.getWorkStatus / getOtherWorkStatus): draft, submitted, to optimise, excellent,
 * redo. An answer not submitted gets none (-1).
 */
public class TrainingMarkUtils {

    /**
     * The user's own latest submission: its full state, draft and redo included.
     */
    public static int getLatestMarkRes(AnswerDetail detail) {
        return markOf(detail.getWorkStatus());
    }

    /**
     * Any answer: the user's own by its full state, another's by the state shown for others.
     */
    public static int getMarkRes(AnswerDetail detail) {
        return markOf(detail.isSelf() ? detail.getWorkStatus() : detail.getOtherWorkStatus());
    }

    private static int markOf(int workStatus) {
        switch (workStatus) {
            case 2:
                return R.drawable.ic_training_mark_draft;
            case 3:
                return R.drawable.ic_training_mark_submitted;
            case 4:
                return R.drawable.ic_training_mark_optimize;
            case 5:
                return R.drawable.ic_training_mark_excellent;
            case 6:
                return R.drawable.ic_training_mark_redo;
            default:
                return -1;
        }
    }
}
