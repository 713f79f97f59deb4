/*
 * Base activity for the class screens. It gives them a shared close-all broadcast, a 16:9 layout
 * size and a common exit animation. initData registers a receiver that calls finish() when the
 * close-all action arrives, so one broadcast closes every open instance. onDestroy unregisters
 * that receiver, so a subclass must call super.initData() before it is destroyed.
 */
package com.eltalix.yanxishe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.astonmartin.ScreenUtils;

/**
 * 班级的基础Activity
 */
public class ClassBaseActivity extends AbsBaseActivity {

    private MyReceiver mReceiver;
    /**
     * The action string that AppBroadcasts.closeClassActivity is expected to send; it is also the
     * only action the receiver acts on.
     */
    public static final String RECEIVER_CLOSE_ALL_CLASS_ACTIVITIES = "RECEIVER_CLOSE_ALL_CLASS_ACTIVITIES";//关闭所有的班级Activity

    /**
     * Width is the screen width and height is width × 0.5625 (9/16), truncated to an int. For
     * example, 1080 gives (int) 607.5 = 607.
     */
    protected RelativeLayout.LayoutParams mBaseLayoutParams;//16:9

    @Override
    protected void setContentView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_CLOSE_ALL_CLASS_ACTIVITIES);
        // Registration lives in initData and is matched only by onDestroy, so the two calls form a
        // pair.
        registerReceiver(mReceiver, intentFilter);

        mBaseLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenW(), (int) (ScreenUtils.getScreenW() * 0.5625));

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy() so the receiver never outlives the activity.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only lists this action, so the check here guards against any other intent
            // reaching the receiver.
            if (intent.getAction().equals(RECEIVER_CLOSE_ALL_CLASS_ACTIVITIES)) {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        // Every finish() on a class screen, including one from the close-all receiver, goes
        // through finish(int, int) with the activity_bottom_out animation.
        super.finish(0, R.anim.activity_bottom_out);
    }
}
