/*
 * Registers the "push" group's one activity route, which maps "/push/global/notify" to
 * NotifytRedirectActivity and declares its three extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.NotifytRedirectActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // page_ids and name carry code 8 and need_position carries code 3; any key missing from this
    // map gets no type code.
    atlas.put("/push/global/notify", RouteMeta.build(RouteType.ACTIVITY, NotifytRedirectActivity.class, "/push/global/notify", "push", new HashMap<String, Integer>() {{put("page_ids", 8); put("need_position", 3); put("name", 8); }}, -1, -2147483648));
  }
}
