package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The developers' TRTC settings of a room: network flow control and the small stream's frame rate.
 * It holds the values the room enters with.
 */
public class TRTCSettingDialog extends Dialog {

    /** Flow control left to the server (TRTCCloudDef's QOS control mode 1). */
    private final int qosControlMode = 1;

    /** Clear pictures before smooth ones (TRTCCloudDef's QOS preference 2). */
    private final int qosPreference = 2;

    private final int videoFps = 15;

    public TRTCSettingDialog(Context context, OnSettingCompleteListener listener, int roomScene) {
        super(context);
    }

    public int getQosControlMode() {
        return qosControlMode;
    }

    public int getQosPreference() {
        return qosPreference;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public interface OnSettingCompleteListener {
        void onSettingComplete();
    }
}
