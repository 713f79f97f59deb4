/*
 * A frame layout that inflates video_play_layout and hands its inner player container to a video
 * editor as the preview surface. Every constructor casts the context to FragmentActivity, so the
 * view must be created with one. attachPreview binds nothing when given a null editor.
 */
package com.eltalix.yanxishe.modules.topic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.yanxishe.matecircle.R;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

public class VideoPlayLayout extends FrameLayout {

    private FragmentActivity activity;
    private FrameLayout playerContainer;

    public VideoPlayLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public VideoPlayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoPlayLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // A context that is not a FragmentActivity, such as a wrapped context, makes this cast
        // throw ClassCastException.
        activity = (FragmentActivity) getContext();
        inflate(activity, R.layout.video_play_layout, this);
        playerContainer = findViewById(R.id.layout_player);
    }

    public void attachPreview(TXVideoEditer videoEditer) {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        // The editor draws its preview into this inner container, not into the layout itself.
        param.videoView = playerContainer;
        param.renderMode = 2;
        if (videoEditer != null) {
            videoEditer.initWithPreview(param);
        }
    }

}
