/*
 * Adds one root entry that maps the group "courseappraiselib" to its group class, so paths
 * starting with /courseappraiselib/ can be resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$courseappraiselib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("courseappraiselib", ARouter$$Group$$courseappraiselib.class);
  }
}
