/*
 * Gives subclasses a fixed register method that passes a Uri and a callback to HDRouter.
 */
package com.eltalix.yanxishe.router;

import android.net.Uri;

/**
 * 将Uri与回调绑定，注册到HDRouter中
 */

public abstract class RouterHandler {

    public final void register(Uri url, HDRouter.RouterCallBack callBack) {
        HDRouter.getIntance().registerUrlWithCallback(url, callBack);
    }
}
