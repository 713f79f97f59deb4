/*
 * Registers one provider route, /updateservice/check, which maps the updateservice group to the
 * AppUpdateHelpServiceImpl service class rather than to a screen; no extras are declared.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.customer.helper.AppUpdateHelpServiceImpl;

import java.util.Map;

public class ARouter$$Group$$updateservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/updateservice/check", RouteMeta.build(RouteType.PROVIDER, AppUpdateHelpServiceImpl.class, "/updateservice/check", "updateservice", null, -1, Integer.MIN_VALUE));
  }
}
