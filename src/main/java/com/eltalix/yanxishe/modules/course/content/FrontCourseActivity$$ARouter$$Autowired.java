/*
 * Copies the sku_mode and keyword extras of the launching intent into the matching
 * FrontCourseActivity fields.
 */
package com.eltalix.yanxishe.modules.course.content;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class FrontCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    FrontCourseActivity substitute = (FrontCourseActivity) target;
    // Each field keeps its current value when the intent has no extras or lacks that key.
    substitute.sku = substitute.getIntent().getExtras() == null ? substitute.sku : substitute.getIntent().getExtras().getString("sku_mode", substitute.sku);
    substitute.keyword = substitute.getIntent().getExtras() == null ? substitute.keyword : substitute.getIntent().getExtras().getString("keyword", substitute.keyword);
  }
}
