/*
 * Registers five route group names with their group classes in ARouter's root index.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$modulecourse implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("obvotro", ARouter$$Group$$obvotro.class);
    routes.put("course", ARouter$$Group$$course.class);
    // "courseservice" and "other" hold the three providers of ARouter$$Providers$$modulecourse.
    routes.put("courseservice", ARouter$$Group$$courseservice.class);
    routes.put("live", ARouter$$Group$$live.class);
    routes.put("other", ARouter$$Group$$other.class);
  }
}
