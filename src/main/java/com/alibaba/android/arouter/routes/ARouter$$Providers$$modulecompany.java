/*
 * Registers HDCompanyServiceImpl as the CompanyService provider in ARouter's index, keyed by the
 * interface's full name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.service.HDCompanyServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$modulecompany implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group "companyservice" matches the path's first segment and is mapped in
    // ARouter$$Root$$modulecompany, so a lookup can load its group.
    providers.put("com.eltalix.yanxishe.service.company.CompanyService", RouteMeta.build(RouteType.PROVIDER, HDCompanyServiceImpl.class, "/companyservice/company", "companyservice", null, -1, -2147483648));
  }
}
