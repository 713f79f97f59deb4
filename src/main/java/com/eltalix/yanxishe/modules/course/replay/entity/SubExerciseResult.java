/*
 * Holds the result of a successful exercise submission: an optional credit notification with
 * points gained and a description, plus a credit_notify flag. needCreditNotify compares that flag
 * with 1, and hasMoreData reports a single page.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * description：提交练习成功后返回的数据
 */

public class SubExerciseResult extends BaseNetData {
    /**
     * The credit_notify value meaning the credit notification should be shown. It is an instance
     * field, so every result carries its own copy of 1.
     */
    private int TYPE_NEED_CREDIT_NOTIFY=1;
    private NotificationInfo notification_info;
    private int credit_notify;

    public NotificationInfo getNotification_info() {
        return notification_info;
    }

    public void setNotification_info(NotificationInfo notification_info) {
        this.notification_info = notification_info;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * This is the raw flag. needCreditNotify turns it into a boolean.
     */
    public int getCredit_notify() {
        return credit_notify;
    }

    public void setCredit_notify(int credit_notify) {
        this.credit_notify = credit_notify;
    }

    /**
     * 判断是否需要显示数鼓励
     */
    public boolean needCreditNotify() {
      // True only when credit_notify is 1. The default 0, or any other value, gives false.
      return   credit_notify==TYPE_NEED_CREDIT_NOTIFY;
    }

    public static class NotificationInfo {

        private int gain_credit;
        private String credit_desc;

        public int getGain_credit() {
            return gain_credit;
        }

        public void setGain_credit(int gain_credit) {
            this.gain_credit = gain_credit;
        }

        public String getCredit_desc() {
            // A null description comes back as an empty string, so it can be shown directly as
            // text.
            return credit_desc==null?"":credit_desc;
        }

        public void setCredit_desc(String credit_desc) {
            this.credit_desc = credit_desc;
        }
    }
}
