/*
 * Holds what every tip model shares: the course info, a TipListener that actually shows and
 * dismisses tips, and a LoopListener the model uses to ask its host to start ticking. Subclasses
 * load data, take time ticks in loopCallBack and pass any tip to showTip, which forwards it to the
 * TipListener.
 */
package com.eltalix.yanxishe.modules.course.playtip.model;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;

import java.io.Serializable;

public abstract class BaseTipModel implements Serializable {
    protected SelfTestCourseInfo mTipCourseInfo;   //课程信息
    protected TipListener mOnTipListener;
    protected LoopListener mLoopListener;

    public abstract void loadData();

    public abstract void setCourseInfo(SelfTestCourseInfo param, boolean canExercise);

    public void setLoopListener(LoopListener loopListener) {
        this.mLoopListener = loopListener;
    }

    public void setOnTipListener(TipListener listener) {
        this.mOnTipListener = listener;
    }

    /**
     * With no TipListener set this returns false, so callers treat the tip as not shown.
     */
    public boolean showTip(String msg, int tag, long duration) {
        if (mOnTipListener != null) {
            return mOnTipListener.showTipMessage(msg, tag, duration);
        }
        return false;
    }

    public void hideTip() {

    }

    public abstract void loopCallBack(long time);

    /**
     * The playing video's progress (pos and duration in one unit). No-op by default; models that
     * follow the video override it.
     */
    public void videoProgressCallBack(CourseVideo courseVideo, long pos, long duration) {

    }

    public abstract void onAttachedToWindow();

    public abstract void onDetachedFromWindow();
}
