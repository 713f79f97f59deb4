/*
 * Response whose data field nests two groups: UserHomeBean, a set of String entries, and
 * WeekStudyBean, which holds one String. Gson's @SerializedName renames one field, and the rest
 * use their own field names as keys. Callers go through getData, then getUser_home or
 * getWeek_study, and must check each level for null.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.google.gson.annotations.SerializedName;

public class PointBean extends BaseContent{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both nested objects stay null when their key is missing, so callers must check them before
     * reading any of their fields.
     */
    public static class DataBean {

        private UserHomeBean user_home;
        private WeekStudyBean week_study;

        public UserHomeBean getUser_home() {
            return user_home;
        }

        public void setUser_home(UserHomeBean user_home) {
            this.user_home = user_home;
        }

        public WeekStudyBean getWeek_study() {
            return week_study;
        }

        public void setWeek_study(WeekStudyBean week_study) {
            this.week_study = week_study;
        }

        public static class UserHomeBean {

            private String feedback;
            private String buy_list;
            /**
             * A plain String, different in type from DataBean.week_study, which holds a
             * WeekStudyBean despite sharing the name.
             */
            private String week_study;
            private String my_yanzhi;
            private String my_class;
            private String my_notify;
            /**
             * Filled from the JSON key my_paper, so renaming this Java field leaves the key it is
             * read from unchanged.
             */
            @SerializedName("my_paper")
            private String newPaper;
            //邀请好友的文案
            private String user_invite;



            public String getFeedback() {
                return feedback;
            }

            public void setFeedback(String feedback) {
                this.feedback = feedback;
            }

            public String getBuy_list() {
                return buy_list;
            }

            public void setBuy_list(String buy_list) {
                this.buy_list = buy_list;
            }

            public String getWeek_study() {
                return week_study;
            }

            public void setWeek_study(String week_study) {
                this.week_study = week_study;
            }

            public String getMy_yanzhi() {
                return my_yanzhi;
            }

            public void setMy_yanzhi(String my_yanzhi) {
                this.my_yanzhi = my_yanzhi;
            }

            public String getMy_class() {
                return my_class;
            }

            public void setMy_class(String my_class) {
                this.my_class = my_class;
            }

            /**
             * Returns an empty string instead of null when the value was never set; the other six
             * getters in this class pass null through.
             */
            public String getMy_notify() {
                return my_notify == null ? "" : my_notify;
            }

            public void setMy_notify(String my_notify) {
                this.my_notify = my_notify;
            }

            /**
             * Uses the same null-to-empty rule as getMy_notify, so callers can display or
             * concatenate the text without a null check.
             */
            public String getUser_invite() {
                return user_invite == null ? "" : user_invite;
            }

            public void setUser_invite(String user_invite) {
                this.user_invite = user_invite;
            }

            public String getNewPaper() {
                return newPaper;
            }

            public void setNewPaper(String newPaper) {
                this.newPaper = newPaper;
            }
        }

        /**
         * Holds only yanzhi_reward, whose getter returns null when the key is absent.
         */
        public static class WeekStudyBean {

            private String yanzhi_reward;

            public String getYanzhi_reward() {
                return yanzhi_reward;
            }

            public void setYanzhi_reward(String yanzhi_reward) {
                this.yanzhi_reward = yanzhi_reward;
            }
        }
    }
}
