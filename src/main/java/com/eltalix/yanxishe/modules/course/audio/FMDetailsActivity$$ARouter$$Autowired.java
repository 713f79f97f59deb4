/*
 * Injects the "course_id" intent extra into FMDetailsActivity.mCourseId for the ARouter @Autowired
 * field; the router calls inject with the activity as target.
 */
package com.eltalix.yanxishe.modules.course.audio;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class FMDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    FMDetailsActivity substitute = (FMDetailsActivity)target;
    // When there are no extras, or the key is absent, the field keeps whatever value it already
    // held.
    substitute.mCourseId = substitute.getIntent().getExtras() == null ? substitute.mCourseId : substitute.getIntent().getExtras().getString("course_id", substitute.mCourseId);
  
  }
}
