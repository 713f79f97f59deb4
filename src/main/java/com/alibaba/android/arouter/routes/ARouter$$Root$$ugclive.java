/*
 * Maps the route group "ugclive" to its group class, so ARouter loads those routes only when one
 * of them is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ugclive implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ugclive", ARouter$$Group$$ugclive.class);
  }
}
