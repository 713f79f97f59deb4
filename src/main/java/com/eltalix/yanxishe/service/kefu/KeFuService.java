/*
 * Router-provided contract for the KeFu module: open it from a context, hand it a User, and read
 * its unread count.
 */
package com.eltalix.yanxishe.service.kefu;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.yanxishe.entity.User;

public interface KeFuService extends IProvider {

    void startKeFu(Context context);

    void setUserInfo(User user);

    int getUnreadCount();
}
