/*
 * Registers LoginServiceImpl in ARouter's provider index under the LoginService interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.service.LoginServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$modulelogin implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // A caller that asks for LoginService by class gets this meta, and ARouter then loads the
    // group "loginservice" to resolve "/loginservice/login".
    providers.put("com.eltalix.yanxishe.service.login.LoginService", RouteMeta.build(RouteType.PROVIDER, LoginServiceImpl.class, "/loginservice/login", "loginservice", null, -1, -2147483648));
  }
}
