/*
 * Carries two reviewer details from one response, one under most_review and one under
 * highest_accuracy, and reports itself as a single result with no further pages.
 */
package com.eltalix.yanxishe.modules.study.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.study.entity.StudyReviewerDetail;

public class StudyReviewer extends BaseNetData {
    private StudyReviewerDetail most_review;
    private StudyReviewerDetail highest_accuracy;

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

    /**
     * Always false, so a caller that pages on hasMoreData stops after this one response.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
