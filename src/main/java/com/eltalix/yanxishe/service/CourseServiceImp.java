package com.eltalix.yanxishe.service;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.course.widget.CourseTipBar;
import com.eltalix.yanxishe.modules.obvoTro.DynamicUserListFragment;
import com.eltalix.yanxishe.service.course.CourseService;
import com.eltalix.yanxishe.widget.LearnDetailView;

/**
 * The course module's entry points, found by ARouter under /courseservice/course: the "continue
 * learning" bar other modules' pages host, and a user's dynamics list of one type (the personal
 * page's list).
 */
@Route(path = "/courseservice/course")
public class CourseServiceImp implements CourseService {

    @Override
    public void init(Context context) {
    }

    @Override
    public LearnDetailView getCourseView(Context context) {
        return new CourseTipBar(context);
    }

    @Override
    public AbsBaseFragment getCourseFragment(String arks, int id) {
        DynamicUserListFragment fragment = new DynamicUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DynamicUserListFragment.PARAM_TARGET_USER_ID, arks);
        bundle.putInt(DynamicUserListFragment.PARAM_DYNAMICS_TYPE, id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
