/*
 * Registers one provider route, "/pathservice/replace", in the "pathservice" group, so the router
 * can find PathReplaceServiceImpl by path and create it on demand.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.PathReplaceServiceImpl;

import java.util.Map;

public class ARouter$$Group$$pathservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null params: this route declares no extras.
    atlas.put("/pathservice/replace", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/pathservice/replace", "pathservice", null, -1, -2147483648));
  }
}
