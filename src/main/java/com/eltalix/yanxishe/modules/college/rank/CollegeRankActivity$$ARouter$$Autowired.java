/*
 * Copies the int extra "semester_id" from the launching intent into
 * CollegeRankActivity.semesterId. The field's current value is kept when the extra is missing.
 */
package com.eltalix.yanxishe.modules.college.rank;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CollegeRankActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    CollegeRankActivity substitute = (CollegeRankActivity)target;
    // semesterId has no initializer, so a missing extra leaves it at the int default of 0.
    substitute.semesterId = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId);
  }
}
