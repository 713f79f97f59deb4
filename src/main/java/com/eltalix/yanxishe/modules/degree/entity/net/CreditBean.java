/*
 * Holds the credit response: total credits, a QR code string, a new_user string, a list of courses
 * with their credit records and a list of degrees. DegreeCardBean reads the degree list, the total
 * credits and the QR code to build its cards. Within these files the course list drives
 * hasMoreData, and the degree list has no effect on it. Nested types carry the per-course,
 * per-degree and per-credit data as plain getters and setters.
 */
package com.eltalix.yanxishe.modules.degree.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class CreditBean extends BaseNetData {

    private String new_user;
    /**
     * An int, so if it is left unset it reads as 0, and DegreeCardBean copies that 0 into every
     * card.
     */
    private int total_credits;
    private String qr_code;
    private List<CourseListBean> credit_list;
    private List<DegreeListBean> degree_list;


    public List<CourseListBean> getCredit_list() {
        return credit_list;
    }

    public List<DegreeListBean> getDegree_list() {
        return degree_list;
    }

    public String getNew_user() {
        return new_user;
    }

    public String getQr_code() {
        return qr_code;
    }

    public int getTotal_credits() {
        return total_credits;
    }

    /**
     * Depends only on credit_list. It is true when CollectionUtils.isEmpty reports the course list
     * non-empty, so a response with degrees but no courses returns false.
     */
    @Override
    public boolean hasMoreData() {
        return !CollectionUtils.isEmpty(credit_list);
    }

    public void setCredit_list(List<CourseListBean> credit_list) {
        this.credit_list = credit_list;
    }

    public void setDegree_list(List<DegreeListBean> degree_list) {
        this.degree_list = degree_list;
    }

    public void setNew_user(String new_user) {
        this.new_user = new_user;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setTotal_credits(int total_credits) {
        this.total_credits = total_credits;
    }

    /**
     * One course entry: title, page URL, sku name and its list of CreditInfo records.
     */
    public static class CourseListBean implements Serializable {
        private String page_url;
        private String title;
        private String sku_name;
        private List<CreditInfo> credit_info;

        public List<CreditInfo> getCredit_info() {
            return credit_info;
        }

        public String getPage_url() {
            return page_url;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getTitle() {
            return title;
        }

        public void setCredit_info(List<CreditInfo> credit_info) {
            this.credit_info = credit_info;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One degree entry. DegreeCardBean reads its name, type, credit bounds, gain time, state and
     * state description. degree_credit is a string and is not copied into cards. The bounds are
     * ints, so unset values read as 0.
     */
    public static class DegreeListBean implements Serializable {
        private String degree_name;
        private String degree_type;
        private String degree_credit;
        private int credit_max;
        private int credit_min;
        /**
         * DegreeCardBean compares this against "studying" and "achieve"; any other value,
         * including null, makes the card STUDY_NO.
         */
        private String degree_state;
        private String gain_time;
        private String degree_state_desc;

        public int getCredit_max() {
            return credit_max;
        }

        public int getCredit_min() {
            return credit_min;
        }

        public String getDegree_credit() {
            return degree_credit;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getDegree_state() {
            return degree_state;
        }

        public String getDegree_state_desc() {
            return degree_state_desc;
        }

        public String getDegree_type() {
            return degree_type;
        }

        public String getGain_time() {
            return gain_time;
        }

        public void setCredit_max(int credit_max) {
            this.credit_max = credit_max;
        }

        public void setCredit_min(int credit_min) {
            this.credit_min = credit_min;
        }

        public void setDegree_credit(String degree_credit) {
            this.degree_credit = degree_credit;
        }

        public void setDegree_name(String degree_name) {
            this.degree_name = degree_name;
        }

        public void setDegree_state(String degree_state) {
            this.degree_state = degree_state;
        }

        public void setDegree_state_desc(String degree_state_desc) {
            this.degree_state_desc = degree_state_desc;
        }

        public void setDegree_type(String degree_type) {
            this.degree_type = degree_type;
        }

        public void setGain_time(String gain_time) {
            this.gain_time = gain_time;
        }
    }

    /**
     * One credit record: description, score and gain time, all kept as strings, so any numeric use
     * of credit_score needs parsing by the caller.
     */
    public static class CreditInfo implements Serializable {
        private String credit_desc;
        private String credit_score;
        private String gain_time;

        public String getCredit_desc() {
            return credit_desc;
        }

        public String getCredit_score() {
            return credit_score;
        }

        public String getGain_time() {
            return gain_time;
        }

        public void setCredit_desc(String credit_desc) {
            this.credit_desc = credit_desc;
        }

        public void setCredit_score(String credit_score) {
            this.credit_score = credit_score;
        }

        public void setGain_time(String gain_time) {
            this.gain_time = gain_time;
        }
    }
}
