/*
 * Maps two groups to their group classes; "discussservice" is needed to resolve the
 * DiscussRoomService provider path "/discussservice/discuss".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$modulediscuss implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("discussservice", ARouter$$Group$$discussservice.class);
    routes.put("trtcdiscuss", ARouter$$Group$$trtcdiscuss.class);
  }
}
