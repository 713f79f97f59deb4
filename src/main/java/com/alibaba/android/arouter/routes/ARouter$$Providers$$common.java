/*
 * Registers four service implementations in ARouter's provider index, keyed by ARouter's own
 * service interface names. ARouter looks these up by class when it needs serialization, path
 * replacement, degrade handling and pretreatment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.arouter.DegradeServiceImpl;
import com.eltalix.yanxishe.arouter.JsonServiceImpl;
import com.eltalix.yanxishe.arouter.PathReplaceServiceImpl;
import com.eltalix.yanxishe.arouter.PretreatmentServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$common implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each RouteMeta gives the type, implementation, path, group, no parameter types, priority -1
    // and a fixed extra value. The group must equal the path's first segment, for example
    // "/serialization/service" gives "serialization", which ARouter$$Root$$common maps to its
    // group class.
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/serialization/service", "serialization", null, -1, -2147483648));
    providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/pathservice/replace", "pathservice", null, -1, -2147483648));
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/router/notexist", "router", null, -1, -2147483648));
    providers.put("com.alibaba.android.arouter.facade.service.PretreatmentService", RouteMeta.build(RouteType.PROVIDER, PretreatmentServiceImpl.class, "/service/pretreatment", "service", null, -1, -2147483648));
  }
}
