/*
 * Copies the intent extras into the activity's course and target-user fields when the router
 * injects the activity. A field keeps its current value if the intent has no extras bundle or
 * lacks the key, because the field itself is the getString default.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CompanyCourseColleaguesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    CompanyCourseColleaguesActivity substitute = (CompanyCourseColleaguesActivity)target;
    substitute.mCourseId = substitute.getIntent().getExtras() == null ? substitute.mCourseId : substitute.getIntent().getExtras().getString("course_id", substitute.mCourseId);
    substitute.mTargetUserId = substitute.getIntent().getExtras() == null ? substitute.mTargetUserId : substitute.getIntent().getExtras().getString("target_user_id", substitute.mTargetUserId);
  }
}
