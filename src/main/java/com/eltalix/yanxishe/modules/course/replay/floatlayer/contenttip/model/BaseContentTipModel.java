/*
 * Base for models that watch replay progress and decide when a floating tip appears. Subclasses
 * receive videoProgressCallBack and switchVideo calls and send show and hide requests through
 * ContentTipListener. The owner sets the listener and the course detail before progress arrives.
 * With no listener set, every show request returns false and hides are dropped.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.model;

import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.BaseTipItem;

import java.io.Serializable;

public abstract class BaseContentTipModel implements Serializable {
    protected CourseDetail mCourseDetail;
    protected ContentTipListener mOnTipListener;

    public abstract void loadData();

    public abstract void switchVideo(CourseVideo item);

    public abstract void onAttachedToWindow();

    public abstract void onDetachedFromWindow();

    public void setCourseDetail(CourseDetail courseDetail) {
        this.mCourseDetail = courseDetail;
    }

    public void setOnTipListener(ContentTipListener listener) {
        this.mOnTipListener = listener;
    }

    /**
     * Final so every subclass gets the same rule: false means the tip was not shown. Subclasses
     * record their shown state only on true, so they try again on the next progress tick.
     */
    public final boolean showContentTip(int type, BaseTipItem item) {
        if (mOnTipListener != null) {
            return mOnTipListener.onShowTip(type, item);
        }
        return false;
    }

    public void hideContentTip(int type) {
        if (mOnTipListener != null) {
            mOnTipListener.onHideTip(type);
        }
    }

    /**
     * 视频播放进度回调
     *
     * @param item     videoItem
     * @param pos      播放位置
     * @param duration 视频时长
     */
    public abstract void videoProgressCallBack(CourseVideo item, long pos, long duration);
}
