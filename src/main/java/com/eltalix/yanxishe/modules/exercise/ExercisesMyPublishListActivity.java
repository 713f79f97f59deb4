/*
 * Shows the user's published exercise list by hosting ExercisesMyListFragment in the fl_container
 * view, with a back button that closes the screen. initData() first reads an optional answer_id
 * from the launching intent. initData(Bundle) then adds the fragment and forwards the intent
 * extras only when that id is non-empty, so initData() must run before initData(Bundle) for the id
 * to take effect.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;

/**
 * Description:发布作业的列表页面(我的发布)
 */
public class ExercisesMyPublishListActivity extends AbsBaseActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Stays null when the intent has no extras or no answer_id entry.
     */
    String answerId;

    @Override
    protected void setContentView() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.exercise_activity_mypublish_list);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            answerId = bundle.getString("answer_id");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ExercisesMyListFragment fragment = new ExercisesMyListFragment();
            // Pass the extras on only when an answer id was supplied
            if (!TextUtils.isEmpty(answerId)) {
                fragment.setArguments(getIntent().getExtras());
            }
            // The tag lets the fragment be found later, and commitAllowingStateLoss commits even
            // after state has been saved instead of throwing.
            mFragmentManager.beginTransaction().add(R.id.fl_container, fragment, "my_exercise_answer_list").commitAllowingStateLoss();
        }

    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void bindListener() {

    }

    @OnClick({R.id.ib_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

}
