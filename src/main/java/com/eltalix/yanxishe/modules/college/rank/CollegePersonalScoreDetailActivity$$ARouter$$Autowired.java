/*
 * Copies the int extra "semester_id" from the launching intent into the activity's mSemesterId
 * field. If the extra is absent, the field keeps the value it already holds.
 */
package com.eltalix.yanxishe.modules.college.rank;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CollegePersonalScoreDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    CollegePersonalScoreDetailActivity substitute = (CollegePersonalScoreDetailActivity)target;
    // The field's current value is the fallback. Its initializer is 0, so a launch without the
    // extra leaves the semester id at 0.
    substitute.mSemesterId = substitute.getIntent().getIntExtra("semester_id", substitute.mSemesterId);
  }
}
