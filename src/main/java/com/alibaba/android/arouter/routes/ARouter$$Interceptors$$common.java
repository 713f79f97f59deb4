/*
 * Adds six interceptor classes to the shared interceptor map, each keyed by its priority number.
 * The router runs interceptors in ascending key order, so DefaultInterceptor at 1 runs first in
 * this group and HDCompanyTimeOutInterceptor at 58 runs last.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.eltalix.yanxishe.arouter.interceptor.DefaultInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.HDCompanyTimeOutInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.NotifyInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.OtherAppInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.ToastInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.WxInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$common implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // All interceptor groups load into one map, so this group's keys 1, 7, 9, 10, 57 and 58 must
    // not be reused elsewhere.
    interceptors.put(1, DefaultInterceptor.class);
    interceptors.put(7, WxInterceptor.class);
    interceptors.put(9, OtherAppInterceptor.class);
    interceptors.put(10, ToastInterceptor.class);
    interceptors.put(57, NotifyInterceptor.class);
    interceptors.put(58, HDCompanyTimeOutInterceptor.class);
  }
}
