/*
 * Fills CourseMoreActivity's cardId, type and mSkuMode from the launching intent's string extras
 * "card_id", "course_type" and "sku_mode". When the intent has no extras bundle, all three keep
 * their current values; when a single key is missing, that field keeps its own.
 */
package com.eltalix.yanxishe.modules.course.content;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CourseMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    CourseMoreActivity substitute = (CourseMoreActivity)target;
    substitute.cardId = substitute.getIntent().getExtras() == null ? substitute.cardId : substitute.getIntent().getExtras().getString("card_id", substitute.cardId);
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("course_type", substitute.type);
    substitute.mSkuMode = substitute.getIntent().getExtras() == null ? substitute.mSkuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.mSkuMode);
  }
}
