/*
 * Registers one fragment route, "/recharge/pop", in group "recharge". Navigating to it returns a
 * CoinReChargeFragment instance rather than starting an activity, and it declares no extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.coin.CoinReChargeFragment;

import java.util.Map;

public class ARouter$$Group$$recharge implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/recharge/pop", RouteMeta.build(RouteType.FRAGMENT, CoinReChargeFragment.class, "/recharge/pop", "recharge", null, -1, -2147483648));
  }
}
