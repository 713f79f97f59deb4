/*
 * Video player for topic answers that installs its own play controller and lets playback start
 * only when a network is connected. inflateViews runs the parent inflation first, then builds the
 * bridge listener and the controller and attaches them as a pair.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.common.NetworkUtils;
import app.common.ResourceUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.controller.TopicAnswerPlayController;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.PlayControllerBridge;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView;

public class TopicAnswerVideoView extends SupVideoView {
    private PlayStateListener playListener;
    private TopicAnswerPlayController playController;

    public TopicAnswerVideoView(Context context) {
        super(context);
    }

    public TopicAnswerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicAnswerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateViews() {
        super.inflateViews();

        playListener = new PlayStateListener(this);

        // context is not declared here, so this uses the field from SupVideoView.
        playController = new TopicAnswerPlayController(context);
        attachController(playController, playListener);
    }

    /**
     * Adds nothing to PlayControllerBridge and only binds the bridge to this view.
     */
    private class PlayStateListener extends PlayControllerBridge {
        public PlayStateListener(SupVideoView topicAnswerVideoView) {
            super(topicAnswerVideoView);
        }
    }

    @Override
    protected boolean checkPlayAllowed(boolean checkMobile) {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.net_interrupt));
            return false;
        }
        return true;
    }
}
