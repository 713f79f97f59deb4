// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5BridgeContext, the context
// of a JS bridge call: the activity of the page that made it.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

public interface H5BridgeContext {

    Activity getActivity();
}
