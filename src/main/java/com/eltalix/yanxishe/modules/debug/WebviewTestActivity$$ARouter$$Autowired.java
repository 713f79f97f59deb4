/*
 * Fills WebviewTestActivity's title, url and page_id fields from the launch intent's extras under
 * those same keys.
 */
package com.eltalix.yanxishe.modules.debug;

import com.alibaba.android.arouter.facade.service.SerializationService;

import router.Router;

public class WebviewTestActivity$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.template.ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The looked-up SerializationService is kept in a field, but none of the three string fields
    // read here uses it.
    serializationService = Router.getInstance().navigation(SerializationService.class);

    WebviewTestActivity substitute = (WebviewTestActivity)target;
    
    // The current field value is passed as the default, so missing extras or a missing key leave a
    // preset value unchanged; extras holding only url update mUrl and keep mTitle as it was.
    substitute.mTitle = substitute.getIntent().getExtras() == null ? substitute.mTitle : substitute.getIntent().getExtras().getString("title", substitute.mTitle);
    substitute.mUrl = substitute.getIntent().getExtras() == null ? substitute.mUrl : substitute.getIntent().getExtras().getString("url", substitute.mUrl);
    substitute.mPageId = substitute.getIntent().getExtras() == null ? substitute.mPageId : substitute.getIntent().getExtras().getString("page_id", substitute.mPageId);
    
  }
}
