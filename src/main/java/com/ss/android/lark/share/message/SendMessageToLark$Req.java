/*
 * Request to send one LarkMediaMessage. Validation, the required version and the type are all
 * delegated to the message. toBundle adds the message's own Bundle and a scene value on top of the
 * base type and transaction keys.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class SendMessageToLark$Req extends BaseReq {
    public LarkMediaMessage mediaMessage;
    private int scene;

    public SendMessageToLark$Req() {
        // Scene starts at 0, and nothing here changes it, so requests are written with scene 0.
        this.scene = 0;
    }

    @Override // com.ss.android.lark.share.message.BaseReq
    public final boolean checkArgs() {
        if (this.mediaMessage == null) {
            Log.e("SendMessageToLark.Req", "checkArgs fail,message is null");
            return false;
        }
        return this.mediaMessage.checkMessageArgs();
    }

    @Override // com.ss.android.lark.share.message.BaseReq
    public int getSupportVersion() {
        if (this.mediaMessage == null) {
            // Without a message, the request reports the largest int as its required version.
            return Integer.MAX_VALUE;
        }
        return this.mediaMessage.getMessageSupportVersion();
    }

    @Override // com.ss.android.lark.share.message.BaseReq
    public int type() {
        return this.mediaMessage.getMessageType();
    }

    @Override // com.ss.android.lark.share.message.BaseReq
    public void toBundle(Bundle bundle) {
        // The base writes the type and the transaction first, and then putAll merges in the keys
        // built from the message.
        super.toBundle(bundle);
        if (bundle != null) {
            bundle.putAll(LarkMediaMessage.Builder.toBundle(this.mediaMessage));
            bundle.putInt("android.intent.lark.EXTRA_SEND_MESSAGE_SCENE", this.scene);
        }
    }
}
