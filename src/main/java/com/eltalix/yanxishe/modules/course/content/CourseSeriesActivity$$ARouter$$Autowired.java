/*
 * Copies the "course_id" intent extra into CourseSeriesActivity.courseId when inject runs. The
 * field keeps its current value when the intent has no extras or no such key.
 */
package com.eltalix.yanxishe.modules.course.content;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CourseSeriesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    CourseSeriesActivity substitute = (CourseSeriesActivity)target;
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("course_id", substitute.courseId);
  }
}
