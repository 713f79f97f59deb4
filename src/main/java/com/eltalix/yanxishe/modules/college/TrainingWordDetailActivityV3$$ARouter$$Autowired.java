/*
 * Copies launch Intent extras into a TrainingWordDetailActivityV3 when ARouter injects it.
 * answerId and mSemesterId read int extras and fall back to their current field values when the
 * extra is absent. skuMode reads a string extra and has no default, so it becomes null when the
 * extra is missing.
 */
package com.eltalix.yanxishe.modules.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TrainingWordDetailActivityV3$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TrainingWordDetailActivityV3 substitute = (TrainingWordDetailActivityV3)target;
    substitute.answerId = substitute.getIntent().getIntExtra("answer_id", substitute.answerId);
    substitute.mSemesterId = substitute.getIntent().getIntExtra("semester_id", substitute.mSemesterId);
    substitute.skuMode = substitute.getIntent().getStringExtra("sku_mode");
  }
}
