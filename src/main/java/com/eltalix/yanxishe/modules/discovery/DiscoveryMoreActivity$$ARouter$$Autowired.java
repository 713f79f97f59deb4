/*
 * Fills DiscoveryMoreActivity.cardId from the intent's "card_id" extra when inject is called.
 */
package com.eltalix.yanxishe.modules.discovery;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class DiscoveryMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    DiscoveryMoreActivity substitute = (DiscoveryMoreActivity)target;
    // cardId is left unchanged when there are no extras or the key is absent.
    substitute.cardId = substitute.getIntent().getExtras() == null ? substitute.cardId : substitute.getIntent().getExtras().getString("card_id", substitute.cardId);
  }
}
