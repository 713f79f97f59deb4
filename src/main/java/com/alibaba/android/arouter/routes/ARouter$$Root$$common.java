/*
 * Maps nine route group names to their group classes in ARouter's root index. ARouter loads a
 * group class only when a path in that group is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$common implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("calendar", ARouter$$Group$$calendar.class);
    routes.put("dialog", ARouter$$Group$$dialog.class);
    routes.put("open", ARouter$$Group$$open.class);
    // The groups pathservice, router, serialization and service belong to the four providers in
    // ARouter$$Providers$$common, so they must stay here.
    routes.put("pathservice", ARouter$$Group$$pathservice.class);
    routes.put("push", ARouter$$Group$$push.class);
    routes.put("router", ARouter$$Group$$router.class);
    routes.put("serialization", ARouter$$Group$$serialization.class);
    routes.put("service", ARouter$$Group$$service.class);
    routes.put("yanxishewx", ARouter$$Group$$yanxishewx.class);
  }
}
