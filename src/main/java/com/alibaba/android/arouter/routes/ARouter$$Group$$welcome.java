/*
 * Registers the three activity routes of the welcome group, for the label, signed and start paths,
 * and none of them declares extras. Each key equals the path stored in its RouteMeta, and each
 * path begins with the group name welcome.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.account2.LoginWelActivity;
import com.eltalix.yanxishe.modules.tabel.LabelActivity;
import com.eltalix.yanxishe.modules.welcome.WelcomeActivity;

import java.util.Map;

public class ARouter$$Group$$welcome implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/welcome/label", RouteMeta.build(RouteType.ACTIVITY, LabelActivity.class, "/welcome/label", "welcome", null, -1, Integer.MIN_VALUE));
    atlas.put("/welcome/signed", RouteMeta.build(RouteType.ACTIVITY, LoginWelActivity.class, "/welcome/signed", "welcome", null, -1, Integer.MIN_VALUE));
    atlas.put("/welcome/start", RouteMeta.build(RouteType.ACTIVITY, WelcomeActivity.class, "/welcome/start", "welcome", null, -1, Integer.MIN_VALUE));
  }
}
