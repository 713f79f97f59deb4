package com.eltalix.yanxishe.modules.note;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h0.a_2;

/**
 * ARouter's injector for {@link CourseNoteListActivity} (missing in the tree; written in the
 * generated form): course_id from the route's extras.
 */
public class CourseNoteListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.f().j(SerializationService.class);
    CourseNoteListActivity substitute = (CourseNoteListActivity)target;
    substitute.mCourseId = substitute.getIntent().getExtras() == null ? substitute.mCourseId : substitute.getIntent().getExtras().getString("course_id", substitute.mCourseId);
  }
}
