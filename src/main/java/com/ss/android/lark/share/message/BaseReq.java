/*
 * Abstract base for outgoing requests: subclasses supply validation, a required version and a type
 * code, and toBundle writes the type and the transaction id into a Bundle.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract boolean checkArgs();

    public abstract int getSupportVersion();

    public abstract int type();

    public void toBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.putInt("android.intent.lark.EXTRA_COMMAMD_TYPE", type());
            bundle.putString("android.intent.lark.EXTRA_BASEREQ_TRANSACTION", this.transaction);
        }
    }
}
