/*
 * Hosts a single WatchFragment inside layout_personal_watch_content, with a back button that
 * closes the activity. bindData adds the fragment through mFragmentManager, and bindListener
 * attaches one CallBackListener whose click handler finishes the activity.
 */
package com.eltalix.yanxishe.modules.history;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.widget.BackButton;

public class PersonalWacthActivity extends AbsBaseActivity {
    private BackButton mBackButton;
    private CallBackListener mListener;
    private WatchFragment mWatchFragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_personal_watch);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_personal_watch);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();

        // The fragment is added only when neither this instance nor the fragment manager holds one,
        // so a repeated bindData call or a recreated activity doesn't stack a second copy.
        if (mWatchFragment == null) {
            // Looking the fragment up by its container id finds one that the fragment manager
            // restored after the activity was recreated.
            mWatchFragment = (WatchFragment) mFragmentManager.findFragmentById(R.id.layout_personal_watch_content);
        }
        if (mWatchFragment == null) {
            mWatchFragment = new WatchFragment();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.layout_personal_watch_content, mWatchFragment);
            // commit schedules the add rather than running it at once, so the fragment is not yet
            // attached when bindData returns.
            transaction.commit();
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent; only the back button id is acted on.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_personal_watch:
                    finish();
                    break;
            }
        }
    }
}
