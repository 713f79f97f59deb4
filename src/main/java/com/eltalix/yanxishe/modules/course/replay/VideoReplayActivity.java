package com.eltalix.yanxishe.modules.course.replay;

import android.os.Bundle;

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
