// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5Session, the session (the
// stack of pages of one H5 app) a page belongs to. No member is called.
package com.alipay.mobile.h5container.api;

public interface H5Session {
}
