package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * Binds the fourteen view fields of UserStudyTimeCardVM from the card layout; unbind nulls each of
 * them.
 */
public class UserStudyTimeCardVM_ViewBinding implements Unbinder {
    private UserStudyTimeCardVM target;

    public UserStudyTimeCardVM_ViewBinding(UserStudyTimeCardVM target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'mProgressBar'", ProgressBar.class);
        // The two mark views and progressMarkLayout are bound as plain View, so any view class
        // under these ids is accepted. Every other field must match its declared class, or binding
        // throws.
        target.studyTimeProgressmark1 = Utils.findRequiredView(source, R.id.ll_mark1, "field 'studyTimeProgressmark1'");
        target.studyTimeProgressmark2 = Utils.findRequiredView(source, R.id.ll_mark2, "field 'studyTimeProgressmark2'");
        target.tvMark1Time = Utils.findRequiredViewAsType(source, R.id.tv_mark1_time, "field 'tvMark1Time'", TextView.class);
        target.tvMark2Time = Utils.findRequiredViewAsType(source, R.id.tv_mark2_time, "field 'tvMark2Time'", TextView.class);
        target.progressMarkLayout = Utils.findRequiredView(source, R.id.rl_time_mark, "field 'progressMarkLayout'");
        target.tvTotalStudyTime = Utils.findRequiredViewAsType(source, R.id.tv_time_number, "field 'tvTotalStudyTime'", TextView.class);
        target.tvClassRankDec = Utils.findRequiredViewAsType(source, R.id.tv_class_rank_dec, "field 'tvClassRankDec'", TextView.class);
        target.tvClassRankNum = Utils.findRequiredViewAsType(source, R.id.tv_class_rank_number, "field 'tvClassRankNum'", TextView.class);
        target.tvClassRankUnit = Utils.findRequiredViewAsType(source, R.id.tv_class_rank_unit, "field 'tvClassRankUnit'", TextView.class);
        target.tvWeekStudyTimeDec = Utils.findRequiredViewAsType(source, R.id.tv_week_study_time_dec, "field 'tvWeekStudyTimeDec'", TextView.class);
        target.tvWeekStudyTimeNumber = Utils.findRequiredViewAsType(source, R.id.tv_week_study_time_number, "field 'tvWeekStudyTimeNumber'", TextView.class);
        target.tvWeekStudyTimeHours = Utils.findRequiredViewAsType(source, R.id.tv_week_study_time_hours, "field 'tvWeekStudyTimeHours'", TextView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_the_week_time, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserStudyTimeCardVM target = this.target;
        // Target is nulled before the fields, so a repeated unbind throws rather than running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.studyTimeProgressmark1 = null;
        target.studyTimeProgressmark2 = null;
        target.tvMark1Time = null;
        target.tvMark2Time = null;
        target.progressMarkLayout = null;
        target.tvTotalStudyTime = null;
        target.tvClassRankDec = null;
        target.tvClassRankNum = null;
        target.tvClassRankUnit = null;
        target.tvWeekStudyTimeDec = null;
        target.tvWeekStudyTimeNumber = null;
        target.tvWeekStudyTimeHours = null;
        target.mLinearLayout = null;
    }
}
