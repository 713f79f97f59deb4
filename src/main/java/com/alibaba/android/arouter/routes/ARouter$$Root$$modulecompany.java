/*
 * Maps four route groups to their group classes in ARouter's root index.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$modulecompany implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("business", ARouter$$Group$$business.class);
    // "companyservice" is the group of the CompanyService provider, so removing it breaks that
    // lookup.
    routes.put("companyservice", ARouter$$Group$$companyservice.class);
    routes.put("share", ARouter$$Group$$share.class);
    routes.put("tob", ARouter$$Group$$tob.class);
  }
}
