/*
 * Registers the seven screens of the setting group. loadInto puts one RouteMeta per path into the
 * atlas map it is handed. Each map key is the same path string stored inside its RouteMeta, and
 * each entry has group setting, priority -1 and Integer.MIN_VALUE as extra. All seven entries are
 * activity routes, and only the phone-change screen declares an expected extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.account2.ChangePasswordActivity;
import com.eltalix.yanxishe.modules.account2.ModifyPhoneActivity;
import com.eltalix.yanxishe.modules.customer.CityActivity;
import com.eltalix.yanxishe.modules.customer.OtherSettingActivity;
import com.eltalix.yanxishe.modules.customer.PlaySettingActivity;
import com.eltalix.yanxishe.modules.me.ui.IndustryActivity;
import com.eltalix.yanxishe.modules.me.ui.PositionActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/setting/choose/city", RouteMeta.build(RouteType.ACTIVITY, CityActivity.class, "/setting/choose/city", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/choose/industry/list", RouteMeta.build(RouteType.ACTIVITY, IndustryActivity.class, "/setting/choose/industry/list", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/choose/position/list", RouteMeta.build(RouteType.ACTIVITY, PositionActivity.class, "/setting/choose/position/list", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/modify/password", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/setting/modify/password", "setting", null, -1, Integer.MIN_VALUE));
    // The anonymous HashMap lists the extras this target expects, mapping each key name to a type
    // code that the library uses to read that extra; here code_type gets code 8. A null in the
    // other entries means no extras are declared.
    atlas.put("/setting/modify/phone", RouteMeta.build(RouteType.ACTIVITY, ModifyPhoneActivity.class, "/setting/modify/phone", "setting", new HashMap<String, Integer>() {{put("code_type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/setting/optimize", RouteMeta.build(RouteType.ACTIVITY, OtherSettingActivity.class, "/setting/optimize", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/play", RouteMeta.build(RouteType.ACTIVITY, PlaySettingActivity.class, "/setting/play", "setting", null, -1, Integer.MIN_VALUE));
  }
}
