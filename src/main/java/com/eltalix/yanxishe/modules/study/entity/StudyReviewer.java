/*
 * Network data holding two reviewer entries, one under highest_accuracy and one under most_review.
 * Either may be null, and hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.study.entity;

import com.eltalix.connect.bean.BaseNetData;

public class StudyReviewer extends BaseNetData {
    private StudyReviewerDetail highest_accuracy;

    private StudyReviewerDetail most_review;

    public StudyReviewerDetail getHighest_accuracy() {
        return highest_accuracy;
    }

    public void setHighest_accuracy(StudyReviewerDetail highest_accuracy) {
        this.highest_accuracy = highest_accuracy;
    }

    public StudyReviewerDetail getMost_review() {
        return most_review;
    }

    public void setMost_review(StudyReviewerDetail most_review) {
        this.most_review = most_review;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
