/*
 * Copies route extras from a study-plan activity's Intent into its fields. Int fields pass their
 * current value as the default, so a missing extra leaves the field as is, e.g. planMode stays -1;
 * a missing sku_mode yields null from getStringExtra.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanyStudyPlanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CompanyStudyPlanActivity; any other object fails this cast.
    CompanyStudyPlanActivity substitute = (CompanyStudyPlanActivity)target;
    substitute.semesterId = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId);
    substitute.skuMode = substitute.getIntent().getStringExtra("sku_mode");
    substitute.planId = substitute.getIntent().getIntExtra("plan_id", substitute.planId);
    substitute.classId = substitute.getIntent().getIntExtra("class_id", substitute.classId);
    substitute.planMode = substitute.getIntent().getIntExtra("plan_mode", substitute.planMode);
  }
}
