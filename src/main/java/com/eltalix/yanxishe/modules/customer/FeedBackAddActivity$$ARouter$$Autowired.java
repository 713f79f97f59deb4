/*
 * Fills FeedBackAddActivity's routed fields from its launching intent: inject casts the target and
 * reads the "type" and "id" int extras, each falling back to the field's current value when the
 * extra is missing.
 */
package com.eltalix.yanxishe.modules.customer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedBackAddActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedBackAddActivity substitute = (FeedBackAddActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.feedbackId = substitute.getIntent().getIntExtra("id", substitute.feedbackId);
  }
}
