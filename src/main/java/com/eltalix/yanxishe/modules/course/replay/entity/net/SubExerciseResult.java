/*
 * Carries an exercise result: the total score, a credit-notify flag and nested notification
 * details holding a credit description and a gained credit amount. needCreditNotify turns the flag
 * into a boolean.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;

public class SubExerciseResult extends BaseNetData {
    private int credit_notify;

    private NotificationInfo notification_info;

    private int total_score;
    /**
     * Instance field set to 1; nothing in this class changes it, so needCreditNotify compares
     * against 1.
     */
    private int TYPE_NEED_CREDIT_NOTIFY = 1;

    public int getCredit_notify() {
        return credit_notify;
    }

    /**
     * May be null when never set; the text getter of NotificationInfo returns an empty string for
     * null, while gain_credit is returned as is.
     */
    public NotificationInfo getNotification_info() {
        return notification_info;
    }

    public int getTotal_score() {
        return total_score;
    }

    /**
     * True only when credit_notify is 1; the default 0 gives false.
     */
    public boolean needCreditNotify() {
        return credit_notify == TYPE_NEED_CREDIT_NOTIFY;
    }

    public void setCredit_notify(int credit_notify) {
        this.credit_notify = credit_notify;
    }

    public void setNotification_info(NotificationInfo notification_info) {
        this.notification_info = notification_info;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public static class NotificationInfo implements Serializable {

        private String credit_desc;
        private int gain_credit;

        public String getCredit_desc() {
            return credit_desc == null ? "" : credit_desc;
        }

        public int getGain_credit() {
            return gain_credit;
        }

        public void setCredit_desc(String credit_desc) {
            this.credit_desc = credit_desc;
        }

        public void setGain_credit(int gain_credit) {
            this.gain_credit = gain_credit;
        }

    }
}
