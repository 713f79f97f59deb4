package com.eltalix.yanxishe.modules.course.share;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.share.bean.CourseShareParam;

/**
 * Routed to /course/share: shows the course share dialog for course_id (and video_id), with
 * other_share_params handed on as the share request's extra parameters, and closes when the
 * dialog goes away. While it is the host, the dialog stays open during sharing
 * (ShareMediaClickHandler).
 */
@Route(path = DialogShareActivity.ROUTER_PATH)
public class DialogShareActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/course/share";
    private static final String DIALOG_TAG = "HDCourseShareDialog";

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_empty);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindListener() {
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (DIALOG_TAG.equals(f.getTag())) {
                    finish();
                }
            }
        }, false);
    }

    @Override
    protected void bindData() {
        super.bindData();
        Intent intent = getIntent();
        CourseShareParam param = new CourseShareParam();
        param.setCourseId(intent.getStringExtra("course_id"));
        param.setVideoId(intent.getStringExtra("video_id"));
        CourseShareManager.getInstance().shareCourseParams(this, param, null,
                intent.getStringExtra("other_share_params"), null, null);
    }

    @Override
    public String getRouterPath() {
        return ROUTER_PATH;
    }
}
