// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.provider): H5SchemeInterceptProvider, asked
// first when a page jumps to a url scheme; true means the url was consumed.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;

public interface H5SchemeInterceptProvider {

    boolean handlerOnScheme(String url, H5Page h5Page);
}
