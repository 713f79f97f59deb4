/*
 * Binds the study-progress card's views into ClassStudyProgressView: a horizontal progress bar
 * with two time marks, a total-time figure, class rank text and this week's study time. All
 * lookups run in the constructor against one source view, and unbind releases them once. The
 * binder's class name and its target type differ, so it must be created with a
 * ClassStudyProgressView.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * Binds the fourteen view fields of ClassStudyProgressView (the card once named UserStudyTimeCardVM)
 * from the card layout; unbind nulls each of them.
 */
public class UserStudyTimeCardVM_ViewBinding implements Unbinder {
    private ClassStudyProgressView target;

    public UserStudyTimeCardVM_ViewBinding(ClassStudyProgressView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source. The typed lookups also throw when
        // the found view is not of the named class.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'mProgressBar'", ProgressBar.class);
        // The two mark layouts and timeMarkLayout use the untyped lookup, so any View subclass
        // satisfies them.
        target.mark1Layout = Utils.findRequiredView(source, R.id.ll_mark1, "field 'studyTimeProgressmark1'");
        target.mark2Layout = Utils.findRequiredView(source, R.id.ll_mark2, "field 'studyTimeProgressmark2'");
        target.mark1Time = Utils.findRequiredViewAsType(source, R.id.tv_mark1_time, "field 'tvMark1Time'", TextView.class);
        target.mark2Time = Utils.findRequiredViewAsType(source, R.id.tv_mark2_time, "field 'tvMark2Time'", TextView.class);
        target.timeMarkLayout = Utils.findRequiredView(source, R.id.rl_time_mark, "field 'progressMarkLayout'");
        target.timeNumber = Utils.findRequiredViewAsType(source, R.id.tv_time_number, "field 'tvTotalStudyTime'", TextView.class);
        target.classRankDec = Utils.findRequiredViewAsType(source, R.id.tv_class_rank_dec, "field 'tvClassRankDec'", TextView.class);
        target.classRankNumber = Utils.findRequiredViewAsType(source, R.id.tv_class_rank_number, "field 'tvClassRankNum'", TextView.class);
        target.classRankUnit = Utils.findRequiredViewAsType(source, R.id.tv_class_rank_unit, "field 'tvClassRankUnit'", TextView.class);
        target.weekStudyTimeDec = Utils.findRequiredViewAsType(source, R.id.tv_week_study_time_dec, "field 'tvWeekStudyTimeDec'", TextView.class);
        target.weekStudyTimeNumber = Utils.findRequiredViewAsType(source, R.id.tv_week_study_time_number, "field 'tvWeekStudyTimeNumber'", TextView.class);
        target.weekStudyTimeHours = Utils.findRequiredViewAsType(source, R.id.tv_week_study_time_hours, "field 'tvWeekStudyTimeHours'", TextView.class);
        // ll_the_week_time must be a LinearLayout, unlike the plain View mark layouts above.
        target.weekTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_the_week_time, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ClassStudyProgressView target = this.target;
        // Throws on a repeated unbind. The target field is cleared before the view fields, so this
        // binding cannot reach the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the holder's view fields are null, so any code that dereferences
        // them after unbind fails.
        target.progressBar = null;
        target.mark1Layout = null;
        target.mark2Layout = null;
        target.mark1Time = null;
        target.mark2Time = null;
        target.timeMarkLayout = null;
        target.timeNumber = null;
        target.classRankDec = null;
        target.classRankNumber = null;
        target.classRankUnit = null;
        target.weekStudyTimeDec = null;
        target.weekStudyTimeNumber = null;
        target.weekStudyTimeHours = null;
        target.weekTimeLayout = null;
    }
}
