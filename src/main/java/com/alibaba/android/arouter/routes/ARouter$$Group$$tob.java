/*
 * Adds one activity route, /tob/csy_home, to the atlas for the tob group. It declares a single
 * extra, sku_mode, with type code 8, the same code sku_mode carries in the ugclive routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.company.CompanyOffBusinessActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$tob implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tob/csy_home", RouteMeta.build(RouteType.ACTIVITY, CompanyOffBusinessActivity.class, "/tob/csy_home", "tob", new HashMap<String, Integer>() {{put("sku_mode", 8); }}, -1, Integer.MIN_VALUE));
  }
}
