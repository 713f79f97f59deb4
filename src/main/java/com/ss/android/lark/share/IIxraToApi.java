package com.ss.android.lark.share;

import android.content.Intent;

import com.ss.android.lark.share.message.BaseReq;

/**
 *  Lark OpenApi SDK
 */
public interface IIxraToApi {
    /**
     * Implemented by IxraToApi; IxraToApiFactory.a returns instances.
     */
    boolean a(BaseReq req);

    boolean b();

    boolean c(Intent intent, IIxraToEventHandler eventHandler);

    boolean d();
}
