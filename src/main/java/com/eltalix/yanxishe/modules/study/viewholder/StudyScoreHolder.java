/*
 * Shows three score badges for a StudyScore: course, exercise and a total badge that needs both.
 * setData picks each image from learn_complete and my_state, then attaches listeners that report
 * the tapped badge to the StudyCallBack as TYPE_COURSE or TYPE_EXERCISE.
 */
package com.eltalix.yanxishe.modules.study.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.StudyScore;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.study.callback.StudyCallBack;

public class StudyScoreHolder extends StudyBaseHolder implements IBaseViewHolder<StudyScore> {

    private ImageView imageTotal;
    private ImageView imageCourse;
    private ImageView imageExercise;

    /**
     * Passed to onScoreClicked to say which badge was tapped.
     */
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_EXERCISE = 2;

    public StudyScoreHolder(View view, StudyCallBack mStudyCallBack) {
        super(view, mStudyCallBack);
    }

    @Override
    public void initView() {
        imageCourse = (ImageView) getView(R.id.image_item_study_main_score_course);
        imageExercise = (ImageView) getView(R.id.image_item_study_main_score_exercise);
        imageTotal = (ImageView) getView(R.id.image_item_study_main_score_total);
    }

    @Override
    public void setData(StudyScore data) {
        initView();

        // The total is earned only when learn_complete equals "yes" exactly and my_state is 12;
        // TextUtils.equals also accepts a null learn_complete, which counts as not complete.
        if (TextUtils.equals(data.getLearn_complete(), "yes") && data.getMy_state() == 12) {
            imageTotal.setImageResource(R.mipmap.ic_study_score_total_got);
        } else {
            imageTotal.setImageResource(R.mipmap.ic_study_score_total_no_got);
        }

        if (TextUtils.equals(data.getLearn_complete(), "yes")) {
            imageCourse.setImageResource(R.mipmap.ic_study_score_course_yes);
        } else {
            imageCourse.setImageResource(R.mipmap.ic_study_score_course_no);
        }

        // States 0 and 1 share one image, while 10, 11 and 12 each have their own. Any other state
        // sets no image, so a recycled row keeps the exercise badge from its previous binding.
        if (data.getMy_state() == 12) {
            imageExercise.setImageResource(R.mipmap.ic_study_score_exercise_yes);
        } else if (data.getMy_state() == 0 || data.getMy_state() == 1) {
            imageExercise.setImageResource(R.mipmap.ic_study_score_exercise_no);
        } else if (data.getMy_state() == 10) {
            imageExercise.setImageResource(R.mipmap.ic_study_score_exercise_10);
        } else if (data.getMy_state() == 11) {
            imageExercise.setImageResource(R.mipmap.ic_study_score_exercise_11);
        }

        // Listeners are set anew on each bind so they carry the current data.
        imageCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mStudyCallBack != null) {
                    mStudyCallBack.onScoreClicked(data, TYPE_COURSE);
                }
            }
        });

        imageExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mStudyCallBack != null) {
                    mStudyCallBack.onScoreClicked(data, TYPE_EXERCISE);
                }
            }
        });
    }
}
