package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stands in for JiGuang JVerification (cn.jiguang.sdk:jverification): one-key login by the SIM
 * card's number needs a mobile carrier network, which this host has not.
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
