/*
 * Serializable state of one quiz question: its options, the question and answer as RichTextInfo
 * blocks, the selected option values and a quiz id. isSingleChoice and isSubmited decode the int
 * flags is_single_choice and is_submited, and each is true only for the value 1.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;
import java.util.List;

public class SelectionItemData implements Serializable {
    List<Selection> option_list;
    int is_single_choice;
    List<RichTextInfo> question;
    List<RichTextInfo> answer;
    int is_submited;
    String teacher_avatar;
    /**
     * Selected option values, stored and returned exactly as given, so this may be null.
     */
    List<Integer> option_list_selected;
    int quiz_id;
    boolean isSubmited;
    boolean isSingleChoice;

    public List<RichTextInfo> getAnswer() {
        return answer;
    }

    public int getIs_submited() {
        return is_submited;
    }

    public List<Selection> getOption_list() {
        return option_list;
    }

    public List<Integer> getOption_list_selected() {
        return option_list_selected;
    }

    public List<RichTextInfo> getQuestion() {
        return question;
    }

    public int getQuiz_id() {
        return quiz_id;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public boolean isSingleChoice() {
        // Only is_single_choice equal to 1 returns true; 0, an unset field or any other value
        // returns false.
        return is_single_choice == 1;
    }

    public boolean isSubmited() {
        // True only when is_submited is 1. setIs_submited changes the field this result is read
        // from.
        return is_submited == 1;
    }

    public void setAnswer(List<RichTextInfo> answer) {
        this.answer = answer;
    }

    public void setIs_submited(int is_submited) {
        this.is_submited = is_submited;
    }

    public void setOption_list(List<Selection> option_list) {
        this.option_list = option_list;
    }

    public void setOption_list_selected(List<Integer> option_list_selected) {
        this.option_list_selected = option_list_selected;
    }

    public void setQuestion(List<RichTextInfo> question) {
        this.question = question;
    }

    public void setQuiz_id(int quiz_id) {
        this.quiz_id = quiz_id;
    }

    public void setSingleChoice(boolean singleChoice) {
        isSingleChoice = singleChoice;
    }

    public void setSubmited(boolean submited) {
        isSubmited = submited;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }
}
