/*
 * Copies the intent extras "red_dot", "semester_id" and "sku_mode" into the matching
 * CollegeScoreActivity fields, keeping each field's current value when its extra is absent.
 */
package com.eltalix.yanxishe.modules.college.rank;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CollegeScoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    CollegeScoreActivity substitute = (CollegeScoreActivity)target;
    substitute.redDot = substitute.getIntent().getIntExtra("red_dot", substitute.redDot);

    substitute.mSemesterId = substitute.getIntent().getIntExtra("semester_id", substitute.mSemesterId);

    // Only the string read needs the null check on getExtras(): the Bundle lookup needs a Bundle,
    // while the Intent's int getter returns the default itself.
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
  }
}
