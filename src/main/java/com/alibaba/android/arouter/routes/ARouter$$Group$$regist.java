/*
 * Adds the "regist" group's single route, an activity route that sends "/regist/phone" to
 * RegistActivity. The group argument matches both the path's first segment and the class name
 * suffix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.account2.RegistActivity;

import java.util.Map;

public class ARouter$$Group$$regist implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/regist/phone", RouteMeta.build(RouteType.ACTIVITY, RegistActivity.class, "/regist/phone", "regist", null, -1, -2147483648));
  }
}
