/*
 * A process-wide singleton that implements BizVm only to forward activity results to
 * ShareAPI.onActivityResult. Every other callback does nothing, and getAbsAct returns null. The
 * holder class creates the instance lazily on the first call to getInstance, relying on class
 * initialization for thread safety.
 */
package com.eltalix.yanxishe.wxshare;

import android.content.Intent;

import androidx.annotation.Nullable;

import galvenex.BizVm;
import com.eltalix.template.AbsBaseActivity;

public class ShareVmListener implements BizVm {

    public static ShareVmListener getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static ShareVmListener INSTANCE = new ShareVmListener();
    }

    @Override
    public void onVmActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onVmResume() {

    }

    @Override
    public void onVmPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public AbsBaseActivity getAbsAct() {
        // Returns null, so callers cannot obtain an activity from this listener.
        return null;
    }
}
