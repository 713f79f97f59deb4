/*
 * Registers one PROVIDER route. loadInto maps /companyservice/company to HDCompanyServiceImpl in
 * the caller's atlas, with no parameter types, priority -1 and an extra of Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.service.HDCompanyServiceImpl;

import java.util.Map;

public class ARouter$$Group$$companyservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/companyservice/company", RouteMeta.build(RouteType.PROVIDER, HDCompanyServiceImpl.class, "/companyservice/company", "companyservice", null, -1, -2147483648));
  }
}
