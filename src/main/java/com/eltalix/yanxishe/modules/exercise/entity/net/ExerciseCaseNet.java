/*
 * Response holding an answer id with its customized title and content. Both string getters return
 * "" for null, the title gets no '#' prefix unlike ExerciseAnswerNet, and hasMoreData is fixed at
 * false.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class ExerciseCaseNet  extends BaseNetData {
    int answer_id;
    String customized_title;
    String content;

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public String getCustomized_title() {
        return customized_title==null?"":customized_title;
    }

    public void setCustomized_title(String customized_title) {
        this.customized_title = customized_title;
    }

    public String getContent() {
        return content==null?"":content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
