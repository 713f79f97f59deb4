/*
 * Registers one activity route, /share/open, under the share group. The map key and the path
 * inside the RouteMeta are identical, and the route declares no extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.company.HDShareOpenActivity;

import java.util.Map;

public class ARouter$$Group$$share implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/share/open", RouteMeta.build(RouteType.ACTIVITY, HDShareOpenActivity.class, "/share/open", "share", null, -1, Integer.MIN_VALUE));
  }
}
