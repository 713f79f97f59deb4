/*
 * Adds SSLiveAnchorApplyStatusInterceptor to ARouter's interceptor index under priority 51.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.eltalix.yanxishe.arouter.interceptor.SSLiveAnchorApplyStatusInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$ugclive implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Among the priorities shown, 51 is the lowest above 5, so this interceptor runs after those
    // keyed 4 and 5 and before the one keyed 55.
    interceptors.put(51, SSLiveAnchorApplyStatusInterceptor.class);
  }
}
