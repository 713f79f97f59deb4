/*
 * Fills CourseLabelResultActivity's tag, tagType and cardId from its launching intent, keeping
 * each field's current value when the extra is absent. inject casts target to that activity, so
 * passing any other object throws ClassCastException.
 */
package com.eltalix.yanxishe.modules.course.content;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CourseLabelResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    CourseLabelResultActivity substitute = (CourseLabelResultActivity)target;
    // String extras are read only when the extras bundle is non-null. tagType uses getIntExtra,
    // which falls back to the current value by itself. The keys equal the activity's TAG, TAG_TYPE
    // and CARD_ID.
    substitute.tag = substitute.getIntent().getExtras() == null ? substitute.tag : substitute.getIntent().getExtras().getString("tag", substitute.tag);
    substitute.tagType = substitute.getIntent().getIntExtra("tag_type", substitute.tagType);
    substitute.cardId = substitute.getIntent().getExtras() == null ? substitute.cardId : substitute.getIntent().getExtras().getString("card_id", substitute.cardId);
  }
}
