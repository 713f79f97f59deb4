/*
 * Handles JPush SDK operation results. For alias operations it logs success or failure and, for
 * three error codes, re-issues the operation 10 s later. That retry produces another result
 * callback here, so an error code that keeps coming back is retried every 10 s. Sequence 1 marks
 * setting the alias and sequence 2 marks deleting it. The other callbacks defer to the base class,
 * and the tag callback also logs.
 */
package com.eltalix.yanxishe.modules.push.jiguang;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import account.AccountManager;

import com.eltalix.debug.klog.EltaLixLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class JPushCallbackReceiver extends JPushMessageReceiver {
    private static final String TAG = "JPush";

    /**
     * Only error codes 6002, 6014 and 6022 lead to a retry; every other failure is only logged.
     */
    private void retryActionIfNeeded(int errorCode, Context context, int sequence) {
        switch (errorCode) {
            case 6002:
            case 6014:
            case 6022:
                EltaLixLog.logDebugFormat(TAG, "set alias need retry");
                delayActionRetry(sequence, context);
                break;
        }
    }

    /**
     * Reads the uid when the retry runs, not when the failure happened; a sequence other than 1 or
     * 2 schedules the timer but does nothing when it fires.
     */
    private void delayActionRetry(final int sequence, Context context) {
        Observable.timer(10000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    // sequence 1: set alias, 2: delete alias
                    if (sequence == 1) {
                        JPushInterface.setAlias(context, 1, AccountManager.getInstance().getUid2());
                    }else if(sequence == 2) {
                        JPushInterface.deleteAlias(context,2);
                    }
                });
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // With a null context or message, only the base class handles the callback.
        if( context == null || jPushMessage == null){
            super.onAliasOperatorResult(context, jPushMessage);
            return ;
        }

        int seq = jPushMessage.getSequence();
        // Error code 0 means success; any other code goes through the retry check.
        if (jPushMessage.getErrorCode() == 0) {
            EltaLixLog.logDebugFormat(TAG, "set alias Success,  alias = " + jPushMessage.getAlias() + "  sequence =" + seq);
            Log.d(TAG, "onAliasOperatorResult: registrationId = "+ JPushInterface.getRegistrationID(context));
        } else {
            String logs = "set alias Failed,  alias = " + jPushMessage.getAlias()
                    + "  errorCode:" + jPushMessage.getErrorCode() + "  sequence =" + seq ;
            EltaLixLog.logDebugFormat(TAG, logs);
            retryActionIfNeeded(jPushMessage.getErrorCode(), context, seq);
        }
        // Reached on both the success and the failure path, so the base class always sees non-null
        // results.
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        Log.d(TAG, "onTagOperatorResult() called with: context = [" + context + "], jPushMessage = [" + jPushMessage + "]");
    }
}
