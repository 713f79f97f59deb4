/*
 * Hosts one semester's personal credit detail list. It puts a CollegePersonalScoreDetailFragment
 * into the content container and gives it the semester id, which is injected from the intent under
 * "semester_id". A single inner listener acts as both the click handler and the fragment's
 * callback. Through that callback the fragment toggles the empty layout and supplies the total
 * score text. Tapping the empty layout asks the fragment to reload, and the back button finishes
 * the activity.
 */
package com.eltalix.yanxishe.modules.college.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;

import app.common.ResourceUtils;

/**
 * @desc 个人学分详情
 */
@Route(path = CollegePersonalScoreDetailActivity.ROUTER_PATH)
public class CollegePersonalScoreDetailActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/course/college/score/personal_detail";

    /**
     * Must match the key that the generated injector reads, "semester_id", because callers put the
     * id into the intent under this name.
     */
    public static final String SEMESTER_ID = "semester_id";


    private BackButton backButton;

    private TextView titleView;

    private LinearLayout emptyLayout;

    private TextView scoreTextView;

    private CallBackListener listener;

    private CollegePersonalScoreDetailFragment fragment;

    /**
     * Public so the generated injector can assign it directly. It stays 0 when the intent carries
     * no semester id.
     */
    @Autowired(name = SEMESTER_ID)
    public int mSemesterId = 0;

    @Override
    protected int getSceneTag() {
        return 185822;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_college_personal_score_detail);
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_college_score_detail);
        titleView = (TextView) findViewById(R.id.text_college_score_detail);
        scoreTextView = (TextView) findViewById(R.id.text_college_personal_score_detail);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_college_personal_score_detail_empty);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // bindData and bindListener both hand this listener out, so it has to exist before either
        // of them runs.
        listener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        super.bindData();

        backButton.showNormalIcon();
        titleView.setText(ResourceUtils.getString2(R.string.college_score_personal));

        FragmentTransaction mFg = mFragmentManager.beginTransaction();
        fragment = new CollegePersonalScoreDetailFragment();
        // The semester id and the callback are set before the commit. The fragment reads the id
        // when it builds its request and reports empty or total-score state through the callback.
        fragment.setSemesterId(mSemesterId);
        fragment.setICollegePersonalScoreDetail(listener);
        mFg.replace(R.id.layout_college_personal_score_detail, fragment);
        // Commits even if the activity's state has already been saved, accepting that this change
        // could be lost if that saved state is later restored.
        mFg.commitAllowingStateLoss();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);
        emptyLayout.setOnClickListener(listener);
    }

    private class CallBackListener implements View.OnClickListener,
            CollegePersonalScoreDetailFragment.PersonalScoreDetailCallback {

        @Override
        public void showEmpty() {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideEmpty() {
            emptyLayout.setVisibility(View.GONE);
        }

        @Override
        public void setTotalScore(String score) {
            // score is passed to String.valueOf(Object), so a null total is shown as the text
            // "null" rather than throwing.
            scoreTextView.setText(String.valueOf(score));
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_college_score_detail) {
                finish();
            } else if (id == R.id.layout_college_personal_score_detail_empty) {
                // fragment is only assigned in bindData, so a tap that arrives earlier does
                // nothing.
                if (fragment != null) {
                    // A reload that returns data hides the empty layout again, because the
                    // fragment calls hideEmpty while building the refreshed rows.
                    fragment.refresh();
                }
            }
        }
    }
}
