/*
 * Registers three service implementations in ARouter's provider index. Each is keyed by the full
 * name of the interface callers request, so a lookup by that interface yields the path and group
 * to load.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.modules.history.collect.helper.CollectHelpServiceImpl;
import com.eltalix.yanxishe.modules.history.helper.PurchasedHelpServiceImpl;
import com.eltalix.yanxishe.service.CourseServiceImp;

import java.util.Map;

public class ARouter$$Providers$$modulecourse implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Two entries share the group "other", with paths under /other/person. Both rely on
    // ARouter$$Root$$modulecourse mapping "other" to its group class.
    providers.put("com.eltalix.yanxishe.service.other.CollectHelpService", RouteMeta.build(RouteType.PROVIDER, CollectHelpServiceImpl.class, "/other/person/collect", "other", null, -1, -2147483648));
    providers.put("com.eltalix.yanxishe.service.other.PurchasedHelpService", RouteMeta.build(RouteType.PROVIDER, PurchasedHelpServiceImpl.class, "/other/person/purchase", "other", null, -1, -2147483648));
    providers.put("com.eltalix.yanxishe.service.course.CourseService", RouteMeta.build(RouteType.PROVIDER, CourseServiceImp.class, "/courseservice/course", "courseservice", null, -1, -2147483648));
  }
}
