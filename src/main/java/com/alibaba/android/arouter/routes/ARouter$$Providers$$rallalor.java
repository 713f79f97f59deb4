package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.rallalor.service.RallaLorServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$rallalor implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key must equal the RallaLorService interface name used for lookup, and the
    // courseappraiseservice group is listed in the rallalor root.
    providers.put("com.eltalix.yanxishe.service.rallalor.RallaLorService", RouteMeta.build(RouteType.PROVIDER, RallaLorServiceImpl.class, "/courseappraiseservice/rallalor", "courseappraiseservice", null, -1, -2147483648));
  }
}
