/*
 * Registers the single provider route of group "personservice", pointing
 * "/personservice/person/service" at PersonServiceImpl, which ARouter creates on first request.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.service.PersonServiceImpl;

import java.util.Map;

public class ARouter$$Group$$personservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null params: this provider takes no extras.
    atlas.put("/personservice/person/service", RouteMeta.build(RouteType.PROVIDER, PersonServiceImpl.class, "/personservice/person/service", "personservice", null, -1, -2147483648));
  }
}
