/*
 * Registers the "serialization" group's one provider route, mapping "/serialization/service" to
 * JsonServiceImpl so ARouter can create it by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.JsonServiceImpl;

import java.util.Map;

public class ARouter$$Group$$serialization implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string must equal the first path segment, "serialization", for lookup to reach
    // this group.
    atlas.put("/serialization/service", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/serialization/service", "serialization", null, -1, -2147483648));
  }
}
