/*
 * Hosts a CourseFragment under a back button and a title taken from the "card" StudyCard extra,
 * with a schedule link that opens FrontCourseActivity. The listener made in initData is attached
 * in bindListener, so that order must hold.
 */
package com.eltalix.yanxishe.activity;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.fragment.CourseFragment;
import com.eltalix.yanxishe.modules.course.content.FrontCourseActivity;
import com.eltalix.template.widget.BackButton;

public class CourseListActivity extends AbsBaseActivity {

    private CourseFragment mCourseFragment;

    private StudyCard mCard;

    private CallBackListener mListener;

    private BackButton mBackButton;
    private TextView textTitle;
    private TextView textSchedule;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_list_old);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton)findViewById(R.id.back_course_list);
        textTitle = (TextView)findViewById(R.id.text_course_list_title);
        textSchedule = (TextView) findViewById(R.id.text_course_list_schedule);
    }

    @Override
    public void initData() {
        // The caller must supply extras; a null card only leaves the title unset.
        mCard = (StudyCard) getIntent().getExtras().getSerializable("card");
        mListener = new CallBackListener();
    }

    @Override
    public void bindData() {
        mBackButton.build();

        if (mCard !=null){
            textTitle.setText(mCard.getCard_name());
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // The fragment is added once and only shown on later calls, so repeated bindData calls do
        // not stack copies in the container.
        if (mCourseFragment == null) {
            mCourseFragment = new CourseFragment(true);
            transaction.add(R.id.layout_course_list_content, mCourseFragment);
        }else {
            transaction.show(mCourseFragment);
        }

        // commitAllowingStateLoss lets the transaction commit after the activity state has been
        // saved instead of throwing. The cost is that this change can be lost when that state is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void bindListener() {
        mBackButton.setOnClickListener(mListener);
        textSchedule.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.back_course_list:
                    finish();
                    break;
                // The schedule screen opens with no extras.
                case R.id.text_course_list_schedule:
                    startNewActivity(FrontCourseActivity.class,false,null);
                    break;
            }
        }
    }
}
