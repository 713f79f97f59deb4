/*
 * Reads the "semester_id", "sku_mode", "plan_id" and "plan_mode" extras from the target activity's
 * launch intent into its package-private fields. If an int extra is missing, the field keeps its
 * current value; if "sku_mode" is missing, skuMode becomes null.
 */
package com.eltalix.yanxishe.modules.company;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanyTimeRankActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanyTimeRankActivity substitute = (CompanyTimeRankActivity)target;
    substitute.semesterId = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId);
    substitute.skuMode = substitute.getIntent().getStringExtra("sku_mode");
    substitute.planId = substitute.getIntent().getIntExtra("plan_id", substitute.planId);
    substitute.planMode = substitute.getIntent().getIntExtra("plan_mode", substitute.planMode);
  }
}
