/*
 * Puts HDLimitCheckInterceptor into the shared interceptor map at priority 60, the highest key
 * across the three interceptor groups, so it runs after all the others.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.eltalix.yanxishe.modules.company.interceptor.HDLimitCheckInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$modulecompany implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(60, HDLimitCheckInterceptor.class);
  }
}
