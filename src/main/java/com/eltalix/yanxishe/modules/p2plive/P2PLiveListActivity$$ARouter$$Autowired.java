/*
 * Copies the page_type and live_room_type_code intent extras into P2PLiveListActivity's pageType
 * and liveType. Each field's current value is the fallback, so a missing extra leaves it at 0. The
 * keys must match the @Autowired names on the activity.
 */
package com.eltalix.yanxishe.modules.p2plive;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class P2PLiveListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    P2PLiveListActivity substitute = (P2PLiveListActivity)target;
    substitute.pageType = substitute.getIntent().getIntExtra("page_type", substitute.pageType);
    substitute.liveType = substitute.getIntent().getIntExtra("live_room_type_code", substitute.liveType);
  }
}
