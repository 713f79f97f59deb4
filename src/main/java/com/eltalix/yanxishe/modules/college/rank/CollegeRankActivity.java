/*
 * Shows one semester's ranking screen. The semester id comes from the intent, and bindData puts a
 * study-time ranking fragment into the content container. A single listener handles the back and
 * share buttons. Back finishes the activity. Share starts CollegeRankShareActivity and passes the
 * same semester id under "semester_id", so both screens refer to one semester.
 */
package com.eltalix.yanxishe.modules.college.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;

/**
 * @desc 排名集合页
 */
@Route(path = CollegeRankActivity.ROUTER_PATH)
public class CollegeRankActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/course/training/rank";

    public static final String SEMESTER_ID = "semester_id";

    private BackButton backButton;

    private ImageView shareButton;

    private CallBackListener listener;

    @Autowired(name = SEMESTER_ID)
    int semesterId;

    @Override
    protected int getSceneTag() {
        return 185822;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_college_rank);
    }

    @Override
    protected void initView() {
        backButton= (BackButton) findViewById(R.id.back_college_rank);
        shareButton= (ImageView) findViewById(R.id.image_college_rank_share);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // bindListener attaches this listener to both buttons, so it must be created before that
        // call.
        listener=new CallBackListener();
    }

    @Override
    protected void bindData(){
        super.bindData();

        backButton.showNormalIcon();
        FragmentTransaction mFg = mFragmentManager.beginTransaction();
        // Type 1 equals CollegeRankFragment.RANK_TIME, which selects the study-time endpoint. The
        // empty tip means the header gets "" as its hint text.
        CollegeRankFragment fragment = new CollegeRankFragment(semesterId, 1, "");
        mFg.replace(R.id.layout_college_rank_content, fragment);
        mFg.commitAllowingStateLoss();
    }

    @Override
    protected void bindListener(){
        backButton.setOnClickListener(listener);
        shareButton.setOnClickListener(listener);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.back_college_rank) {
                finish();

            } else if (id == R.id.image_college_rank_share) {
                Bundle args = new Bundle();
                // Uses the same key this activity reads its own id from.
                args.putInt(SEMESTER_ID, semesterId);

                startNewActivity(CollegeRankShareActivity.class, false, args);
            }
        }
    }

}
