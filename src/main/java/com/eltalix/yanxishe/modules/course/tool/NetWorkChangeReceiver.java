/*
 * Relays each received broadcast to one optional Listener through onNetworkChanged, without
 * inspecting the intent. With no listener set, broadcasts are dropped, and setListener replaces
 * any earlier listener.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkChangeReceiver extends BroadcastReceiver {
    private Listener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onNetworkChanged();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onNetworkChanged();
    }
}
