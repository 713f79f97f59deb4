/*
 * Registers the two activity routes of the trtcdiscuss group: a discussion room that declares
 * extras and a list screen that declares none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.discussroom.DiscussRoomV2Activity;
import com.eltalix.yanxishe.exploreflowpage.MoreExploreFlowListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$trtcdiscuss implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // room_id, course_id and discuss_id all use type code 8 here, whereas the ugclive discuss room
    // declares room_id with code 3, so the two rooms read the same key name differently.
    atlas.put("/trtcdiscuss/discuss/room", RouteMeta.build(RouteType.ACTIVITY, DiscussRoomV2Activity.class, "/trtcdiscuss/discuss/room", "trtcdiscuss", new HashMap<String, Integer>() {{put("room_id", 8); put("course_id", 8); put("discuss_id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/trtcdiscuss/list/more", RouteMeta.build(RouteType.ACTIVITY, MoreExploreFlowListActivity.class, "/trtcdiscuss/list/more", "trtcdiscuss", null, -1, Integer.MIN_VALUE));
  }
}
