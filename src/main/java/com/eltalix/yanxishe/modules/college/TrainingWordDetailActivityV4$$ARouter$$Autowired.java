/*
 * Copies launch-intent extras into the activity's autowired fields: answer_id and semester_id as
 * ints, sku_mode as a string, each falling back to the field's current value when the extra is
 * absent.
 */
package com.eltalix.yanxishe.modules.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class TrainingWordDetailActivityV4$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    TrainingWordDetailActivityV4 substitute = (TrainingWordDetailActivityV4)target;
    substitute.answerId = substitute.getIntent().getIntExtra("answer_id", substitute.answerId);
    substitute.mSemesterId = substitute.getIntent().getIntExtra("semester_id", substitute.mSemesterId);
    // getExtras() returns null for an intent with no extras, so the check leaves skuMode unchanged
    // instead of calling getString on null.
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
  }
}
