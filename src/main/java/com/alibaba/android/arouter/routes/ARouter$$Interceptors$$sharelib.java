/*
 * Registers HDShareInterceptor in ARouter's interceptor index at priority 56.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.eltalix.yanxishe.modules.interceptor.HDShareInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$sharelib implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // 56 sits just after WebInterceptor's 55 and before YouZanInterceptor's 61 among the keys
    // shown.
    interceptors.put(56, HDShareInterceptor.class);
  }
}
