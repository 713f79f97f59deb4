// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5Page, one page of the H5
// container, with the session it belongs to.
package com.alipay.mobile.h5container.api;

public interface H5Page {

    H5Session getSession();
}
