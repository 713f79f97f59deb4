/*
 * Fills an HDObvoTroBigEventDetailActivity's mBigEventId and mTopicId from the int extras
 * big_event_id and topic_id.
 */
package com.eltalix.yanxishe.modules.obvoTro;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class HDObvoTroBigEventDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = router.Router.getInstance().navigation(SerializationService.class);
    HDObvoTroBigEventDetailActivity substitute = (HDObvoTroBigEventDetailActivity)target;
    // A missing extra keeps the field's current value as the default.
    substitute.mBigEventId = substitute.getIntent().getIntExtra("big_event_id", substitute.mBigEventId);
    substitute.mTopicId = substitute.getIntent().getIntExtra("topic_id", substitute.mTopicId);
  }
}
