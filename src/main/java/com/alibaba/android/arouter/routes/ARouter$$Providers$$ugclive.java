/*
 * Registers P2pLiveServiceImp in ARouter's provider index under the P2pLiveService interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.modules.p2plive.service.P2pLiveServiceImp;

import java.util.Map;

public class ARouter$$Providers$$ugclive implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path "/ugclive/p2pliveservice/live" has three segments, and its group is the first one,
    // "ugclive", not the second.
    providers.put("com.eltalix.yanxishe.service.p2plive.P2pLiveService", RouteMeta.build(RouteType.PROVIDER, P2pLiveServiceImp.class, "/ugclive/p2pliveservice/live", "ugclive", null, -1, -2147483648));
  }
}
