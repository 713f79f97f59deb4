/*
 * Binds an ExerciseDetailNet to a card: loads the practice image, sets the title, fills the avatar
 * row and attaches a click listener that passes the bound exercise to the StudyCallBack.
 */
package com.eltalix.yanxishe.modules.study.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;
import com.eltalix.yanxishe.modules.exercise.widget.LinearAratarlist;
import com.eltalix.yanxishe.modules.study.callback.StudyCallBack;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

public class StudyExerciseHolder extends StudyBaseHolder implements IBaseViewHolder<ExerciseDetailNet> {

    private ImageView mImageView;
    private LinearLayout layoutContent;
    private LinearAratarlist mLinearAvatarList;
    private TextView textTitle;

    public StudyExerciseHolder(View view, StudyCallBack mStudyCallBack) {
        super(view, mStudyCallBack);
    }

    @Override
    public void initView() {
        mImageView = (ImageView) getView(R.id.image_study_main_exercise);
        layoutContent = (LinearLayout) getView(R.id.layout_study_main_exercise);
        mLinearAvatarList = (LinearAratarlist) getView(R.id.lal_study_main_exercise);
        textTitle = (TextView) getView(R.id.text_study_main_exercise_title);
    }

    @Override
    public void setData(ExerciseDetailNet data) {
        initView();

        // R.color.white is given to the loader as its resource argument alongside the practice
        // image URL.
        ImageLoaderUtils.loadImage(mContext, data.getPractice_image(), mImageView, R.color.white);

        textTitle.setText(data.getPractice_title());

        // Avatars show only for a non-empty head image list and get the participant count with it;
        // a null or empty list collapses the row with GONE so it takes no space.
        if (data.getHead_image_list() != null && data.getHead_image_list().size() > 0) {
            mLinearAvatarList.setVisibility(View.VISIBLE);
            mLinearAvatarList.setData(data.getHead_image_list(), data.getPart_in_number());
        } else {
            mLinearAvatarList.setVisibility(View.GONE);
        }

        // Replaced on each bind so a recycled card reports the exercise it now shows; with a null
        // callback taps do nothing.
        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mStudyCallBack != null) {
                    mStudyCallBack.onExerciseClicked(data);
                }
            }
        });
    }
}
