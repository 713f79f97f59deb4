/*
 * Pairs a Tencent cloud video view with the view that surrounds it, so the pair can serve as a
 * LiveViewHolder, and records which user the pair is showing.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.local;

import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.rtmp.ui.TXCloudVideoView;

import viewholder.LiveViewHolder;

public class UserVideoLiveView implements LiveViewHolder {

    TXCloudVideoView videoView;
    View view;
    String userId;

    public UserVideoLiveView(@NonNull TXCloudVideoView videoView, @NonNull View view) {
        this.videoView = videoView;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }

    /** The view around the video, shown until the first frame. */
    public View getCoverView() {
        // The cover is the same object that getView returns; no separate cover view is kept.
        return view;
    }

    /**
     * Only stores the id; neither view is changed by it.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
