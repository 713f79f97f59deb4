// Stands in for Alipay mPaaS (com.alipay.mobile.framework.quinoxless): IInitCallback, told when the
// framework's setup is done.
package com.alipay.mobile.framework.quinoxless;

public interface IInitCallback {

    void onPostInit();
}
