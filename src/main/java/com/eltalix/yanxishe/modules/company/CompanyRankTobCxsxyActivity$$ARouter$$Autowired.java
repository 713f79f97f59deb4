/*
 * Fills the six routed fields of CompanyRankTobCxsxyActivity from the launching Intent, each
 * keeping its current value when the matching extra is absent.
 */
package com.eltalix.yanxishe.modules.company;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CompanyRankTobCxsxyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on each injection but not read in this method.
    serializationService = Router.getInstance().getService(SerializationService.class);
    CompanyRankTobCxsxyActivity substitute = (CompanyRankTobCxsxyActivity)target;
    // getIntExtra falls back to the given default on its own; the string reads below check
    // getExtras() for null first, since they call getString on the Bundle.
    substitute.semesterId = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId);
    substitute.positionName = substitute.getIntent().getExtras() == null ? substitute.positionName : substitute.getIntent().getExtras().getString("position", substitute.positionName);
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
    substitute.planId = substitute.getIntent().getIntExtra("plan_id", substitute.planId);
    substitute.planMode = substitute.getIntent().getIntExtra("plan_mode", substitute.planMode);
    substitute.classId = substitute.getIntent().getIntExtra("class_id", substitute.classId);
  }
}
