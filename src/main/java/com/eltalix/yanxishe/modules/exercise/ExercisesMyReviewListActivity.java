/*
 * Shows the user's review history screen. initView() installs the layout's toolbar as the support
 * action bar with a back arrow and sets the tv_title text, while the other setup hooks do nothing.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;

/**
 * Description:审核作业的列表页面（我的审核）
 */
public class ExercisesMyReviewListActivity extends AbsBaseActivity {

    @Override
    protected void setContentView() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.exercise_activity_myreview_list);
    }

    @Override
    protected void initView() {
        Toolbar actionBarToolbar = getActionBarToolbar();
        // This must come before getSupportActionBar(), which otherwise would not refer to this
        // toolbar.
        setSupportActionBar(actionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBarToolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // Blanks the toolbar's own title so the heading appears only through tv_title.
        actionBarToolbar.setTitle("");
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.exercise_review_history);
        actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through the same path as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }
}
