/*
 * Shows the guidance for one exercise step, passed in as a serialized StepData, and opens the
 * example-answer screen when that step offers one. The base activity calls the hooks:
 * handlerIntent reads the extra, setContentView builds the layout and toolbar, initView and
 * initData fill the views, and bindListener wires the button. initData and the button's click both
 * read stepData, so they depend on handlerIntent having found it.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalix.astonmartin.MainHandler;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.v2.BaseAct;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseEditingData;
import com.eltalix.yanxishe.tools.EventTracker;

public class ExercisesEditStepUnscrambleActivity extends BaseAct {

    @BindView(R.id.toolbar_title)
    TextView tvTitle;

    @BindView(R.id.tv_title_child)
    TextView tvTitleChild;

    @BindView(R.id.tv_title_child_guide)
    TextView tvTitleChildGuide;

    @BindView(R.id.tv_title_child_guide_info)
    TextView tvTileChildGuideUnscramble;

    @BindView(R.id.btn_case)
    Button btCase;

    /**
     * Null until handlerIntent reads it from the intent extras.
     */
    ExerciseEditingData.StepData stepData;

    @Override
    protected boolean handlerIntent(Intent intent) {
        // Returns false when the intent, its extras or the "exercise_editing_stepdata" entry is
        // missing, or when that entry holds null.
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                stepData= (ExerciseEditingData.StepData) bundle.getSerializable("exercise_editing_stepdata");
                return stepData!=null;
            }
        }
        return false;
    }

    @Override
    protected void setContentView() {
        // The window feature is requested before setContentView because Android requires window
        // features to be set before content is added.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.exercise_activity_publish_stepedit_unscramble);
        StatusBarHelper.setStatusBarStyle(this, mStatusType);

        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        // getSupportActionBar is not null here because the toolbar was just installed as the
        // action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        toolbar.setTitle("");

        // The back arrow only closes this screen and returns no result to the caller.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText(getResources().getString(R.string.exercise_hight_score_cheats));
    }

    @Override
    protected void initData() {
        if(isParamlegal){
            tvTitleChild.setText(stepData.getParentTitle());
            // Progress and child title are joined with nothing between them, so any spacing must
            // already be in the values.
            tvTitleChildGuide.setText(stepData.getStepProgress()+stepData.getChildTitle());
            tvTileChildGuideUnscramble.setText(stepData.getUnscramble());
            btCase.setVisibility(stepData.isShowAnswerCase()?View.VISIBLE:View.GONE);
        }else{
            // With bad parameters, the screen closes after a 400 ms delay on the main handler
            // instead of at once.
            MainHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },400L);
        }
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        btCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked first, then ExercisesCaseActivity starts with the step's
                // exercise id under "exercise_id".
                EventTracker.trackCaseClick();
                Bundle bundle=new Bundle();
                bundle.putSerializable("exercise_id",stepData.getExerciseId());
                startNewActivity(ExercisesCaseActivity.class,bundle);
            }
        });
    }
}
