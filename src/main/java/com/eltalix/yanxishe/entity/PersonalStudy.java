/*
 * Response object for a user's study summary. It holds a list of StudyData statistics, a weekly
 * StudyRank, an online-training block, two credit blocks, a credit description and weekly study
 * info. It extends BaseNetData and reports no further data. Three nested serializable classes
 * carry the credit and weekly details, and only getCredit_desc substitutes "" for null. The other
 * getters return their fields as stored.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.study.entity.StudyRank;

import java.io.Serializable;
import java.util.List;

public class PersonalStudy extends BaseNetData {
    /**
     * Each entry is a StudyData, whose isCoinData, isDegreeData and isInviteLearnData checks
     * classify it by its stat_key text.
     */
    private List<StudyData> stat_info;
    private StudyRank week_rank;
    private CompOnlineBean online_training;
    /**
     * Carries credit totals as a String, while cxy_credit_info below carries them as an int, so
     * the two blocks cannot be compared without conversion.
     */
    private CreditInfo credit_info;
    private CxyCreditInfo cxy_credit_info;
    private String credit_desc;
    private StudyInfo study_info;

    /**
     * Returns "" when the field is null; it is the only getter here with that fallback.
     */
    public String getCredit_desc() {
        return credit_desc == null ? "" : credit_desc;
    }

    public CreditInfo getCredit_info() {
        return credit_info;
    }

    public CxyCreditInfo getCxy_credit_info() {
        return cxy_credit_info;
    }

    public CompOnlineBean getOnline_training() {
        return online_training;
    }

    /**
     * Returns the list as stored, so it can be null when the data has no statistics.
     */
    public List<StudyData> getStat_info() {
        return stat_info;
    }

    public StudyInfo getStudy_info() {
        return study_info;
    }

    public StudyRank getWeek_rank() {
        return week_rank;
    }

    public void setCredit_desc(String credit_desc) {
        this.credit_desc = credit_desc;
    }

    public void setCredit_info(CreditInfo credit_info) {
        this.credit_info = credit_info;
    }

    public void setCxy_credit_info(CxyCreditInfo cxy_credit_info) {
        this.cxy_credit_info = cxy_credit_info;
    }

    public void setOnline_training(CompOnlineBean online_training) {
        this.online_training = online_training;
    }

    public void setStat_info(List<StudyData> stat_info) {
        this.stat_info = stat_info;
    }

    public void setStudy_info(StudyInfo study_info) {
        this.study_info = study_info;
    }

    public void setWeek_rank(StudyRank week_rank) {
        this.week_rank = week_rank;
    }

    /**
     * Lists six fields; study_info is not included in the output.
     */
    @Override
    public String toString() {
        return "PersonalStudy{" +
                "stat_info=" + stat_info +
                ", week_rank=" + week_rank +
                ", online_training=" + online_training +
                ", credit_info=" + credit_info +
                ", cxy_credit_info=" + cxy_credit_info +
                ", credit_desc='" + credit_desc + '\'' +
                '}';
    }

    /**
     * Returns false unconditionally, so this response never reports further data to load.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }


    /**
     * Credit and degree details, all held as Strings: total credits, a degree name, an image and a
     * state. No numeric parsing happens here.
     */
    public static class CreditInfo implements Serializable {
        private String total_credits;
        private String degree_name;
        private String degree_image;
        private String degree_state;

        public String getDegree_image() {
            return degree_image;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getDegree_state() {
            return degree_state;
        }

        public String getTotal_credits() {
            return total_credits;
        }

        public void setDegree_image(String degree_image) {
            this.degree_image = degree_image;
        }

        public void setDegree_name(String degree_name) {
            this.degree_name = degree_name;
        }

        public void setDegree_state(String degree_state) {
            this.degree_state = degree_state;
        }

        public void setTotal_credits(String total_credits) {
            this.total_credits = total_credits;
        }

        /**
         * Prints all four fields, in declaration order.
         */
        @Override
        public String toString() {
            return "CreditInfo{" +
                    "total_credits='" + total_credits + '\'' +
                    ", degree_name='" + degree_name + '\'' +
                    ", degree_image='" + degree_image + '\'' +
                    ", degree_state='" + degree_state + '\'' +
                    '}';
        }
    }

    /**
     * Carries a single int credit total, which reads 0 when the data omits it.
     */
    public static class CxyCreditInfo implements Serializable {
        int total_credits;

        public int getTotal_credits() {
            return total_credits;
        }

        public void setTotal_credits(int total_credits) {
            this.total_credits = total_credits;
        }
    }

    /**
     * Weekly credit and duration kept as Strings, exactly as they arrive; neither value is
     * converted to a number here.
     */
    public static class StudyInfo implements Serializable {
        private String week_study_credit;
        private String week_study_duration;

        public String getWeek_study_credit() {
            return week_study_credit;
        }

        public String getWeek_study_duration() {
            return week_study_duration;
        }

        public void setWeek_study_credit(String week_study_credit) {
            this.week_study_credit = week_study_credit;
        }

        public void setWeek_study_duration(String week_study_duration) {
            this.week_study_duration = week_study_duration;
        }
    }

}
