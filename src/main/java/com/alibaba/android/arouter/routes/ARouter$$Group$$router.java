/*
 * Registers one provider route in group "router", binding "/router/notexist" to
 * DegradeServiceImpl. Because it is a provider, ARouter creates that class when the path is
 * requested instead of starting a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.DegradeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$router implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/router/notexist", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/router/notexist", "router", null, -1, -2147483648));
  }
}
