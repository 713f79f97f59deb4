/*
 * Screen for grading exercises: opening it clears the exercise red-dot tip and broadcasts its
 * dismissal, then puts the review fragment with the "all" filter into the container. The back
 * button finishes the screen and the history button routes to the review history page.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Intent;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.exercise.helper.ExerciseRedTipHelper;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;

/**
 * description: 批改作业
 */
public class ExerciseReivewActivity extends AbsBaseActivity {
    ExerciseReiviewFragment reviewFragment;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_exercise_grade);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Clears the stored tip before the broadcast, so listeners that re-check it see it gone.
        ExerciseRedTipHelper.clearRedTip();
        //通知清除红点
        RxBus.getDefault().post(new Intent("action_redtip_dismiss"));

    }

    @Override
    protected void bindData() {
        // The first pass adds a new fragment; later passes only show the one already held, so no
        // duplicate is stacked in fl_container.
        FragmentTransaction fm = mFragmentManager.beginTransaction();
        if (reviewFragment == null) {
            reviewFragment = ExerciseReiviewFragment.newInstance("all");
            fm.add(R.id.fl_container, reviewFragment);
        } else {
            fm.show(reviewFragment);
        }


        // Unlike commit(), this does not throw if the activity state was already saved, but the
        // transaction may then be lost on restore.
        fm.commitAllowingStateLoss();
    }

    @Override
    protected void bindListener() {

    }


    @OnClick(R.id.img_back)
    public void onImgBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_history)
    public void onTvHistoryClicked() {
        RouteRequest request = new RouteRequest(mContext, RouteConstants.EXERCISE_REVIEW_HISTORY);
        Router.getInstance().navigate(request);
    }

}
