/*
 * Adds WebInterceptor to ARouter's interceptor index with priority 55, where smaller keys run
 * earlier.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.eltalix.yanxishe.web.arouter.WebInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$moduleweb implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Among the keys shown, 55 runs after 51 and before 56.
    interceptors.put(55, WebInterceptor.class);
  }
}
