/*
 * Request body for deleting, saving or publishing an exercise answer, with the action code,
 * practice id, answer id, content and an optional custom title. Callers build it with the
 * three-argument constructor, or with the empty one plus setters. The string getters replace null
 * with an empty string.
 */
package com.eltalix.yanxishe.modules.exercise.entity.post;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * PubEAnswerPost 保存&发表答案类
 * */
public class PubEAnswerPost extends BasePost {

    /**
     * Action codes for action_type; the no-argument constructor leaves action_type at 0, which is
     * the delete code.
     */
    public static final int exercise_opt_delete = 0;
    public static final int exercise_opt_save = 1;
    public static final int exercise_opt_publish = 2;

    /**
     * Source-retained, so only lint checks these values; flag = true also lets lint accept them
     * combined with bitwise or.
     */
    @IntDef(flag = true, value = {
            exercise_opt_delete,
            exercise_opt_save,
            exercise_opt_publish,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface EXERCISE_OPT_ACTION {
    }

    /**
     * 操作类型：删除、保存或发表，见 EXERCISE_OPT_ACTION
     */
    int action_type;


    /**
     * 练习id
     */
    String practice_id;

    /**
     * 答案内容
     */
    String content;

    String answer_id;
    String customized_title;

    public String getCustomized_title() {
        return customized_title == null ? "" : customized_title;
    }

    public void setCustomized_title(String customized_title) {
        this.customized_title = customized_title;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public String getPractice_id() {
        return practice_id == null ? "" : practice_id;
    }

    public void setPractice_id(String practice_id) {
        this.practice_id = practice_id;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer_id() {
        return answer_id == null ? "" : answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public PubEAnswerPost() {
    }

    /**
     * Leaves answer_id and customized_title null, which their getters report as empty strings.
     */
    public PubEAnswerPost(int action_type, String practice_id, String content) {
        this.action_type = action_type;
        this.practice_id = practice_id;
        this.content = content;
    }

    @Override
    public String toString() {
        // Omits customized_title and prints null fields as null.
        return "SaveExerciseAnswerPost{" +
                "action_type=" + action_type +
                ", practice_id='" + practice_id + '\'' +
                ", answer_id='" + answer_id + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
