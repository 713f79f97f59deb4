/*
 * Registers the two activity routes of the "courseappraiselib" group in the router's path table,
 * neither of them declaring extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.course.CoursesPoolActivity;
import com.eltalix.yanxishe.course.CoursesSearchActivity;

import java.util.Map;

/**
 * Registers the activity routes of the "courseappraiselib" group. */
public class ARouter$$Group$$courseappraiselib implements IRouteGroup {
  /**
   * Adds both paths to atlas, each keyed by the same string passed as its route path.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Extras are null; -1 and Integer.MIN_VALUE match the course group's entries.
    atlas.put("/courseappraiselib/course/pool", RouteMeta.build(RouteType.ACTIVITY, CoursesPoolActivity.class, "/courseappraiselib/course/pool", "courseappraiselib", null, -1, -2147483648));
    atlas.put("/courseappraiselib/course/search", RouteMeta.build(RouteType.ACTIVITY, CoursesSearchActivity.class, "/courseappraiselib/course/search", "courseappraiselib", null, -1, -2147483648));
  }
}
