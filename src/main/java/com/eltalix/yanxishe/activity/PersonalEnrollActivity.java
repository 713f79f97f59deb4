/*
 * Shows the user's enrollment history by placing an EnrollHistoryFragment in
 * layout_personal_enroll_content, with a back button that finishes the activity.
 */
package com.eltalix.yanxishe.activity;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.fragment.EnrollHistoryFragment;
import com.eltalix.template.widget.BackButton;

/**
 * @desc 个人报名历史
 */
public class PersonalEnrollActivity extends AbsBaseActivity {


    private BackButton mBackButton;

    private EnrollHistoryFragment mEnrollHistoryFragment;

    private CallBackListener mListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_personal_enroll);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_personal_enroll);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // The field check keeps a repeated bindData on this instance from adding a second fragment
        // to the container.
        if (mEnrollHistoryFragment == null) {
            mEnrollHistoryFragment = new EnrollHistoryFragment();
            FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
            mTransaction.add(R.id.layout_personal_enroll_content, mEnrollHistoryFragment);
            mTransaction.commit();
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
    }

    /**
     * Only the back button is routed here; other ids fall through to the empty default.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_personal_enroll:
                    // Finishes without setting a result for the caller.
                    PersonalEnrollActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
