/*
 * Binds one exercise summary item into a list row, and opens that exercise's detail page when the
 * row is tapped. The constructor binds the views through ButterKnife. setData then fills in the
 * texts, the avatar and a status color from an ExerciseTitleNet and keeps the item in mData.
 * onViewClicked reads that stored item, so a tap routes to whichever non-null item was bound last.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseTitleNet;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;

public class ExerciseTitleHolder extends AbsDataListVH<ExerciseTitleNet> {

    @Nullable
    @BindView(R.id.iv_user_avatar)
    RoundWebImageView ivUserAvatar;

    @Nullable
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;

    @Nullable
    @BindView(R.id.tv_mystatus)
    TextView tvMyStatus;

    @Nullable
    @BindView(R.id.tv_exercise_user_name)
    TextView tvExerciseUserName;

    @Nullable
    @BindView(R.id.tv_question)
    TextView tvQuestion;

    @Nullable
    @BindView(R.id.tv_exercise)
    TextView tvExercise;

    @Nullable
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Taken from the item view in the constructor and used as the navigation context for the
     * detail route.
     */
    Context mContext;

    /**
     * The last non-null item passed to setData. It stays null until the first such call, so a tap
     * before any bind does nothing.
     */
    ExerciseTitleNet mData;

    public ExerciseTitleHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Must run before any setData call, because it fills the view fields that setData writes
        // to.
        ButterKnife.bind(this, itemView);
        initView();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(ExerciseTitleNet data) {
        // A null item returns early and leaves the views and mData from the previous bind in
        // place.
        if (data == null) {
            return;
        }
        mData = data;
        ivUserAvatar.setImageUrl(data.getTeacher_head_image());
        tvExerciseUserName.setText(data.getTeacher_name());
        tvMyStatus.setText(data.getMy_state_desc());
        // The count is joined with a fixed suffix, so a count of 25 shows as "25人参与·".
        tvPersonNum.setText(data.getPart_in_number() + "人参与·");
        tvQuestion.setText(data.getCourse_title());
        tvExercise.setText(data.getPractice_title());
        // Only state codes 1, 10, 11 and 12 get their own color; any other code falls through to
        // the default color.
        switch (data.getMy_state()) {
            case 1:
                tvMyStatus.setTextColor(0xFFF5C95B);
                break;
            case 10:
                tvMyStatus.setTextColor(0xFF4A6DC2);
                break;
            case 11:
                tvMyStatus.setTextColor(0xFFED5F64);
                break;
            case 12:
                tvMyStatus.setTextColor(0xFF75C382);
                break;
            default:
                tvMyStatus.setTextColor(0xFF999999);
                break;
        }
    }


    @OnClick(R.id.rl_root)
    public void onViewClicked(View view) {
        // Only rl_root is routed to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.rl_root:
                if (mData != null) {
                    Bundle params = new Bundle();
                    params.putString("course_id", mData.getCourse_id());
                    RouteRequest request = new RouteRequest.RouteRequestBuilder(mContext, RouteConstants.EXERCISE_DETAIL).params(params).build();
                    Router.getInstance().navigate(request);
                }
                break;

        }
    }
}
