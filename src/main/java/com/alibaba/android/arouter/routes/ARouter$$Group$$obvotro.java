/*
 * Registers the obvotro group's four activity routes into the caller's atlas. Each map key keeps
 * camel-case segments such as bigEvent, dynamicList or myJoin, while the path stored in the
 * RouteMeta is the same string in lower case. Key and stored path therefore differ for every entry
 * in this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.obvoTro.AIDynamicInvolvedActivity;
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolAllDynamicListActivity;
import com.eltalix.yanxishe.modules.obvoTro.HDObvoTroBigEventDetailActivity;
import com.eltalix.yanxishe.modules.obvoTro.HDPostPublishActivity;

import java.util.Map;

public class ARouter$$Group$$obvotro implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // big_event_id and topic_id both use code 3.
    atlas.put("/obvotro/bigEvent/detail", RouteMeta.build(RouteType.ACTIVITY, HDObvoTroBigEventDetailActivity.class, "/obvotro/bigevent/detail", "obvotro", new java.util.HashMap<String, Integer>(){{put("big_event_id", 3); put("topic_id", 3); }}, -1, -2147483648));
    atlas.put("/obvotro/dynamicList", RouteMeta.build(RouteType.ACTIVITY, HDAISchoolAllDynamicListActivity.class, "/obvotro/dynamiclist", "obvotro", new java.util.HashMap<String, Integer>(){{put("dynamics_type", 3); }}, -1, -2147483648));
    // dynamics_id and atype use code 3, but task_id uses 4, the same code the calendar route gives
    // its timestamps.
    atlas.put("/obvotro/dynamicList/edit", RouteMeta.build(RouteType.ACTIVITY, HDPostPublishActivity.class, "/obvotro/dynamiclist/edit", "obvotro", new java.util.HashMap<String, Integer>(){{put("dynamics_id", 3); put("atype", 3); put("task_id", 4); }}, -1, -2147483648));
    // No parameters, so null is passed as the type map.
    atlas.put("/obvotro/myJoin/interaction", RouteMeta.build(RouteType.ACTIVITY, AIDynamicInvolvedActivity.class, "/obvotro/myjoin/interaction", "obvotro", null, -1, -2147483648));
  }
}
