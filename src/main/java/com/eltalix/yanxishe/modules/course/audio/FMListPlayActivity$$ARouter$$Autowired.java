/*
 * Copies the course id from the launch intent into a FMListPlayActivity when ARouter injects its
 * @Autowired fields.
 */
package com.eltalix.yanxishe.modules.course.audio;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FMListPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FMListPlayActivity substitute = (FMListPlayActivity)target;
    // The "course_id" extra replaces mCourseId only when extras exist and carry that key;
    // otherwise the current value stays.
    substitute.mCourseId = substitute.getIntent().getExtras() == null ? substitute.mCourseId : substitute.getIntent().getExtras().getString("course_id", substitute.mCourseId);
  }
}
