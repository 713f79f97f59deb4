/*
 * Copies the launching Intent's extras into the @Autowired fields of ExerciseRichEditorActivity
 * when ARouter injection runs for it. A missing key leaves its field at the value it already
 * holds, so the field's initial value acts as the default.
 */
package com.eltalix.yanxishe.modules.topic.exercise;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExerciseRichEditorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExerciseRichEditorActivity substitute = (ExerciseRichEditorActivity)target;
    substitute.practiceId = substitute.getIntent().getIntExtra("practice_id", substitute.practiceId);
    substitute.topicId = substitute.getIntent().getIntExtra("topic_id", substitute.topicId);
    substitute.answerId = substitute.getIntent().getIntExtra("answer_id", substitute.answerId);
    // String extras are read from getExtras() after a null check, because an Intent with no extras
    // returns a null Bundle; the int reads call the Intent directly and fall back to the current
    // field value.
    substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
    substitute.semesterId = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId);
    substitute.planId = substitute.getIntent().getIntExtra("plan_id", substitute.planId);
  }
}
