/*
 * Holds the share summary returned by the server: a title, a share time string and a nested
 * ShareBean of learning counts. Gson fills both levels from the @SerializedName keys, and the
 * toString methods print the raw values, so an absent summary shows as null.
 */
package com.eltalix.yanxishe.modules.camp.bean;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;

public class CampShareBean extends BaseNetData {

    @SerializedName("title")
    private String title;
    @SerializedName("share_time")
    private String shareTime;
    /**
     * Null when the summary key is missing; callers must check it before reading any count from
     * it.
     */
    @SerializedName("summary")
    private ShareBean summary;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public ShareBean getSummary() {
        return summary;
    }

    public void setSummary(ShareBean summary) {
        this.summary = summary;
    }

    /**
     * False: the share data comes in one response with no further page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public String toString() {
        return "CampShareBean{" +
                "title='" + title + '\'' +
                ", shareTime='" + shareTime + '\'' +
                ", summary=" + summary +
                '}';
    }

    /**
     * Static and Serializable on its own, so a ShareBean can be serialized without the outer bean
     * and needs no CampShareBean instance to exist.
     */
    public static class ShareBean implements Serializable {

        @SerializedName("total_thumb_num")
        private int totalThumbNum;
        /**
         * The JSON keys drop the m prefix that the fields use, and so do the getters and setters;
         * each count is 0 when its key is absent.
         */
        @SerializedName("finish_num")
        private int mFinishNum;
        @SerializedName("excellent_num")
        private int mExcellentNum;
        @SerializedName("exe_total_num")
        private int mExeTotalNum;
        @SerializedName("learning_days")
        private int mLearningDays;

        public int getTotalThumbNum() {
            return totalThumbNum;
        }

        public void setTotalThumbNum(int totalThumbNum) {
            this.totalThumbNum = totalThumbNum;
        }

        public int getFinishNum() {
            return mFinishNum;
        }

        public void setFinishNum(int finishNum) {
            mFinishNum = finishNum;
        }

        public int getExcellentNum() {
            return mExcellentNum;
        }

        public void setExcellentNum(int excellentNum) {
            mExcellentNum = excellentNum;
        }

        public int getExeTotalNum() {
            return mExeTotalNum;
        }

        public void setExeTotalNum(int exeTotalNum) {
            mExeTotalNum = exeTotalNum;
        }

        public int getLearningDays() {
            return mLearningDays;
        }

        public void setLearningDays(int learningDays) {
            mLearningDays = learningDays;
        }

        /**
         * Labels use the field names with the m prefix, not the JSON keys, so log lines do not
         * match the server payload names.
         */
        @Override
        public String toString() {
            return "ShareBean{" +
                    "totalThumbNum=" + totalThumbNum +
                    ", mFinishNum=" + mFinishNum +
                    ", mExcellentNum=" + mExcellentNum +
                    ", mExeTotalNum=" + mExeTotalNum +
                    ", mLearningDays=" + mLearningDays +
                    '}';
        }
    }
}
