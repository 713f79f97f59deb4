/*
 * Adds one route interceptor, CustomerInterceptor, to ARouter's interceptor index under priority
 * key 5.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.eltalix.yanxishe.arouter.interceptor.CustomerInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$modulekefu implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Priority keys must be unique across all interceptor groups, because ARouter rejects a
    // repeated priority.
    interceptors.put(5, CustomerInterceptor.class);
  }
}
