/*
 * Registers DiscussRoomServiceImp in ARouter's provider index under the DiscussRoomService
 * interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.discussroom.service.DiscussRoomServiceImp;

import java.util.Map;

public class ARouter$$Providers$$modulediscuss implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path "/discussservice/discuss" yields the group "discussservice", which
    // ARouter$$Root$$modulediscuss maps, so ARouter can load the group on first lookup.
    providers.put("com.eltalix.yanxishe.service.discuss.DiscussRoomService", RouteMeta.build(RouteType.PROVIDER, DiscussRoomServiceImp.class, "/discussservice/discuss", "discussservice", null, -1, -2147483648));
  }
}
