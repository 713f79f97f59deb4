package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * Result of saving or publishing an answer: the answer's id and the toast the server asks to show.
 */
public class ExercisePublishResNet extends BaseNetData {
    int answer_id;
    String toast;

    public int getAnswer_id() {
        return answer_id;
    }

    public String getToast() {
        return toast;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
