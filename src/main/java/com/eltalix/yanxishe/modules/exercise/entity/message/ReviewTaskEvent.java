package com.eltalix.yanxishe.modules.exercise.entity.message;

import com.eltalix.broadcast.BaseEvent;

import java.io.Serializable;

/**
 * A change of the user's review tasks; the my-answers list sends with it whether review tasks
 * are waiting and whether the user is a reviewer.
 */
public class ReviewTaskEvent extends BaseEvent implements Serializable {
    private boolean hasReviewTask;
    private boolean reviewer;

    public ReviewTaskEvent() {
    }

    public ReviewTaskEvent(boolean hasReviewTask, boolean reviewer) {
        this.hasReviewTask = hasReviewTask;
        this.reviewer = reviewer;
    }

    public boolean isHasReviewTask() {
        return hasReviewTask;
    }

    public boolean isReviewer() {
        return reviewer;
    }
}
