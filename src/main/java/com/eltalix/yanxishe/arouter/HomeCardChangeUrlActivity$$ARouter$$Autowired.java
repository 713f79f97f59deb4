/*
 * When ARouter injects a HomeCardChangeUrlActivity, fills its extraInfo and cardId from the
 * launching intent's string extras "extra_info" and "card_id".
 */
package com.eltalix.yanxishe.arouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeCardChangeUrlActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if injection is given any object other than a
    // HomeCardChangeUrlActivity.
    HomeCardChangeUrlActivity substitute = (HomeCardChangeUrlActivity)target;
    substitute.extraInfo = substitute.getIntent().getStringExtra("extra_info");
    substitute.cardId = substitute.getIntent().getStringExtra("card_id");
  }
}
