/*
 * Forwards every broadcast it receives to a single listener without reading the intent, so the
 * registering code decides which network events arrive. With no listener set, broadcasts are
 * ignored, and setting a new listener replaces the old one.
 */
package com.eltalix.yanxishe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @Description: 网络状态变化广播
 */

public class NetWorkChangeReceiver extends BroadcastReceiver {

    private OnNetWorkChangedListener mOnNetWorkChangedListener;

    public void setOnNetWorkChangedListener(OnNetWorkChangedListener mOnNetWorkChangedListener) {
        this.mOnNetWorkChangedListener = mOnNetWorkChangedListener;
    }

    public interface OnNetWorkChangedListener {
        void onNetWorkChanged();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnNetWorkChangedListener != null) {
            mOnNetWorkChangedListener.onNetWorkChanged();
        }
    }
}
