/*
 * Video view contract that adds to IPlayerMedia playback some listener setters for play, course
 * duration and video info, a layout-params setter, and a snapshot request whose Bitmap reaches an
 * ISnapshotListener.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.videoview;

import android.view.ViewGroup;

import com.eltalix.yanxishe.modules.course.duration.OnCourseDurationListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.IPlayListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.IPlayerMedia;
import com.eltalix.yanxishe.modules.course.mediaplay.base.OnVideoInfoListener;

public interface IVideoView extends IPlayerMedia {

    void setIPlayListener(IPlayListener listener);

    void setOnCourseDurationListener(OnCourseDurationListener listener);

    void setOnVideoInfoListener(OnVideoInfoListener listener);

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    void snapshot(ISnapshotListener snapshotListener);

}
