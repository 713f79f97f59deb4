// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5Plugin, a plugin of an H5 page.
package com.alipay.mobile.h5container.api;

public interface H5Plugin {
}
