/*
 * Adds the lone "qrcode" group route: an activity route from "/qrcode/scan" to QrScanActivity with
 * no declared extras, priority -1 and extra flags Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.usercenter.QrScanActivity;

import java.util.Map;

public class ARouter$$Group$$qrcode implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/qrcode/scan", RouteMeta.build(RouteType.ACTIVITY, QrScanActivity.class, "/qrcode/scan", "qrcode", null, -1, -2147483648));
  }
}
