/*
 * Copies the plan_id and sku_mode intent extras into a CompanyTaskDetailActivity's planId and
 * skuMode fields when inject is called with that activity.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CompanyTaskDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    CompanyTaskDetailActivity substitute = (CompanyTaskDetailActivity)target;
    // When the intent has no extras, or a key is missing, the field keeps its current value as the
    // default.
    substitute.planId = substitute.getIntent().getExtras() == null ? substitute.planId : substitute.getIntent().getExtras().getString("plan_id", substitute.planId);
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
  }
}
