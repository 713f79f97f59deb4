/*
 * Reads the "id" and "semester_id" int extras from the launching intent into tmpId and
 * tmpSemesterId of CollegeHomeWorkTitleActivity. A missing extra keeps the field's current value,
 * which is 0 unless it was set earlier.
 */
package com.eltalix.yanxishe.modules.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollegeHomeWorkTitleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollegeHomeWorkTitleActivity substitute = (CollegeHomeWorkTitleActivity)target;
    substitute.tmpId = substitute.getIntent().getIntExtra("id", substitute.tmpId);
    substitute.tmpSemesterId = substitute.getIntent().getIntExtra("semester_id", substitute.tmpSemesterId);
  }
}
