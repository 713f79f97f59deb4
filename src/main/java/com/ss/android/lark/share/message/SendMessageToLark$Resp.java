/*
 * Response built directly from a Bundle. The constructor reads the error code, the error text and
 * the transaction through the base class.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;

public class SendMessageToLark$Resp extends BaseResp {
    public SendMessageToLark$Resp(Bundle bundle) {
        readFromBundle(bundle);
    }

    @Override // com.ss.android.lark.share.message.BaseResp
    public void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
    }
}
