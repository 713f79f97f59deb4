/*
 * Maps the MateCircleService interface name to MateCircleServiceImpl in ARouter's provider index.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.service.MateCircleServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$modulematecircle implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Priority -1 and the extra value match the other provider entries shown, and the group
    // repeats the path's first segment.
    providers.put("com.eltalix.yanxishe.service.matecircle.MateCircleService", RouteMeta.build(RouteType.PROVIDER, MateCircleServiceImpl.class, "/matecircleservice/matecircle", "matecircleservice", null, -1, -2147483648));
  }
}
