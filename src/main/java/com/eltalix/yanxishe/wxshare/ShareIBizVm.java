/*
 * Singleton view-model hook whose only behaviour is forwarding activity results to
 * ShareAPI.onActivityResult, so shares that come back through an activity result reach ShareAPI.
 * Every other lifecycle hook does nothing.
 */
package com.eltalix.yanxishe.wxshare;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.bizvm.IBinderCreate;
import com.eltalix.template.bizvm.IBizVm;

public class ShareIBizVm implements IBizVm {

    private static class InstanceHolder {
        private static ShareIBizVm instance = new ShareIBizVm();
    }

    public static ShareIBizVm getInstance() {
        return ShareIBizVm.InstanceHolder.instance;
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

    /**
     * Returns null: this view-model creates no binder relation, and getAbsAct below likewise
     * reports no owning activity.
     */
    public IBinderCreate createBindRelation(Context context) {
        return null;
    }

    @Override
    public AbsBaseActivity getAbsAct() {
        return null;
    }

    @Override
    public void setData(Object object) {

    }

    @Override
    public void onVmActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
