/*
 * Completes a phone login. onLoginSucceed stores the user, broadcasts LoginStatusChangedEvent,
 * then either opens HDModeCheckActivity for company admins or routes to "/home/default" with this
 * activity as the navigation callback. Both branches end the flow by posting LoginFlowEndEvent,
 * which finishes the subscribed login pages. On the router branch this happens only in onArrival,
 * so a lost or interrupted navigation leaves the login pages open.
 */
package com.eltalix.yanxishe.modules.account2;

import android.content.Intent;

import account.AccountManager;

import app.event.RxBus;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.account2.event.LoginFlowEndEvent;
import com.eltalix.yanxishe.modules.account2.event.LoginStatusChangedEvent;
import com.eltalix.yanxishe.modules.mode.HDModeCheckActivity;

import router.Router;

/**
 * 处理登录结果：登录成功后进入模式选择页或首页
 */
public abstract class AbsLoginPhoneResultActivity
        extends AbsLoginPhoneActivity
        implements NavigationCallback {

    /**
     * Broadcasting instead of calling finish() closes every login page in the stack, not only this
     * one.
     */
    private void finishLoginFlow() {
        RxBus.getInstance()
                .post(new LoginFlowEndEvent());
    }

    @Override
    public void onFound(Postcard postcard) {

    }

    @Override
    public void onLost(Postcard postcard) {

    }

    @Override
    public void onArrival(Postcard postcard) {
        finishLoginFlow();
    }

    @Override
    public void onInterrupt(Postcard postcard) {

    }

    /**
     * 登录成功后保存用户并通知登录状态变化，再跳转到模式选择页或首页
     */
    public void onLoginSucceed(User user) {
        boolean hasUserInfo = user != null;
        // With no user, nothing is stored and the user is sent back to the phone login page.
        if(!hasUserInfo) {
            showMsg("用户信息获取失败，请重新登录");
            Router.getInstance().build("/login/phone").navigation(mContext);
            return;
        }

        AccountManager.getInstance().login(user);

        RxBus.getInstance().post(new LoginStatusChangedEvent(true));

        // Checked after login(user), so the admin flag reflects the user who has just logged in.
        if(AccountManager.getInstance().isCompanyAdmin()) {
            // 需要先选择模式
            Intent intent = new Intent(this ,HDModeCheckActivity.class);
            startActivity(intent);
            // A plain Intent has no arrival callback, so the flow is ended immediately after
            // starting the mode page.
            finishLoginFlow();
        } else {
            // The flow end is deferred to onArrival; onFound, onLost and onInterrupt leave the
            // pages open.
            Router.getInstance().build("/home/default")
                    .navigation(this, this);
        }
    }

    /**
     * Stores a non-null user only; unlike onLoginSucceed, it posts no event and does not navigate.
     */
    protected void saveUser(User user) {
        if (user != null) {
            AccountManager.getInstance().login(user);
        }
    }

    @Override
    public abstract String getBizType();

    @Override
    public abstract String getPhoneNumber();
}
