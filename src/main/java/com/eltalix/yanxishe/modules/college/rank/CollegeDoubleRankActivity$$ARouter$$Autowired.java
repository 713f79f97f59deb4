/*
 * Fills CollegeDoubleRankActivity's routed fields from its launch intent when inject is called
 * with that activity. It reads semesterId as an int extra and skuMode from the extras bundle, and
 * each field keeps its current value when its extra is missing.
 */
package com.eltalix.yanxishe.modules.college.rank;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollegeDoubleRankActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollegeDoubleRankActivity substitute = (CollegeDoubleRankActivity)target;
    substitute.semesterId = substitute.getIntent().getIntExtra("semseter_id", substitute.semesterId);
    // The null check on getExtras keeps the current skuMode when the intent carries no bundle at
    // all, rather than dereferencing null.
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
  }
}
