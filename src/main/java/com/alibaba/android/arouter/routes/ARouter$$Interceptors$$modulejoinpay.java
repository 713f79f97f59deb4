/*
 * Registers two route interceptors in ARouter's interceptor index, each under its integer priority
 * key, where smaller keys run earlier.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.eltalix.yanxishe.arouter.interceptor.PayInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.YouZanInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$modulejoinpay implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Priority 4 sorts ahead of 61, so PayInterceptor runs before YouZanInterceptor whenever both
    // apply.
    interceptors.put(4, PayInterceptor.class);
    interceptors.put(61, YouZanInterceptor.class);
  }
}
