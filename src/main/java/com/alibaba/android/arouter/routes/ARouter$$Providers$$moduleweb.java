/*
 * Registers WebServiceServiceImp as the WebServiceService provider in ARouter's index.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.web.service.WebServiceServiceImp;

import java.util.Map;

public class ARouter$$Providers$$moduleweb implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key must be the full interface name, because ARouter looks providers up by the requested
    // class's name.
    providers.put("com.eltalix.yanxishe.service.web.WebServiceService", RouteMeta.build(RouteType.PROVIDER, WebServiceServiceImp.class, "/webservice/web", "webservice", null, -1, -2147483648));
  }
}
