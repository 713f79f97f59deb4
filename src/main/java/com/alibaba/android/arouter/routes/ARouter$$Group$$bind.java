/*
 * Registers the bind group's single activity route. loadInto maps /bind/phone to
 * BindTelephoneActivity in the caller's atlas, with no declared parameters, priority -1 and an
 * extra value of Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.account2.BindTelephoneActivity;

import java.util.Map;

public class ARouter$$Group$$bind implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bind/phone", RouteMeta.build(RouteType.ACTIVITY, BindTelephoneActivity.class, "/bind/phone", "bind", null, -1, -2147483648));
  }
}
