/*
 * Implements KeFuService by delegating to the kefu library. Setting a user calls
 * CustomerServiceManager.loginWithUser, and starting calls init2 on the manager singleton with the
 * given context. The unread count comes straight from ChatSession. The @Route path registers this
 * class with ARouter for lookup.
 */
package com.eltalix.yanxishe.kefu.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.service.kefu.KeFuService;

import kefu.ChatSession;
import kefu.CustomerServiceManager;

@Route(path = "/kefuservice/kefu")
public class KeFuServiceImpl implements KeFuService{

    @Override
    public void init(Context context) {

    }

    @Override
    public void setUserInfo(User user) {
        CustomerServiceManager.loginWithUser(user);
    }

    @Override
    public void startKeFu(Context context) {
        CustomerServiceManager.getInstance().init2(context);
    }

    @Override
    public int getUnreadCount() {
        return ChatSession.getUnreadCount();
    }


}
