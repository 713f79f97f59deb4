/*
 * ARouter-provided service whose callback MPaasManager runs after the framework initialises.
 */
package com.eltalix.yanxishe.mpaas;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alipay.mobile.framework.quinoxless.IInitCallback;

public interface MpaasInitService extends IProvider {
    IInitCallback getInitCallback();
}
