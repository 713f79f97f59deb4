// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5Bundle, the start parameters
// of a new H5 page.
package com.alipay.mobile.h5container.api;

import android.os.Bundle;

public class H5Bundle {

    private Bundle params;

    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }
}
