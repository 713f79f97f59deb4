/*
 * Tip for the free-trial notice, wrapping the course's trial info and shown for the 3-second
 * default. FloatTrySeeView reads its texts and sets animateEnd once its collapse animation ends or
 * is cancelled, so a reattached view does not replay it.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.entity;

import com.eltalix.yanxishe.entity.CourseDetail;

public class TrySeeTipItem extends BaseTipItem {

    private CourseDetail.FreeTrialInfo freeTrialInfo;

    public TrySeeTipItem(CourseDetail.FreeTrialInfo freeTrialInfo) {
        this.freeTrialInfo = freeTrialInfo;
    }

    /**
     * 动画是否播放完了
     */
    private boolean animateEnd;

    @Override
    public long getTipsDuration() {
        return DEFAULT_TIPS_DURATION;
    }

    public CourseDetail.FreeTrialInfo getFreeTrialInfo() {
        return freeTrialInfo;
    }

    public void setFreeTrialInfo(CourseDetail.FreeTrialInfo freeTrialInfo) {
        this.freeTrialInfo = freeTrialInfo;
    }

    public String getBtn() {
        // Returns an empty button text when no trial info is set.
        if (freeTrialInfo != null) {
            return freeTrialInfo.getPlay_tip_btn_msg();
        }
        return "";
    }

    public boolean isAnimateEnd() {
        return animateEnd;
    }

    public void setAnimateEnd(boolean animateEnd) {
        this.animateEnd = animateEnd;
    }
}
