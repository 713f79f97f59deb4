/*
 * Base for responses read back from a Bundle, where readFromBundle fills in the error code, the
 * error text and the transaction id.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;
    public String errStr = null;
    public String transaction = null;

    public void readFromBundle(Bundle bundle) {
        if (bundle == null) {
            // A null bundle yields errCode -100 and leaves errStr and transaction null.
            this.errCode = -100;
            return;
        }
        // Bundle.getInt returns 0 when the key is absent.
        this.errCode = bundle.getInt("android.intent.lark.EXTRA_BASEREQ_ERROR_CODE");
        this.errStr = bundle.getString("android.intent.lark.EXTRA_BASEREQ_ERROR_STRING");
        this.transaction = bundle.getString("android.intent.lark.EXTRA_BASEREQ_TRANSACTION");
    }
}
