/*
 * Fills the seven routed fields of CompanyRankTobActivity from the launching Intent, each keeping
 * its current value when the matching extra is absent.
 */
package com.eltalix.yanxishe.modules.company;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CompanyRankTobActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    CompanyRankTobActivity substitute = (CompanyRankTobActivity)target;
    // Integer extras are read with getIntExtra, which returns the supplied default when the Intent
    // has no extras, so no null check is needed.
    substitute.semesterId2 = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId2);
    // String extras go through getExtras(), so they are guarded against a null Bundle.
    substitute.positionName2 = substitute.getIntent().getExtras() == null ? substitute.positionName2 : substitute.getIntent().getExtras().getString("position", substitute.positionName2);
    substitute.skuMode2 = substitute.getIntent().getExtras() == null ? substitute.skuMode2 : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode2);
    substitute.planId2 = substitute.getIntent().getIntExtra("plan_id", substitute.planId2);
    substitute.planMode2 = substitute.getIntent().getIntExtra("plan_mode", substitute.planMode2);
    substitute.classId2 = substitute.getIntent().getIntExtra("class_id", substitute.classId2);
    substitute.initialIndex = substitute.getIntent().getIntExtra("index", substitute.initialIndex);
  }
}
