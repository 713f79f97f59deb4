/*
 * Carries a list of degree credit notifications. Each DegreeCredit holds only strings read and
 * written through getters and setters. CreditCardDialog reads course_category, tip_wording,
 * course_title and qr_code from a DegreeCredit to draw a badge card.
 */
package com.eltalix.yanxishe.modules.degree.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class CreditDetaiBean extends BaseNetData {

    /**
     * Stays null until setNotification_list is called. The getter returns the stored list itself,
     * so changes a caller makes to it show up here.
     */
    private List<DegreeCredit> notification_list;

    /**
     * Always false: this response never reports that more data follows.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<DegreeCredit> getNotification_list() {
        return notification_list;
    }

    public void setNotification_list(List<DegreeCredit> notification_list) {
        this.notification_list = notification_list;
    }

    /**
     * 学位信息
     */
    public static class DegreeCredit {

        private String ntype;
        private String user_name;
        /**
         * CreditCardDialog encodes this string into a 200 by 200 QR bitmap on the shared image, so
         * it must be a value a QR encoder accepts.
         */
        private String qr_code;
        private String course_title;
        /**
         * CreditCardDialog switches on this value to pick a badge picture. A null here throws a
         * NullPointerException in that switch, and any text it does not list leaves the layout's
         * default image.
         */
        private String course_category;
        /**
         * CreditCardDialog shows this text in its user-name view.
         */
        private String tip_wording;
        private String degree_number;
        private String degree_type;
        private String degree_name;
        private String gain_time;

        public String getNtype() {
            return ntype;
        }

        public void setNtype(String ntype) {
            this.ntype = ntype;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        /**
         * CreditCardDialog shows the title inside 《》 brackets; a null title prints as 《null》.
         */
        public String getCourse_title() {
            return course_title;
        }

        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }

        public String getCourse_category() {
            return course_category;
        }

        public void setCourse_category(String course_category) {
            this.course_category = course_category;
        }

        public String getTip_wording() {
            return tip_wording;
        }

        public void setTip_wording(String tip_wording) {
            this.tip_wording = tip_wording;
        }

        public String getDegree_number() {
            return degree_number;
        }

        public void setDegree_number(String degree_number) {
            this.degree_number = degree_number;
        }

        public String getDegree_type() {
            return degree_type;
        }

        public void setDegree_type(String degree_type) {
            this.degree_type = degree_type;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public void setDegree_name(String degree_name) {
            this.degree_name = degree_name;
        }

        public String getGain_time() {
            return gain_time;
        }

        public void setGain_time(String gain_time) {
            this.gain_time = gain_time;
        }
    }
}
