/*
 * Registers two provider routes in the "other" group. Each maps a path to the service class that
 * ARouter creates when that path is requested, and the same path string is also stored inside the
 * RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.history.collect.helper.CollectHelpServiceImpl;
import com.eltalix.yanxishe.modules.history.helper.PurchasedHelpServiceImpl;

import java.util.Map;

public class ARouter$$Group$$other implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the path argument must stay identical; putting the same key again replaces
    // the earlier entry.
    atlas.put("/other/person/collect", RouteMeta.build(RouteType.PROVIDER, CollectHelpServiceImpl.class, "/other/person/collect", "other", null, -1, -2147483648));
    atlas.put("/other/person/purchase", RouteMeta.build(RouteType.PROVIDER, PurchasedHelpServiceImpl.class, "/other/person/purchase", "other", null, -1, -2147483648));
  }
}
