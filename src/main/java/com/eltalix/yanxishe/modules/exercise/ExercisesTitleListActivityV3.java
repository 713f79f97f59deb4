/*
 * Hosts the exercise title list fragment under a toolbar with a back icon and a fixed heading, and
 * puts the fragment into "all" sku mode. Creates the fragment on first launch and looks it up by
 * tag after a restore, then reports a screen view to analytics on each resume.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Window;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.analytics.reporter.AnalyticsReporter;

public class ExercisesTitleListActivityV3 extends AbsBaseActivity {
    ExercisesTitleListFragmentV3 listFragment;
    TextView titleView;

    @Override
    protected void setContentView() {

        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        setContentView(R.layout.exercise_activity_titlelist);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The toolbar's own title is blanked because the heading is shown in the separate tv_title
        // view.
        toolbar.setTitle("");

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText("全部练习题");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Adds the fragment only on first creation. After a restore, the fragment manager re-adds
        // the saved one, which is looked up by tag and given its sku mode again.
        if (savedInstanceState == null) {
            listFragment = new ExercisesTitleListFragmentV3();
            listFragment.setmCurrentSkuMode("all");
            // Commits even if state was already saved. The tag is what the restore branch uses to
            // find the fragment again.
            mFragmentManager.beginTransaction().add(R.id.fl_container, listFragment, "exercise_title_list").commitAllowingStateLoss();
        } else {
            listFragment = (ExercisesTitleListFragmentV3) mFragmentManager.findFragmentByTag("exercise_title_list");
            if (listFragment != null) {
                // A restored fragment gets "all" again before it is used.
                listFragment.setmCurrentSkuMode("all");
            }
        }
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void onResume() {
        // Reported on every resume, including a return from another screen, and not only on first
        // creation.
        AnalyticsReporter.reportExerciseTitleListShown();
        super.onResume();
    }
}
