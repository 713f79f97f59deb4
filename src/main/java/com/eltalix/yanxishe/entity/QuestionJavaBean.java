/*
 * A three-part answer: an int error_no, the teacher being asked (name, job, photo) and a list of
 * questions, each with its asker's name and photo, its text and two counters. Only ask_number and
 * is_same_ask have setters, so those are what a caller can change on a loaded question.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

/**
 * The live course's question list as the older question tab reads it: the teacher asked and the questions put to them.
 */
public class QuestionJavaBean {

    /**
     * Kept as received; this class does not decide what a non-zero value means.
     */
    private int error_no;
    private TeacherBean teacher;
    private List<QuestionBean> question;

    public int getError_no() {
        return error_no;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    public static class TeacherBean {
        private String name;
        private String job;
        private String photo;

        public String getName() {
            return name;
        }

        public String getJob() {
            return job;
        }

        public String getPhoto() {
            return photo;
        }
    }

    public static class QuestionBean {
        private int id;
        private String name;
        private String photo;
        private String content;
        /**
         * How many asked this; its setter lets a caller change the shown count in place, e.g. 3 to
         * 4.
         */
        private int ask_number;
        /**
         * An int flag with its own setter; this class gives its values no meaning.
         */
        private int is_same_ask;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getContent() {
            return content;
        }

        public int getAsk_number() {
            return ask_number;
        }

        public void setAsk_number(int ask_number) {
            this.ask_number = ask_number;
        }

        public int getIs_same_ask() {
            return is_same_ask;
        }

        public void setIs_same_ask(int is_same_ask) {
            this.is_same_ask = is_same_ask;
        }
    }
}
