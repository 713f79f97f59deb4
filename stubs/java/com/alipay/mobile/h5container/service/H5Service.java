// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.service): H5Service, the container
// service that builds H5 pages.
package com.alipay.mobile.h5container.service;

import android.app.Activity;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;

public interface H5Service {

    H5Page createPage(Activity activity, H5Bundle bundle);
}
