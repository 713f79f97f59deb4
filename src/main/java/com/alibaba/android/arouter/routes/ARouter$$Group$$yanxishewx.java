/*
 * Registers one activity route, /yanxishewx/miniprogram, for WxMiniProgramActivity in the
 * yanxishewx group. It declares no extras and, like every route here, passes -1 as priority and
 * Integer.MIN_VALUE as extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.WxMiniProgramActivity;

import java.util.Map;

public class ARouter$$Group$$yanxishewx implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/yanxishewx/miniprogram", RouteMeta.build(RouteType.ACTIVITY, WxMiniProgramActivity.class, "/yanxishewx/miniprogram", "yanxishewx", null, -1, Integer.MIN_VALUE));
  }
}
