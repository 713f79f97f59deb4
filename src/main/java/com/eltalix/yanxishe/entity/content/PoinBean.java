/*
 * Models a two-level payload under BaseContent: a DataBean holding a user_home block of string
 * entries and a week_study block with one reward string. Callers go through getData, then
 * getUser_home or getWeek_study, then a string getter. Each step can return null if that part was
 * never set, except getMy_notify, which returns an empty string instead.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
public class PoinBean extends BaseContent {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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


        public static class WeekStudyBean {
            /**
             * Kept as a String, so any numeric use needs parsing by the caller.
             */
            private String yanzhi_reward;

            public String getYanzhi_reward() {
                return yanzhi_reward;
            }

            public void setYanzhi_reward(String yanzhi_reward) {
                this.yanzhi_reward = yanzhi_reward;
            }
        }

        public static class UserHomeBean {
            private String buy_list;
            private String feedback;
            private String my_class;
            private String my_yanzhi;
            /**
             * A plain String, separate from DataBean's week_study field, which is a WeekStudyBean
             * object.
             */
            private String week_study;
            private String my_notify;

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
             * Null maps to the empty string, so a caller can use isEmpty() without a null check:
             * unset gives "", and "3" gives "3". The other getters here return null as stored.
             */
            public String getMy_notify() {
                return my_notify==null?"":my_notify;
            }

            public void setMy_notify(String my_notify) {
                this.my_notify = my_notify;
            }
        }
    }
}
