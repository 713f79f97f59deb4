/*
 * Registers KeFuServiceImpl as the provider behind the KeFuService interface name in ARouter's
 * index.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.kefu.service.KeFuServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$modulekefu implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path "/kefuservice/kefu" and the group "kefuservice" agree on the first segment, which
    // ARouter uses to find the group class.
    providers.put("com.eltalix.yanxishe.service.kefu.KeFuService", RouteMeta.build(RouteType.PROVIDER, KeFuServiceImpl.class, "/kefuservice/kefu", "kefuservice", null, -1, -2147483648));
  }
}
