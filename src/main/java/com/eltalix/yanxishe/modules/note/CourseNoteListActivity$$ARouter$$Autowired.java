package com.eltalix.yanxishe.modules.note;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;


/**
 * ARouter's injector for {@link CourseNoteListActivity} (missing in the tree; written in the
 * generated form): course_id from the route's extras.
 */
public class CourseNoteListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseNoteListActivity substitute = (CourseNoteListActivity)target;
    substitute.mCourseId = substitute.getIntent().getExtras() == null ? substitute.mCourseId : substitute.getIntent().getExtras().getString("course_id", substitute.mCourseId);
  }
}
