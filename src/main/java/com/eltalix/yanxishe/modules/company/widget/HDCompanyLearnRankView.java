/*
 * Shows a personal study summary card using one of two layouts, chosen on each call. A
 * learn-together plan gets a layout with duration, rank and plan score. Any other plan gets a
 * self-study layout with duration and rank drawn in a condensed font, which is loaded once when
 * the view is built. setPersonalLearnPerform is the only public entry: it hides the view for null
 * data, otherwise inflates the chosen layout fresh and installs a click listener that routes to
 * the study data's page URL.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.net.StudyPlanNetData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CollegeStudyData;
import com.eltalix.yanxishe.tools.TextMixUtils;

import router.Router;

public class HDCompanyLearnRankView extends FrameLayout {

    /**
     * Loaded from the app assets in the constructor and applied only to the numeric duration and
     * rank text of the self-study layout.
     */
    private Typeface typeface;

    public HDCompanyLearnRankView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyLearnRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyLearnRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStateAttr) {
        super(context, attrs, defStateAttr);

        // Runs on every construction, before any data can be bound, so the typeface is ready when
        // bindSelfStudy applies it.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCondensedC-2.ttf");

    }

    private void bindSelfStudy(StudyPlanNetData data) {
        // Missing study data returns here without touching the children, so whatever layout was
        // shown before stays on screen even though the caller has already made the view visible.
        if (data == null || data.getStudy_data() == null) {
            return;
        }
        //重新绑定自学数据
        removeAllViews();
        // The previous children are removed first, so repeated binds replace the layout instead of
        // stacking copies in this FrameLayout, and the findViewById calls below resolve to the
        // freshly inflated views.
        inflate(getContext(), R.layout.company_item_study_plan_self_study, this);

        TextView tvWelcome = findViewById(R.id.tv_welcome);
        TextView tvStudyTime = findViewById(R.id.tv_study_time);
        TextView tvStudyTitle = findViewById(R.id.tv_study_title);
        TextView tvStudyRank = findViewById(R.id.tv_study_rank);
        TextView tvStudyRankTitle = findViewById(R.id.tv_study_rank_title);

        CollegeStudyData studyData = data.getStudy_data();
        tvWelcome.setText(studyData.getWelcome_words());
        tvStudyTime.setTypeface(typeface);
        // The duration string goes through TextMixUtils with two size/colour pairs, text_xxl_28
        // and text_ss_12, both grey01, so parts of the same string render at different sizes.
        tvStudyTime.setText(TextMixUtils.formatRichTextNoContext(studyData.getSku_learn_duration(), R.color.grey01,  R.dimen.text_xxl_28, R.color.grey01, R.dimen.text_ss_12, true));
        tvStudyTitle.setText(studyData.getSku_learn_duration_title());
        tvStudyRank.setTypeface(typeface);
        // String.valueOf turns the rank number into display text such as "12", which is drawn in
        // the condensed typeface.
        tvStudyRank.setText(String.valueOf(studyData.getRank_num()));
        tvStudyRankTitle.setText(studyData.getRank_num_title());

    }

    private void bindLearnTogetherRank(StudyPlanNetData data) {
        if (data == null || data.getStudy_data() == null) {
            return;
        }
        removeAllViews();
        // Same remove-then-inflate step as the self-study path, so switching plan type between
        // calls swaps the whole layout.
        inflate(getContext(), R.layout.company_view_learn_together_rank, this);

        CollegeStudyData collegeStudyData = data.getStudy_data();

        TextView tvStudentName = findViewById(R.id.tv_student_name);
        TextView tvPoll = findViewById(R.id.tv_poll);
        TextView tvPollHint = findViewById(R.id.tv_poll_hint);
        TextView tvRank = findViewById(R.id.tv_rank);
        TextView tvRankHint = findViewById(R.id.tv_rank_hint);
        TextView tvScore = findViewById(R.id.tv_score);
        TextView tvScoreHint = findViewById(R.id.tv_score_hint);


        tvStudentName.setText(collegeStudyData.getWelcome_words());
        tvPollHint.setText(collegeStudyData.getSku_learn_duration_title());
        tvPoll.setText(collegeStudyData.getSku_learn_duration());
        tvRank.setText(collegeStudyData.getRank_num());
        tvRankHint.setText(collegeStudyData.getRank_num_title());
        // A plan score of 0 is shown as "-" instead of "0". For example, score 0 gives "-" and
        // score 85 gives "85".
        tvScore.setText(collegeStudyData.getPlan_score() == 0 ? "-" : String.valueOf(collegeStudyData.getPlan_score()));
        tvScoreHint.setText(collegeStudyData.getPlan_score_title());
    }

    /**
     * Null data hides the whole view (GONE). Non-null data makes it visible first, then binds
     * according to isLearnTogetherPlan.
     */
    public void setPersonalLearnPerform(StudyPlanNetData data) {
        if (data == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (data.isLearnTogetherPlan()) {
            bindLearnTogetherRank(data);
        } else {
            bindSelfStudy(data);
        }
        //跳转
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CollegeStudyData studyData = data.getStudy_data();
                if (studyData != null && !TextUtils.isEmpty(studyData.getPage_url())) {
                    Router.getInstance()
                            .build(Uri.parse(studyData.getPage_url()))
                            .navigation(getContext());
                }
            }
        });
    }
}
