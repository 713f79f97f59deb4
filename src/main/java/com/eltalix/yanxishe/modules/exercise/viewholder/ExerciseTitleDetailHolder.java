/*
 * Shows an exercise's header row (teacher name and avatar, practice title, activity line and a
 * challenge button) and routes taps on it. setData stores the ExerciseDetailNet that onClick reads
 * later, so it must run before any tap. setSkuMoude supplies the sku mode that the "more" link
 * passes on.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;
import com.eltalix.yanxishe.modules.study.listener.StudyActionListener;

public class ExerciseTitleDetailHolder extends BaseViewHolder implements View.OnClickListener {
    @BindView(R.id.tv_challenge)
    TextView tvChallenge;
    @BindView(R.id.img_teacheaer_avatar)
    RoundWebImageView imgTeacheaerAvatar;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_exercise_title)
    TextView tvExerciseTitle;
    @BindView(R.id.tv_challenge_more)
    TextView tvChallegeMore;
    @BindView(R.id.tv_active)
    TextView tvActive;
    @BindView(R.id.ll_more)
    LinearLayout llMore;

    ExerciseDetailNet mData;
    Context mContext;
    StudyActionListener studyCallBack;
    /**
     * Sent with the my-answers route, and null until setSkuMoude is called.
     */
    String skuMoude;

    public ExerciseTitleDetailHolder(View itemView, StudyActionListener studyActionListener) {
        super(itemView);
        studyCallBack = studyActionListener;
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void setSkuMoude(String sku) {
        this.skuMoude = sku;
    }

    /**
     * data must be non-null, because its getters are called without a check. isShowMore shows or
     * hides the "more" section.
     */
    public void setData(ExerciseDetailNet data, boolean isShowMore) {
        mData = data;
        llMore.setVisibility(isShowMore ? View.VISIBLE :View.GONE);
        tvTeacherName.setText(data.getTeacher_name());
        imgTeacheaerAvatar.setImageUrl(data.getTeacher_image());
        tvExerciseTitle.setText(data.getPractice_title());
        tvActive.setText(data.getActiveInfo());
        // The holder itself handles all three taps, and each bind sets these listeners again,
        // replacing the earlier ones.
        tvChallenge.setOnClickListener(this);
        tvExerciseTitle.setOnClickListener(this);
        tvChallegeMore.setOnClickListener(this);

        // A my_state of 12 switches the button label to the view-exercise text. Any other state
        // shows the challenge text.
        if (data.getMy_state() == 12) {
            //查看练习
            tvChallenge.setText("查看练习");
        } else {
            //我要挑战
            tvChallenge.setText("我要挑战");
        }
    }

    @Override
    public void onClick(View view) {
        // The challenge button and the title both open the course exercise with the course id from
        // mData. The "more" link opens the user's answer list with skuMoude. Taps from any other
        // id are ignored.
        switch (view.getId()) {
            case R.id.tv_challenge:
            case R.id.tv_exercise_title:
                Bundle exerciseBundle = new Bundle();
                exerciseBundle.putString("course_id", mData.getCourse_id());
                RouteRequest exerciseRequest = new RouteRequest.RouteRequestBuilder(mContext, RouteConstants.COURSE_EXERCISE)
                        .setBundle(exerciseBundle).build();
                Router.getInstance().navigate(exerciseRequest);
                break;
            case R.id.tv_challenge_more:
                Bundle myAnswerBundle = new Bundle();
                myAnswerBundle.putString("sku_mode", skuMoude);
                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .setContext(mContext)
                        .setBundle(myAnswerBundle)
                        .setRoute(RouteConstants.MY_EXERCISE_ANSWERS).build();
                Router.getInstance().navigate(request);
                break;
            default:
                break;
        }
    }
}
