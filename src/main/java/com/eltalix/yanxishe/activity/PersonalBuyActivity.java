/*
 * Shows the user's purchased courses by hosting a BoughtFragment in layout_personal_buy_content,
 * with a back button that closes the screen. bindData attaches a new fragment or takes over the
 * existing one, and onActivityResult asks that same fragment to refresh when a child screen
 * returns request code 1 with result code 1.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.fragment.BoughtFragment;
import com.eltalix.template.widget.BackButton;

/**
 * @desc 个人已购买课程列表
 */
public class PersonalBuyActivity extends AbsBaseActivity {

    private BackButton mBackButton;

    private CallBackListener mListener;

    /**
     * Kept so onActivityResult can reach the list; it stays null until bindData runs.
     */
    private BoughtFragment mBoughtFragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_personal_buy);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_personal_buy);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // The fragment is added only once per instance, so a repeated bindData does not stack a
        // second list in the container. A recreated activity takes over the restored fragment.
        if (mBoughtFragment == null) {
            mBoughtFragment = (BoughtFragment) mFragmentManager.findFragmentById(R.id.layout_personal_buy_content);
        }
        if (mBoughtFragment == null) {
            mBoughtFragment = new BoughtFragment();
            FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
            mTransaction.add(R.id.layout_personal_buy_content, mBoughtFragment);
            mTransaction.commit();
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 请求码与结果码均为1时刷新已购列表
        if (requestCode == 1 && resultCode == 1) {
            // The null check covers a result that arrives before bindData has attached the
            // fragment.
            if (mBoughtFragment != null){
                mBoughtFragment.refresh(0);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_personal_buy:
                    // Finishes without setting a result for the caller.
                    PersonalBuyActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
