/*
 * Shows the viewing history by hosting a WatchFragment in its content container, with a back
 * button that closes the screen.
 */
package com.eltalix.yanxishe.activity;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.fragment.WatchFragment;
import com.eltalix.template.widget.BackButton;

/**
 * 观看历史
 *
 */
public class PersonalWacthActivity extends AbsBaseActivity {

    private BackButton mBackButton;
    //监听回调
    private CallBackListener mListener;
    //观看历史的碎片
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
        //初始化观看历史碎片
        if (mWatchFragment == null) {
            // An instance the manager already holds in the container is reused, for example after
            // the activity is recreated. This avoids adding a second fragment.
            mWatchFragment = (WatchFragment) mFragmentManager.findFragmentById(R.id.layout_personal_watch_content);
        }
        if (mWatchFragment == null) {
            mWatchFragment = new WatchFragment();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.add(R.id.layout_personal_watch_content, mWatchFragment);
            mFragmentTransaction.commit();
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
    }

    /**
     * 监听回调
     *
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Passes the click to the GrowingIO agent; the back button is the only view handled.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                //关闭页面
                case R.id.back_personal_watch : finish(); break;
                default : break;
            }
        }
    }
}
