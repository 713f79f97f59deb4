/*
 * Registers AppUpdateHelpServiceImpl in ARouter's provider index under the AppUpdateHelpService
 * interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.modules.customer.helper.AppUpdateHelpServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$yanxishe implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The interface sits in the service.other package, yet the group is "updateservice", which
    // comes from the path and not the package.
    providers.put("com.eltalix.yanxishe.service.other.AppUpdateHelpService", RouteMeta.build(RouteType.PROVIDER, AppUpdateHelpServiceImpl.class, "/updateservice/check", "updateservice", null, -1, -2147483648));
  }
}
