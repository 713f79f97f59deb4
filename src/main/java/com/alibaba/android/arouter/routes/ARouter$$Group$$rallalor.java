package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.rallalor.RallaLorMainActivity;
import com.eltalix.yanxishe.rallalor.MyRallaLorActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the activity routes of the "rallalor" group. */
public class ARouter$$Group$$rallalor implements IRouteGroup {
  /**
   * Fills the path table for the "rallalor" group. It is loaded on first use of a
   * "/rallalor/" path, and each key must match the path passed to build.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/rallalor/main", RouteMeta.build(RouteType.ACTIVITY, RallaLorMainActivity.class, "/rallalor/main", "rallalor", null, -1, -2147483648));
    // "location_mine" is converted to an int (3) and the other two to Strings (8) when the route
    // is opened from a URI.
    atlas.put("/rallalor/mine", RouteMeta.build(RouteType.ACTIVITY, MyRallaLorActivity.class, "/rallalor/mine", "rallalor", new HashMap<String, Integer>() {{put("course_id", 8); put("author_uid", 8); put("location_mine", 3); }}, -1, -2147483648));
  }
}
