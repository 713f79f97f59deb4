/*
 * Registers /calendar/set for CalendarSetActivity. loadInto adds it to the caller's atlas with six
 * declared parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.CalendarSetActivity;

import java.util.Map;

public class ARouter$$Group$$calendar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // start_ts, end_ts and alarm_time share type code 4, unlike the 3 and 8 used by most other
    // routes, while notes, location and title use 8.
    atlas.put("/calendar/set", RouteMeta.build(RouteType.ACTIVITY, CalendarSetActivity.class, "/calendar/set", "calendar", new java.util.HashMap<String, Integer>(){{put("start_ts", 4); put("notes", 8); put("end_ts", 4); put("alarm_time", 4); put("location", 8); put("title", 8); }}, -1, -2147483648));
  }
}
