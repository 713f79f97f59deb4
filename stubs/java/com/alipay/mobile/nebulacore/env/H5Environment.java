// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebulacore.env): H5Environment.getResources, the
// resources of the application the framework was set up with (QuinoxlessFramework.setup).
package com.alipay.mobile.nebulacore.env;

import android.content.res.Resources;

import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;

public class H5Environment {

    public static Resources getResources() {
        return QuinoxlessFramework.getApplication().getResources();
    }
}
