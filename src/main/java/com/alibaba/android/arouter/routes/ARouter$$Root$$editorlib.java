/*
 * Maps the group "edit" to ARouter$$Group$$edit. The key differs from the module name and must
 * equal each route's first path segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$editorlib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("edit", ARouter$$Group$$edit.class);
  }
}
