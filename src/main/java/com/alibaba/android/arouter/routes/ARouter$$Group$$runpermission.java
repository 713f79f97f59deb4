/*
 * Puts the "runpermission" group's only route into the table: an activity route from
 * "/runpermission/setting" to RunPermissionActivity, with null params, priority -1 and extra flags
 * of Integer.MIN_VALUE (-2147483648).
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.customer.backgroundsetting.RunPermissionActivity;

import java.util.Map;

public class ARouter$$Group$$runpermission implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/runpermission/setting", RouteMeta.build(RouteType.ACTIVITY, RunPermissionActivity.class, "/runpermission/setting", "runpermission", null, -1, -2147483648));
  }
}
