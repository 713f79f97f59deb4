// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5BridgeContext, the context
// of a JS bridge call: the activity of the page that made it, and the way back to the page with the
// call's result.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {

    Activity getActivity();

    boolean sendBridgeResult(JSONObject result);
}
