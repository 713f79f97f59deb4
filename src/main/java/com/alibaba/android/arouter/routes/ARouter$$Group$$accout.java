/*
 * Registers a single activity route for the accout group. loadInto puts /accout/setting into the
 * caller's atlas, pointing it at AccountSetingActivity with no declared parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.account2.AccountSetingActivity;

import java.util.Map;

public class ARouter$$Group$$accout implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/accout/setting", RouteMeta.build(RouteType.ACTIVITY, AccountSetingActivity.class, "/accout/setting", "accout", null, -1, -2147483648));
  }
}
