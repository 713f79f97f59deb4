/*
 * Serializable request body for submitting questionnaire answers. It holds a list of OptionAnswer
 * entries, each pairing a question id with a chosen index, plus string ids for the questionnaire,
 * class, course, plan, semester and sub-package. All fields are plain properties with no
 * validation, so any of them may be null when sent.
 */
package com.eltalix.yanxishe.modules.company.entity.post;

import java.io.Serializable;
import java.util.List;

public class SubmitSelectionAnswerPost implements Serializable {
    private List<OptionAnswer> answer_list;//各项题目选择的答案
    private String choice_id;//问卷id
    private String class_id;//课程班id
    private String course_id;//课程编号
    private String plan_id;//学习计划id
    private String semester_id;//学期id
    private String sub_package_id;//子套餐id

    public List<OptionAnswer> getAnswer_list() {
        return answer_list;
    }

    public String getChoice_id() {
        return choice_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public String getSemester_id() {
        return semester_id;
    }

    public String getSub_package_id() {
        return sub_package_id;
    }

    /**
     * The caller's list reference is stored as given, not copied, so later changes to that list
     * show up here.
     */
    public void setAnswer_list(List<OptionAnswer> answer_list) {
        this.answer_list = answer_list;
    }

    public void setChoice_id(String choice_id) {
        this.choice_id = choice_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setSemester_id(String semester_id) {
        this.semester_id = semester_id;
    }

    public void setSub_package_id(String sub_package_id) {
        this.sub_package_id = sub_package_id;
    }

    /**
     * A static nested type, so entries can be built without an outer instance; its fields are
     * package-private and are otherwise reached through the getters and setters.
     */
    public static class OptionAnswer implements Serializable {
        /**
         * The chosen option index is kept as a string, not a number.
         */
        String index;
        String question_id;//题目id

        public String getIndex() {
            return index;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }
    }
}
