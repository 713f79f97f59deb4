/*
 * Turns each system broadcast it receives into an RxBus event, an Intent with action
 * "network_state_changed" whose boolean extra "network_connected" holds NetworkUtils' current
 * connectivity, then logs that value.
 */
package com.eltalix.connect.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltalix.debug.klog.KLog;

import app.common.NetworkUtils;

import app.event.RxBus;

/**
 * 网络连接状态改变的广播
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The received intent is not read; connectivity is queried afresh on every broadcast.
        boolean isConnected = NetworkUtils.isNetworkConnected();
        Intent sendIntent = new Intent("network_state_changed");
        sendIntent.putExtra("network_connected", isConnected);
        RxBus.getInstance().post(sendIntent);
        KLog.logVerboseFormat("NetworkStateReceiver", "isConnected = " + isConnected);
    }

}
