/*
 * Copies the "feedback_id" intent extra into FeedBackDetailActivity.feedBackId when ARouter calls
 * inject, and keeps the field's current value when the extra is absent.
 */
package com.eltalix.yanxishe.modules.customer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedBackDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedBackDetailActivity substitute = (FeedBackDetailActivity)target;
    substitute.feedBackId = substitute.getIntent().getIntExtra("feedback_id", substitute.feedBackId);
  }
}
