/*
 * Static helpers that bind and unbind the current user id as a Umeng push alias of type "user_id".
 * A static flag records device registration success, and addAlias does nothing until the flag is
 * set, so addAliasRegisterSuccess both sets the flag and binds. removeAlias does not check the
 * flag.
 */
package com.eltalix.yanxishe.application.utils;

import android.app.Application;
import android.text.TextUtils;

import account.AccountManager;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.socks.library.KLog;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class UMPushHelp {

    //设备唯一ID注册成功
    private static boolean registerSuccess = false;

    /**
     * Nothing in this class sets the flag back to false, so once set it holds for the life of the
     * process.
     */
    public static void setRegisterSuccess() {
        UMPushHelp.registerSuccess = true;
    }

    public static void addAliasRegisterSuccess(){
        UMPushHelp.setRegisterSuccess();
        UMPushHelp.addAlias();
    }

    /**
     * 给UM 设置Alias,  目前设置userId
     */
    public static void addAlias() {

        // Before registration succeeds this returns silently; the alias is bound later when
        // addAliasRegisterSuccess runs.
        if(UMPushHelp.registerSuccess){
            Application mApplication = ApplicationContextHolder.getInstance().getApplication();
            if(mApplication != null){
                // A signed-out user with an empty id gets no alias.
                String userId = AccountManager.getInstance().getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    PushAgent mPushAgent = PushAgent.getInstance(mApplication);
                    KLog.i("user_id-->"+userId);
                    // The callback ignores the result, so a failed bind is neither retried nor
                    // logged.
                    mPushAgent.addAlias(userId, "user_id", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                        }
                    });
                }
            }
        }
    }

    /**
     * 给UM 解除Alias,  目前解除userId
     */
    public static void removeAlias(String userId) {
        // Takes the id as a parameter because logout clears the account before calling this; an
        // empty id skips the call.
        if (!TextUtils.isEmpty(userId)) {
            Application mApplication = ApplicationContextHolder.getInstance().getApplication();
            if(mApplication != null){
                PushAgent mPushAgent = PushAgent.getInstance(mApplication);
                mPushAgent.deleteAlias(userId, "user_id", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                    }
                });
            }

        }
    }
}
