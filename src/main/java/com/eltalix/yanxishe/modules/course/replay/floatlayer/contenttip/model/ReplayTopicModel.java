/*
 * Shows a topic tip (type 128) once playback of a video passes the show time of the topic attached
 * to that video. mRelateTopic records the topic last shown, so later progress ticks skip it until
 * switchVideo clears it. getRelateTopicId returns that topic's id, or 0 when none is recorded.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.entity.TopicTipItem;

public class ReplayTopicModel extends BaseContentTipModel {
    private AnswerDynamicItem.RelateTopic mRelateTopic;
    private final Context mContext;

    public ReplayTopicModel(@NonNull Context context) {
        this.mContext = context;
        initData();
    }

    private void initData() {

    }

    @Override
    public void loadData() {

    }

    public int getRelateTopicId() {
        if (mRelateTopic != null) {
            return mRelateTopic.getTopic_id();
        }
        return 0;
    }

    @Override
    public void switchVideo(CourseVideo item) {
        this.mRelateTopic = null;
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {

    }

    @Override
    public void videoProgressCallBack(CourseVideo courseVideo, long pos, long duration) {
        // A null video hides the tip but keeps the remembered topic.
        if (courseVideo == null) {
            hideContentTip(128);
            return;
        }
        AnswerDynamicItem.RelateTopic relateTopic = courseVideo.getRelate_topic();
        if (relateTopic == null) {
            return;
        }
        // tips_show_time is in seconds and pos in milliseconds: a value of 30 shows the tip from
        // pos 30000 onward.
        if (pos < relateTopic.getTips_show_time() * 1000L) {
            //还未到时机
            return;
        }
        // Comparing with the last shown topic stops repeats; if showContentTip returns false
        // nothing is recorded and the next tick tries again.
        if (mRelateTopic != null && mRelateTopic.equals(relateTopic)) {
            //已经显示过了
            return;
        }
        TopicTipItem tipItem = new TopicTipItem();
        tipItem.setRelateTopic(relateTopic);
        tipItem.setTipTitle("查看本节练习");
        if (showContentTip(128, tipItem)) {
            this.mRelateTopic = relateTopic;
        }
    }
}
