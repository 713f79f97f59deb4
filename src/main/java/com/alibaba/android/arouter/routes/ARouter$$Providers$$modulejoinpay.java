/*
 * Registers JoinServiceImp in ARouter's provider index, keyed by the JoinService interface name
 * used for lookup.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.modules.pay.JoinServiceImp;

import java.util.Map;

public class ARouter$$Providers$$modulejoinpay implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group "joinservice" must match the first segment of "/joinservice/pay" and must have a root
    // entry.
    providers.put("com.eltalix.yanxishe.service.join.JoinService", RouteMeta.build(RouteType.PROVIDER, JoinServiceImp.class, "/joinservice/pay", "joinservice", null, -1, -2147483648));
  }
}
