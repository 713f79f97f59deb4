/*
 * Registers one provider route, /webservice/web, pointing the webservice group at the
 * WebServiceServiceImp service class. It declares no extras and resolves to a service rather than
 * a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.web.service.WebServiceServiceImp;

import java.util.Map;

public class ARouter$$Group$$webservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/webservice/web", RouteMeta.build(RouteType.PROVIDER, WebServiceServiceImp.class, "/webservice/web", "webservice", null, -1, Integer.MIN_VALUE));
  }
}
