// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5Context, the Android context
// an H5 page runs in.
package com.alipay.mobile.h5container.api;

import android.content.Context;

public interface H5Context {

    Context getContext();
}
