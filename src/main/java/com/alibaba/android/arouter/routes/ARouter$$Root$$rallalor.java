package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$rallalor implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("rallalor", ARouter$$Group$$rallalor.class);
    // courseappraiseservice is the group named by the path of the RallaLorService provider.
    routes.put("courseappraiseservice", ARouter$$Group$$courseappraiseservice.class);
  }
}
