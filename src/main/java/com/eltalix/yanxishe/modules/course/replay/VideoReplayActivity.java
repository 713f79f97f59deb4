package com.eltalix.yanxishe.modules.course.replay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;

/**
 * Replay screen of one course (/course/replay): plays the course's videos by the route's
 * course_id, sku_mode and replay_index.
 */
@Route(path = VideoReplayActivity.ROUTER_PATH)
public class VideoReplayActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/course/replay";

    @Autowired(name = "course_id")
    public String courseId;

    /**
     * Set once the share icon was turned green after a collect, so it changes only once a screen.
     */
    private boolean hasChangeShareIcon;

    public boolean isHasChangeShareIcon() {
        return hasChangeShareIcon;
    }

    public void setHasChangeShareIcon(boolean hasChangeShareIcon) {
        this.hasChangeShareIcon = hasChangeShareIcon;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Shows the share tip floating over the page and hides it 5 seconds later; a newer tip
     * restarts the 5 seconds.
     */
    public void popShareButtonAndDelayHide(String bubbleTip) {
        TextView floatShare = findViewById(R.id.tv_float_share);
        floatShare.setText(bubbleTip);
        floatShare.setVisibility(View.VISIBLE);
        floatShare.removeCallbacks(hideFloatShare);
        floatShare.postDelayed(hideFloatShare, 5000);
    }

    private final Runnable hideFloatShare = () -> findViewById(R.id.tv_float_share).setVisibility(View.GONE);

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_replay);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void bindListener() {
    }
}
