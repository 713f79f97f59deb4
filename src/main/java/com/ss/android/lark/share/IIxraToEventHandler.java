package com.ss.android.lark.share;

import com.ss.android.lark.share.message.BaseResp;

/**
 * lark openapi SDK
 */
public interface IIxraToEventHandler {
    /**
     * Called from IxraToApi.c with a response built from the returned intent's extras.
     */
    void onResp(BaseResp resp);
}
