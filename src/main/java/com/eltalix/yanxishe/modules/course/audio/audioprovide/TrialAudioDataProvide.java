/*
 * Limits manual navigation in a trial course to videos marked as trial-viewable. When auto play is
 * on, all three moves go straight to the base class without checking. Otherwise next and previous
 * look up the neighbouring item by current index, and play checks the given video. A null or
 * non-trial target only shows the play_limit toast. Allowed neighbours go to the listener, and an
 * allowed play goes to the base play.
 */
package com.eltalix.yanxishe.modules.course.audio.audioprovide;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;

import app.common.ResourceUtils;

/**
 * Description: 试听课程 列表加载provide
 * 播放限制：不能播放可以试看之外的视频
 * <p>
 */
public class TrialAudioDataProvide extends BaseAudioDataProvide {
    public TrialAudioDataProvide(String firstTo, String secondTo, String targetId, boolean offline, boolean fm) {
        // The fifth base argument is false here, while the load-more provider passes true.
        super(firstTo, secondTo, targetId, offline, false, fm);
    }

    @Override
    public void playNext() {
        if (isAutoPlay()) {
            super.playNext();
        } else {
            if (isLast()) {
                ToastUtils.showShort("已经是最后一集了");
            } else {
                // Current index 3 looks up item 4; a null item is rejected the same way as a
                // non-trial one.
                CourseVideo video = getPagingDiffer().getItem(getCurrentIndex() + 1);
                if (video==null||!video.isTrySeeCourseVideo()){
                    ToastUtils.showShort(ResourceUtils.getString2(R.string.play_limit));
                    return;
                }
                if (getListener()!=null){
                    getListener().onPlayVideo(video);
                }
            }
        }
    }

    @Override
    public void play(CourseVideo video) {
        if (isAutoPlay()) {
            super.play(video);
        } else {
            // A null video is rejected before it reaches the base play.
            if (video != null && video.isTrySeeCourseVideo()) {
                super.play(video);
            } else {
                ToastUtils.showShort(ResourceUtils.getString2(R.string.play_limit));
            }
        }
    }

    @Override
    public void playPrevious() {
        if (isAutoPlay()) {
            super.playPrevious();
        } else {
            if (isFirst()) {
                ToastUtils.showShort("已经是第一集了");
            } else {
                // Current index 3 looks up item 2 and applies the same trial check as playNext.
                CourseVideo video = getPagingDiffer().getItem(getCurrentIndex() - 1);
                if (video==null||!video.isTrySeeCourseVideo()){
                    ToastUtils.showShort(ResourceUtils.getString2(R.string.play_limit));
                    return;
                }
                if (getListener()!=null){
                    getListener().onPlayVideo(video);
                }
            }
        }
    }
}
